/*
 * Holds one feedback entry: the written text and its list of picture addresses, filled by name
 * from JSON.
 */
package com.quavanor.jiuzhang.http.bean.entity;

import java.util.List;

public class FeedbackItem {
    private String content;
    private List<String> pic_list;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getPic_list() {
        return pic_list;
    }

    public void setPic_list(List<String> pic_list) {
        this.pic_list = pic_list;
    }
}
