/*
 * Shows the trading-qualification application H5 page in a bridge-enabled WebView. initEvent sets
 * the title, then initData configures the WebView and loads the page, then initListener registers
 * the bridge handlers against mWebView. "userToken" returns a signed bundle with the stored token.
 * "tokenError" and "pushVC" go through doDealRegisterData, where either a payload flagged with
 * tokenError 1 or the tokenError name itself opens the login screen. The title-bar left button and
 * the back key both step back through WebView history before leaving.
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

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.module.h5.bean.WithdrawalResp;
import com.quavanor.jiuzhang.module.login.LoginActivity;
import com.quavanor.jiuzhang.ui.base.BaseActivity;
import com.quavanor.jiuzhang.util.DataUtil;
import com.quavanor.jiuzhang.util.MD5Util;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.util.base.lg;
import com.quavanor.jiuzhang.util.BaseConstants;

import org.apache.commons.lang3.RandomStringUtils;

/**
 * @description: 交易资格申请
 */
public class TransactionApplyActivity extends BaseActivity {

    @BindView(R.id.web_view)
    BridgeWebView mWebView;
    @BindView(R.id.iv_load)
    ImageView ivLoad;
    /**
     * Built in initData from the stored H5_DOMAIN; it is empty until then.
     */
    private String tempUrl = "";

    @Override
    protected int getContentResId() {
        return R.layout.fragment_web_task;
    }

    @Override
    protected void initEvent() {
        setBaseTitleContent("交易资格申请");

        initData();

        initListener();
    }
    @Override
    protected boolean onLeftFinish() {
        // While the WebView has history, the left button goes back one page instead of leaving;
        // only with no history left does the base class's answer apply.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return false;
        } else {
            return super.onLeftFinish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed while history exists; otherwise the base class handles it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initData() {
        Glide.with(this).asGif().load(R.drawable.loading).into(ivLoad);
        // The loader stays up and the page stays hidden until progress reaches 100.
        ivLoad.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.INVISIBLE);
        // The path begins with "/", so H5_DOMAIN is expected without a trailing slash. It is also
        // the origin used by BaseConstants.isH5Page.
        tempUrl = SPUtils.get(BaseApps.getInstance(), "H5_DOMAIN") + "/pages/lipService/apply";

        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Lets the page's scripts use Web Storage.
        mWebView.getSettings().setDomStorageEnabled(true);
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
                // Progress of 70, for example, keeps the loader visible; 100 swaps it for the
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
                // For a URL that is not accepted as an H5 page, the handler returns without
                // calling function, so the page gets no reply.
                if (!BaseConstants.isH5Page(mWebView.getUrl())) {
                    return;
                }
                // Whole seconds as text: 5500 ms becomes "5".
                String timestamp = System.currentTimeMillis() / 1000 + "";
                // Sixteen alphanumeric characters, new for every call.
                String nonce_str = RandomStringUtils.randomAlphanumeric(16);
                // Computed for each userToken reply. Sign input order is key, nonce, timestamp.
                String sign_temp = DataUtil.KEY + nonce_str + timestamp;
                String sign = MD5Util.getMd5Str(sign_temp);
                try {
                    JSONObject resultMap = new JSONObject();
                    resultMap.put("timestamp", timestamp);
                    resultMap.put("noncestr", nonce_str);
                    resultMap.put("sign", sign);
                    // The token from SPUtils key "TOKEN" travels beside the sign but is not part
                    // of its input.
                    resultMap.put("token", SPUtils.get(BaseApps.getInstance(), "TOKEN"));
                    //发送给JS消息
                    function.onCallBack(resultMap + "");
                    // Only the key names are logged, so the values stay out of the log.
                    Log.d("PureH5Activity", "指定registerHandler1 temp1 =" + resultMap.keySet());
                } catch (Exception e) {
                    Log.d("PureH5Activity", "指定registerHandler1 temp1 =" + e.getMessage());
                }

            }
        });

        // pushVC reaches only the token check, because the switch in doDealRegisterData has no
        // pushVC case.
        initRegisterListener("tokenError");
        initRegisterListener("pushVC");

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

    /**
     * A non-empty payload is parsed as WithdrawalResp, and a tokenError of 1 opens login for
     * either registered name. function is never called, so these calls get no reply.
     */
    private void doDealRegisterData(String methodName, String data, CallBackFunction function) {
        if (!TextUtils.isEmpty(data)) {
            WithdrawalResp withdrawalResp = JSONObject.parseObject(data, WithdrawalResp.class);
            if (withdrawalResp != null && 1 == withdrawalResp.getTokenError()) {
                startActivity(new Intent(this, LoginActivity.class));
                return;
            }
        }
        switch (methodName) {
            case "tokenError":
                startActivity(new Intent(this, LoginActivity.class));
                return;
        }
    }
}
