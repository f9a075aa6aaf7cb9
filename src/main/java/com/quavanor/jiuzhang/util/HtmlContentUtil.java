package com.quavanor.jiuzhang.util;

/**
 * 搜索结果标题的高亮标记转成 Html.fromHtml 认识的 font 标签：&lt;em&gt;关键字&lt;/em&gt; 变为主题红。
 */
public class HtmlContentUtil {

    public static String transfer(String content) {
        return content.replace("<em>", "<font color='#F04323'>").replace("</em>", "</font>");
    }
}
