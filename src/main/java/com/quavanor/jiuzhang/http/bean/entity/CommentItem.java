/*
 * Holds one comment of an article with its author, text, time, like state and a short run of
 * replies. Fields are filled by name from JSON. likes and replys are ints here, unlike the text
 * counts of article rows, so they can be raised or lowered in place after a tap.
 */
package com.quavanor.jiuzhang.http.bean.entity;

import java.util.List;

/**
 * A comment with its latest replies (subs) and the count of all replies (replys). add_time is
 * yyyy-MM-dd HH:mm:ss; is_like is 1 when the viewer likes it.
 */
public class CommentItem {
    private String id;
    private String name;
    private String avatar;
    private String content;
    private String add_time;
    /**
     * A missing key gives 0; after a like the screen can add 1 to it directly.
     */
    private int likes;
    private int is_like;
    /**
     * Counts every reply, so it can be larger than the size of subs, which holds only the latest
     * ones.
     */
    private int replys;
    /**
     * Null when no replies were sent, so readers must check it before iterating.
     */
    private List<CommentSubItem> subs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getReplys() {
        return replys;
    }

    public void setReplys(int replys) {
        this.replys = replys;
    }

    public List<CommentSubItem> getSubs() {
        return subs;
    }

    public void setSubs(List<CommentSubItem> subs) {
        this.subs = subs;
    }
}
