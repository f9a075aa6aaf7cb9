/*
 * Measures and empties the app's internal cache directory, plus the external cache directory when
 * external storage is mounted. getTotalCacheSize adds up file lengths recursively and formats the
 * total with getFormatSize. clearAllCache deletes everything inside both directories but keeps the
 * directories themselves.
 */
package com.quavanor.jiuzhang.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小与清理：内部缓存目录 + 外部缓存目录（外部存储已挂载时）。
 */
public class CleanMessageUtil {

    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        // Uses the same mount check as clearAllCache, so measuring and clearing act on the same
        // directories.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    //删除目录下的全部文件，目录本身保留
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) return;
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                deleteDir(file);
            }
            // Subdirectories are emptied first because File.delete fails on a directory that is
            // not empty.
            file.delete();
        }
    }

    private static long getFolderSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) return 0;
        for (File child : file.listFiles()) {
            // A directory adds only the sizes of its contents; the directory entry itself is not
            // counted.
            size += child.isDirectory() ? getFolderSize(child) : child.length();
        }
        return size;
    }

    /**
     * 格式化大小，如 "0K"、"12.50KB"、"3.20MB"、"1.05GB"。
     */
    public static String getFormatSize(double size) {
        // Example: 1,536 bytes is 1.5 KB, which is under 1 MB, so the result is "1.50KB". Anything
        // under 1,024 bytes reports "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Rounds half-up to two decimals, and toPlainString keeps the text out of exponent
            // notation.
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
