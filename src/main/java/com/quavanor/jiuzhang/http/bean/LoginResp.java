/*
 * Holds login result fields: two int flags, an openid string and a token string, each with a
 * direct getter and setter.
 */
package com.quavanor.jiuzhang.http.bean;

public class LoginResp {
    /**
     * has_label : 1
     * openid : xxxx
     * need_login : 0
     * token : xxxx
     */

    private int has_label;
    private String openid;
    /**
     * As an int, need_login is 0 when it is never set, so 0 cannot tell an unset value apart from
     * an explicit 0.
     */
    private int need_login;
    private String token;

    public int getHas_label() {
        return has_label;
    }

    public void setHas_label(int has_label) {
        this.has_label = has_label;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public int getNeed_login() {
        return need_login;
    }

    public void setNeed_login(int need_login) {
        this.need_login = need_login;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
