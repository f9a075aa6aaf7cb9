package com.quavanor.jiuzhang.http.bean;

/**
 * Live flags of one little video for the viewer. Values arrive as strings such as "0".
 */
public class ArticleSingleBean {
    private String is_focus;
    private String is_like;
    private String comments;

    public String getIs_focus() {
        return is_focus;
    }

    public void setIs_focus(String is_focus) {
        this.is_focus = is_focus;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
