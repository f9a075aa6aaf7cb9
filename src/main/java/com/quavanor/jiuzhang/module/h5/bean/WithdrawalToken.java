package com.quavanor.jiuzhang.module.h5.bean;

/**
 * Signed token handed to the page: the same four values as the request headers.
 */
public class WithdrawalToken {
    private String timestamp;
    private String noncestr;
    private String sign;
    private String token;

    public WithdrawalToken(String timestamp, String noncestr, String sign, String token) {
        this.timestamp = timestamp;
        this.noncestr = noncestr;
        this.sign = sign;
        this.token = token;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getSign() {
        return sign;
    }

    public String getToken() {
        return token;
    }
}
