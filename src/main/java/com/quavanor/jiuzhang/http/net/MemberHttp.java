/*
 * Calls the previewVip and vipSubmit endpoints, and starts a WeChat app payment from
 * server-supplied prepay fields. Both HTTP methods run the same steps: the inherited network
 * check, reading the stored TOKEN, building a fresh timestamp, nonce and MD5 sign, and putting the
 * four into headers. They then subscribe to a NetworkRequest call on the io scheduler and observe
 * it on the main thread. A response goes to the inherited handlerNextResult with a callback that
 * hands its data to the caller's HttpListener. A stream failure goes to handlerErrorResult.
 * Callers use the shared instance from getInstance, and no request state is kept between calls.
 */
package com.quavanor.jiuzhang.http.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.base.NetRequest;
import com.quavanor.jiuzhang.http.base.NetworkRequest;
import com.quavanor.jiuzhang.http.bean.PayBean;
import com.quavanor.jiuzhang.http.bean.base.BaseResp;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.listener.HttpSuccessListener;
import com.quavanor.jiuzhang.util.DataUtil;
import com.quavanor.jiuzhang.util.MD5Util;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.util.base.lg;
import com.tencent.mm.opensdk.modelpay.PayReq;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.RandomStringUtils;

public class MemberHttp extends NetRequest {

    /**
     * Holds the simple class name, "MemberHttp". Only the onComplete logs use it; the other logs
     * use lg.TAG.
     */
    private final String TAG = getClass().getSimpleName();

    private static MemberHttp mInstance = null;

    /**
     * Creates the single instance lazily on the first call and returns that same object on every
     * later call.
     */
    public static MemberHttp getInstance() {
        if (mInstance == null) {
            mInstance = new MemberHttp();
        }
        return mInstance;
    }


    public void doPreviewVip(final Context context, final HttpListener listener) {
        // The steps below do not depend on the result of this check; the headers are built and the
        // request is made after it either way.
        isHasNetwork(context, listener);
        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        // The value is in seconds, not milliseconds. Integer division drops the remainder, so
        // 12345678 ms becomes "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // Each request gets a new 16-character nonce made of letters and digits.
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        // The digest covers KEY, then the nonce, then the timestamp, joined in that order with no
        // separator. Changing the order changes the sign. The token is sent as its own header and
        // is not part of the digest.
        String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);
        Map<String, String> header = new HashMap<>();
        header.put("timestamp", timestamp);
        header.put("noncestr", noncestr);
        header.put("sign", sign);
        header.put("token", token);
        // The request runs on the io scheduler and every callback below runs on the Android main
        // thread, so the listener may touch views.
        NetworkRequest.getObserve().previewVip(header)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp>() {
                    // The Disposable is not kept, so nothing here can cancel the request once it
                    // has started.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final BaseResp bean) {
                        lg.d(lg.TAG, JSON.toJSONString(bean));
                        // The listener is reached only through this callback, never directly from
                        // onNext, and it receives the raw data string.
                        handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
                            @Override
                            public void onHttpSuccess() {
                                listener.onSuccess(bean.getData());
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        lg.d(lg.TAG, e.toString());
                        // Only the message text is passed on. It is null for an exception built
                        // without a message.
                        handlerErrorResult(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        lg.d(TAG, "onCompleted");
                    }
                });
    }


    /**
     * payment_id and pay_type are boxed into Integer values, and a null remark is still stored
     * under its key. The map is handed to vipSubmit as it is, not through RequestBodyUtil.
     */
    public void doVipSubmit(final Context context, int payment_id, int pay_type, String remark, final HttpListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("payment_id", payment_id);
        map.put("pay_type", pay_type);
        map.put("remark", remark);
        isHasNetwork(context, listener);
        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);

        Map<String, String> header = new HashMap<>();
        header.put("timestamp", timestamp);
        header.put("noncestr", noncestr);
        header.put("sign", sign);
        header.put("token", token);

        // Threading and callbacks match doPreviewVip; the only difference is the body map passed
        // after the headers.
        NetworkRequest.getObserve().vipSubmit(header, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final BaseResp bean) {
                        lg.d(lg.TAG, JSON.toJSONString(bean));
                        handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
                            @Override
                            public void onHttpSuccess() {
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

    /**
     * 调用微信APP支付
     *
     * @param jsapiBean
     */
    public void doWxAppPay(PayBean.JsapiBean jsapiBean) {
        // Copies the six prepay fields from the bean one to one into the open SDK's PayReq.
        PayReq req = new PayReq();
        req.appId = jsapiBean.getAppid();
        req.partnerId = jsapiBean.getPartnerid();
        req.prepayId = jsapiBean.getPrepayid();
        req.packageValue = jsapiBean.getPackageValue();
        req.nonceStr = jsapiBean.getNoncestr();
        req.timeStamp = jsapiBean.getTimestamp();
        req.sign = "MD5";
        // Sends the request through the mWxApi held by the application instance. The return value
        // of sendReq is ignored and no listener is told here.
        BaseApps.getInstance().mWxApi.sendReq(req);
    }

}
