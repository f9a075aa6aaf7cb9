package com.quavanor.jiuzhang.http.bean;

/**
 * Change of phone number (mobile, code) or password (code, password). Logout sends it empty.
 */
public class ModifyPhonePswReq {
    private String mobile;
    private String code;
    private String password;

    public ModifyPhonePswReq() {
    }

    public ModifyPhonePswReq(String code) {
        this.code = code;
    }

    public ModifyPhonePswReq(String mobile, String code) {
        this.mobile = mobile;
        this.code = code;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCode() {
        return code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
