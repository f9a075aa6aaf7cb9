/*
 * Hosts the withdrawal web page and links it to native features through a JsBridge. The page calls
 * native handlers by name, and doDealRegisterData dispatches them: back, share, rewarded video,
 * WeChat authorisation. Results go back to the page through initCallListener under the names
 * "refresh", "wxAuthResult" and "drawalLookVideoComplete". Share, video and auth finish
 * asynchronously through HTTP, ad or RxBus callbacks, which then push to the page.
 * mLookingVideoIndex carries the page's video index from the request to the ad callback.
 */
package com.quavanor.jiuzhang.module.h5;

import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import com.quavanor.jiuzhang.listener.IRewardAdListener;
import com.quavanor.jiuzhang.module.h5.bean.WithdrawalCall;
import com.quavanor.jiuzhang.module.h5.bean.WithdrawalRegister;
import com.quavanor.jiuzhang.module.h5.bean.WithdrawalResp;
import com.quavanor.jiuzhang.module.h5.bean.WithdrawalToken;
import com.quavanor.jiuzhang.module.login.LoginActivity;
import com.quavanor.jiuzhang.ui.base.AdActivity;
import com.quavanor.jiuzhang.util.DataUtil;
import com.quavanor.jiuzhang.util.MD5Util;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.util.base.lg;
import com.quavanor.jiuzhang.util.BaseConstants;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.reactivex.functions.Consumer;

import org.apache.commons.lang3.RandomStringUtils;

public class WithdrawalH5Activity extends AdActivity {

    @BindView(R.id.bdwebview)
    BridgeWebView mBdwebview;
    private String tempUrl = "";
    /**
     * Index from the last accepted drawalLookVideo request, echoed back in
     * drawalLookVideoComplete. Given the check in doDealRegisterData, it is only ever set to 1.
     */
    private int mLookingVideoIndex;


    @Override
    protected int getContentResId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initEvent() {

        // The stored "H5_DOMAIN" preference followed by the fixed apply path.
        tempUrl = SPUtils.get(BaseApps.getInstance(), "H5_DOMAIN") + "/pages/lipService/apply";

        lg.e("WithdrawalH5Activity", "tempUrl = " + tempUrl);
        setBaseTitleContent("申请交易");
        // Handlers and the RxBus subscriptions are set up before initView loads the page, so page
        // calls and WeChat auth codes have receivers from the start.
        initListener();
        initShareRx();
        initAuthRx();
        initView();
    }


    @Override
    public boolean showBaseTitle() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void refreshJS() {

        // Nothing is pushed unless the currently loaded URL passes isH5Page.
        if (!BaseConstants.isH5Page(mBdwebview.getUrl())) {
            return;
        }

        // The timestamp is in whole seconds, so 12345 ms becomes "12". The nonce is 16 random
        // alphanumeric characters. The sign is the MD5 of the key, nonce and timestamp joined in
        // that order.
        final String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        final String nonceStr = RandomStringUtils.randomAlphanumeric(16);
        final String sign = MD5Util.getMd5Str(DataUtil.KEY + nonceStr + timeStamp);

        // Pushes a freshly signed token to the page's "refresh" handler, serialised with fastjson.
        initCallListener("refresh", JSON.toJSONString(
                new WithdrawalToken(timeStamp, nonceStr, sign, SPUtils.get(BaseApps.getInstance(), "TOKEN"))));

    }

    /**
     * Tells the page the outcome of WeChat binding; the shown code only ever passes 1, after a
     * successful bind.
     */
    private void refreshAuthResult(int result) {

        WithdrawalRegister register = new WithdrawalRegister();
        register.setResult(result);

        initCallListener("wxAuthResult", JSON.toJSONString(register));

    }

    private void lookFinishJS(boolean isFinish) {

        // A finished video is sent as 1, an interrupted one as 0, together with the stored index.
        initCallListener("drawalLookVideoComplete", JSON.toJSONString(
                new WithdrawalCall(mLookingVideoIndex, isFinish ? 1 : 0)));

    }


    private void initListener() {

        // Registered directly rather than through initRegisterListener, so this reply skips
        // doDealRegisterData and its tokenError check. It is serialised with Gson instead of
        // fastjson.
        mBdwebview.registerHandler("userToken", new BridgeHandler() {

            @Override
            public void handler(final String data, CallBackFunction function) {

                // Returning without calling function leaves the page's request with no reply.
                if (!BaseConstants.isH5Page(mBdwebview.getUrl())) {
                    return;
                }

                String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
                String nonceStr = RandomStringUtils.randomAlphanumeric(16);
                String sign = MD5Util.getMd5Str(DataUtil.KEY + nonceStr + timeStamp);

                Gson gson = new Gson();
                final String temp = gson.toJson(
                        new WithdrawalToken(timeStamp, nonceStr, sign, SPUtils.get(BaseApps.getInstance(), "TOKEN")));
                function.onCallBack(temp);
                lg.d("WithdrawalH5Activity", "指定registerHandler1 temp =");


            }
        });

        // Each of these names is routed to doDealRegisterData with its method name.
        initRegisterListener("goBack");
        initRegisterListener("drawalShare");
        initRegisterListener("drawalLookVideo");
        initRegisterListener("wxAuthorization");

    }

