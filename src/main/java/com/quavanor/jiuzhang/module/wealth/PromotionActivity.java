/*
 * Shows the invite-friends H5 page in a bridge-enabled WebView and serves the page's bridge calls.
 * initEvent sets the title, initData configures the WebView and starts the load, and initListener
 * registers the handlers, which all use mWebView. "userToken" replies with a timestamp, a nonce, a
 * sign and the stored token. "tokenError", "pushVC" and "goShare" go through doDealRegisterData,
 * which checks for a token error first, then opens the withdraw or earnings screens or starts a
 * share-image download.
 */
package com.quavanor.jiuzhang.module.wealth;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.bean.ShareContentResp;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.module.h5.bean.WithdrawalResp;
import com.quavanor.jiuzhang.module.login.LoginActivity;
import com.quavanor.jiuzhang.module.mine.MineMoneyActivity;
import com.quavanor.jiuzhang.ui.base.ShareBaseActivity;
import com.quavanor.jiuzhang.util.DataUtil;
import com.quavanor.jiuzhang.util.MD5Util;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.util.base.ToastUtils;
import com.quavanor.jiuzhang.util.base.lg;
import com.quavanor.jiuzhang.util.BaseConstants;

import org.apache.commons.lang3.RandomStringUtils;

/**
 * @description: 邀请好友
 */
public class PromotionActivity extends ShareBaseActivity {

    @BindView(R.id.web_view)
    BridgeWebView mWebView;
    @BindView(R.id.iv_load)
    ImageView ivLoad;
    /**
     * Built in initData from the stored H5_DOMAIN; it is empty before that.
     */
    private String tempUrl = "";

    @Override
    protected int getContentResId() {
        return R.layout.fragment_web_task;
    }

    @Override
    protected void initEvent() {
        setBaseTitleContent("邀请好友");

        initData();

        initListener();
    }

    private void initData() {
        // The loader is shown and the page hidden until progress reaches 100.
        Glide.with(this).asGif().load(R.drawable.loading).into(ivLoad);
        ivLoad.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.INVISIBLE);
        // The path starts with "/", so H5_DOMAIN should have no trailing slash. The same value is
        // the origin BaseConstants.isH5Page compares against.
        tempUrl = SPUtils.get(BaseApps.getInstance(), "H5_DOMAIN") + "/pages/activity/promotion";

        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        // 开启 DOM storage API 功能
        mWebView.getSettings().setDomStorageEnabled(true);
        // DefaultHandler takes bridge messages that are sent without a handler name.
        mWebView.setDefaultHandler(new DefaultHandler());
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> uploadFile) {

            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String captureType) {
                openFileChooser(uploadFile);
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
                openFileChooser(uploadFile);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress of 45, for example, keeps the loader up; only 100 swaps it for the
                // page.
                if (newProgress == 100) {
                    ivLoad.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                } else {
                    ivLoad.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.INVISIBLE);
                }
            }
        });
        // 加载链接
        mWebView.loadUrl(tempUrl);
    }

    private void initListener() {
        //指定注册的handler,当js回调用这个方法名的时候，这里会收到
        mWebView.registerHandler("userToken", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Outside an accepted H5 page URL the handler returns without calling function, so
                // no credentials go back to the page.
                if (!BaseConstants.isH5Page(mWebView.getUrl())) {
                    return;
                }
                // Whole seconds as text: 98765 ms becomes "98".
                String timestamp = System.currentTimeMillis() / 1000 + "";
                // Sixteen alphanumeric characters, new for every call.
                String nonce_str = RandomStringUtils.randomAlphanumeric(16);
                // Computed for each userToken reply. The order is key, then nonce, then timestamp.
                String sign_temp = DataUtil.KEY + nonce_str + timestamp;
                String sign = MD5Util.getMd5Str(sign_temp);
                try {
                    JSONObject resultMap = new JSONObject();
                    resultMap.put("timestamp", timestamp);
                    resultMap.put("noncestr", nonce_str);
                    resultMap.put("sign", sign);
                    // The token from SPUtils key "TOKEN" is sent beside the sign but is not part
                    // of its input.
                    resultMap.put("token", SPUtils.get(BaseApps.getInstance(), "TOKEN"));
                    //发送给JS消息
                    function.onCallBack(resultMap + "");
                    // Only the key names are logged, which keeps the values out of the log.
                    Log.d("PureH5Activity", "指定registerHandler1 temp1 =" + resultMap.keySet());
                } catch (Exception e) {
                    Log.d("PureH5Activity", "指定registerHandler1 temp1 =" + e.getMessage());
                }

            }
        });

        // Names must match the page's calls character for character, because doDealRegisterData
        // switches on them.
        initRegisterListener("tokenError");
        initRegisterListener("pushVC");
        initRegisterListener("goShare");
    }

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

    private void doDealRegisterData(String methodName, String data, CallBackFunction function) {
        // Declared outside the if so the pushVC branch can read the parsed type; it stays null
        // when data is empty.
        WithdrawalResp withdrawalResp = null;
        if (!TextUtils.isEmpty(data)) {
            withdrawalResp = JSONObject.parseObject(data, WithdrawalResp.class);
            // A tokenError of 1 opens login and ends handling for any name, so goShare with
            // {"tokenError":1} shares nothing.
            if (withdrawalResp != null && 1 == withdrawalResp.getTokenError()) {
                startActivity(new Intent(this, LoginActivity.class));
                return;
            }
        }
        switch (methodName) {
            case "tokenError":
                startActivity(new Intent(this, LoginActivity.class));
                return;
            case "pushVC":
                // Type "withdraw" opens WithDrawActivity and "coin" opens MineMoneyActivity; a
                // missing or any other type opens nothing.
                if (withdrawalResp != null && withdrawalResp.getType() != null) {
                    switch (withdrawalResp.getType()) {
                        case "withdraw":
                            startActivity(new Intent(this, WithDrawActivity.class));
                            break;
                        case "coin":
                            startActivity(new Intent(this, MineMoneyActivity.class));
                            //------------------我的收益-----------------------
                            break;
                    }
                }
                break;
            case "goShare":
                // An empty payload skips sharing entirely.
                if (!TextUtils.isEmpty(data)) {
                    //-----------------------分享给朋友---------------------------------
                    if (!BaseApps.getInstance().mWxApi.isWXAppInstalled()) {
                        ToastUtils.show(this, "您还未安装微信客户端", Toast.LENGTH_SHORT);
                        return;
                    }

                    ShareContentResp resp = JSONObject.parseObject(data, ShareContentResp.class);

                    // Passes the parsed ShareContentResp to the inherited downShareFriendImgH5.
                    downShareFriendImgH5(resp, 1, 0, new HttpListener() {
                        @Override
                        public void onSuccess(String data) {
                        }

                        @Override
                        public void onError(String error) {

                        }
                    });
                }
                break;
        }
    }
}
