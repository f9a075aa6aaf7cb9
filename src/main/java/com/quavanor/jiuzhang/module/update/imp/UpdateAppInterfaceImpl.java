/*
 * Connects the generic download listener to the update callback. It starts a download of the given
 * URL to a fresh timestamped .apk path and forwards each download event to the caller's callback.
 */
package com.quavanor.jiuzhang.module.update.imp;

import com.quavanor.jiuzhang.module.update.callback.IUpdateGetServerVersionCallback;
import com.quavanor.jiuzhang.module.update.file.UpdateApkFileManager;
import com.quavanor.jiuzhang.module.update.interfacee.DownloadListener;
import com.quavanor.jiuzhang.module.update.widget.UpdateAppInterface;
import com.quavanor.jiuzhang.util.DownloadUtil;

public class UpdateAppInterfaceImpl implements UpdateAppInterface {
    @Override
    public void downloadApp(String url, IUpdateGetServerVersionCallback updateGetServerVersionCallback) {
        // The target path is created once per call, before the download starts.
        DownloadUtil.download(
                url,
                UpdateApkFileManager.createUpdateApkFile(),
                new DownloadListener() {
                    @Override
                    public void onStart() {
                        // Start is mapped to progress 0, so the callback sees a single progress
                        // stream beginning at zero and needs no separate start method.
                        updateGetServerVersionCallback.onProgressCallback(0);
                    }

                    @Override
                    public void onProgress(int progress) {
                        updateGetServerVersionCallback.onProgressCallback(progress);
                    }

                    @Override
                    public void onFinish(String path) {
                        // Forwards the path DownloadUtil reports; it is not recomputed here.
                        updateGetServerVersionCallback.onDownloadFinishCallback(path);
                    }

                    @Override
                    public void onFail(String errorInfo) {
                        updateGetServerVersionCallback.onDownloadErrorCallback(errorInfo);
                    }
                }
        );
    }
}