    /**
     * Calls a page-side handler with data; the page's reply is handed to doDealCallData together
     * with the method name.
     */
    private void initCallListener(final String methodStr, final String data) {

        mBdwebview.callHandler(methodStr,data, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                lg.d("WithdrawalH5Activity", "指定callHandler ：" + data);
                lg.d("WithdrawalH5Activity", "指定callHandler methodStr = " + methodStr);
                doDealCallData(methodStr,data);
            }
        });
    }

    private void initRegisterListener(final String methodStr) {

        mBdwebview.registerHandler(methodStr, new BridgeHandler() {
            @Override
            public void handler(final String data, CallBackFunction function) {
                lg.d("WithdrawalH5Activity", "指定registerHandler ：" + data);
                lg.d("WithdrawalH5Activity", "指定registerHandler methodStr = " + methodStr);
                doDealRegisterData(methodStr,data,function);

            }
        });

    }

    /**
     * Empty data leaves resp null. A parsed tokenError of 1 opens login and skips dispatch for
     * every method. With a null resp, drawalShare and drawalLookVideo do nothing.
     */
    private void doDealRegisterData(String methodStr, String data, CallBackFunction function) {

        WithdrawalResp resp = null;

        if(!TextUtils.isEmpty(data)){
            resp = JSONObject.parseObject(data, WithdrawalResp.class);

            if(resp != null && 1==resp.getTokenError()){
                // The activity stays open under the login screen.
                startActivityNoFinish(LoginActivity.class);
                return;
            }

        }


        switch (methodStr){
            // Both names close the activity.
            case "backVC" :
            case "goBack" :
                finish();
                break;
            case "userToken" :
                if (!BaseConstants.isH5Page(mBdwebview.getUrl())) {
                    break;
                }
                String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
                String nonceStr = RandomStringUtils.randomAlphanumeric(16);
                String sign = MD5Util.getMd5Str(DataUtil.KEY + nonceStr + timeStamp);

                String temp = JSONObject.toJSONString(
                        new WithdrawalToken(timeStamp, nonceStr, sign, SPUtils.get(BaseApps.getInstance(), "TOKEN")));
                lg.d("WithdrawalH5Activity", "指定registerHandler temp =");
                function.onCallBack(temp);

                break;

            case "drawalShare" :

                // Sharing only starts when the page sends index 0; any other index is ignored.
                if(resp != null && 0 == resp.getIndex()){
                    doWxContentHttp();
                }
                break;
            case "drawalLookVideo" :

                // Only index 1 starts the rewarded video. Success reports 1, interruption reports
                // 0, and an error only shows a toast without telling the page.
                if(resp != null && 1 == resp.getIndex()){
                    mLookingVideoIndex = resp.getIndex();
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
                        public void onError(String message) {
                            showToast(message);
                        }
                    });
                }
                break;
            case "wxAuthorization" :
                doWXAuth();
                break;



        }

    }

    private void doDealCallData(final String methodStr, String data) {


    }


    private void doWXAuth(){

        // Without the WeChat app installed, the user gets a toast and no request is sent.
        if (!BaseApps.getInstance().mWxApi.isWXAppInstalled()) {
            showToast("您还未安装微信客户端");
            return;
        }

        SendAuth.Req req = new SendAuth.Req();
        // Asks for user-info scope; the state string is sent unchanged with the request.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        BaseApps.getInstance().mWxApi.sendReq(req);
    }

    private void initAuthRx() {

        // Receives the auth code posted on the RxBus and binds it over HTTP. Only success is
        // reported to the page, as result 1; an error only shows a toast.
        registerShareRxBus(WxCodeBean.class, new Consumer<WxCodeBean>() {

            @Override
            public void accept(WxCodeBean bean) throws Exception {

                LogHttp.getInstance().doBindWx(WithdrawalH5Activity.this,bean.getCode(), new HttpListener() {
                    @Override
                    public void onSuccess(String response) {
                        refreshAuthResult(1);
                    }

                    @Override
                    public void onError(String message) {
                        showToast(message);
                    }
                });

            }
        });
    }

    private void doWxContentHttp(){

        // Fetches share content with type "1", then passes it to downShareFriendImgH5. Whether
        // that succeeds or fails, refreshJS runs, so the page always gets a fresh token
        // afterwards.
        ShareHttp.getInstance().doShareContent(WithdrawalH5Activity.this, "1", new HttpListener() {
            @Override
            public void onSuccess(String response) {
                ShareContentResp resp = JSONObject.parseObject(response, ShareContentResp.class);
                downShareFriendImgH5(resp, 1, 0, new HttpListener() {
                    @Override
                    public void onSuccess(String response) {
                        refreshJS();
                    }

                    @Override
                    public void onError(String message) {
                        refreshJS();
                    }
                });

            }

            @Override
            public void onError(String message) {
                showToast(message);
            }
        });

    }


    private void initView() {
        // UTF-8 default text decoding and DOM storage are enabled for the page.
        mBdwebview.getSettings().setDefaultTextEncodingName("UTF-8");
        mBdwebview.getSettings().setDomStorageEnabled(true);
        // 设置setWebChromeClient对象
        mBdwebview.setDefaultHandler(new DefaultHandler());
        // The two- and three-argument openFileChooser forms both delegate to the one-argument
        // form.
        mBdwebview.setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                openFileChooser(uploadMsg);

            }
        });
        // 跳转到当前界面的网页
        mBdwebview.loadUrl(tempUrl);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history; only with no page to go back to does the key
        // reach the base activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mBdwebview.canGoBack()) {
            mBdwebview.goBack(); // goBack()表示返回mWebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
