/*
 * Events a download reports: start, progress, the final local path, or failure text.
 */
package com.quavanor.jiuzhang.module.update.interfacee;

public interface DownloadListener {
    void onStart();

    void onProgress(int currentLength);

    void onFinish(String localPath);

    void onFail(String errorInfo);
}
