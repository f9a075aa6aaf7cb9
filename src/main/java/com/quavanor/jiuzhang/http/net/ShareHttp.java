/*
 * Sends share events and fetches share content over signed requests, reporting results through an
 * HttpListener. Both methods build the same auth map: the stored token, a timestamp in seconds, a
 * 16-character random nonce and an MD5 signature over a key, the nonce and the timestamp. They
 * then subscribe to a call on the shared network observable, with the work on the IO scheduler and
 * the callbacks on the main thread. A response reaches the listener only through the success
 * callback that the base class's handlerNextResult receives. Errors go to handlerErrorResult with
 * the exception message.
 */
package com.quavanor.jiuzhang.http.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.base.NetRequest;
import com.quavanor.jiuzhang.http.base.NetworkRequest;
import com.quavanor.jiuzhang.http.bean.ShareReq;
import com.quavanor.jiuzhang.http.bean.base.BaseResp;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.listener.HttpSuccessListener;
import com.quavanor.jiuzhang.util.DataUtil;
import com.quavanor.jiuzhang.util.MD5Util;
import com.quavanor.jiuzhang.util.RequestBodyUtil;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.util.base.lg;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.RandomStringUtils;

public class ShareHttp extends NetRequest {
    private static ShareHttp mInstance;
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Creates the instance on the first call; each later call returns that same object.
     */
    public static ShareHttp getInstance() {
        if (mInstance == null) {
            mInstance = new ShareHttp();
        }
        return mInstance;
    }

    public void doShare(Context context, ShareReq req, final HttpListener listener) {
        lg.d(TAG, JSONObject.toJSONString(req));
        // Holds the fields that become the request body; the auth values go in a separate map sent
        // alongside it.
        Map<String, String> shareMap = new HashMap<>();
        // Optional fields are added only when TextUtils.isEmpty is false, so a null or "" value
        // leaves the key out of the body entirely.
        if (!TextUtils.isEmpty(req.getId())) {
            shareMap.put("id", req.getId());
        }
        // Device, os and system are always put, even when the getter returns null, since a HashMap
        // accepts null values.
        shareMap.put("device", req.getDevice());
        shareMap.put("os", req.getOs());
        shareMap.put("system", req.getSystem());
        if (!TextUtils.isEmpty(req.getCountry())) {
            shareMap.put("country", req.getCountry());
        }
        if (!TextUtils.isEmpty(req.getRegion())) {
            shareMap.put("region", req.getRegion());
        }
        if (!TextUtils.isEmpty(req.getEnvironment())) {
            shareMap.put("environment", req.getEnvironment());
        }
        if (!TextUtils.isEmpty(req.getSource())) {
            shareMap.put("source", req.getSource());
        }
        isHasNetwork(context, listener, false);
        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        // The signature depends only on the key, the nonce and the timestamp; none of the share
        // fields or the token are signed.
        String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", timestamp);
        map.put("noncestr", noncestr);
        map.put("sign", sign);
        map.put("token", token);
        // The body is generated from shareMap, while the auth map is passed as a separate argument
        // to getShare.
        NetworkRequest.getObserve().getShare(map, RequestBodyUtil.generateRequestBody(shareMap)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResp>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(final BaseResp resp) {
                lg.d(lg.TAG, JSON.toJSONString(resp));
                handlerNextResult(resp.getCode(), resp.getMsg(), new HttpSuccessListener() {
                    @Override
                    public void onHttpSuccess() {
                        // A successful share reports an empty string rather than the response
                        // data, so callers get no payload from this call.
                        listener.onSuccess("");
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

    /**
     * Unlike doShare, this passes true to isHasNetwork and hands the id to getShareContent as is,
     * with no check for null or empty.
     */
    public void doShareContent(Context context, String id, final HttpListener listener) {
        isHasNetwork(context, listener, true);
        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", timestamp);
        map.put("noncestr", noncestr);
        map.put("sign", sign);
        map.put("token", token);
        NetworkRequest.getObserve().getShareContent(map, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResp>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(final BaseResp bean) {
                lg.d(lg.TAG, JSON.toJSONString(bean));
                handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
                    @Override
                    public void onHttpSuccess() {
                        // The listener receives the response's data, which carries the content for
                        // the requested id.
                        listener.onSuccess(bean.getData());
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                lg.d(lg.TAG, e.toString());
                // Only the exception message reaches the base handler; the listener itself is not
                // called from here.
                handlerErrorResult(e.getMessage());
            }

            @Override
            public void onComplete() {
                lg.d(TAG, "onCompleted");
            }
        });
    }
}
