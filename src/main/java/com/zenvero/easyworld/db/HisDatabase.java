/*
 * Reads and writes search-history rows through DatabaseHelper, mapping each row to a His object by
 * column position. Most methods open their own database handle and close it before returning, so
 * no connection is held between calls; destroy closes the helper itself. save chooses between
 * insert and update by first querying for the record's _id. The per-user type query returns rows
 * ordered by the createTime text, newest first when that text sorts by time.
 */
package com.zenvero.easyworld.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenvero.easyworld.model.His;

import java.util.ArrayList;
import java.util.List;

public class HisDatabase {

	private final DatabaseHelper dbHelper;
	
	public HisDatabase(Context context){
		dbHelper = new DatabaseHelper(context);
	}
	
	//添加数据
	public void insert(His data) {
		// Values are bound as ? parameters in the same order as the column list; _id is left out
		// so SQLite assigns it.
		String sql = "insert into " + DatabaseHelper.HIS_TABLE_NAME;

		sql += "(userId, keyword,createTime,type) values(?, ?,?,?)";

		SQLiteDatabase sqlite = dbHelper.getWritableDatabase();
		sqlite.execSQL(sql, new String[] {
				data.getUserId(), data.getKeyword(), data.getCreateTime(),data.getType() });
		sqlite.close();
	}

	//删除数据
	public void delete(int id) {
		SQLiteDatabase sqlite = dbHelper.getWritableDatabase();
		String sql = "delete from " + DatabaseHelper.HIS_TABLE_NAME
				+ " where _id=?";
		sqlite.execSQL(sql, new Integer[] { id });
		sqlite.close();
	}

	//删除数据
    public void delete(String type, String userId) {
        SQLiteDatabase sqlite = dbHelper.getWritableDatabase();
        String sql = "delete from " + DatabaseHelper.HIS_TABLE_NAME
                + " where type=? and userId =?";
        sqlite.execSQL(sql, new String[] {
                type,userId });
        sqlite.close();
    }

	//更新数据
	public void update(His data) {
		SQLiteDatabase sqlite = dbHelper.getWritableDatabase();
		String sql = "update "
				+ DatabaseHelper.HIS_TABLE_NAME
				+ " set userId=?, keyword=?,createTime=?,type=? where _id=?";
		// The id is turned into a string so all five bind arguments share one String array; it
		// fills the final where _id=?.
		sqlite.execSQL(
				sql,
				new String[] { data.getUserId(),
						data.getKeyword(),data.getCreateTime(),data.getType(), "" + data.getId() });
		sqlite.close();
	}

	//查询全部数据
	public List<His> query() {
		// A single space leaves the statement ending at the table name, so every row is returned.
		return query(" ");
	}
	
	//按条件查询数据
	public List<His> query(String where) {
		SQLiteDatabase sqlite = dbHelper.getReadableDatabase();
		List<His> data = new ArrayList<His>();

		// The where text is appended directly after the table name, so it must begin with a space,
		// as save's " where _id=..." does.
		Cursor cursor = sqlite.rawQuery(
				"select * from " + DatabaseHelper.HIS_TABLE_NAME + where, null);
		// On an empty result moveToFirst leaves the cursor past the end, the loop never runs, and
		// an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			His hisData = new His();
			// Indexes follow the CREATE_HIS_TABLE order: 0 _id, 1 userId, 2 keyword, 3 createTime,
			// 4 type.
			hisData.setId(cursor.getInt(0));
			hisData.setUserId(cursor.getString(1));
			hisData.setKeyword(cursor.getString(2));
			hisData.setCreateTime(cursor.getString(3));
			hisData.setType(cursor.getString(4));
			data.add(hisData);
			cursor.moveToNext();
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		sqlite.close();
		return data;
	}
	
	//查询类型历史记录
    public List<His> query(String userId, String type) {
        SQLiteDatabase sqlite = dbHelper.getReadableDatabase();
        List<His> data = new ArrayList<His>();

        // createTime is a varchar, so the descending order compares text, not dates.
        String sql = "select * from " + DatabaseHelper.HIS_TABLE_NAME + " where userId=? and type=? order by createTime desc";
        Cursor cursor = sqlite.rawQuery(
        		sql, new String[] {userId, type});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            His hisData = new His();
            hisData.setId(cursor.getInt(0));
            hisData.setUserId(cursor.getString(1));
            hisData.setKeyword(cursor.getString(2));
            hisData.setCreateTime(cursor.getString(3));
            hisData.setType(cursor.getString(4));
            data.add(hisData);
            cursor.moveToNext();
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        sqlite.close();
        return data;
    }
    
    //根据类型 和 关键字 查询历史记录
	public His query(String userId, String keyword, String type) {
	    // Collects every matching row but hands back only the first one, or null when no row
	    // matches.
	    SQLiteDatabase sqlite = dbHelper.getReadableDatabase();
	    List<His> data = new ArrayList<His>();
	
	    String sql = "select * from " + DatabaseHelper.HIS_TABLE_NAME + " where userId=? and keyword=? and type=?";
	    Cursor cursor = sqlite.rawQuery(
	    		sql, new String[] {userId, keyword, type});
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	        His hisData = new His();
	        hisData.setId(cursor.getInt(0));
	        hisData.setUserId(cursor.getString(1));
	        hisData.setKeyword(cursor.getString(2));
	        hisData.setCreateTime(cursor.getString(3));
	        hisData.setType(cursor.getString(4));
	        data.add(hisData);
	        cursor.moveToNext();
	    }
	    if (!cursor.isClosed()) {
	        cursor.close();
	    }
	    sqlite.close();
	    
	    if(data != null && !data.isEmpty()){
	    	return data.get(0);
	    }
	    return null;
	}

	//重置数据
	public void reset(List<His> datas) {
		// A null list leaves the table untouched; a non-null list, even an empty one, first
		// deletes every row and then adds each item through insert.
		if (datas != null) {
			SQLiteDatabase sqlite = dbHelper.getWritableDatabase();
			sqlite.execSQL("delete from " + DatabaseHelper.HIS_TABLE_NAME);
			for (His data : datas) {
				insert(data);
			}
			sqlite.close();
		}
	}
	
	//保存数据
	public void save(His data) {
		// Example: for a His with id 7, if a row with _id 7 exists its columns are overwritten;
		// otherwise a new row is inserted, and it gets a fresh autoincrement _id rather than 7.
		List<His> datas = query(" where _id=" + data.getId());
		if (datas == null || datas.isEmpty()) {
			insert(data);
		} else {
			update(data);
		}
	}

	public void destroy() {
		dbHelper.close();
	}
}
