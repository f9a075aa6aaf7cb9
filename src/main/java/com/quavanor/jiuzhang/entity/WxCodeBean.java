package com.quavanor.jiuzhang.entity;

/**
 * RxBus event with the code of a WeChat authorisation.
 */
public class WxCodeBean {
    private String code;

    public WxCodeBean(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
