package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.OpenableColumns;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector 2.x (2.x is not served): starts a pick from the system's image
 * picker or camera, and turns the result intent into LocalMedia.
 */
public final class PictureSelector {
    /** Reads sizes of picked content and stores camera pictures. */
    private static Context sAppContext;
    /** The maximum count of the last request. */
    static int sMaxSelectNum = Integer.MAX_VALUE;

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        sAppContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    /** The system's picker; the mime type is images (the only kind the app asks for). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(mActivity, true);
    }

    /**
     * The pictures in a result intent: its clip data or data uri (picker), or its "data" bitmap
     * (camera, saved as a jpg in the cache dir). Empty for a null intent (cancelled).
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) return result;
        ClipData clip = data.getClipData();
        Parcelable thumb = data.getParcelableExtra("data");
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && result.size() < sMaxSelectNum; i++) {
                result.add(fromUri(clip.getItemAt(i).getUri()));
            }
        } else if (data.getData() != null) {
            result.add(fromUri(data.getData()));
        } else if (thumb instanceof Bitmap) {
            File file = new File(sAppContext.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                ((Bitmap) thumb).compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            result.add(new LocalMedia(file.getPath(), file.length()));
        }
        return result;
    }

    private static LocalMedia fromUri(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new LocalMedia(uri.getPath(), new File(uri.getPath()).length());
        }
        long size = 0;
        try (Cursor cursor = sAppContext.getContentResolver()
                .query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) size = cursor.getLong(0);
        }
        return new LocalMedia(uri.toString(), size);
    }
}
