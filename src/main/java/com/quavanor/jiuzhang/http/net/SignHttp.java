/*
 * Sends a family of server calls through NetworkRequest.getObserve(), each with the same four
 * headers: a seconds timestamp, a 16-character random nonce, the MD5Util.getMd5Str result for
 * DataUtil.KEY + nonce + timestamp, and the stored token. Every do-method builds those headers and
 * starts one RxJava call on the IO scheduler. Each then receives the BaseResp on the Android main
 * thread. Results go through the inherited handlerNextResult and handlerErrorResult, with
 * bean.getData() reaching the caller's HttpListener on success. doAdSign alone reports failures to
 * the listener itself. Callers share the single object from getInstance().
 */
package com.quavanor.jiuzhang.http.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.base.HttpConstants;
import com.quavanor.jiuzhang.http.base.NetRequest;
import com.quavanor.jiuzhang.http.base.NetworkRequest;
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

/**
 * handlerNextResult, handlerErrorResult, initData and isHasNetwork are not defined here and come
 * from NetRequest; with one shared instance, any state they keep is shared by all the do-methods.
 */
public class SignHttp extends NetRequest {

    /**
     * Simple class name, used as the log tag only in onComplete; every other log line here uses
     * lg.TAG.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Held in a static field, so the object created by getInstance is reused by every caller.
     */
    private static SignHttp mInstance;

    /**
     * Creates the instance on the first call and returns that same object on each later call.
     */
    public static SignHttp getInstance() {
        if (mInstance == null) {
            mInstance = new SignHttp();
        }
        return mInstance;
    }

