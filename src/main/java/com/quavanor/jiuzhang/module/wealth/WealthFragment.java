/*
 * Hosts the wealth section as an H5 page in a bridged WebView and keeps that page supplied with a
 * signed login token. getInstance hands out one shared fragment. onCreate fixes the page URL from
 * the stored H5 domain, and onCreateView binds the views, registers the bridge handlers, then
 * shows a loading GIF and loads the page. Each time the fragment resumes or is shown again,
 * refreshJS pushes a fresh timestamp, nonce, MD5 sign and token to the page's refresh handler.
 * Page calls to userToken get the same kind of values as a reply, while refresh, tokenError and
 * pushVC go through doDealRegisterData, which can open login or other screens.
 */
package com.quavanor.jiuzhang.module.wealth;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.module.h5.bean.WithdrawalResp;
import com.quavanor.jiuzhang.module.h5.bean.WithdrawalToken;
import com.quavanor.jiuzhang.module.login.LoginActivity;
import com.quavanor.jiuzhang.module.mine.MineMoneyActivity;
import com.quavanor.jiuzhang.ui.base.BaseFragment;
import com.quavanor.jiuzhang.util.DataUtil;
import com.quavanor.jiuzhang.util.MD5Util;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.util.base.lg;
import com.quavanor.jiuzhang.util.BaseConstants;

import org.apache.commons.lang3.RandomStringUtils;

public class WealthFragment extends BaseFragment {


    public final static String TAG = "WealthFragment";

    @BindView(R.id.web_view)
    BridgeWebView mWebView;
    @BindView(R.id.iv_load)
    ImageView ivLoad;
    private String tempUrl = "";

    /**
     * Created on the first getInstance call. After that, getInstance returns this same object
     * until it is destroyed.
     */
    private static WealthFragment instance;

    /**
     * Returns the cached fragment. After onDestroy has cleared it, the next call makes a new one.
     */
    public static WealthFragment getInstance() {
        if (instance == null)
            instance = new WealthFragment();
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i(TAG,"onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG,"onCreate");

        // Fixed once for each fragment object; with a stored H5_DOMAIN value of D, the URL is D
        // followed by /pages/lipService/lipService.
        tempUrl = SPUtils.get(BaseApps.getInstance(), "H5_DOMAIN") + "/pages/lipService/lipService";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_web_task, container, false);
        Log.i(TAG,"onCreateView");
        // The handlers are registered before initData starts loading the page, and both steps need
        // the views bound here.
        ButterKnife.bind(this, rootView);
        initListener();
        initData();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when the fragment is shown again (hidden becomes false) and sends a fresh token,
        // because a show or hide change alone may not pass through onResume.
        if (hidden == false) {
            refreshJS();
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i(TAG,"onActivityCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG,"onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG,"onResume");
        // Every resume pushes a newly signed token to the page through refreshJS.
        refreshJS();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG,"onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG,"onStop");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG,"onDestroy");
        // Only the shared fragment clears the static reference, so destroying any other instance
        // leaves it in place.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(TAG,"onDetach");
    }



    private void initData() {

        // 设置gif图
        Glide.with(getActivity()).asGif().load(R.drawable.loading).into(ivLoad);

        ivLoad.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.INVISIBLE);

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
                // Only a fully loaded page is shown. Progress below 100, as on a reload from
                // onRefresh, hides it behind the GIF again.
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
                // When the WebView is not on an H5 page, the request is dropped and function is
                // not called.
                if (!BaseConstants.isH5Page(mWebView.getUrl())) {
                    return;
                }
                // The timestamp, nonce and sign are computed for each userToken reply, as refreshJS
                // does.
                final String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                final String noncestr = RandomStringUtils.randomAlphanumeric(16);
                final String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);
                try {
                    JSONObject temp = new JSONObject();
                    temp.put("timestamp", timestamp);
                    temp.put("noncestr", noncestr);
                    temp.put("sign", sign);
                    temp.put("token", SPUtils.get(BaseApps.getInstance(), "TOKEN"));

                    function.onCallBack("" + temp);
                    Log.d("PureH5Activity", "指定registerHandler1 userToken");
                } catch (Exception e) {
                    Log.d("PureH5Activity", "指定registerHandler1 temp1 =" + e.getMessage());
                }
            }
        });

        // All three names are logged and then routed by name in doDealRegisterData.
        initRegisterListener("refresh");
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
     * A non-empty payload is parsed as WithdrawalResp first, and a tokenError of 1 opens login and
     * skips the name switch. Otherwise tokenError opens login, pushVC opens a screen chosen by the
     * payload's type, and refresh has no case, so nothing more happens. function is not called, so
     * the page gets no reply.
     */
    private void doDealRegisterData(String methodName, String data, CallBackFunction function) {

        WithdrawalResp resp = null;
        if (!TextUtils.isEmpty(data)) {
            resp = JSONObject.parseObject(data, WithdrawalResp.class);
            if (resp != null) {
                if (1 == resp.getTokenError()) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                    return;
                }
            }
        }

        switch (methodName) {
            case "tokenError":
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
                break;
            case "pushVC":
                // An empty payload leaves resp null, and a missing type is skipped, so pushVC then
                // does nothing. Types other than the four below are ignored too. For example,
                // {"type":"coin"} opens MineMoneyActivity.
                if (resp != null && resp.getType() != null) {
                    String type = resp.getType();
                    switch (type) {
                        case "promotion": {
                            startActivity(new Intent(getActivity(),PromotionActivity.class));
                            break;
                        }
                        case "coin": {
                            startActivity(new Intent(getActivity(), MineMoneyActivity.class));
                            break;
                        }
                        case "lesson": {
                            startActivity(new Intent(getActivity(),BusinessActivity.class));
                            break;
                        }
                        case "apply": { // 交易申请
                            startActivity(new Intent(getActivity(),TransactionApplyActivity.class));
                            break;
                        }
                    }
                }
                break;
        }
    }

    private void refreshJS() {
        String currentUrl = mWebView.getUrl();
        // A null URL, as before any page has loaded, still lets the push go ahead; only a known
        // URL that is not an H5 page stops it.
        if (currentUrl != null && !BaseConstants.isH5Page(currentUrl)) {
            return;
        }
        final String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        final String noncestr = RandomStringUtils.randomAlphanumeric(16);
        final String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);
        String methodName = "refresh";
        // Unlike the userToken reply, these values go into a WithdrawalToken, which fastjson
        // serializes into the string sent below.
        WithdrawalToken withdrawalToken = new WithdrawalToken(timestamp, noncestr, sign, SPUtils.get(BaseApps.getInstance(), "TOKEN"));
        String value = JSON.toJSONString(withdrawalToken);
        // Sent to the page's handler named refresh.
        initCallListener(methodName, value);
    }

    private void initCallListener(final String methodStr, final String data) {
        // The page's reply to this call comes back here, where it is logged and passed on together
        // with the handler name.
        mWebView.callHandler(methodStr, data, new CallBackFunction() {

            @Override
            public void onCallBack(String data) {
                lg.d("TaskFragment", "指定callHandler ：" + data);
                lg.d("TaskFragment", "指定callHandler methodStr = " + methodStr);
                doDealCallData(methodStr, data);
            }
        });
    }

    private void doDealCallData(String methodName, String data) {

    }


    /**
     * Forces a full reload: clearCache(true) drops the disk-cached files as well as the memory
     * cache, then the fixed tempUrl loads again. The null check covers calls made before
     * onCreateView has bound the view.
     */
    public void onRefresh() {
        if (null != mWebView) {
            mWebView.clearCache(true);
            mWebView.loadUrl(tempUrl);
        }
    }
}
