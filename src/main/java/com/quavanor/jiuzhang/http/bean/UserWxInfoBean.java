/*
 * Holds the WeChat account linked to a user as two text fields, nested inside the user profile.
 */
package com.quavanor.jiuzhang.http.bean;

/**
 * WeChat bound to the account; status "1" when bound.
 */
public class UserWxInfoBean {
    private String nickname;
    /**
     * Text, so the bound check is an equals with "1"; null when the key is absent.
     */
    private String status;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
