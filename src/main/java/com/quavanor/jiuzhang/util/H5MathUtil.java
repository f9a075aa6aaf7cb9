/*
 * Wraps an article's HTML fragment in a full page with a fixed, non-zoomable viewport, 15px side
 * padding, and images limited to the screen width.
 */
package com.quavanor.jiuzhang.util;

/**
 * 文章正文（HTML 片段）包成完整页面给 WebView：适配屏宽，图片不超出屏幕。
 */
public class H5MathUtil {

    public static String dealStartRichText(String content) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=no\">"
                + "<style>body{margin:0;padding:0 15px;word-wrap:break-word;line-height:1.7;color:#333333;}"
                + "img{max-width:100%;height:auto;}</style></head><body>"
                + content
                + "</body></html>";
    }
}
