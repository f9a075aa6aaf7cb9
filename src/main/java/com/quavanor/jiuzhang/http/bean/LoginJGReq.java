/*
 * Login request that adds a login token and an optional activity string. Both constructors
 * implicitly run LoginBaseReq's no-argument constructor, so the device fields are filled first.
 */
package com.quavanor.jiuzhang.http.bean;

public class LoginJGReq extends LoginBaseReq {
    private String login_token;
    private String activity;

    /**
     * activity stays null when this constructor is used.
     */
    public LoginJGReq(String login_token) {
        this.login_token = login_token;
    }

    public LoginJGReq(String login_token, String activity) {
        this.login_token = login_token;
        this.activity = activity;
    }

    public String getLogin_token() {
        return login_token;
    }

    public void setLogin_token(String login_token) {
        this.login_token = login_token;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }
}
