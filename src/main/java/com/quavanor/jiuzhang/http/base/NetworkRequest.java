/*
 * Builds one shared OkHttpClient and two Retrofit proxies of BaseHttpApi on top of it: a fixed one
 * aimed at BaseUrl.WEB_BASE and a switchable one aimed at the DOMAIN string saved in preferences.
 * getObserve prefers the saved domain, rebuilds its proxy whenever that value changes, and falls
 * back to the fixed proxy when none is saved. The client is created in the static initializer, so
 * loading this class needs BaseApps.getInstance() ready to provide its cache directory.
 */
package com.quavanor.jiuzhang.http.base;

import android.text.TextUtils;

import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.util.base.lg;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkRequest {
    public static final int DEFAULT_TIMEOUT = 20;

    private static OkHttpClient mOkHttpClient;

    private static Converter.Factory gsonConverterFactory = GsonConverterFactory.create();
    private static CallAdapter.Factory rxJavaCallAdapterFactory = RxJava2CallAdapterFactory.create();

    private static BaseHttpApi baseHttpApi;
    private static String baseDomain;

    private static BaseHttpApi baseFixedHttpApi;
    public static BaseHttpApi getFixedObserve() {
        getOkHttpClient();
        if (baseFixedHttpApi == null) {
            baseFixedHttpApi = new Retrofit.Builder()
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .client(mOkHttpClient)
                    .baseUrl(BaseUrl.WEB_BASE)
                    .build()
                    .create(BaseHttpApi.class);
        }
        return baseFixedHttpApi;
    }
    public static BaseHttpApi getObserve() {
        getOkHttpClient();
        String domain = SPUtils.get(BaseApps.getInstance(), "DOMAIN");
        if (!TextUtils.isEmpty(domain)) {

            // Example: DOMAIN first read as A builds a proxy and records A; later reads of A reuse
            // it; a switch to B rebuilds and records B. Retrofit throws if the base URL's path
            // does not end in a slash.
            if (baseHttpApi == null || !domain.equals(baseDomain)) {
                baseHttpApi = new Retrofit.Builder()
                        .addConverterFactory(gsonConverterFactory)
                        .addCallAdapterFactory(rxJavaCallAdapterFactory)
                        .client(mOkHttpClient)
                        .baseUrl(domain)
                        .build()
                        .create(BaseHttpApi.class);
                baseDomain = domain;
            }
        } else {
            return getFixedObserve();
        }
        return baseHttpApi;
    }


    static {
        getOkHttpClient();
    }

    /**
     * 日志拦截器
     * 拦截okhttp log打印
     *
     * @return
     */
    private static HttpLoggingInterceptor getHttpLog() {
        // BODY level logs request and response lines, headers and full bodies, each line sent to
        // lg.d under the tag Network.
        HttpLoggingInterceptor.Level loggingLevel = HttpLoggingInterceptor.Level.BODY;
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                lg.d("Network", "OkHttp====Message:" + message);
            }
        });
        interceptor.setLevel(loggingLevel);
        return interceptor;
    }

    /**
     * OkHttpClient配置
     */
    public static void getOkHttpClient() {
        if (mOkHttpClient == null) {
            synchronized (NetworkRequest.class) {
                //缓存目录 BYCache，大小 10MB
                Cache cache = new Cache(new File(BaseApps.getInstance().getCacheDir(), "BYCache"), 10 * 1024 * 1024);
                // Application interceptors run once per call and see requests before caching;
                // network interceptors run only for requests that reach the network, so
                // CacheInterceptor never touches cache hits. Each timeout is 20 seconds.
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        // 设置缓存
                        .cache(cache)
                        //Network Interceptor和Interceptor的区别，主要是调用的顺序地位不同
                        .addNetworkInterceptor(new CacheInterceptor())
                        .addInterceptor(getHttpLog())
                        .retryOnConnectionFailure(true)
                        .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                        .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                        .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

                //给Builder设置缓存
                builder.cache(cache);
                mOkHttpClient = builder.build();
            }
        }
    }

    /**
     * 缓存拦截器
     */
    public static class CacheInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            //给Request设置缓存策略
            Request request = chain.request().newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build();
            return chain.proceed(request);
        }
    }


}
