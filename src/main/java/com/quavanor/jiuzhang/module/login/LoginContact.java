/*
 * Declares both sides of the login contract: FatherUi, implemented by LoginActivity, receives
 * login outcomes, and FatherPresenter exposes the login actions the screen can trigger.
 */
package com.quavanor.jiuzhang.module.login;

import com.quavanor.jiuzhang.http.bean.LoginJGReq;
import com.quavanor.jiuzhang.module.base.IBasePresenter;
import com.quavanor.jiuzhang.module.base.IBaseView;

/**
 * 登录页面与其 Presenter 之间的约定
 */
public class LoginContact {

    interface FatherUi extends IBaseView<FatherPresenter> {

        void showLoginAuthFail();

        void showJGSuccess();

        void showChooseCode();

        void loadFail(String msg);

        LoginActivity getThis();

    }

    interface FatherPresenter extends IBasePresenter {
        void loginAuth();

        void preLoginJG();

        void loginJG(LoginJGReq body);

    }
}
