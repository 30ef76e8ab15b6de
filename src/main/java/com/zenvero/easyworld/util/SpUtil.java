/*
 * Stores and reads strings in the app's private preferences file, and getData returns an empty
 * string for a missing key. setData writes with apply, so it returns before the value reaches
 * disk, while a later getData in the same process already sees the new value.
 */
package com.zenvero.easyworld.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvero.easyworld.App;
import com.zenvero.easyworld.Constants;

/**
 * String settings kept in the app's "USER_INFO_PREF" preferences. getData never returns null.
 */
public class SpUtil {

    private static SharedPreferences preferences() {
        return App.getAppContext().getSharedPreferences(Constants.USER_INFO_PREF, Context.MODE_PRIVATE);
    }

    public static void setData(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static String getData(String key) {
        return preferences().getString(key, "");
    }
}
