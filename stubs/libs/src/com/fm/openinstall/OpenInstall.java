package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

import org.json.JSONObject;

/**
 * Stand-in for OpenInstall (OpenInstall is not served; there is no attribution service). A
 * wake-up hands on what the link itself carries: the query parameters of the intent's data uri,
 * as a JSON object (e.g. {@code ...?type=1&newsId=5} gives {"type":"1","newsId":"5"}), with no
 * channel. An install has no attribution data.
 */
public final class OpenInstall {
    private OpenInstall() {
    }

    public static void init(Context context) {
    }

    public static void getInstall(AppInstallAdapter adapter) {
        adapter.onInstall(new AppData("", ""));
    }

    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        Uri uri = intent.getData();
        String data = "";
        if (uri != null && uri.isHierarchical() && !uri.getQueryParameterNames().isEmpty()) {
            JSONObject json = new JSONObject();
            try {
                for (String name : uri.getQueryParameterNames()) {
                    json.put(name, uri.getQueryParameter(name));
                }
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
            data = json.toString();
        }
        adapter.onWakeUpFinish(new AppData("", data), null);
    }
}
