/*
 * Public constants for two third-party app ids and the key that request signing mixes in.
 */
package com.quavanor.jiuzhang.util;

/**
 * 第三方应用 id 与接口签名密钥（sign = MD5(KEY + noncestr + timestamp)）。真实值不在代码中，这里是占位。
 */
public class DataUtil {
    public static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
    public static final String QQ_APP_ID = "QQ_APP_ID_PLACEHOLDER";
    public static final String KEY = "SIGN_KEY_PLACEHOLDER";
}
