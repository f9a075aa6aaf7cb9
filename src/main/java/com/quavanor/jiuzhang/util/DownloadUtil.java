/*
 * Downloads a file over HTTP on a new background thread and writes it to a local path, reporting
 * start, progress, failure and completion to a DownloadListener. download builds a Retrofit
 * service on the web base URL, runs the request synchronously and passes the body to writeFile.
 * writeFile streams the body to disk in 8 KB chunks.
 */
package com.quavanor.jiuzhang.util;

import com.quavanor.jiuzhang.http.base.BaseUrl;
import com.quavanor.jiuzhang.module.update.interfacee.DownloadListener;
import com.quavanor.jiuzhang.module.update.interfacee.DownloadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 文件下载（更新 apk）。Runs on its own thread, so every listener callback comes from that
 * thread; onProgress gets the percentage (0-100) each time it changes.
 */
public class DownloadUtil {

    public static void download(final String url, final String savePath, final DownloadListener listener) {
        new Thread(() -> {
            listener.onStart();
            try {
                // Any exception from building, the network or file writing reaches the catch below
                // and becomes onFail with its message, which may be null.
                DownloadService service = new Retrofit.Builder()
                        .baseUrl(BaseUrl.WEB_BASE)
                        .build()
                        .create(DownloadService.class);
                Response<ResponseBody> response = service.download(url).execute();
                // A non-success status or a missing body reports the HTTP code and writes nothing.
                if (!response.isSuccessful() || response.body() == null) {
                    listener.onFail("下载失败：" + response.code());
                    return;
                }
                writeFile(response.body(), new File(savePath), listener);
                listener.onFinish(savePath);
            } catch (Exception e) {
                listener.onFail(e.getMessage());
            }
        }).start();
    }

    private static void writeFile(ResponseBody body, File file, DownloadListener listener) throws Exception {
        long total = body.contentLength();
        long current = 0;
        int lastProgress = 0;
        byte[] buf = new byte[8192];
        try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(file)) {
            int len;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
                current += len;
                // contentLength is -1 when the server sends no length, and progress is then never
                // reported. Example: 4,096 of 8,192 bytes gives 50. Many chunks map to the same
                // percentage, which is why repeats are skipped below.
                if (total > 0) {
                    int progress = (int) (current * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        listener.onProgress(progress);
                    }
                }
            }
        }
    }
}
