package com.quavanor.jiuzhang.http.base;

/**
 * 常量
 */
public class HttpConstants {
    /**
     * HTTP请求响应状态
     */
    //请求成功
    public static final int HTTP_RESPONSE_SUCCESS = 0;
    //请求失败
    public static final int HTTP_RESPONSE_ERROR = 0;
    //登录失败
    public static final int HTTP_RESPONSE_LOGIN_FAIL = -1;
}
