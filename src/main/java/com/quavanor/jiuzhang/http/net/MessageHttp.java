/*
 * Calls the system-switch get and set endpoints, plus the message-read, message-list and
 * message-total endpoints of NetworkRequest. Every method follows the same sequence: the inherited
 * network check, the stored TOKEN, and a fresh timestamp, nonce and MD5 sign in the headers. The
 * call then runs on the io scheduler and is observed on the main thread. The switch-setting and
 * read calls send String maps that RequestBodyUtil turns into request bodies, while the list call
 * passes its fields as separate arguments. Only the switch-setting success path writes shared
 * state. It saves IS_LOGIN and TOKEN under the same TOKEN key that every method here reads for its
 * header.
 */
package com.quavanor.jiuzhang.http.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.base.NetRequest;
import com.quavanor.jiuzhang.http.base.NetworkRequest;
import com.quavanor.jiuzhang.http.bean.BaseListReq;
import com.quavanor.jiuzhang.http.bean.LoginResp;
import com.quavanor.jiuzhang.http.bean.base.BaseResp;
import com.quavanor.jiuzhang.http.bean.entity.SwitchItem;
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

public class MessageHttp extends NetRequest {

    /**
     * Holds the simple class name, "MessageHttp". It is used for the onComplete logs and for
     * logging request input.
     */
    private final String TAG = getClass().getSimpleName();

    private static MessageHttp mInstance = null;

    /**
     * Creates one shared instance lazily on the first call; later calls return that same object.
     */
    public static MessageHttp getInstance() {
        if (mInstance == null) {
            mInstance = new MessageHttp();
        }
        return mInstance;
    }


    /**
     * 获取系统通知设置
     * <p>
     * http请求
     *
     * @param mContext
     * @param listener
     */
    public void doPush(final Context mContext, final HttpListener listener) {
        // Uses the two-argument form of the check. The other methods in this class use the
        // three-argument form with true.
        isHasNetwork(mContext, listener);
        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        // Seconds since the epoch. For example, 12345678 ms gives "12345" because the division is
        // integer.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        // MD5 over KEY + nonce + timestamp, in that order. The token travels as its own header and
        // is not signed.
        String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);
        Map<String, String> header = new HashMap<>();
        header.put("timestamp", timestamp);
        header.put("noncestr", noncestr);
        header.put("sign", sign);
        header.put("token", token);

