/*
 * Thin logging wrappers: d with one argument logs under the fixed TAG, and the others take the
 * caller's tag.
 */
package com.quavanor.jiuzhang.util.base;

import android.util.Log;

/**
 * 日志工具，包一层 android.util.Log。
 */
public class lg {
    public static final String TAG = "jiuzhang";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
