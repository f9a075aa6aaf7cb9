package com.quavanor.jiuzhang.http.bean;

/**
 * Login by SMS code or password, also used to bind a WeChat openid. Every constructor runs the
 * no-argument LoginBaseReq constructor first, so the device fields are filled in.
 */
public class LoginCodeReq extends LoginBaseReq {
    private String mobile;
    private String code;
    private String openid;
    private String password;

    public LoginCodeReq() {
    }

    public LoginCodeReq(String mobile, String code) {
        this.mobile = mobile;
        this.code = code;
    }

    public LoginCodeReq(String mobile, String code, String openid) {
        this(mobile, code);
        this.openid = openid;
    }

    public LoginCodeReq(String mobile, String code, String openid, String invite) {
        this(mobile, code, openid);
        setInvite(invite);
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
