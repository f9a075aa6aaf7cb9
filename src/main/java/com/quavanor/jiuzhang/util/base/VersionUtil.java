/*
 * Returns the installed app's version name, falling back to the name built into BuildConfig.
 */
package com.quavanor.jiuzhang.util.base;

import android.content.Context;
import android.content.pm.PackageManager;

import com.quavanor.jiuzhang.BuildConfig;

public class VersionUtil {

    /**
     * 版本名，如 "2.0.8"；取不到包信息时用 BuildConfig 的版本名。
     */
    public static String getVersion(Context context) {
        try {
            // Flag 0 asks only for basic package info, which includes versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return BuildConfig.VERSION_NAME;
        }
    }
}
