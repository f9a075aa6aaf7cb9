/*
 * Sends a single getUpdate request through NetworkRequest.getObserve() and hands the response data
 * to an HttpListener on the main thread. It uses the same timestamp, nonce and sign headers as
 * SignHttp but sends no token header. Callers use the shared object from getInstance().
 */
package com.quavanor.jiuzhang.http.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quavanor.jiuzhang.http.base.NetRequest;
import com.quavanor.jiuzhang.http.base.NetworkRequest;
import com.quavanor.jiuzhang.http.bean.base.BaseResp;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.listener.HttpSuccessListener;
import com.quavanor.jiuzhang.util.DataUtil;
import com.quavanor.jiuzhang.util.MD5Util;
import com.quavanor.jiuzhang.util.base.VersionUtil;
import com.quavanor.jiuzhang.util.base.lg;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.RandomStringUtils;

public class UpdateHttp extends NetRequest {

    /**
     * Simple class name, used as the log tag only in onComplete.
     */
    private final String TAG = getClass().getSimpleName();

    private static UpdateHttp mInstance;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static UpdateHttp getInstance() {
        if (mInstance == null) {
            mInstance = new UpdateHttp();
        }
        return mInstance;
    }

    /**
     * Calls the two-argument isHasNetwork, where SignHttp uses the three-argument form, then
     * builds headers without reading any token.
     */
    public void doUpdate(Context context, HttpListener httpListener) {
        isHasNetwork(context, httpListener);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        // Same derivation as in SignHttp, MD5Util.getMd5Str of DataUtil.KEY + nonce + seconds
        // timestamp, so both classes must change together if the sign input changes.
        String sign = DataUtil.KEY + noncestr + timestamp;
        String md5Sign = MD5Util.getMd5Str(sign);
        Map<String, String> headers = new HashMap<>();
        headers.put("timestamp", timestamp);
        headers.put("noncestr", noncestr);
        headers.put("sign", md5Sign);

        // Besides the headers, getUpdate gets three arguments: a fixed string literal, the value
        // of VersionUtil.getVersion(context) and "android".
        NetworkRequest.getObserve().getUpdate(headers,
                "__UNI__APP_ID_PLACEHOLDER",VersionUtil.getVersion(context),
                 "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResp bean) {
                        lg.d(lg.TAG, JSON.toJSONString(bean));
                        // bean.getData() reaches httpListener.onSuccess only if handlerNextResult
                        // invokes onHttpSuccess; errors from the Observable go to
                        // handlerErrorResult.
                        handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
                            @Override
                            public void onHttpSuccess() {
                                httpListener.onSuccess(bean.getData());
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        lg.d(lg.TAG, e.toString());
                        handlerErrorResult(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        lg.d(TAG, "onCompleted");
                    }
                });

    }

}
