package com.quavanor.jiuzhang.http.base;

public class BaseUrl {
    public static String WEB_BASE;

    private static final String[] resource = {
            "http://203.0.113.10:9500",
    };

    static {
        WEB_BASE = resource[0];
        // A run or a test points the app at its own server with -Djiuzhang.base_url=http://127.0.0.1:PORT
        WEB_BASE = System.getProperty("jiuzhang.base_url", resource[0]);
    }


}
