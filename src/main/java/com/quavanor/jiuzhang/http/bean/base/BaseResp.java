package com.quavanor.jiuzhang.http.bean.base;

import com.google.gson.JsonElement;

/**
 * Reply envelope of every call: code, msg and data. code 0 is success and -1 a lost login.
 * Gson fills the fields by name. data is kept as raw JSON, so the server may send an object, a
 * list, a number or a string there.
 */
public class BaseResp {
    private int code;
    private String msg;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * data as JSON text for fastjson. A JSON string comes back as its content, so a data sent as
     * "{\"a\":1}" gives {"a":1}. A missing or null data gives null.
     */
    public String getData() {
        if (data == null || data.isJsonNull()) return null;
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }
}
