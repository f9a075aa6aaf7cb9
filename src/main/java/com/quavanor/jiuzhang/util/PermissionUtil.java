/*
 * Checks runtime permissions and has the hosting BaseActivity request any that are missing. Each
 * method follows one pattern: if every listed permission is granted it calls
 * listener.onSuccess("") at once, on the caller's thread. Otherwise it casts the context to
 * BaseActivity and lets that activity ask, relaying the outcome. The context must be a
 * BaseActivity whenever something is missing, or the cast throws ClassCastException; when all are
 * granted, any Context works.
 */
package com.quavanor.jiuzhang.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.ui.base.BaseActivity;

public class PermissionUtil {

    public static void readPhone(final Context context, final HttpListener listener) {
        // Only READ_PHONE_STATE is checked.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            BaseActivity activity = (BaseActivity) context;
            activity.requestPhonePermissions(new HttpListener() {
                @Override
                public void onSuccess(String object) {
                    // The activity's result string is dropped; callers always get an empty string
                    // on success, so success or failure is the only information passed on.
                    listener.onSuccess("");

                }

                @Override
                public void onError(String error) {
                    listener.onError(error);

                }
            });
        } else {
            listener.onSuccess("");
        }
    }

    /**
     * 定位
     *
     * @param context
     * @param listener
     */
    public static void location(final Context context, final HttpListener listener) {
        // Only ACCESS_FINE_LOCATION is checked, so holding coarse location alone still triggers a
        // request.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            BaseActivity activity = (BaseActivity) context;
            activity.requestLocationPermissions(new HttpListener() {
                @Override
                public void onSuccess(String object) {
                    listener.onSuccess("");

                }

                @Override
                public void onError(String error) {
                    listener.onError(error);

                }
            });
        } else {
            listener.onSuccess("");
        }
    }

    /**
     * sdcard
     *
     * @param context
     * @param listener
     */
    public static void readWrite(final Context context, final HttpListener listener) {
        // One missing storage permission is enough to request the pair; both must be granted to
        // skip the request.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            BaseActivity activity = (BaseActivity) context;
            activity.requestWriteReadPermissions( new HttpListener() {
                @Override
                public void onSuccess(String object) {
                    listener.onSuccess("");

                }

                @Override
                public void onError(String error) {
                    listener.onError(error);

                }
            });
        } else {
            listener.onSuccess("");
        }
    }

    /**
     * sdcard，存储，相机
     * @param context
     * @param listener
     */
    public static void readPic(final Context context, final HttpListener listener) {
        // Any one of read storage, write storage or camera missing sends the whole request to
        // requestPicPermissions.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            BaseActivity activity = (BaseActivity) context;
            activity.requestPicPermissions(new HttpListener() {
                @Override
                public void onSuccess(String object) {
                    listener.onSuccess("");

                }

                @Override
                public void onError(String error) {
                    listener.onError(error);

                }
            });
        } else {
            listener.onSuccess("");
        }
    }
}
