/*
 * Hosts the withdrawal H5 page in a bridge web view and trades messages with it. initEvent sets up
 * the share and auth event subscriptions, loads the page behind a loading GIF, then registers
 * bridge handlers. Each named handler funnels into doDealRegisterData, which opens the login,
 * sign-in or invite screen, closes the page, starts a share, shows a reward video or sends a
 * WeChat auth request. Results go back through initCallListener: refreshJS pushes a fresh
 * timestamp, nonce, MD5 signature and stored token, lookFinishJS reports video outcomes, and
 * refreshAuthResult reports a successful bind. mLookingVideoIndex is the state shared between a
 * video request and its completion report.
 */
package com.quavanor.jiuzhang.module.wealth;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.entity.WxCodeBean;
import com.quavanor.jiuzhang.http.bean.ShareContentResp;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.LogHttp;
import com.quavanor.jiuzhang.http.net.ShareHttp;
import com.quavanor.jiuzhang.listener.IRewardAdListener;
import com.quavanor.jiuzhang.module.h5.bean.WithdrawalCall;
import com.quavanor.jiuzhang.module.h5.bean.WithdrawalRegister;
import com.quavanor.jiuzhang.module.h5.bean.WithdrawalResp;
import com.quavanor.jiuzhang.module.h5.bean.WithdrawalToken;
import com.quavanor.jiuzhang.module.login.LoginActivity;
import com.quavanor.jiuzhang.module.mine.SystemPostActivity;
import com.quavanor.jiuzhang.module.task.SignActivity;
import com.quavanor.jiuzhang.ui.base.AdActivity;
import com.quavanor.jiuzhang.util.AdDataUtil;
import com.quavanor.jiuzhang.util.DataUtil;
import com.quavanor.jiuzhang.util.MD5Util;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.util.base.ToastUtils;
import com.quavanor.jiuzhang.util.base.lg;
import com.quavanor.jiuzhang.util.BaseConstants;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.reactivex.functions.Consumer;

import org.apache.commons.lang3.RandomStringUtils;

/**
 * @Describe: 提现页
 */
public class WithDrawActivity extends AdActivity {

    /**
     * Set by WithDrawActivity_ViewBinding from R.id.web_view; like ivLoad, it is null after
     * unbind.
     */
    @BindView(R.id.web_view)
    BridgeWebView mWebView;

    /**
     * Built in initData from the stored H5_DOMAIN preference; empty until then.
     */
    private String tempUrl = "";
    /**
     * Index sent by the page with its last drawalLookVideo request and echoed back in
     * drawalLookVideoComplete; a second request before the first ad ends overwrites it.
     */
    private int mLookingVideoIndex;//正在观看第几个视频

    @BindView(R.id.iv_load)
    ImageView ivLoad;

    @Override
    protected int getContentResId() {
        // The layout must contain both web_view and iv_load, since the binding class looks them up
        // as required views and fails without them.
        return R.layout.fragment_web_task;
    }

    /**
     * initListener runs after loadUrl, but loadUrl returns before the page runs, so the handlers
     * are in place when the page first calls them.
     */
    @Override
    protected void initEvent() {
        initShareRx();
        initAuthRx();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground pushes a new signature and token, for example after
        // LoginActivity, opened by tokenError, closes.
        refreshJS();
    }

