/*
 * Runs a login flow through JgLoginUtil, and each action first passes PermissionUtil.readPhone,
 * with the real work only inside its success callback. loginAuth turns the returned result code
 * into either a server login through loginJG or a switch of the view to code entry. Failed auth
 * and refused permission both end in showLoginAuthFail. loginJG posts the request through LogHttp
 * and reports back through showJGSuccess or loadFail. The constructor registers the presenter with
 * the view, so the view must exist before any call.
 */
package com.quavanor.jiuzhang.module.login;

import com.quavanor.jiuzhang.http.bean.LoginJGReq;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.LogHttp;
import com.quavanor.jiuzhang.listener.IOnJgLoginListener;
import com.quavanor.jiuzhang.util.JgLoginUtil;
import com.quavanor.jiuzhang.util.PermissionUtil;

public class LoginPresenter implements LoginContact.FatherPresenter{
    private LoginContact.FatherUi mUI;

    /**
     * Holds the view and hands itself back through setPresenter, so the two reference each other
     * from construction on.
     */
    public LoginPresenter(LoginContact.FatherUi ui){
        this.mUI = ui;
        ui.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void preLoginJG() {
        // Pre-login runs only after the permission callback reports success; neither its outcome
        // nor a permission failure reaches the view.
        PermissionUtil.readPhone(mUI.getThis(), new HttpListener() {
            @Override
            public void onSuccess(String data) {
                JgLoginUtil.preLogin(mUI.getThis(), new HttpListener() {
                    @Override
                    public void onSuccess(String data) {

                    }

                    @Override
                    public void onError(String err) {

                    }
                });
            }

            @Override
            public void onError(String err) {

            }
        });
    }

    @Override
    public void loginAuth() {
        PermissionUtil.readPhone(mUI.getThis(), new HttpListener() {
            @Override
            public void onSuccess(String data) {
                JgLoginUtil.loginAuth(mUI.getThis(), new IOnJgLoginListener() {
                    @Override
                    public void onSuccess(int i, String data1, String operator) {
                        // Only result code 6000 carries data1 on to the server as a LoginJGReq,
                        // code 1001 switches the view to code entry, and any other code leaves the
                        // view as it is.
                        if (6000 == i){
                            LoginJGReq loginJGReq = new LoginJGReq(data1);
                            loginJG(loginJGReq);

                        }
                        else if (1001 == i){
                            mUI.showChooseCode();

                        }
                    }

                    @Override
                    public void onFail(String data1) {
                        mUI.showLoginAuthFail();

                    }

                    @Override
                    public void onEvent(int i, String s) {

                    }
                });
            }

            @Override
            public void onError(String err) {
                mUI.showLoginAuthFail();
            }
        });
    }

    @Override
    public void loginJG(LoginJGReq req) {
        // The request uses the view's context; success only notifies the view, and the error text
        // goes unchanged to loadFail.
        LogHttp.getInstance().doJG(mUI.getThis(),req, new HttpListener() {
            @Override
            public void onSuccess(String data) {
                mUI.showJGSuccess();
            }

            @Override
            public void onError(String err) {
                mUI.loadFail(err);
            }
        });
    }
}
