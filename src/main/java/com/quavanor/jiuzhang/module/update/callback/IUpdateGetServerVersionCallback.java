/*
 * Reports download progress, the saved file path on success, or an error message.
 */
package com.quavanor.jiuzhang.module.update.callback;

public interface IUpdateGetServerVersionCallback {
    void onProgressCallback(int progress);

    void onDownloadFinishCallback(String filePath);

    void onDownloadErrorCallback(String msg);
}
