/*
 * Reads and writes String, boolean and int values by key in one private preferences file.
 */
package com.quavanor.jiuzhang.util.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values live in one SharedPreferences file. A missing String reads as "", a missing boolean
 * as false and a missing int as 0.
 */
public class SPUtils {
    /**
     * Renaming the file leaves every value stored earlier out of reach of these methods.
     */
    private static final String FILE_NAME = "jiuzhang_sp";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String get(Context context, String key) {
        return getSp(context).getString(key, "");
    }

    public static void put(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a get right after
        // this sees the new value.
        getSp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // Reading a key with a getter of a different type than it was stored with throws
        // ClassCastException.
        return getSp(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return getSp(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }
}
