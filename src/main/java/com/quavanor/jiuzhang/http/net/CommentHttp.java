/*
 * Sends the comment requests (list, second-level list, like, submit) to the server and hands each
 * reply's data to a caller-supplied HttpListener. Every method builds the same signed header map
 * from the stored "TOKEN" preference, a seconds timestamp, a 16-character random nonce and an MD5
 * sign, then calls the matching NetworkRequest.getObserve() endpoint. The request runs on the
 * RxJava io scheduler and its callbacks on the Android main thread. Each reply's code and message
 * go to handlerNextResult, inherited from NetRequest, with a callback that forwards the data.
 * Errors go to handlerErrorResult.
 */
package com.quavanor.jiuzhang.http.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.base.NetRequest;
import com.quavanor.jiuzhang.http.base.NetworkRequest;
import com.quavanor.jiuzhang.http.bean.CommentListReq;
import com.quavanor.jiuzhang.http.bean.CommentSubmitReq;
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

public class CommentHttp extends NetRequest {

    /**
     * Holds the simple class name, "CommentHttp"; it tags request and completion logs, while reply
     * and error logs use lg.TAG instead.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Lazily filled by getInstance and then shared by every caller.
     */
    private static CommentHttp mInstance;

    /**
     * Creates the instance on the first call and returns that same object on every later call; the
     * null check is not synchronized.
     */
    public static CommentHttp getInstance() {
        if (mInstance == null) {
            mInstance = new CommentHttp();
        }
        return mInstance;
    }

    /**
     * 评论列表
     */
    public void doList(final Context context, final CommentListReq req, final HttpListener listener) {
        //判断网络状态
        isHasNetwork(context, listener);
        // The token saved under the "TOKEN" preference goes into the "token" header.
        String actualToken = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        String token = actualToken;
        // The timestamp is whole seconds, not milliseconds: integer division drops the remainder,
        // so 12345678 ms becomes "12345".
        String timestamp = System.currentTimeMillis() / 1000 + "";
        // A fresh 16-character letters-and-digits nonce per request makes the sign differ even
        // when two requests share the same second.
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        // The sign is the MD5 of DataUtil.KEY, then the nonce, then the timestamp, concatenated in
        // that order; the server can only check it if it joins the same three values in the same
        // order.
        String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);

        // The four header names are fixed, and the same map shape is rebuilt in every method of
        // this class.
        Map<String, String> headMap = new HashMap<>();
        headMap.put("timestamp",timestamp);
        headMap.put("noncestr",noncestr);
        headMap.put("sign",sign);
        headMap.put("token",token);

        // The article id, page and limit are passed separately to getCommentList, next to the
        // headers. subscribeOn(io) keeps the network call off the UI thread, and
        // observeOn(mainThread) makes onNext, onError and onComplete, and so the listener, run on
        // the main thread.
        NetworkRequest.getObserve().getCommentList(headMap, req.getArticle_id(), req.getPage(), req.getLimit())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp>() {
                    // The Disposable is not stored, so nothing in this class can cancel a request
                    // once it has started.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final BaseResp bean) {
                        // Logs the whole reply serialized back to JSON before it is handled.
                        lg.d(lg.TAG,JSON.toJSONString(bean));
                        //回调结果信息
                        handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
                            @Override
                            public void onHttpSuccess() {
                                // Passes the reply's data field on unparsed; the caller decodes
                                // it.
                                listener.onSuccess(bean.getData());
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport or parsing failure arrives here instead of onNext, and only
                        // its message reaches handlerErrorResult.
                        lg.d(lg.TAG,e.toString());
                        //错误处理
                        handlerErrorResult(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Logs under the class tag once the single reply has been delivered.
                        lg.d(TAG,"onCompleted");
                    }
                });
    }

    /**
     * 评论列表二级
     */
    public void doSubList(final Context context, final CommentListReq req, final HttpListener listener) {
        // Builds the same signed headers as doList.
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

        // Same query as doList plus the comment id, which selects the replies under one comment.
        NetworkRequest.getObserve().getCommentSubList(headMap, req.getArticle_id(), req.getPage(), req.getLimit(), req.getComment_id())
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

    /**
     * 评论点赞
     */
    public void doLike(final Context context, IsLikeReq req, final HttpListener listener) {
        // Logs the request object as JSON before building the body.
        lg.d(TAG, JSONObject.toJSONString(req));
        Map<String, String> map = new HashMap<>();
        // Both id and type go into a form body as strings through String.valueOf, rather than as
        // query parameters.
        map.put("id",String.valueOf(req.getId()));
        map.put("type",String.valueOf(req.getType()));
        //判断网络状态
        isHasNetwork(context, listener, true);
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

        // RequestBodyUtil.generateRequestBody turns the id/type map into the request body sent
        // with the signed headers.
        NetworkRequest.getObserve().getCLike(headMap,RequestBodyUtil.generateRequestBody(map))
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

    /**
     * 评论提交
     */
    public void doSubmit(final Context context, CommentSubmitReq req, final HttpListener listener) {
        // Logs the submit request as JSON.
        lg.d(TAG, JSONObject.toJSONString(req));
        Map<String, String> map = new HashMap<>();
        // article_id and content are always put in the body.
        map.put("article_id",String.valueOf(req.getArticle_id()));
        map.put("content",String.valueOf(req.getContent()));
        // TextUtils.isEmpty is true for both null and "", so parent_id is left out of the body
        // entirely in either case and is sent only when it has text.
        if (!TextUtils.isEmpty(req.getParent_id())) {
            map.put("parent_id",req.getParent_id());
        }
        //判断网络状态
        isHasNetwork(context, listener, true);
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
        // Posts the signed headers and the article_id/content/parent_id body to getCommentSubmit.
        NetworkRequest.getObserve().getCommentSubmit(headMap,RequestBodyUtil.generateRequestBody(map))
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
