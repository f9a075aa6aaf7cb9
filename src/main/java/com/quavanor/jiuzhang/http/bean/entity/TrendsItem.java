/*
 * Describes one work or draft in a user's trends list, filled by name from JSON. type is an int
 * here, unlike the text type of feed rows, so the video check is a numeric compare with 2 and a
 * missing key gives 0. Times and counts stay text for display, and pic_list is null when the reply
 * omits it.
 */
package com.quavanor.jiuzhang.http.bean.entity;

import java.util.List;

/**
 * Published work or draft of a user; type 2 is a video.
 */
public class TrendsItem {
    private String id;
    /**
     * 0 when absent, which is not a video.
     */
    private int type;
    private String title;
    /**
     * Body text, or for a video its address as in feed rows.
     */
    private String content;
    private String cover;
    /**
     * Null when no pictures were sent, so a layout counting them must check first.
     */
    private List<String> pic_list;
    private String uname;
    private String avatar;
    /**
     * Time as text, parsed by whoever formats it.
     */
    private String add_time;
    /**
     * Views, comments and likes are counts kept as text, so changing one locally needs parsing and
     * writing back.
     */
    private String views;
    private String comments;
    private String likes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public List<String> getPic_list() {
        return pic_list;
    }

    public void setPic_list(List<String> pic_list) {
        this.pic_list = pic_list;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }
}
