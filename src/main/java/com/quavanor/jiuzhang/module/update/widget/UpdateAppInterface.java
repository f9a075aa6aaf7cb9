/*
 * Hides how the update APK is fetched, so the update service can swap download backends; results
 * return through the callback.
 */
package com.quavanor.jiuzhang.module.update.widget;

import com.quavanor.jiuzhang.module.update.callback.IUpdateGetServerVersionCallback;

public interface UpdateAppInterface {
    /**
     * 下载app
     * @param url 下载地址
     * @param updateGetServerVersionCallback
     */
    void downloadApp(String url, IUpdateGetServerVersionCallback updateGetServerVersionCallback);
}
