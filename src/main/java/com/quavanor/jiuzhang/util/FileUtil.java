/*
 * Turns image Uris into file-system paths and saves bitmaps to the shared Pictures folder.
 * getImageAbsolutePath delegates to the path lookup, which returns a file Uri's path directly and
 * otherwise asks the content resolver for the MediaStore data column. saveImageToGallery writes a
 * JPEG and then broadcasts a media-scan request so the gallery lists the file.
 */
package com.quavanor.jiuzhang.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Uri 转文件路径、保存图片到相册。
 */
public class FileUtil {

    /**
     * content:// 从媒体库查询 _data 列，file:// 直接取路径。
     */
    public static String getFilePathByUri_BELOWAPI11(Uri uri, Context context) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        // The path stays null when there is no cursor or no row. getColumnIndexOrThrow throws if
        // the provider lacks the data column.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 图片 Uri（裁剪结果等）的绝对路径。
     */
    public static String getImageAbsolutePath(Context context, Uri imageUri) {
        return getFilePathByUri_BELOWAPI11(imageUri, context);
    }

    /**
     * 以 JPEG 存到系统相册目录（Pictures）并通知媒体库扫描，成功返回 true。
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap, String fileName) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 100 is the highest JPEG quality. Try-with-resources closes the stream before the
            // scan broadcast, so the scanner sees the complete file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }
}
