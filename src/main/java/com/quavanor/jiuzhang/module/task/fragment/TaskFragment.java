/*
 * Hosts the H5 task page in a JsBridge web view and acts as its native side. The page calls
 * handlers registered here, which open login, sign-in, earnings and profile screens, play reward
 * ads, share and start WeChat login or binding. Results go back through page handlers such as
 * refresh, getReward, lookBoxVideoCallBack and wxAuthResult. onCreate builds the page URL, and
 * onCreateView binds views, registers every handler and only then loads it. The host must be a
 * MainActivity that is also an AdActivity and a ShareBaseActivity, because handlers cast
 * getActivity() to each.
 */
package com.quavanor.jiuzhang.module.task.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.entity.WxCodeBean;
import com.quavanor.jiuzhang.http.bean.ShareContentResp;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.LogHttp;
import com.quavanor.jiuzhang.http.net.ShareHttp;
import com.quavanor.jiuzhang.http.net.SignHttp;
import com.quavanor.jiuzhang.listener.IRewardAdListener;
import com.quavanor.jiuzhang.module.h5.bean.WithdrawalCall;
import com.quavanor.jiuzhang.module.h5.bean.WithdrawalRegister;
import com.quavanor.jiuzhang.module.h5.bean.WithdrawalResp;
import com.quavanor.jiuzhang.module.h5.bean.WithdrawalToken;
import com.quavanor.jiuzhang.module.login.LoginActivity;
import com.quavanor.jiuzhang.module.mine.MineMoneyActivity;
import com.quavanor.jiuzhang.module.mine.UserInfoActivity;
import com.quavanor.jiuzhang.module.task.NewSignActivity;
import com.quavanor.jiuzhang.module.task.SignActivity;
import com.quavanor.jiuzhang.ui.MainActivity;
import com.quavanor.jiuzhang.ui.base.AdActivity;
import com.quavanor.jiuzhang.ui.base.BaseFragment;
import com.quavanor.jiuzhang.ui.base.ShareBaseActivity;
import com.quavanor.jiuzhang.util.AdDataUtil;
import com.quavanor.jiuzhang.util.DataUtil;
import com.quavanor.jiuzhang.util.MD5Util;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.util.base.ToastUtils;
import com.quavanor.jiuzhang.util.base.lg;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.reactivex.functions.Consumer;

import org.apache.commons.lang3.RandomStringUtils;

/**
 * 任务页面
 */
public class TaskFragment extends BaseFragment {
    public static final String TAG = "TaskFragment";
    /**
     * The same fragment object is returned until it is destroyed, so fields such as tempUrl and
     * mLookingVideoIndex outlive a detach and attach.
     */
    private static TaskFragment instance;

    @BindView(R.id.web_view)
    BridgeWebView mTaskWebView;

    @BindView(R.id.iv_load)
    ImageView ivLoad;


    /**
     * Index sent by the page's last lookVideo request; lookFinishJS reports it in getReward, so a
     * second lookVideo before the first ad ends replaces the index that either reward will report.
     */
    private int mLookingVideoIndex;

    /**
     * Task page address, set in onCreate as the stored H5_DOMAIN value plus the task path;
     * initData and onRefresh load it and isTaskPageLoaded uses it as the reference origin.
     */
    private String tempUrl = "";

    /**
     * Returns the shared fragment, building a new one when none exists yet or after onDestroy has
     * cleared the field.
     */
    public static TaskFragment getInstance() {
        if (null == instance) {
            instance = new TaskFragment();
        }
        return instance;
    }

    public TaskFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i(TAG, "onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The next step casts the host to MainActivity to call initShareRx, so attaching this
        // fragment to any other activity throws ClassCastException here.
        Log.i(TAG, "onCreate");
        ((MainActivity) getActivity()).initShareRx();
        // Runs before onCreateView, so tempUrl is ready when initData loads it and when bridge
        // handlers check the origin.
        tempUrl = SPUtils.get(BaseApps.getInstance(), "H5_DOMAIN") + "/pages/task/task_hybrid2";

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_task, container, false);
        Log.i(TAG, "onCreateView");
        // Views must be bound before initListener and initData touch mTaskWebView, and handlers
        // are registered before loadUrl so they exist when the page starts calling them.
        ButterKnife.bind(this, view);

