/*
 * Sends the article detail, like, favor, dislike, dislike-list, single-article and article-finish
 * requests through one shared instance, and each method follows the same steps. A method first
 * runs the inherited isHasNetwork. It then builds fresh headers from a timestamp in seconds, a
 * 16-character nonce and an MD5 sign, and adds the stored TOKEN for every call except the dislike
 * list. The observable from NetworkRequest is subscribed on the io scheduler and observed on the
 * Android main thread. Each response's code and message go to the inherited handlerNextResult, and
 * the caller's listener gets the data string only through that gate.
 */
package com.quavanor.jiuzhang.http.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.base.NetRequest;
import com.quavanor.jiuzhang.http.base.NetworkRequest;
import com.quavanor.jiuzhang.http.bean.ArticleDetailReq;
import com.quavanor.jiuzhang.http.bean.DisLikeReq;
import com.quavanor.jiuzhang.http.bean.IsLikeReq;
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

/**
 * The pre-check and both result handlers are inherited from NetRequest, and every request method
 * here hands its outcome to them instead of judging response codes itself.
 */
public class ArticleVideoDetailHttp extends NetRequest {
    /**
     * The simple name of the runtime class. It tags the request logs and onComplete logs, while
     * onNext and onError log under lg.TAG instead.
     */
    private final String TAG = getClass().getSimpleName();
    private static ArticleVideoDetailHttp mInstance;

    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * all callers share one instance.
     */
    public static ArticleVideoDetailHttp getInstance() {
        if (mInstance == null) {
            mInstance = new ArticleVideoDetailHttp();
        }
        return mInstance;
    }

    /**
     * Fetches an article's detail. The id, uid and keyword from detailReq go to getArticleDetail
     * as separate arguments, not as a request body.
     */
    public void doArticleDetail(final Context context, final ArticleDetailReq detailReq, final HttpListener listener) {
        // Runs the inherited pre-check with the caller's listener before any header is built.
        isHasNetwork(context, listener, false);
        // Read through SPUtils from the application instance rather than from the passed context,
        // and sent as the token header.
        final String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        // Seconds since the epoch as a decimal string. For example, 12345678999 ms divided by 1000
        // gives "12345678", because integer division drops the milliseconds.
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // Sixteen random letters and digits, so two calls in the same second still produce
        // different sign inputs.
        String nonceStr = RandomStringUtils.randomAlphanumeric(16);
        // The sign is the MD5 of KEY, nonce and timestamp joined in that order. It covers neither
        // the token nor the request parameters, and changing the order changes every sign.
        String sign = MD5Util.getMd5Str(DataUtil.KEY + nonceStr + timeStamp);
        // A new map is built on each call, so headers from one request never carry over into
        // another.
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("timestamp", timeStamp);
        headerMap.put("noncestr", nonceStr);
        headerMap.put("sign", sign);
        headerMap.put("token", token);
        // subscribeOn(io) moves the network call off the calling thread and observeOn delivers the
        // callbacks on the main thread. This method therefore returns before any response arrives.
        NetworkRequest.getObserve().getArticleDetail(headerMap, detailReq.getId(), detailReq.getUid(), detailReq.getKeyword()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(final BaseResp bean) {
                        lg.d(lg.TAG, JSON.toJSONString(bean));
                        // handlerNextResult judges the code and message. The caller's onSuccess
                        // receives the raw data string only if that handler invokes this callback.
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
                        // Only the exception message reaches handlerErrorResult. The caller's
                        // listener is not handed to it on this path.
                        handlerErrorResult(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Under the Observer contract this runs only after a normal finish, never
                        // after onError.
                        lg.d(TAG, "onCompleted");
                    }
                });
    }

