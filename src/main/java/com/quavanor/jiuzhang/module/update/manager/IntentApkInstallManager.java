/*
 * Opens the system package installer for an APK file by sending an ACTION_VIEW intent with the APK
 * MIME type. It uses a FileProvider content URI on Android 7.0 and later, and a file URI before
 * that.
 */
package com.quavanor.jiuzhang.module.update.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 调起系统安装器安装下载好的 apk
 */
public class IntentApkInstallManager {

    public static void installApk(Context context, String apkPath) {
        File apkFile = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required when the context is not an Activity, such as an application or
        // service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // 7.0 起不能直接暴露 file:// 路径，要经 FileProvider 授权
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared by the app, or getUriForFile throws
            // IllegalArgumentException.
            uri = FileProvider.getUriForFile(context, "com.quavanor.jiuzhang.fileprovider", apkFile);
            // Lets the installer read the content URI it is handed.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
