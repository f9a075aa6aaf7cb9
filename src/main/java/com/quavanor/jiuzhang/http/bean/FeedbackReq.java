/*
 * Builds a feedback submission: title and text are fixed by the constructor, then picture URLs and
 * a phone number are added through setters as needed.
 */
package com.quavanor.jiuzhang.http.bean;

import java.util.List;

/**
 * Feedback with its scenario title, text, uploaded picture URLs and an optional phone number.
 */
public class FeedbackReq {
    private String title;
    private String content;
    /**
     * Null until setPic_list runs, so feedback without pictures leaves it null rather than empty.
     */
    private List<String> pic_list;
    /**
     * Left null when not set.
     */
    private String mobile;

    public FeedbackReq(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<String> getPic_list() {
        return pic_list;
    }

    public void setPic_list(List<String> pic_list) {
        this.pic_list = pic_list;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