        initListener();
        initData();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i(TAG, "onActivityCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        // Sends a freshly signed token to the page each time the fragment resumes; refreshJS does
        // nothing while another origin is displayed.
        refreshJS();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        // Clears the static field only when it still points to this object, so destroying an older
        // instance does not drop a newer one that getInstance already handed out.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(TAG, "onDetach");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Switching tabs with hide and show does not trigger onResume, so the token refresh is
        // repeated here when the fragment becomes visible.
        if (!hidden) {
            //显示
            refreshJS();
        }
    }

    private void initData() {
        // A loading GIF covers the page: the web view stays invisible until onProgressChanged
        // reports 100.
        Glide.with(getActivity()).asGif().load(R.drawable.loading).into(ivLoad);
            ivLoad.setVisibility(View.VISIBLE);
            mTaskWebView.setVisibility(View.INVISIBLE);
            mTaskWebView.getSettings().setDefaultTextEncodingName("UTF-8");
            mTaskWebView.getSettings().setDomStorageEnabled(true); //本地储存

            //添加jsbridge
            mTaskWebView.getSettings().setUserAgentString(mTaskWebView.getSettings().getUserAgentString() + "jiuzhang/android");
            // The page sees the default user agent with jiuzhang/android appended directly;
            // DefaultHandler receives bridge messages sent without a handler name.
            mTaskWebView.setDefaultHandler(new DefaultHandler());
            mTaskWebView.setWebChromeClient(new WebChromeClient() {
                public void openFileChooser(
                        ValueCallback<Uri> uploadMsg, String acceptType,
                        String capture) {
                    openFileChooser(uploadMsg);
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                            String acceptType) {
                    openFileChooser(uploadMsg);
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                }

                //获取h5加载进度
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Any progress below 100, including a later reload from onRefresh, brings the
                    // loader back and hides the page again.
                    if (newProgress == 100) {
                        ivLoad.setVisibility(View.GONE);
                        mTaskWebView.setVisibility(View.VISIBLE);
                    } else {
                        ivLoad.setVisibility(View.VISIBLE);
                        mTaskWebView.setVisibility(View.INVISIBLE);
                    }
                }

            });
            mTaskWebView.loadUrl(tempUrl);

    }


    // 初始化h5 方法数据
    private void initListener() {
        // Replies with the signed token payload only while the web view shows the task origin;
        // otherwise it returns without invoking function, so the page's callback is never called.
        mTaskWebView.registerHandler("userToken", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                if (!isTaskPageLoaded()) {
                    return;
                }
                // Timestamp is in seconds; the nonce is 16 alphanumerics; sign is the MD5 of KEY +
                // nonce + timestamp, in that order. The three are computed anew for each
                // "userToken" reply.
                String timestamp = String.valueOf((System.currentTimeMillis() / 1000));
                String noncestr = RandomStringUtils.randomAlphanumeric(16);
                String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);
                Gson gson = new Gson();
                // The payload holds timestamp, nonce, sign and the stored TOKEN, serialised with
                // Gson here, whereas the other token paths use fastjson.
                String temp = gson.toJson(new WithdrawalToken(timestamp, noncestr, sign, SPUtils.get(BaseApps.getInstance(), "TOKEN")));
                function.onCallBack(temp);
                lg.d("TaskFragment", "指定registerHandler1 temp =");
            }
        });
        //网页刷新
        initRegisterListener("refresh");
        //token过期 初始化登录
        initRegisterListener("tokenError");
        //打开广告视频
        initRegisterListener("lookVideo");
        //页面跳转
        initRegisterListener("pushVC");
        //分享
        initRegisterListener("goShare");
        //获得宝箱视频奖励
        initRegisterListener("lookBoxVideo");
        //微信登录
        initRegisterListener("wxAuthorization");
        //微信绑定
        initRegisterListener("bindWx");

    }

    /**
     * Registers methodStr as a bridge handler whose messages all go to doDealRegisterData with the
     * name captured, so one dispatcher serves every handler registered this way.
     */
    private void initRegisterListener(final String methodStr) {
        mTaskWebView.registerHandler(methodStr, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("TaskFragment", "指定registerHandler ：" + data);
                lg.d("TaskFragment", "指定registerHandler methodStr = " + methodStr);
                doDealRegisterData(methodStr, data, function);
            }
        });
    }

    // 处理从H5传递过来的数据
    private void doDealRegisterData(String methodStr, String data, CallBackFunction function) {
        // Non-empty data is parsed as WithdrawalResp, and any message with tokenError equal to 1
        // opens login and stops, whichever handler it came through. Empty data leaves resp null,
        // so pushVC, goShare and lookVideo then do nothing.
        WithdrawalResp resp = null;
        if (!TextUtils.isEmpty(data)) {
            resp = JSONObject.parseObject(data, WithdrawalResp.class);
            if (resp != null) {
                //token过期 跳转登录页面
                if (1 == resp.getTokenError()) {
                    Intent i = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(i);
                    return;
                }
            }
        }

        switch (methodStr) {
            // The page's refresh message needs no native action.
            case "refresh":
                break;
            // Builds the same signed token payload as the direct userToken handler, serialised
            // with fastjson.
            case "userToken":
                if (!isTaskPageLoaded()) {
                    break;
                }
                String timestamp = String.valueOf((System.currentTimeMillis() / 1000));
                String noncestr = RandomStringUtils.randomAlphanumeric(16);
                String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);
                String temp = JSONObject.toJSONString(new WithdrawalToken(timestamp, noncestr, sign, SPUtils.get(BaseApps.getInstance(), "TOKEN")));
                lg.d("TaskFragment", "指定registerHandler temp =");
                function.onCallBack(temp);
                break;
            // Opens login unconditionally, even when data carries no tokenError flag.
            case "tokenError":
                Intent i = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(i);
                break;
            case "pushVC":
                //页面跳转
                if (resp != null && resp.getType() != null) {
                    // A missing or unknown type does nothing.
                    switch (resp.getType()) {
                        case "signIn":
                            // The doGetNewSign response decides which sign-in screen opens.
                            SignHttp.getInstance().doGetNewSign(getActivity(), new HttpListener() {
                                @Override
                                public void onSuccess(String json) {
                                    JSONObject jsonObject = JSON.parseObject(json);
                                    String is_show = jsonObject.getString("is_show"); //1 新页面
                                    // "1" opens NewSignActivity and any other non-empty value
                                    // opens SignActivity. A missing or empty is_show opens
                                    // nothing, and an error shows a toast.
                                    if(!TextUtils.isEmpty(is_show)){
                                        if("1".equals(is_show)){
                                            Intent intent = new Intent(getActivity(), NewSignActivity.class);
                                            startActivity(intent);
                                        }else{
                                            Intent intent = new Intent(getActivity(), SignActivity.class);
                                            startActivity(intent);
                                        }
                                    }

                                }

                                @Override
                                public void onError(String errMsg) {
                                    ToastUtils.show(getActivity(), errMsg, Toast.LENGTH_SHORT);
                                }
                            });
                            break;
                        case "coin":
                            //赚钱列表
                            Intent intent = new Intent(getActivity(), MineMoneyActivity.class);
                            startActivity(intent);
                            break;
                        // news starts no activity; it switches MainActivity to the tab at index 1.
                        case "news":
                            //新闻列表
                            ((MainActivity) getActivity()).refreshTabView(1);
                            break;
                        case "infoSetting":
                            //资料设置
                            Intent intent1 = new Intent(getActivity(), UserInfoActivity.class);
                            startActivity(intent1);
                            break;
                    }
                }
                break;
            case "goShare":
                //分享到官网
                if (resp != null) {
                    // Only the officialWeb share type is handled; other types are ignored.
                    if ("officialWeb".equals(resp.getType())) {
                        doWxContentHttp();
                    }
                }
                break;
            case "lookVideo":
                if (resp != null) {
                    // The index is stored before the ad is chosen, so getReward can report it
                    // later. For example, index 3 starts GDT_TASK_ID_9, and a finished ad sends
                    // getReward with index 3 and flag 1. Indices other than 1 to 4 are stored but
                    // start no ad.
                    mLookingVideoIndex = resp.getIndex();
                    switch (resp.getIndex()) {
                        case 1:
                            initAdVideo(AdDataUtil.GDT_TASK_ID_7);
                            break;
                        case 2:
                            initAdVideo(AdDataUtil.GDT_TASK_ID_8);
                            break;
                        case 3:
                            initAdVideo(AdDataUtil.GDT_TASK_ID_9);
                            break;
                        case 4:
                            initAdVideo(AdDataUtil.GDT_TASK_ID_10);
                            break;
                    }
                }
                break;
            // Box videos need no data: a finished ad sends lookBoxVideoCallBack with flag 1, an
            // error shows a toast, and an interruption sends nothing back to the page.
            case "lookBoxVideo":

                ((AdActivity)getActivity()).rewardVideoAd(new IRewardAdListener() {
                    @Override
                    public void onSuccess() {
                        lookBoxFinishJS(true);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.show(getActivity(), msg, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void interrupt() {

                    }
                },AdDataUtil.GDT_BOX_VIDEO_ID);

                break;
            case "wxAuthorization":
                doWXAuth();
                break;
            // bindWx starts the same WeChat request as wxAuthorization and also subscribes through
            // initAuthRx, which sends the returned code to the bind request.
            case "bindWx":
                doWXAuth();
                initAuthRx();
                break;
            default:
                break;


        }
    }

    /**
     * Plays a reward video for the given ad slot through the host AdActivity; only a completed
     * view reports back, through lookFinishJS, while errors only show a toast and interruptions
     * are silent.
     */
    private void initAdVideo(String gdtId) {

        ((AdActivity)getActivity()).rewardVideoAd(new IRewardAdListener() {
            @Override
            public void onSuccess() {
                lookFinishJS(true);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(getActivity(), msg, Toast.LENGTH_SHORT);
            }

            @Override
            public void interrupt() {

            }
        },gdtId);
    }

    /**
     * Subscribes on MainActivity's share bus for WxCodeBean events and sends each code to the bind
     * request. An empty token in the reply means the binding succeeded, so the page gets
     * wxAuthResult 1 and a fresh token. A non-empty token means the WeChat account already belongs
     * to another account, and only a toast is shown.
     */
    private void initAuthRx() {
        ((MainActivity) getActivity()).registerShareRxBus(WxCodeBean.class, new Consumer<WxCodeBean>() {
            @Override
            public void accept(WxCodeBean bean) throws Exception {
                //微信登陆 绑定接口
                LogHttp.getInstance().doBindWx(getActivity(), bean.getCode(), new HttpListener() {
                    @Override
                    public void onSuccess(String json) {
                        JSONObject jsonObject = JSON.parseObject(json);
                        String token = jsonObject.getString("token");
                        if (TextUtils.isEmpty(token)) {
                            //没有token 可直接绑定
                            refreshAuthResult(1);
                            refreshJS();
                            ToastUtils.show(getActivity(), "绑定成功", Toast.LENGTH_SHORT);
                        } else {
                            //此微信号已绑定其他账号
                            ToastUtils.show(getActivity(), "此微信已绑定其他账号", Toast.LENGTH_SHORT);
                        }

                    }

                    @Override
                    public void onError(String errMsg) {
                        ToastUtils.show(getActivity(), errMsg, Toast.LENGTH_SHORT);
                    }
                });
            }
        });
    }

    /**
     * Sends a WithdrawalRegister carrying result to the page's wxAuthResult handler.
     */
    private void refreshAuthResult(int result) {
        WithdrawalRegister register = new WithdrawalRegister();
        register.setResult(result);
        initCallListener("wxAuthResult", JSON.toJSONString(register));
    }

    private void doWxContentHttp() {
        ShareHttp.getInstance().doShareContent(getActivity(), "1", new HttpListener() {
            @Override
            public void onSuccess(String json) {
                // Content of type 1 goes to the host ShareBaseActivity to produce the friend share
                // image; the token refresh runs whether that step succeeds or fails, and only a
                // failed content request shows a toast.
                ShareContentResp resp = JSONObject.parseObject(json, ShareContentResp.class);
                ((ShareBaseActivity) getActivity()).downShareFriendImgH5(resp, 1, 0, new HttpListener
                        () {
                    @Override
                    public void onSuccess(String s) {
                        //刷新
                        refreshJS();
                    }

                    @Override
                    public void onError(String errMsg) {
                        refreshJS();
                    }
                });
            }

            @Override
            public void onError(String errMsg) {
                ToastUtils.show(getActivity(), errMsg, Toast.LENGTH_SHORT);
            }
        });
    }


    /**
     * Compares the host (ignoring case), the scheme and the port of the current page with tempUrl,
     * ignoring the path, so any page on the task origin counts. A null web view gives false, and a
     * null current URL, as before anything has loaded, gives true. Otherwise a tempUrl without a
     * host gives false.
     */
    private boolean isTaskPageLoaded() {
        if (mTaskWebView == null) {
            return false;
        }
        String current = mTaskWebView.getUrl();
        if (current == null) {
            return true;
        }
        Uri page = Uri.parse(current);
        Uri task = Uri.parse(tempUrl);
        return task.getHost() != null
                && task.getHost().equalsIgnoreCase(page.getHost())
                && TextUtils.equals(task.getScheme(), page.getScheme())
                && task.getPort() == page.getPort();
    }

    /**
     * Sends a newly signed token payload, built the same way as the userToken reply, to the page's
     * refresh handler; nothing is sent while another origin is showing.
     */
    private void refreshJS() {
        if (!isTaskPageLoaded()) {
            return;
        }
        String timestamp = String.valueOf((System.currentTimeMillis() / 1000));
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);
        initCallListener("refresh", JSON.toJSONString(new WithdrawalToken(timestamp, noncestr, sign, SPUtils.get(BaseApps.getInstance(), "TOKEN"))));
    }

    /**
     * Reports the last lookVideo index with 1 for a watched ad and 0 otherwise; a watched ad at
     * index 2, for example, sends WithdrawalCall(2, 1).
     */
    private void lookFinishJS(boolean isLook) {
        initCallListener("getReward", JSON.toJSONString(new WithdrawalCall(mLookingVideoIndex, isLook ? 1 : 0)));

    }

    /**
     * Box rewards carry only the watched flag and no index.
     */
    private void lookBoxFinishJS(boolean isLook) {
        initCallListener("lookBoxVideoCallBack", JSON.toJSONString(new WithdrawalCall(isLook ? 1 : 0)));

    }

    /**
     * Calls the named page handler with data; the page's reply is logged and passed to
     * doDealCallData along with the handler name.
     */
    private void initCallListener(final String methodStr, String data) {
        mTaskWebView.callHandler(methodStr, data, new CallBackFunction() {

            @Override
            public void onCallBack(String data) {
                lg.d("TaskFragment", "指定callHandler ：" + data);
                lg.d("TaskFragment", "指定callHandler methodStr = " + methodStr);
                //以下是处理指定方法传过来的参数的，可采用switch形式，或是过滤处理都可
                doDealCallData(methodStr, data);
            }
        });
    }

    // 处理从H5传递过来的数据
    private void doDealCallData(String methodStr, String data) {
    }

    /**
     * Stops with a toast when WeChat is not installed; otherwise sends an authorisation request
     * for the snsapi_userinfo scope through the app-wide API object. No result comes back through
     * this method; bindWx relies on initAuthRx to receive the code.
     */
    private void doWXAuth() {
        if (!BaseApps.getInstance().mWxApi.isWXAppInstalled()) {
            ToastUtils.show(getActivity(), "您还未安装微信客户端", Toast.LENGTH_SHORT);
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";

        BaseApps.getInstance().mWxApi.sendReq(req);
    }

    //下拉刷新
    public void onRefresh(){
        // Does nothing before the view is bound; clearCache(true) also drops cached disk files, so
        // the reload fetches tempUrl anew.
        if(mTaskWebView != null){
            mTaskWebView.clearCache(true);
            mTaskWebView.loadUrl(tempUrl);
        }
    }
}
