/*
 * Shows a toast with the given text, either for a chosen duration or for the short one.
 */
package com.quavanor.jiuzhang.util.base;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * duration 为 Toast.LENGTH_SHORT / Toast.LENGTH_LONG。
     */
    public static void show(Context context, String msg, int duration) {
        // Each call makes and shows a new Toast; earlier ones are not cancelled.
        Toast.makeText(context, msg, duration).show();
    }

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
