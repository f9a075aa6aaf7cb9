/*
 * Shows one tutorial as an H5 page in a bridged WebView and answers the page's bridge calls.
 * initEvent sets the title, then initData builds the page URL from the stored H5 domain and the
 * "id" extra, shows a loading GIF until progress reaches 100, and loads the page. initListener
 * then registers the bridge handlers. The page asks for a signed token through userToken, and its
 * tokenError, goShare and goBack calls all pass through doDealRegisterData, where a reported token
 * error sends the user to login. Back presses and the title's left button step back through the
 * web history before closing the screen.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.bean.ArticleDetailResp;
import com.quavanor.jiuzhang.module.h5.bean.WithdrawalResp;
import com.quavanor.jiuzhang.module.login.LoginActivity;
import com.quavanor.jiuzhang.ui.base.ShareBaseActivity;
import com.quavanor.jiuzhang.util.DataUtil;
import com.quavanor.jiuzhang.util.MD5Util;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.util.base.lg;
import com.quavanor.jiuzhang.util.BaseConstants;

import org.apache.commons.lang3.RandomStringUtils;

/**
 * 教程详情
 */
public class TutorialsActivity extends ShareBaseActivity {

    /**
     * Bound from R.id.web_view in fragment_web_task by TutorialsActivity_ViewBinding, which throws
     * if the view is missing or has another type.
     */
    @BindView(R.id.web_view)
    BridgeWebView mWebView;
    @BindView(R.id.iv_load)
    ImageView ivLoad;
    /**
     * Built once in initData and loaded there.
     */
    private String tempUrl = "";
    private String id = "";

    @Override
    protected void initEvent() {
        setBaseTitleContent("教程");
        initData();
        initListener();
    }

    private void initData() {
        // A missing extra gives null, and the concatenation below turns it into the text "null",
        // so the URL then ends with "?id=null".
        id = getIntent().getStringExtra("id");
        // 设置gif图
        Glide.with(this).asGif().load(R.drawable.loading).into(ivLoad);
        ivLoad.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.INVISIBLE);

        // For example, with id "42" the URL is the stored H5_DOMAIN value followed by
        // /pages/schoolNews/lesson_detail?id=42.
        tempUrl = SPUtils.get(BaseApps.getInstance(), "H5_DOMAIN") + "/pages/schoolNews/lesson_detail?id=" + id;
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        //支持localstorage
        mWebView.getSettings().setDomStorageEnabled(true);
        // Messages the page sends without a handler name go to the library's DefaultHandler.
        mWebView.setDefaultHandler(new DefaultHandler());
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooser(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                openFileChooser(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback) {

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only a fully loaded page is shown. Any later progress below 100, as on a new
                // navigation inside the page, hides it behind the GIF again.
                if (newProgress == 100) {
                    ivLoad.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                } else {
                    ivLoad.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.INVISIBLE);
                }
            }
        });

        mWebView.loadUrl(tempUrl);
    }

    private void initListener() {
        mWebView.registerHandler("userToken", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Outside an H5 page the request is dropped without calling function, so the page
                // receives no reply.
                if (!BaseConstants.isH5Page(mWebView.getUrl())) {
                    return;
                }
                // The timestamp is in seconds, so 1234567 ms gives "1234". The nonce is 16
                // alphanumeric characters and sign is the MD5 of KEY + noncestr + timestamp. All
                // three are computed for each userToken reply.
                final String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                final String noncestr = RandomStringUtils.randomAlphanumeric(16);
                final String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);
                try {
                    JSONObject temp = new JSONObject();
                    temp.put("timestamp", timestamp);
                    temp.put("noncestr", noncestr);
                    temp.put("sign", sign);
                    temp.put("token", SPUtils.get(BaseApps.getInstance(), "TOKEN"));
                    // Concatenating with "" sends the object's JSON text as the reply string.
                    function.onCallBack("" + temp);
                    Log.d("PureH5Activity", "指定registerHandler1 userToken");
                } catch (Exception e) {
                    Log.d("PureH5Activity", "指定registerHandler1 temp1 =" + e.getMessage());
                }
            }
        });
        // These three names share one path: each call is logged and routed by its name through
        // doDealRegisterData.
        initRegisterListener("tokenError");
        initRegisterListener("goShare");
        initRegisterListener("goBack");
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
     * Any non-empty payload is first parsed as WithdrawalResp. If its tokenError is 1, login opens
     * and the method name is ignored, so even a goShare or goBack call carrying that flag leads to
     * login. Otherwise the name decides: tokenError opens login whatever the payload says, goShare
     * opens the share dialog, and goBack has no case here, so nothing more happens. function is
     * not called, so the page gets no reply.
     */
    private void doDealRegisterData(String methodName, String data, CallBackFunction function) {
        if (!TextUtils.isEmpty(data)) {
            WithdrawalResp resp = JSONObject.parseObject(data, WithdrawalResp.class);
            if (resp != null) {
                if (1 == resp.getTokenError()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
            }
        }
        switch (methodName) {
            case "tokenError":
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case "goShare":
                // The same payload is parsed a second time, now as ArticleDetailResp, to fill the
                // share dialog.
                showShareDialog(JSON.parseObject(data, ArticleDetailResp.class));
                break;
        }
    }

    @Override
    protected boolean onLeftFinish() {
        return false;
    }

    @Override
    protected void onLeftClick() {
        // Steps back one page in the WebView history while there is one, and calls finish() only
        // when that history is used up.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key when the WebView can go back; otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getContentResId() {
        // Same layout as WealthFragment; both bind web_view and iv_load from it.
        return R.layout.fragment_web_task;
    }
}