    private void initData() {
        // The GIF stays visible and the web view hidden until onProgressChanged reports 100.
        Glide.with(this).asGif().load(R.drawable.loading).into(ivLoad);
        ivLoad.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.INVISIBLE);
        // Domain read from the H5_DOMAIN preference, with the fixed withdrawal path appended.
        tempUrl = SPUtils.get(BaseApps.getInstance(), "H5_DOMAIN") + "/pages/withdraw/withdrawV3";
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        // DOM storage is enabled so the page can use localStorage.
        mWebView.getSettings().setDomStorageEnabled(true);
        // DefaultHandler receives bridge messages that name no registered handler.
        mWebView.setDefaultHandler(new DefaultHandler());
        mWebView.setWebChromeClient(new WebChromeClient() {
            //Undocumented file chooser callbacks of WebChromeClient
            public void openFileChooser( ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg);
            }
            public void openFileChooser( ValueCallback<Uri> uploadMsg, String acceptType ) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser( ValueCallback<Uri> uploadMsg) {}
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Any progress below 100 hides the page again, so a reload or a navigation brings
                // the GIF back.
                if (newProgress == 100) {
                    ivLoad.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                }else {
                    ivLoad.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Loaded only after the settings and the chrome client are set, so the first progress
        // events reach onProgressChanged.
        mWebView.loadUrl(tempUrl);
    }

    private void initListener() {
        // Answers the page through the bridge callback, not through callHandler, and only while an
        // H5 page is loaded.
        mWebView.registerHandler("userToken", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Returning without calling function leaves the page's request unanswered.
                if (!BaseConstants.isH5Page(mWebView.getUrl())) {
                    return;
                }
                // These three are computed for each userToken call, as refreshJS does. Seconds, not
                // millis: 1700000000123 ms gives "1700000000".
                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                String noncestr = RandomStringUtils.randomAlphanumeric(16);
                // The signature is the MD5 of DataUtil.KEY followed by the nonce and then the
                // timestamp, in the same order refreshJS uses.
                String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);
                try {
                    JSONObject temp = new JSONObject();
                    temp.put("timestamp", timestamp);
                    temp.put("noncestr", noncestr);
                    temp.put("sign", sign);
                    temp.put("token", SPUtils.get(BaseApps.getInstance(), "TOKEN"));
                    // Concatenating with "" turns the JSONObject into its JSON text.
                    function.onCallBack("" + temp);
                    // Logs only the key names, not the values.
                    Log.d("PureH5Activity", "指定registerHandler1 temp1 =" + temp.keySet());
                } catch (Exception e) {
                    Log.d("PureH5Activity", "指定registerHandler1 temp1 =" + e.getMessage());
                }
            }
        });
        // All seven names share one dispatcher; "refresh" is registered, but its case does
        // nothing.
        initRegisterListener("tokenError");
        initRegisterListener("refresh");
        initRegisterListener("drawalShare");
        initRegisterListener("drawalLookVideo");
        initRegisterListener("wxAuthorization");
        initRegisterListener("backVC");
        initRegisterListener("pushVC");
    }

    /**
     * @param methodStr 具体注册什么方法
     *                  功能描述：注册监听
     */
    private void initRegisterListener(final String methodStr) {
        mWebView.registerHandler(methodStr, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("TaskFragment", "指定registerHandler ：" + data);
                lg.d("TaskFragment", "指定registerHandler methodStr = " + methodStr);
                doDealRegisterData(methodStr, data, function);
            }
        });
    }

    /**
     * @param data
     * @param function 功能描述:处理注册H5发来的数据
     */
    private void doDealRegisterData(String methodStr, String data, CallBackFunction function) {
        // Empty or missing data gives null, and each branch that reads fields checks for that.
        WithdrawalResp mWithdrawalResp = !TextUtils.isEmpty(data) ? JSONObject.parseObject(data, WithdrawalResp.class) : null;
        // The expired-session flag outranks the method name: {"tokenError":1} sent with backVC
        // opens login instead of closing the page, and the switch is skipped.
        if (mWithdrawalResp != null
                && 1 == mWithdrawalResp.getTokenError()) {//身份信息过期
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        switch (methodStr) {
            case "refresh":
                break;
            // Same login screen as the flag check above, but reached by the method name alone.
            case "tokenError"://跳转登录
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case "backVC"://跳转关闭当前页
                // Ends the activity directly, without walking the web history that onKeyDown uses.
                finish();
                break;
            case "drawalShare"://微信好友分享
                // Whether the share succeeds or fails, it ends with refreshJS sending a new
                // signature.
                doWxContentHttp();
                break;
            case "drawalLookVideo"://看激励视频
                // Without data, the request is ignored and nothing is reported back.
                if (mWithdrawalResp != null) {
                    mLookingVideoIndex = mWithdrawalResp.getIndex();
                    // Success reports done=1 and interruption done=0; an error only shows a toast,
                    // so the page gets no completion call.
                    rewardVideoAd(new IRewardAdListener() {
                        @Override
                        public void onSuccess() {
                            lookFinishJS(true);
                        }

                        @Override
                        public void interrupt() {
                            lookFinishJS(false);
                        }

                        @Override
                        public void onError(String msg) {
                            ToastUtils.show(WithDrawActivity.this, msg, Toast.LENGTH_SHORT);
                        }
                    }, AdDataUtil.GDT_WITHDRAW_ID);
                }
                break;
            case "wxAuthorization"://微信授权
                doWXAuth();
                break;
            case "pushVC":
                // Types other than invite and sign do nothing.
                if (mWithdrawalResp != null && mWithdrawalResp.getType() != null) {
                    switch (mWithdrawalResp.getType()) {
                        case "invite"://邀请
                            startActivity(new Intent(this, SystemPostActivity.class));
                            break;
                        case "sign"://签到
                            startActivity(new Intent(this, SignActivity.class));
                            break;
                    }
                }
                break;
        }
    }


    /**
     * Example: index 2 watched to the end sends WithdrawalCall(2, 1) as JSON under
     * drawalLookVideoComplete.
     */
    private void lookFinishJS(boolean done) {
        initCallListener("drawalLookVideoComplete", JSON.toJSONString(new WithdrawalCall(mLookingVideoIndex, done ? 1 : 0)));
    }

    private void doWxContentHttp() {
        ShareHttp.getInstance().doShareContent(this, "1", new HttpListener() {
            @Override
            public void onSuccess(String data) {
                ShareContentResp shareContent = JSONObject.parseObject(data,
                        ShareContentResp.class);
                downShareFriendImgH5(shareContent, 1, 0, new HttpListener() {
                    @Override
                    public void onSuccess(String datas) {
                        refreshJS();
                    }

                    @Override
                    public void onError(String datas) {
                        refreshJS();
                    }
                });
            }

            @Override
            public void onError(String data) {
                ToastUtils.show(WithDrawActivity.this, data, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 把新的签名和token传给h5
     */
    private void refreshJS() {
        // Nothing is sent while the web view shows a non-H5 URL.
        if (!BaseConstants.isH5Page(mWebView.getUrl())) {
            return;
        }
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);
        // Unlike the userToken reply, this pushes the values unasked, as a WithdrawalToken,
        // through callHandler.
        initCallListener("refresh", JSON.toJSONString(new WithdrawalToken(timestamp, noncestr, sign, SPUtils.get(BaseApps.getInstance(), "TOKEN"))));
    }

    private void initAuthRx() {
        // Each WxCodeBean posted on the bus carries a code that is passed to doBindWx; every event
        // triggers its own bind request.
        registerShareRxBus(WxCodeBean.class, new Consumer<WxCodeBean>() {
            @Override
            public void accept(WxCodeBean wxCodeBean) throws Exception {
                LogHttp.getInstance().doBindWx(WithDrawActivity.this, wxCodeBean.getCode(), new HttpListener() {
                    @Override
                    public void onSuccess(String data) {
                        // Only success is reported, always as 1. A failed bind shows a toast
                        // and sends nothing to the page.
                        refreshAuthResult(1);
                    }

                    @Override
                    public void onError(String data) {
                        ToastUtils.show(WithDrawActivity.this, data, Toast.LENGTH_SHORT);
                    }
                });
            }
        });
    }

    /**
     * @param result 授权结果
     *               功能描述：把微信授权结果传给h5
     */
    private void refreshAuthResult(int result) {
        // This class only ever calls it with result 1.
        WithdrawalRegister mWithdrawalRegister = new WithdrawalRegister();
        mWithdrawalRegister.setResult(result);
        initCallListener("wxAuthResult", JSON.toJSONString(mWithdrawalRegister));
    }

    private void doWXAuth() {
        // Without the client installed, only a toast is shown and the page gets no wxAuthResult.
        if (!BaseApps.getInstance().mWxApi.isWXAppInstalled()) {
            ToastUtils.show(this, "您还未安装微信客户端", Toast.LENGTH_SHORT);
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        // Nothing here waits for the reply; the activity acts on a code only when a WxCodeBean
        // reaches initAuthRx.
        BaseApps.getInstance().mWxApi.sendReq(req);
    }


    /**
     * 功能描述：传递数据给h5
     *
     * @param methodStr 具体注册什么方法
     * @param data      要传给h5的数据
     */
    private void initCallListener(final String methodStr, String data) {
        // The page's answer comes back to doDealCallData with the same method name.
        mWebView.callHandler(methodStr, data, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                lg.d("TaskFragment", "指定callHandler ：" + data);
                lg.d("TaskFragment", "指定callHandler methodStr = " + methodStr);
                doDealCallData(methodStr, data);
            }
        });
    }

    /**
     * @param data 功能描述:处理H5传来的数据
     */
    private void doDealCallData(String methodStr, String data) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first; the activity handles back only when the web view has
        // nothing to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean showBaseTitle() {
        return false;
    }
}
