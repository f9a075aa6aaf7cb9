/*
 * Keeps one shared static list of Activities, in the order they were added.
 */
package com.quavanor.jiuzhang.util.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开中的 Activity（SuperActivity 在 onCreate/onDestroy 中加入、移除）。
 */
public class ActivityCollectorUtil {
    /**
     * The list holds strong references, so an Activity that is added and never removed stays held
     * after it is destroyed.
     */
    public static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
