/*
 * Declares the contract between the phone, account and password form and its presenter: the view
 * exposes itself and three result callbacks, and the presenter offers one request method per
 * action. Both nested interfaces are package-private, so only classes in this package can
 * implement them.
 */
package com.quavanor.jiuzhang.module.login.fragment;

import com.quavanor.jiuzhang.http.bean.LoginCodeReq;
import com.quavanor.jiuzhang.http.bean.base.SimpleBaseResp;
import com.quavanor.jiuzhang.module.base.IBasePresenter;
import com.quavanor.jiuzhang.module.base.IBaseView;

public class OtherLoginContact {

    interface FatherUi extends IBaseView<FatherPresenter> {

        /**
         * 获取当前视图
         */
        OtherLoginFragment getThis();

        /**
         * 显示注册登录返回的数据
         */
        void showData(SimpleBaseResp data);

        /**
         * 显示验证码
         */
        void showCodeData(SimpleBaseResp data);

        /**
         * 请求失败
         */
        void loadFail(String err);
    }

    interface FatherPresenter extends IBasePresenter {
        /**
         * 手机登录
         */
        void loginCode(LoginCodeReq req);

        /**
         * 获取验证码
         */
        void messageCode(String phone);

        /**
         * 账号登录
         */
        void loginAccount(LoginCodeReq req);

        /**
         * 忘记密码
         */
        void loginForgetPsw(LoginCodeReq req);
    }
}
