/*
 * Sends follow/unfollow actions and fetches the fan/follow list, passing each reply's raw data to
 * a caller-supplied HttpListener. Both methods sign their headers the same way: the stored token,
 * a seconds timestamp, a 16-character random nonce, and an MD5 of DataUtil.KEY + nonce +
 * timestamp. doFan posts a form body, while doList passes paging and filter values as separate
 * parameters. Replies come back on the Android main thread through handlerNextResult, and failures
 * go to handlerErrorResult.
 */
package com.quavanor.jiuzhang.http.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.base.NetRequest;
import com.quavanor.jiuzhang.http.base.NetworkRequest;
import com.quavanor.jiuzhang.http.bean.BaseListReq;
import com.quavanor.jiuzhang.http.bean.FocusReq;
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

public class FanHttp extends NetRequest {

    /**
     * The simple class name, used to log requests and completion.
     */
    private final String TAG = getClass().getSimpleName();
    private static FanHttp mInstance;


    /**
     * Lazily creates the single shared instance on the first call and reuses it afterwards.
     */
    public static FanHttp getInstance() {
        if (mInstance == null) {
            mInstance = new FanHttp();
        }
        return mInstance;
    }

    /**
     * 关注、取消关注
     */
    public void doFan(final Context context, FocusReq req, final HttpListener listener) {
        lg.d(TAG, JSONObject.toJSONString(req));
        Map<String, String> map = new HashMap<>();
        // focus_id is converted with String.valueOf and opt is put as given; both go into the form
        // body.
        map.put("focus_id",String.valueOf(req.getFocus_id()));
        map.put("opt",req.getOpt());

        //判断网络状态
        isHasNetwork(context, listener, true);
        String actualToken = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        String token = actualToken;
        // Whole seconds: integer division turns 4567890 ms into "4567".
        String timestamp = System.currentTimeMillis() / 1000 + "";
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        // Same sign formula as the other request classes: MD5 of KEY + nonce + timestamp.
        String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);

        Map<String, String> headMap = new HashMap<>();
        headMap.put("timestamp",timestamp);
        headMap.put("noncestr",noncestr);
        headMap.put("sign",sign);
        headMap.put("token",token);
        // RequestBodyUtil turns the focus_id/opt map into the body sent with the signed headers.
        NetworkRequest.getObserve().getFocus(headMap, RequestBodyUtil.generateRequestBody(map))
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
                                // The data field is handed to the listener unparsed.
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
     * 粉丝关注列表
     */
    public void doList(final Context context, BaseListReq req, final HttpListener listener) {
        lg.d(TAG, JSONObject.toJSONString(req));
        //判断网络状态
        isHasNetwork(context, listener, true);
        String actualToken = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        String token = actualToken;
        String timestamp = System.currentTimeMillis() / 1000 + "";
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);

        // Despite its name, this map holds the signed headers; the list filters are passed
        // separately below.
        Map<String, String> map = new HashMap<>();
        map.put("timestamp",timestamp);
        map.put("noncestr",noncestr);
        map.put("sign",sign);
        map.put("token",token);
        // Page, limit, sid and type come straight from the BaseListReq.
        NetworkRequest.getObserve().getFanList(map, req.getPage(), req.getLimit(), req.getSid(), req.getType())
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
                        // Only the error message reaches handlerErrorResult; the full exception is
                        // logged just above.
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
