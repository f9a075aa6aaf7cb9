/*
 * Turns each form action into a LogHttp call made with the fragment's hosting Activity. A
 * successful reply is parsed with fastjson into SimpleBaseResp and passed to the view. Code login,
 * account login and password recovery all go through doCode and showData, while code requests use
 * doMessage and showCodeData. Every error string goes straight to loadFail. The constructor
 * registers the presenter with the view.
 */
package com.quavanor.jiuzhang.module.login.fragment;

import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.http.bean.LoginCodeReq;
import com.quavanor.jiuzhang.http.bean.base.SimpleBaseResp;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.LogHttp;

public class OtherLoginPresenter implements OtherLoginContact.FatherPresenter {

    private OtherLoginContact.FatherUi mUI;

    public OtherLoginPresenter(OtherLoginContact.FatherUi ui){
        this.mUI = ui;
        ui.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loginCode(LoginCodeReq req) {
        // getActivity depends on the fragment still being attached when the call is made.
        LogHttp.getInstance().doCode(mUI.getThis().getActivity(), req, new HttpListener() {
            @Override
            public void onSuccess(String data) {
                // This callback only means the request completed; showData decides from the parsed
                // code whether the login succeeded.
                SimpleBaseResp simpleBaseResp = JSONObject.parseObject(data, SimpleBaseResp.class);
                mUI.showData(simpleBaseResp);
            }

            @Override
            public void onError(String err) {
                mUI.loadFail(err);
            }
        });
    }

    @Override
    public void messageCode(String phone) {
        LogHttp.getInstance().doMessage(mUI.getThis().getActivity(), phone, new HttpListener() {
            @Override
            public void onSuccess(String data) {
                // Whatever message the server returns is shown as a toast by showCodeData, whether
                // the request worked or not.
                SimpleBaseResp simpleBaseResp = JSONObject.parseObject(data, SimpleBaseResp.class);
                mUI.showCodeData(simpleBaseResp);
            }

            @Override
            public void onError(String err) {
                mUI.loadFail(err);
            }
        });
    }

    @Override
    public void loginAccount(LoginCodeReq req) {
        // Shares doCode with loginCode; the requests differ only in which fields the fragment
        // filled in.
        LogHttp.getInstance().doCode(mUI.getThis().getActivity(), req, new HttpListener() {
            @Override
            public void onSuccess(String data) {
                SimpleBaseResp simpleBaseResp = JSONObject.parseObject(data, SimpleBaseResp.class);
                mUI.showData(simpleBaseResp);
            }

            @Override
            public void onError(String err) {
                mUI.loadFail(err);
            }
        });
    }

    @Override
    public void loginForgetPsw(LoginCodeReq req) {
        // Same call and callbacks as loginCode, with the request passed through unchanged.
        LogHttp.getInstance().doCode(mUI.getThis().getActivity(), req, new HttpListener() {
            @Override
            public void onSuccess(String data) {
                SimpleBaseResp simpleBaseResp = JSONObject.parseObject(data, SimpleBaseResp.class);
                mUI.showData(simpleBaseResp);
            }

            @Override
            public void onError(String err) {
                mUI.loadFail(err);
            }
        });
    }
}