        // Network I/O runs on the io scheduler and the callbacks run on the main thread.
        NetworkRequest.getObserve().getSystemSwitch(header)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp>() {
                    // The Disposable is dropped, so the request cannot be cancelled from here.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final BaseResp bean) {
                        lg.d(lg.TAG, JSON.toJSONString(bean));
                        // The listener receives the raw data string only through this callback.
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
                        // Only the message is forwarded. It is null for an exception created
                        // without one.
                        handlerErrorResult(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        lg.d(TAG, "onCompleted");
                    }
                });
    }

    /**
     * 设置系统通知设置
     * <p>
     * http请求
     *
     * @param mContext
     * @param item
     * @param listener
     */
    public void doPushSetting(final Context mContext, SwitchItem item, final HttpListener listener) {
        // The whole item is logged before anything else, so item must not be null.
        lg.d(TAG, JSONObject.toJSONString(item));
        // Only fields that contain text are sent. A null or empty field is left out of the body
        // rather than sent blank.
        Map<String, String> requestParams = new HashMap<>();
        if (!TextUtils.isEmpty(item.getArticle_notice()))
            requestParams.put("article_notice", item.getArticle_notice());
        if (!TextUtils.isEmpty(item.getLike_notice()))
            requestParams.put("like_notice", item.getLike_notice());
        if (!TextUtils.isEmpty(item.getComment_notice()))
            requestParams.put("comment_notice", item.getComment_notice());
        if (!TextUtils.isEmpty(item.getShare_notice()))
            requestParams.put("share_notice", item.getShare_notice());
        if (!TextUtils.isEmpty(item.getFocus_notice()))
            requestParams.put("focus_notice", item.getFocus_notice());
        if (!TextUtils.isEmpty(item.getPublish_notice()))
            requestParams.put("publish_notice", item.getPublish_notice());
        // not_disturb is filtered the same way, and only the value "1" adds the two times. With
        // "0", neither time is sent. With "1" and times "22:00" and "07:00", all three keys are
        // sent.
        if (!TextUtils.isEmpty(item.getNot_disturb())) {
            requestParams.put("not_disturb", item.getNot_disturb());
            if ("1".equals(item.getNot_disturb())) {
                // The times are put without an emptiness check, so a null time becomes a null
                // value in the map.
                requestParams.put("start_time", item.getStart_time());
                requestParams.put("end_time", item.getEnd_time());
            }
        }

        // Uses the three-argument check with true, unlike doPush.
        isHasNetwork(mContext, listener, true);
        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);
        Map<String, String> header = new HashMap<>();
        header.put("timestamp", timestamp);
        header.put("nonceStr", noncestr);
        header.put("sign", sign);
        header.put("token", token);

        // RequestBodyUtil turns the map into the request body. If every field was empty, the
        // request still goes out, built from an empty map.
        NetworkRequest.getObserve().getSystemSwitchSetting(header, RequestBodyUtil.generateRequestBody(requestParams))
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
                                // The response data is read as a LoginResp. IS_LOGIN and TOKEN are
                                // stored before the listener runs, so the listener already sees
                                // the new token. TOKEN is kept as it was when none comes back.
                                LoginResp param = JSONObject.parseObject(bean.getData(), LoginResp.class);
                                // IS_LOGIN is set to true even when the response carries no token.
                                SPUtils.putBoolean(mContext, "IS_LOGIN", true);
                                if (param != null && param.getToken() != null)
                                    SPUtils.put(mContext, "TOKEN", String.valueOf(param.getToken()));
                                // The listener gets the raw data string, not the parsed LoginResp.
                                listener.onSuccess(bean.getData());
                                // Reads IS_LOGIN back through the application context, after the
                                // listener has already run.
                                lg.d(lg.TAG, "是否登录 ：" + SPUtils.getBoolean(BaseApps.getInstance().getApplicationContext(), "IS_LOGIN"));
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
     * The body holds a single type entry, taken as given; a null type is stored as a null value.
     */
    public void doRead(final Context mContext, String type, final HttpListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        isHasNetwork(mContext, listener, true);
        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);
        Map<String, String> header = new HashMap<>();
        header.put("timestamp", timestamp);
        header.put("noncestr", noncestr);
        header.put("sign", sign);
        header.put("token", token);

        // Sends a request body built from the one-entry map, whereas doList passes its fields as
        // call arguments.
        NetworkRequest.getObserve().getMessageRead(header, RequestBodyUtil.generateRequestBody(map))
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
                                // Forwards the raw data string unchanged.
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
     * 获取通知列表
     *
     * @param mContext
     * @param reqinfo
     * @param listener
     */
    public void doList(final Context mContext, BaseListReq reqinfo, final HttpListener listener) {
        // reqinfo is logged before the check and must not be null, since its getters feed the call
        // below.
        lg.d(TAG, JSONObject.toJSONString(reqinfo));
        isHasNetwork(mContext, listener, true);
        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);
        Map<String, String> header = new HashMap<>();
        header.put("timestamp", timestamp);
        header.put("noncestr", noncestr);
        header.put("sign", sign);
        header.put("token", token);

        // type, page and limit are passed as separate positional arguments, so their order must
        // match the NetworkRequest method.
        NetworkRequest.getObserve().getMessageList(header, reqinfo.getType(), reqinfo.getPage(), reqinfo.getLimit())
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
     * 通知小红点
     *
     * @param mContext
     * @param listener
     */
    public void doMessageTotal(final Context mContext, final HttpListener listener) {
        // Takes no input beyond the stored token, and the request has no body.
        isHasNetwork(mContext, listener, true);
        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);
        Map<String, String> header = new HashMap<>();
        header.put("timestamp", timestamp);
        header.put("noncestr", noncestr);
        header.put("sign", sign);
        header.put("token", token);

        // Same threading as the other calls; the data string reaches the listener unchanged
        // through the callback.
        NetworkRequest.getObserve().getMessageTotal(header)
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
}
