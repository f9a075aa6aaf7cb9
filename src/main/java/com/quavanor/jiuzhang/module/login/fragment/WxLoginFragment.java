/*
 * Shows the WeChat login button and reports taps to its listener, but only after the privacy
 * agreement flag is set. The host later passes the WeChat authorisation code to doWxLoginHttp. If
 * the server needs no further step, it answers the caller's listener directly. Otherwise it opens
 * phone binding with the returned openid, and that result comes back to LoginActivity rather than
 * to this call's listener.
 */
package com.quavanor.jiuzhang.module.login.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.entity.WxCodeBean;
import com.quavanor.jiuzhang.http.bean.LoginResp;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.LogHttp;
import com.quavanor.jiuzhang.listener.IOnLoginWxListener;
import com.quavanor.jiuzhang.module.login.BindPhoneActivity;
import com.quavanor.jiuzhang.module.login.LoginActivity;
import com.quavanor.jiuzhang.ui.base.BaseFragment;
import com.quavanor.jiuzhang.util.base.SPUtils;

/**
 * 微信登录页：按钮拉起微信授权，授权码由 LoginActivity 转回 doWxLoginHttp 完成登录。
 */
public class WxLoginFragment extends BaseFragment {

    private IOnLoginWxListener mListener;

    public static WxLoginFragment newInstance() {
        return new WxLoginFragment();
    }

    public void setListener(IOnLoginWxListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wx_login, container, false);
        // The click path checks the stored agreement flag first and only then notifies the host,
        // so the host never starts WeChat authorisation without that flag.
        view.findViewById(R.id.btn).setOnClickListener(v -> {
            // 与其它登录方式一样，先勾选隐私协议
            if (!SPUtils.getBoolean(BaseApps.getInstance(), "CB_AGREEMENT")) {
                ((LoginActivity) getActivity()).showToast("请先勾选隐私协议");
                // The listener is not called here, so no WeChat request is made until the box is
                // ticked.
                return;
            }
            if (mListener != null) {
                mListener.onWxLogin();
            }
        });
        return view;
    }

    /**
     * 用微信授权码登录。已绑定手机号的直接登录成功；否则带 openid 去绑定手机号，
     * 绑定结果由 LoginActivity 的请求码 1001 处理。
     */
    public void doWxLoginHttp(WxCodeBean bean, HttpListener listener) {
        LogHttp.getInstance().doWxCode(getActivity(), bean.getCode(), new HttpListener() {
            @Override
            public void onSuccess(String data) {
                LoginResp resp = JSONObject.parseObject(data, LoginResp.class);
                // need_login 0 means the code alone finished the login; any other value means the
                // account still needs a bound phone number.
                if (resp.getNeed_login() == 0) {
                    // The listener gets the original JSON string, not the parsed LoginResp, so it
                    // parses the data itself.
                    listener.onSuccess(data);
                } else {
                    ((LoginActivity) getActivity()).startActivityForResult(BindPhoneActivity.class, 1001,
                            "openid", resp.getOpenid());
                }
            }

            @Override
            public void onError(String msg) {
                // Request failures are passed on unchanged, while the phone binding branch above
                // never calls this listener at all.
                listener.onError(msg);
            }
        });
    }
}
