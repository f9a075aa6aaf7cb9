package com.quavanor.jiuzhang.http.base;

public class BaseUrl {
    public static String WEB_BASE;

    private static final String[] resource = {
            "http://203.0.113.10:9500",
    };

    static {
        WEB_BASE = resource[0];
        WEB_BASE = resource[0];
    }


}
