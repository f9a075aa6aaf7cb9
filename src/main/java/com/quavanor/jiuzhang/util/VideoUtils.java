/*
 * Detaches a view from its parent; a view with no parent, or whose parent is not a ViewGroup, is
 * left alone.
 */
package com.quavanor.jiuzhang.util;

import android.view.View;
import android.view.ViewGroup;

public class VideoUtils {

    /**
     * 把播放器从当前父布局移除，以便加到另一个条目里。
     */
    public static void removeViewFormParent(View v) {
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }
}
