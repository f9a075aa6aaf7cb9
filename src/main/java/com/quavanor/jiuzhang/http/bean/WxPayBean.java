package com.quavanor.jiuzhang.http.bean;

/**
 * RxBus event of a finished WeChat payment; code is the SDK errCode as text, "0" on success.
 */
public class WxPayBean {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