    /**
     * Sends a like for likeReq's id and type, which are turned into strings with String.valueOf
     * and packed into a request body. The request is logged as JSON before anything else runs.
     */
    public void doLike(final Context context, final IsLikeReq likeReq, final HttpListener listener) {
        lg.d(TAG, JSONObject.toJSONString(likeReq));
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(likeReq.getId()));
        map.put("type", String.valueOf(likeReq.getType()));
        // Here the pre-check runs after the body map is built, whereas doArticleDetail runs it
        // first. Nothing between those steps depends on it.
        isHasNetwork(context, listener, false);
        final String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomStringUtils.randomAlphanumeric(16);
        String sign = MD5Util.getMd5Str(DataUtil.KEY + nonceStr + timeStamp);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("timestamp", timeStamp);
        headerMap.put("noncestr", nonceStr);
        headerMap.put("sign", sign);
        headerMap.put("token", token);
        // Uses the same four headers as doArticleDetail, but the parameters travel in a body made
        // by RequestBodyUtil.generateRequestBody.
        NetworkRequest.getObserve().getLike(headerMap, RequestBodyUtil.generateRequestBody(map)).subscribeOn(Schedulers.io())
                // 3.指定Subscriber的回调发生在主线程（在主线程操作ui）
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(final BaseResp bean) {
                        lg.d(lg.TAG, JSON.toJSONString(bean));
                        // Same success gate as the detail call: listener.onSuccess receives the
                        // data string only when handlerNextResult accepts the response.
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
     * Matches doLike in its id/type body, headers and callbacks. The only difference is that it
     * calls getFavor.
     */
    public void doFavor(final Context context, final IsLikeReq likeReq, final HttpListener listener) {
        lg.d(TAG, JSONObject.toJSONString(likeReq));
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(likeReq.getId()));
        map.put("type", String.valueOf(likeReq.getType()));
        isHasNetwork(context, listener, false);
        final String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomStringUtils.randomAlphanumeric(16);
        String sign = MD5Util.getMd5Str(DataUtil.KEY + nonceStr + timeStamp);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("timestamp", timeStamp);
        headerMap.put("noncestr", nonceStr);
        headerMap.put("sign", sign);
        headerMap.put("token", token);
        // The body comes from the same id/type map shape that doLike sends.
        NetworkRequest.getObserve().getFavor(headerMap, RequestBodyUtil.generateRequestBody(map)).subscribeOn(Schedulers.io())
                // 3.指定Subscriber的回调发生在主线程（在主线程操作ui）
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
                        // As in every method here, transport errors stop at handlerErrorResult
                        // with just the message.
                        handlerErrorResult(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        lg.d(TAG, "onCompleted");
                    }
                });

    }

    /**
     * Submits dislike feedback as an id plus content in a request body.
     */
    public void doDisLike(final Context context, final DisLikeReq disLikeReq, final HttpListener listener) {
        lg.d(TAG, JSONObject.toJSONString(disLikeReq));
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(disLikeReq.getId()));
        // Content is serialized with fastjson into one JSON string placed as a single form value.
        // For example, a list holding "a" and "b" becomes the text ["a","b"].
        map.put("content", JSON.toJSONString(disLikeReq.getContent()));
        isHasNetwork(context, listener, false);
        final String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomStringUtils.randomAlphanumeric(16);
        String sign = MD5Util.getMd5Str(DataUtil.KEY + nonceStr + timeStamp);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("timestamp", timeStamp);
        headerMap.put("noncestr", nonceStr);
        headerMap.put("sign", sign);
        headerMap.put("token", token);
        // Same header set and threading as the other signed calls. Only the endpoint and the body
        // differ.
        NetworkRequest.getObserve().getDisLike(headerMap, RequestBodyUtil.generateRequestBody(map)).subscribeOn(Schedulers.io())
                // 3.指定Subscriber的回调发生在主线程（在主线程操作ui）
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
     * Fetches the dislike list. No token is read or sent and no parameters are passed, so only
     * timestamp, noncestr and sign go out.
     */
    public void doDisLikeList(final Context context, final HttpListener listener) {
        isHasNetwork(context, listener, false);
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomStringUtils.randomAlphanumeric(16);
        // The sign is built from the same three inputs as the token-bearing calls, so it does not
        // change when the token is left out.
        String sign = MD5Util.getMd5Str(DataUtil.KEY + nonceStr + timeStamp);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("timestamp", timeStamp);
        headerMap.put("noncestr", nonceStr);
        headerMap.put("sign", sign);
        NetworkRequest.getObserve().getDisLikeList(headerMap).subscribeOn(Schedulers.io())
                // 3.指定Subscriber的回调发生在主线程（在主线程操作ui）
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(final BaseResp bean) {
                        lg.d(lg.TAG, JSON.toJSONString(bean));
                        // The response passes through the same handlerNextResult gate before the
                        // data string reaches the listener.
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
     * Fetches one article by its string id, which is passed straight to getArticleSingle as an
     * argument. The id is not checked for null or empty here.
     */
    public void doArticleSingle(Context context, String id, final HttpListener listener) {
        isHasNetwork(context, listener, false);
        final String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomStringUtils.randomAlphanumeric(16);
        String sign = MD5Util.getMd5Str(DataUtil.KEY + nonceStr + timeStamp);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("timestamp", timeStamp);
        headerMap.put("noncestr", nonceStr);
        headerMap.put("sign", sign);
        headerMap.put("token", token);
        // Uses the full header set, including token, as in doArticleDetail.
        NetworkRequest.getObserve().getArticleSingle(headerMap, id).subscribeOn(Schedulers.io())
                // 3.指定Subscriber的回调发生在主线程（在主线程操作ui）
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
     * Marks an article as finished. The id is sent with the full signed headers, including token.
     */
    public void doArticleFinish(Context context, String id, final HttpListener listener) {
        isHasNetwork(context, listener, false);
        final String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomStringUtils.randomAlphanumeric(16);
        String sign = MD5Util.getMd5Str(DataUtil.KEY + nonceStr + timeStamp);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("timestamp", timeStamp);
        headerMap.put("noncestr", nonceStr);
        headerMap.put("sign", sign);
        headerMap.put("token", token);
        // A Map of String to Object handed directly to articleFinish, not built into a body with
        // RequestBodyUtil. Its encoding is therefore decided by that NetworkRequest method.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        NetworkRequest.getObserve().articleFinish(headerMap, params).subscribeOn(Schedulers.io())
                // 3.指定Subscriber的回调发生在主线程（在主线程操作ui）
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(final BaseResp bean) {
                        lg.d(lg.TAG, JSON.toJSONString(bean));
                        // The success path matches the other methods: the data string reaches the
                        // listener only through handlerNextResult.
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
                        // These callbacks match those in the six other methods, so a change to
                        // logging or result handling needs repeating in each copy.
                        lg.d(TAG, "onCompleted");
                    }
                });

    }
}
