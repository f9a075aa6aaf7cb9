/*
 * Sends the three feedback requests (a paged list, a list of reasons and a submission) through the
 * observable API from NetworkRequest. Each method calls isHasNetwork, reads the stored token and
 * builds the same signing map. That map holds a timestamp in seconds, a 16-character alphanumeric
 * nonce, an MD5 of DataUtil.KEY + nonce + timestamp, and the token. The call runs on the io
 * scheduler and delivers on the Android main thread. onNext hands the response code and message to
 * handlerNextResult, and the listener is reached only through its success callback; errors go to
 * handlerErrorResult.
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
import com.quavanor.jiuzhang.http.bean.FeedbackReq;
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

public class FeedbackHttp extends NetRequest {
    /**
     * Request payloads and completion are logged under this class-name tag, while errors and
     * responses are logged under lg.TAG.
     */
    private final String TAG = this.getClass().getSimpleName();
    private static FeedbackHttp mInstance;

    /**
     * Lazily creates the shared instance on the first call and returns that same object
     * afterwards.
     */
    public static FeedbackHttp getInstance() {
        if (mInstance == null) {
            mInstance = new FeedbackHttp();
        }
        return mInstance;
    }

    public void doList(Context context, BaseListReq baseListReq, final HttpListener listener) {
        lg.d(TAG, JSONObject.toJSONString(baseListReq));
        // The third argument is true here and in doSubmit but false in doReasonList.
        isHasNetwork(context, listener, true);
        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");

        // Integer division drops the milliseconds, so 12,345,678 ms becomes "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);//秒
        String noncestr = RandomStringUtils.randomAlphanumeric(16);//字母数字，16位
        // The order is key, then nonce, then timestamp, and the token is not part of it, so the
        // receiving side must concatenate in exactly this order to match.
        String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);

        // These four values travel apart from the page and limit arguments, which are passed to
        // getFeedbackList separately.
        Map<String, String> signMap = new HashMap<String, String>();
        signMap.put("timestamp", timestamp);
        signMap.put("noncestr", noncestr);
        signMap.put("sign", sign);
        signMap.put("token", token);

        NetworkRequest.getObserve().getFeedbackList(signMap, baseListReq.getPage(), baseListReq.getLimit()).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResp>() {
            // The Disposable is not kept, so nothing in this class can cancel the request once it
            // has started.
            @Override
            public void onSubscribe(Disposable d) {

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

            @Override
            public void onNext(final BaseResp bean) {
                lg.d(lg.TAG, JSON.toJSONString(bean));
                // The listener receives bean.getData() untouched, and only if handlerNextResult
                // invokes this success callback for the given code.
                handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {

                    @Override
                    public void onHttpSuccess() {
                        // Calls the listener on the main thread because of observeOn above.
                        listener.onSuccess(bean.getData());
                    }
                });
            }
        });
    }

    public void doReasonList(Context context, final HttpListener listener) {
        // Unlike the other two methods, this passes false as the third argument.
        isHasNetwork(context, listener, false);
        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");

        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);//秒
        String noncestr = RandomStringUtils.randomAlphanumeric(16);//字母数字，16位
        String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);

        Map<String, String> signMap = new HashMap<String, String>();
        signMap.put("timestamp", timestamp);
        signMap.put("noncestr", noncestr);
        signMap.put("sign", sign);
        signMap.put("token", token);

        // Takes no paging or body arguments; the signing map is the whole request input.
        NetworkRequest.getObserve().getFeedbackReasonList(signMap).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResp>() {
            @Override
            public void onSubscribe(Disposable d) {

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
        });
    }

    public void doSubmit(Context context, FeedbackReq feedbackReq, final HttpListener listener) {
        lg.d(TAG, JSONObject.toJSONString(feedbackReq));
        // Only non-empty fields are added, so a blank title, content or mobile is left out of the
        // body entirely rather than sent empty.
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(feedbackReq.getTitle())) {
            params.put("title", feedbackReq.getTitle());
        }
        //内容
        if (!TextUtils.isEmpty(feedbackReq.getContent())) {
            params.put("content", feedbackReq.getContent());
        }
        //图片
        if (feedbackReq.getPic_list() != null && feedbackReq.getPic_list().size() > 0) {
            StringBuilder builderMember = new StringBuilder();
            for (int i = 0; i < feedbackReq.getPic_list().size(); i++) {
                builderMember.append(feedbackReq.getPic_list().get(i)).append(",");
            }
            params.put("pic_list", builderMember.substring(0, builderMember.toString().length() - 1));
        }
        if (!TextUtils.isEmpty(feedbackReq.getMobile())) {
            params.put("mobile", feedbackReq.getMobile());
        }
        // The network check runs only after the parameters are collected, but the signing steps
        // match the other methods.
        isHasNetwork(context, listener, true);
        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");

        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);//秒
        String noncestr = RandomStringUtils.randomAlphanumeric(16);//字母数字，16位
        String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);

        Map<String, String> signMap = new HashMap<String, String>();
        signMap.put("timestamp", timestamp);
        signMap.put("noncestr", noncestr);
        signMap.put("sign", sign);
        signMap.put("token", token);

        // The collected parameters become the request body through RequestBodyUtil, while the
        // signing map is passed separately as before.
        NetworkRequest.getObserve().getFeedbackSubmit(signMap, RequestBodyUtil.generateRequestBody(params)).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResp>() {
            @Override
            public void onSubscribe(Disposable d) {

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

            @Override
            public void onNext(final BaseResp bean) {
                lg.d(lg.TAG, JSON.toJSONString(bean));
                handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {

                    @Override
                    public void onHttpSuccess() {
                        // Unlike the two list calls, the listener gets the whole response (code,
                        // message and data) serialized as a JSON string, not just bean.getData().
                        listener.onSuccess(JSONObject.toJSONString(bean));
                    }
                });
            }
        });
    }


}
