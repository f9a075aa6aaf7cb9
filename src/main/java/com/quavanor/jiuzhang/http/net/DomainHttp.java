/*
 * Fetches the server domains, the system configuration and the interest list, and submits the
 * user's interest choice. The fetched values feed the rest of the app through shared preferences
 * and a caller-supplied HttpListener. doDomain uses NetworkRequest.getFixedObserve() with no
 * headers. It stores the returned domains under "DOMAIN", "H5_DOMAIN", "DOMAIN_TEST" and
 * "OFFICIAL_DOMAIN" before calling the listener. The other methods go through getObserve() with
 * signed timestamp/nonce/sign headers, plus the stored token except in doInterestList. Each reply
 * is handled on the Android main thread after running on the io scheduler.
 */
package com.quavanor.jiuzhang.http.net;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.base.NetRequest;
import com.quavanor.jiuzhang.http.base.NetworkRequest;
import com.quavanor.jiuzhang.http.bean.DomainResp;
import com.quavanor.jiuzhang.http.bean.LoginCodeReq;
import com.quavanor.jiuzhang.http.bean.SystemInfoResp;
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

public class DomainHttp extends NetRequest {

    /**
     * The simple class name, used only for the onCompleted logs; reply and error logs use lg.TAG.
     */
    private final String TAG = getClass().getSimpleName();
    private static DomainHttp mInstance;

    /**
     * Returns one shared instance, built lazily on the first call; the null check has no locking.
     */
    public static DomainHttp getInstance() {
        if (mInstance == null) {
            mInstance = new DomainHttp();
        }
        return mInstance;
    }

