/*
 * Static helpers over SharedPreferences: each call opens the named private preferences file and
 * reads, writes, removes or clears entries. Writes use commit, so they finish before the method
 * returns. The constants name preference files and a flag key, such as USER_DATA for the cached
 * user profile.
 */
package com.rentefen.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPutils {
    //定义变量
    public static final String BAIDU_MAP_DATA = "BAIDUMAPDATA";
    public static final String IS_FIRST = "isfirst";//是否第一次
    public static final String USER_DATA = "USERDATA";

    /**
     * put first
     */
    public static void putFirst(Context ctx, String name, String key, boolean value) {
        SharedPreferences pref = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
        // commit writes on the calling thread, and its boolean result is discarded, so a failed
        // write goes unreported.
        pref.edit().putBoolean(key, value).commit();
    }

    /**
     * get Boolean
     */
    public static boolean getFirst(Context ctx, String name, String key) {
        SharedPreferences pref = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
        // A key that is absent reads as false.
        return pref.getBoolean(key, false);
    }

    /**
     * put String
     */
    public static void putTotalData(Context ctx, String name, String key, String value) {
        SharedPreferences pref = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
        pref.edit().putString(key, value).commit();
    }

    /**
     * get String
     */
    public static String getTotalData(Context ctx, String name, String key, String defValue) {
        SharedPreferences pref = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
        // defValue is returned only when the key is absent.
        return pref.getString(key, defValue);
    }

    /**
     * remove String
     */
    public static void removeTotalData(Context ctx, String name, String key) {
        SharedPreferences pref = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
        pref.edit().remove(key).commit();
    }

    /**
     * clear all
     */
    public static void cleanTotalData(Context ctx, String name) {
        SharedPreferences pref = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
        // Empties every entry in the named file, not just one key.
        pref.edit().clear().commit();
    }
}
