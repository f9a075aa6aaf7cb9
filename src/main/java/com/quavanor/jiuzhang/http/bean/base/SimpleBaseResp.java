package com.quavanor.jiuzhang.http.bean.base;

/**
 * code and msg of a whole envelope that was handed on as JSON text. code 0 is success.
 */
public class SimpleBaseResp {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
