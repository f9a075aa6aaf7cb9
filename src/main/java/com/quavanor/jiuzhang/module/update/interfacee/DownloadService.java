/*
 * Retrofit endpoint that fetches any absolute URL. @Streaming leaves the body unbuffered, so large
 * files can be read as they arrive.
 */
package com.quavanor.jiuzhang.module.update.interfacee;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadService {
    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);
}
