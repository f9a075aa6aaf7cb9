/*
 * Calls the getNewsNav, getVideoNav, getList and getNewsHot endpoints of NetworkRequest. Each
 * method runs the same steps: the inherited network check, the stored TOKEN, and a per-request
 * timestamp, 16-character nonce and MD5 sign sent as headers. It then subscribes on the io
 * scheduler and observes on the main thread. Request fields are read from VideoNavReq or
 * ArticleListReq and passed as separate call arguments, never as a body. Results go through the
 * inherited handlerNextResult to the caller's HttpListener as the raw data string, and nothing is
 * cached between calls.
 */
package com.quavanor.jiuzhang.http.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.base.NetRequest;
import com.quavanor.jiuzhang.http.base.NetworkRequest;
import com.quavanor.jiuzhang.http.bean.ArticleListReq;
import com.quavanor.jiuzhang.http.bean.VideoNavReq;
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

public class NewsVideoHttp extends NetRequest {

    /**
     * Holds the simple class name, "NewsVideoHttp", used only by the onComplete logs.
     */
    private final String TAG = getClass().getSimpleName();

    private static NewsVideoHttp mInstance = null;

    /**
     * Builds the shared instance lazily on first use and returns that same object afterwards.
     */
    public static NewsVideoHttp getInstance() {
        if (mInstance == null) {
            mInstance = new NewsVideoHttp();
        }
        return mInstance;
    }


    /**
     * 获取新闻资讯分类列表
     *
     * @param reqInfo
     * @param listener
     */
    public void doNewsNav(Context context, VideoNavReq reqInfo, final HttpListener listener) {
        // The two nav methods call the check with true, while doList and doNewsHot pass false.
        isHasNetwork(context, listener, true);
        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        // The value is in seconds. Integer division turns 12345678 ms into "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        // The sign is MD5 of KEY, the nonce and the timestamp joined in that order. The token
        // header is not part of it.
        String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);
        Map<String, String> header = new HashMap<>();
        header.put("timestamp", timestamp);
        header.put("noncestr", noncestr);
        header.put("sign", sign);
        header.put("token", token);

        // Only terminal and version are read from reqInfo, so reqInfo must not be null.
        NetworkRequest.getObserve().getNewsNav(header, reqInfo.getTerminal(), reqInfo.getVersion())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp>() {
                    // The Disposable is not kept, so there is no way to cancel the request from
                    // here.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final BaseResp bean) {
                        lg.d(lg.TAG, JSON.toJSONString(bean));
                        // The listener is reached only through this callback and gets the raw data
                        // string.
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
                        // Only the message is forwarded. It is null for an exception that has
                        // none.
                        handlerErrorResult(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        lg.d(TAG, "onCompleted");
                    }
                });
    }

    /**
     * 获取视频资讯分类列表
     *
     * @param reqInfo
     * @param listener
     */
    public void doVideoNav(Context context, VideoNavReq reqInfo, final HttpListener listener) {
        // The steps are identical to doNewsNav, including the true flag; only the endpoint
        // differs.
        isHasNetwork(context, listener, true);
        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);
        Map<String, String> header = new HashMap<>();
        header.put("timestamp", timestamp);
        header.put("noncestr", noncestr);
        header.put("sign", sign);
        header.put("token", token);
        // Passes the same two arguments as getNewsNav, against getVideoNav.
        NetworkRequest.getObserve().getVideoNav(header, reqInfo.getTerminal(), reqInfo.getVersion())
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
     * 新闻资讯，视频资讯列表业务
     */
    public void doList(Context context, ArticleListReq data, final HttpListener listener) {
        // Passes false here, as doNewsHot does, while the nav calls pass true.
        isHasNetwork(context, listener, false);
        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);
        Map<String, String> header = new HashMap<>();
        header.put("timestamp", timestamp);
        header.put("noncestr", noncestr);
        header.put("sign", sign);
        header.put("token", token);

        // Six positional arguments in the order page, limit, cid, type, terminal, version.
        // Swapping two of the same type would compile but send the wrong values.
        NetworkRequest.getObserve().getList(header, data.getPage(),
                data.getLimit(), data.getCid(), data.getType(), data.getTerminal(), data.getVersion())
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
                                // The data string is forwarded unchanged; any paging or parsing is
                                // left to the listener.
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
     * 新闻资讯-热点
     *
     * @param reqInfo
     * @param listener
     */
    public void doNewsHot(Context context, VideoNavReq reqInfo, final HttpListener listener) {
        // Takes a VideoNavReq like the nav calls do, but checks the network with false.
        isHasNetwork(context, listener, false);
        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);
        Map<String, String> header = new HashMap<>();
        header.put("timestamp", timestamp);
        header.put("noncestr", noncestr);
        header.put("sign", sign);
        header.put("token", token);

        // Only terminal and version from reqInfo are sent, and no paging values are passed.
        NetworkRequest.getObserve().getNewsHot(header, reqInfo.getTerminal(), reqInfo.getVersion())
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
                        // Failures here are reported the same way as in the other methods.
                        handlerErrorResult(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        lg.d(TAG, "onCompleted");
                    }
                });
    }
}