    /**
     * Calls initData before building anything, then sends sign with only the common headers; the
     * response data goes to httpListener.onSuccess.
     */
    public void doSign(Context context, HttpListener httpListener) {
        initData(context, httpListener);
        // The token is read from SPUtils on every call rather than kept in a field, so a token
        // saved later is picked up by the next request.
        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        // Seconds, not milliseconds: integer division drops the remainder, so a clock of 12345678
        // ms becomes "12345", and that one string is used both in the header and in the hashed
        // input.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // Sixteen characters from ASCII letters and digits, drawn fresh each call, so two requests
        // made in the same second still feed different input to the hash.
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        // The input order is KEY, then nonce, then timestamp, and the nonce and timestamp headers
        // below reuse these exact variables; changing the order or regenerating either value would
        // make the sign header disagree with the others.
        String sign = DataUtil.KEY + noncestr + timestamp;
        String md5Sign = MD5Util.getMd5Str(sign);
        Map<String, String> headers = new HashMap<>();
        headers.put("timestamp", timestamp);
        headers.put("noncestr", noncestr);
        headers.put("sign", md5Sign);
        headers.put("token", token);
        // The request runs on the IO scheduler and its events are delivered on the Android main
        // thread, so every callback below, including the listener calls, runs on the UI thread.
        NetworkRequest.getObserve().sign(headers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp>() {
                    // The Disposable is not stored, so nothing in this class can cancel the
                    // request once it has started.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // Logs the whole response serialized by fastjson before any handling.
                    @Override
                    public void onNext(BaseResp bean) {
                        lg.d(lg.TAG, JSON.toJSONString(bean));
                        // handlerNextResult gets the server code and message; bean.getData()
                        // reaches httpListener.onSuccess only if it invokes onHttpSuccess.
                        handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
                            @Override
                            public void onHttpSuccess() {
                                httpListener.onSuccess(bean.getData());
                            }
                        });
                    }

                    // Any error the Observable emits bypasses the listener here and goes to
                    // handlerErrorResult as e.getMessage(), which is null for a Throwable created
                    // without a message.
                    @Override
                    public void onError(Throwable e) {
                        lg.d(lg.TAG, e.toString());
                        handlerErrorResult(e.getMessage());
                    }

                    // Only logs; the result was already handled in onNext.
                    @Override
                    public void onComplete() {
                        lg.d(TAG, "onCompleted");
                    }
                });

    }

    /**
     * Same flow as doSign, except that version is passed to getSignInfo as a separate argument
     * next to the headers.
     */
    public void doSignInfo(Context context, String version, HttpListener httpListener) {
        initData(context, httpListener);
        // This header block is repeated in every do-method, so a change to how sign is built must
        // be made in each of them.
        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        String sign = DataUtil.KEY + noncestr + timestamp;
        String md5Sign = MD5Util.getMd5Str(sign);
        Map<String, String> headers = new HashMap<>();
        headers.put("timestamp", timestamp);
        headers.put("noncestr", noncestr);
        headers.put("sign", md5Sign);
        headers.put("token", token);
        // version is forwarded unchanged; no null or empty check happens here.
        NetworkRequest.getObserve().getSignInfo(headers, version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResp bean) {
                        lg.d(lg.TAG, JSON.toJSONString(bean));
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

    /**
     * Same flow as doSign against getNewSign, with initData again called before the headers are
     * built.
     */
    public void doGetNewSign(Context context, HttpListener httpListener) {
        initData(context, httpListener);
        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        String sign = DataUtil.KEY + noncestr + timestamp;
        String md5Sign = MD5Util.getMd5Str(sign);
        Map<String, String> headers = new HashMap<>();
        headers.put("timestamp", timestamp);
        headers.put("noncestr", noncestr);
        headers.put("sign", md5Sign);
        headers.put("token", token);
        NetworkRequest.getObserve().getNewSign(headers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResp bean) {
                        lg.d(lg.TAG, JSON.toJSONString(bean));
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

    /**
     * Calls isHasNetwork(context, httpListener, true) where doSign calls initData, then sends
     * submitSign with the common headers.
     */
    public void doSubmitSign(Context context, HttpListener httpListener) {
        isHasNetwork(context, httpListener, true);
        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        String sign = DataUtil.KEY + noncestr + timestamp;
        String md5Sign = MD5Util.getMd5Str(sign);
        Map<String, String> headers = new HashMap<>();
        headers.put("timestamp", timestamp);
        headers.put("noncestr", noncestr);
        headers.put("sign", md5Sign);
        headers.put("token", token);
        NetworkRequest.getObserve().submitSign(headers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResp bean) {
                        lg.d(lg.TAG, JSON.toJSONString(bean));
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

    /**
     * Starts with isHasNetwork(..., true) like doSubmitSign, then sends getNewSignInfo with only
     * the common headers.
     */
    public void doNewSignInfo(Context context, HttpListener httpListener) {
        isHasNetwork(context, httpListener, true);
        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        String sign = DataUtil.KEY + noncestr + timestamp;
        String md5Sign = MD5Util.getMd5Str(sign);
        Map<String, String> headers = new HashMap<>();
        headers.put("timestamp", timestamp);
        headers.put("noncestr", noncestr);
        headers.put("sign", md5Sign);
        headers.put("token", token);
        NetworkRequest.getObserve().getNewSignInfo(headers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResp bean) {
                        lg.d(lg.TAG, JSON.toJSONString(bean));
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

    /**
     * Calls neither initData nor isHasNetwork before sending; playId goes to getAdVideoResp next
     * to the headers.
     */
    public void doAdVideoResp(Context context, String playId, HttpListener httpListener) {
        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        String sign = DataUtil.KEY + noncestr + timestamp;
        String md5Sign = MD5Util.getMd5Str(sign);
        Map<String, String> headers = new HashMap<>();
        headers.put("timestamp", timestamp);
        headers.put("noncestr", noncestr);
        headers.put("sign", md5Sign);
        headers.put("token", token);
        NetworkRequest.getObserve().getAdVideoResp(headers, playId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResp bean) {
                        lg.d(lg.TAG, JSON.toJSONString(bean));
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

    /**
     * Sends adTask with a body holding the uid and, unlike the other methods, routes most failures
     * straight to httpListener.onError.
     */
    public void doAdSign(HttpListener httpListener, int uid) {
        // The map is typed Object so the int is boxed as an Integer; uid 42 gives the body
        // {id=42}.
        Map<String, Object> postData = new HashMap<>();
        postData.put("id", uid);
        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        String sign = DataUtil.KEY + noncestr + timestamp;
        String md5Sign = MD5Util.getMd5Str(sign);
        Map<String, String> headers = new HashMap<>();
        headers.put("timestamp", timestamp);
        headers.put("noncestr", noncestr);
        headers.put("sign", md5Sign);
        headers.put("token", token);
        NetworkRequest.getObserve().adTask(headers, postData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResp bean) {
                        lg.d(lg.TAG, JSON.toJSONString(bean));
                        // A failure other than a lost login goes to this call's listener; no
                        // initData stored it for handlerNextResult.
                        if (HttpConstants.HTTP_RESPONSE_SUCCESS != bean.getCode() && HttpConstants.HTTP_RESPONSE_LOGIN_FAIL != bean.getCode()) {
                            httpListener.onError(bean.getMsg());
                            return;
                        }
                        // Only HTTP_RESPONSE_SUCCESS and HTTP_RESPONSE_LOGIN_FAIL get past the
                        // check above, so handlerNextResult sees just those two codes; any other
                        // code has already returned with bean.getMsg() passed to onError.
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
                        // The listener gets a fixed user-facing message instead of the exception
                        // text, which is only logged.
                        httpListener.onError("网络不佳，请重新再试");
                    }

                    @Override
                    public void onComplete() {
                        lg.d(TAG, "onCompleted");
                    }
                });
    }


    /**
     * Takes no Context, so neither initData nor isHasNetwork runs; sends getClockInfo with the
     * common headers.
     */
    public void doClockInfo(HttpListener httpListener) {
        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        String sign = DataUtil.KEY + noncestr + timestamp;
        String md5Sign = MD5Util.getMd5Str(sign);
        Map<String, String> headers = new HashMap<>();
        headers.put("timestamp", timestamp);
        headers.put("noncestr", noncestr);
        headers.put("sign", md5Sign);
        headers.put("token", token);
        NetworkRequest.getObserve().getClockInfo(headers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResp bean) {
                        lg.d(lg.TAG, JSON.toJSONString(bean));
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


    /**
     * is_double is put into the body map as an int exactly as given; no range is enforced here, so
     * the caller controls the value sent.
     */
    public void doSubmitClock(HttpListener httpListener, int is_double) {
        Map<String, Object> postData = new HashMap<>();
        postData.put("is_double", is_double);
        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        String sign = DataUtil.KEY + noncestr + timestamp;
        String md5Sign = MD5Util.getMd5Str(sign);
        Map<String, String> headers = new HashMap<>();
        headers.put("timestamp", timestamp);
        headers.put("noncestr", noncestr);
        headers.put("sign", md5Sign);
        headers.put("token", token);
        // Unlike doAdSign, failures from this call go through handlerNextResult and
        // handlerErrorResult rather than httpListener.onError.
        NetworkRequest.getObserve().submitClock(headers, postData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResp bean) {
                        lg.d(lg.TAG, JSON.toJSONString(bean));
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

    /**
     * Sends adFinishClock with only the common headers and no body; like doClockInfo it takes no
     * Context.
     */
    public void doAdFinishClock(HttpListener httpListener) {
        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        String sign = DataUtil.KEY + noncestr + timestamp;
        String md5Sign = MD5Util.getMd5Str(sign);
        Map<String, String> headers = new HashMap<>();
        headers.put("timestamp", timestamp);
        headers.put("noncestr", noncestr);
        headers.put("sign", md5Sign);
        headers.put("token", token);
        NetworkRequest.getObserve().adFinishClock(headers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResp bean) {
                        lg.d(lg.TAG, JSON.toJSONString(bean));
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
                        // Same error path as every method except doAdSign: the exception message
                        // goes to handlerErrorResult.
                        handlerErrorResult(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        lg.d(TAG, "onCompleted");
                    }
                });
    }

}