    /**
     * 域名获取
     */
    public void doDomain(final Context context, final HttpListener listener) {
        //判断网络状态
        isHasNetwork(context, listener);
        // This is the only call here made through getFixedObserve, and it sends no headers or
        // parameters.
        NetworkRequest.getFixedObserve().getDomain()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final BaseResp bean) {
                        lg.d(lg.TAG,JSON.toJSONString(bean));
                        //回调结果信息
                        handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
                            @Override
                            public void onHttpSuccess() {

                                // Parses the data field into DomainResp and writes its four fields
                                // to preferences before notifying the listener, so the listener
                                // can already read the new domains from preferences.
                                DomainResp domainResp = JSONObject.parseObject(bean.getData(), DomainResp.class);
                                SPUtils.put(context, "DOMAIN", domainResp.getDomain());
                                SPUtils.put(context, "H5_DOMAIN", domainResp.getH5_domain());
                                SPUtils.put(context, "DOMAIN_TEST", domainResp.getTest_api());
                                SPUtils.put(context, "OFFICIAL_DOMAIN", domainResp.getOfficial_domain());
                                // The listener receives an empty string rather than the data; the
                                // domains are available only through the preferences written just
                                // above.
                                listener.onSuccess("");

                                // Reads "DOMAIN" back through the application context to log the
                                // value that was stored.
                                lg.d(lg.TAG,"domain ："+ SPUtils.get(BaseApps.getInstance().getApplicationContext(), "DOMAIN"));
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        lg.d(lg.TAG,e.toString());
                        //错误处理
                        handlerErrorResult(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        lg.d(TAG,"onCompleted");
                    }
                });

    }

    /**
     * 系统信息获取
     */
    public void doSystem(final Context context, LoginCodeReq req, final HttpListener listener) {
        //判断网络状态
        isHasNetwork(context, listener);
        // The token read from the "TOKEN" preference becomes the "token" header.
        String actualToken = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        String token = actualToken;
        // The timestamp is in seconds through integer division, e.g. 98765432 ms gives "98765".
        String timestamp = System.currentTimeMillis() / 1000 + "";
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        // The sign is the MD5 of DataUtil.KEY + nonce + timestamp, in that order.
        String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);
        // Writes the timestamp, nonce and sign to the Android log at info level.
        Log.i("timestamp",timestamp);
        Log.i("noncestr",noncestr);
        Log.i("sign",sign);
        Map<String, String> headMap = new HashMap<>();
        headMap.put("timestamp",timestamp);
        headMap.put("noncestr",noncestr);
        headMap.put("sign",sign);
        headMap.put("token",token);
        // The OS and version from the request are sent as separate parameters next to the headers.
        NetworkRequest.getObserve().getSystem(headMap, req.getOs(), req.getVersion())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final BaseResp bean) {
                        lg.d(lg.TAG,JSON.toJSONString(bean));
                        //回调结果信息
                        handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
                            @Override
                            public void onHttpSuccess() {
                                // Parses the data field into SystemInfoResp only to read
                                // show_ads_dialog.
                                SystemInfoResp configResp = JSONObject.parseObject(bean.getData(), SystemInfoResp.class);
                                // The flag is stored as true only when show_ads_dialog equals
                                // exactly 1; any other value, such as 0 or 2, stores false.
                                SPUtils.putBoolean(context, "IS_SHOW_AD_DOWN_DIALOG", 1 == configResp.getShow_ads_dialog());
                                // Keeps the whole raw data string under "SYSTEM_INFO" and also
                                // passes it on to the listener.
                                SPUtils.put(context, "SYSTEM_INFO", bean.getData());
                                listener.onSuccess(bean.getData());
                                lg.d(lg.TAG,"domain ："+ SPUtils.get(BaseApps.getInstance().getApplicationContext(), "DOMAIN"));
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        lg.d(lg.TAG,e.toString());
                        //错误处理
                        handlerErrorResult(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        lg.d(TAG,"onCompleted");
                    }
                });

    }

    /**
     * 兴趣列表
     */
    public void doInterestList(final Context context, final HttpListener listener) {
        //判断网络状态
        isHasNetwork(context, listener);

        // This header map has no "token" entry, only timestamp, nonce and sign.
        String timestamp = System.currentTimeMillis() / 1000 + "";
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);

        Map<String, String> headMap = new HashMap<>();
        headMap.put("timestamp",timestamp);
        headMap.put("noncestr",noncestr);
        headMap.put("sign",sign);

        NetworkRequest.getObserve().getInterestList(headMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final BaseResp bean) {
                        lg.d(lg.TAG,JSON.toJSONString(bean));
                        //回调结果信息
                        handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
                            @Override
                            public void onHttpSuccess() {
                                // Forwards the raw interest list data; the log after it prints the
                                // stored domain.
                                listener.onSuccess(bean.getData());
                                lg.d(lg.TAG,"domain ："+ SPUtils.get(BaseApps.getInstance().getApplicationContext(), "DOMAIN"));
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        lg.d(lg.TAG,e.toString());
                        //错误处理
                        handlerErrorResult(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        lg.d(TAG,"onCompleted");
                    }
                });

    }

    /**
     * 提交兴趣选择
     */
    public void doSubmitInterestList(final Context context, String deleteStr, final HttpListener listener) {
        // deleteStr is sent unchanged as the "ids" body field, whatever its format.
        lg.d(lg.TAG,"deleteStr = " + deleteStr);
        Map<String, String> map = new HashMap<>();
        map.put("ids", deleteStr);

        //判断网络状态
        isHasNetwork(context, listener, false);
        String actualToken = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        String token = actualToken;
        String timestamp = System.currentTimeMillis() / 1000 + "";
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);

        Map<String, String> headMap = new HashMap<>();
        headMap.put("timestamp",timestamp);
        headMap.put("noncestr",noncestr);
        headMap.put("sign",sign);
        headMap.put("token",token);
        // Posts the signed headers and the ids body to getSubmitInterestList.
        NetworkRequest.getObserve().getSubmitInterestList(headMap,RequestBodyUtil.generateRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final BaseResp bean) {
                        lg.d(lg.TAG,JSON.toJSONString(bean));
                        //回调结果信息
                        handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
                            @Override
                            public void onHttpSuccess() {
                                listener.onSuccess(bean.getData());
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        lg.d(lg.TAG,e.toString());
                        //错误处理
                        handlerErrorResult(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        lg.d(TAG,"onCompleted");
                    }
                });

    }


}
