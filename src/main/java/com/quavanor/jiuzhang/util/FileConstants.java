/*
 * Names the subfolder where downloaded update packages are stored.
 */
package com.quavanor.jiuzhang.util;

public class FileConstants {
    //更新 apk 的下载目录（应用外部文件目录下）
    public static final String UPDATE_APK_DOWNLOAD_DIR = "update_apk";
}
