/*
 * Creates the local SQLite database with one search-history table. The table has an autoincrement
 * _id followed by userId, keyword, createTime and type text columns.
 */
package com.zenvero.easyworld.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 历史记录搜索表
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "easyworld";

	public static final String HIS_TABLE_NAME = "ew_history";

	/**
	 * HisDatabase reads rows by column index, so the column order here (_id, userId, keyword,
	 * createTime, type) maps to indexes 0 to 4.
	 */
	public static final String CREATE_HIS_TABLE = "create table "
			+ HIS_TABLE_NAME
			+ " (_id integer primary key autoincrement, userId varchar(20), keyword varchar(20),createTime varchar(20),type varchar(10))";


	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_HIS_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
}
