/*
 * Sends a signed search-list query and passes the response data back through an HttpListener. One
 * shared instance builds the auth parameters: the stored token, a timestamp in seconds, a random
 * nonce and an MD5 signature. It sends these with the request fields through the shared network
 * observable. The reply is routed through the base class's result handlers on the main thread.
 */
package com.quavanor.jiuzhang.http.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.base.NetRequest;
import com.quavanor.jiuzhang.http.base.NetworkRequest;
import com.quavanor.jiuzhang.http.bean.SearchListReq;
import com.quavanor.jiuzhang.http.bean.base.BaseResp;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.listener.HttpSuccessListener;
import com.quavanor.jiuzhang.util.DataUtil;
import com.quavanor.jiuzhang.util.MD5Util;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.util.base.lg;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.RandomStringUtils;

public class SearchHttp extends NetRequest {
    private static SearchHttp mInstance;
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Creates the instance on the first call; each later call returns that same object.
     */
    public static SearchHttp getInstance() {
        if (mInstance == null) {
            mInstance = new SearchHttp();
        }
        return mInstance;
    }

    public void doList(Context context, SearchListReq req, final HttpListener listener) {
        isHasNetwork(context, listener);
        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        // Seconds, not milliseconds: 1700000000123 ms divided by 1000 gives "1700000000".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // A fresh 16-character nonce per call, so two requests in the same second still get
        // different nonces and signatures.
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        // The signature covers the key, the nonce and the timestamp in that order; the token and
        // the search fields are not part of it.
        String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", timestamp);
        map.put("noncestr", noncestr);
        map.put("sign", sign);
        map.put("token", token);
        // The call runs on the IO scheduler and the observer callbacks come on the Android main
        // thread, so listener code may touch views.
        NetworkRequest.getObserve().getSearchList(map, req.getKeyword(), req.getPage(), req.getType(), req.getTerminal(), req.getVersion()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResp>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(final BaseResp bean) {
                lg.d(lg.TAG, JSON.toJSONString(bean));
                handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
                    @Override
                    public void onHttpSuccess() {
                        // Reached only through the success callback handed to handlerNextResult
                        // along with the response code and message.
                        listener.onSuccess(bean.getData());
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
