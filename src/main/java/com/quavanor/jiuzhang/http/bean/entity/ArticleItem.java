/*
 * Describes one row of the article and video feeds, filled by name from the server's JSON.
 * Serializable lets a whole row travel by Java serialization; every field added later must be
 * serializable or transient for that to keep working. Counts and times arrive as text, while
 * is_like and is_focus are ints. The three boolean flags at the end are set on the client and
 * default to false, which is how a row the server sent looks before a screen marks it.
 */
package com.quavanor.jiuzhang.http.bean.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Row of the article and video lists. type "1" is an article and "2" a video, whose content is
 * the video URL. add_time is a numeric string. top, search and recommands are not sent by the
 * server; the screens set them to pick how a row is drawn.
 */
public class ArticleItem implements Serializable {
    /**
     * Article identifier as text, used when reporting a share or opening the detail.
     */
    private String id;
    /**
     * Text, so the article or video check compares with "1" or "2" by equals; any other value
     * matches neither.
     */
    private String type;
    private String title;
    private String content;
    private String cover;
    /**
     * Picture addresses for the row; null when the key is missing, so a layout that counts
     * pictures must check it.
     */
    private List<String> pic_list;
    private String author;
    private String avatar;
    private String uname;
    private String user_id;
    private String sid;
    /**
     * A number held as text, so it has to be parsed before formatting, and a non-numeric value
     * fails at that point.
     */
    private String add_time;
    /**
     * Like likes, shares and views, a count kept as text for direct display; raising it after a
     * tap needs parsing and writing back.
     */
    private String comments;
    private String likes;
    private String shares;
    private String views;
    /**
     * 1 when the viewer likes the row, 0 otherwise or when the key is absent.
     */
    private int is_like;
    /**
     * 1 when the viewer follows the author, with the same 0 default.
     */
    private int is_focus;
    /**
     * Serialized with the row, so the flag survives being passed to another screen.
     */
    private boolean top; //置顶
    private boolean search; //搜索结果
    private boolean recommands; //精选推荐

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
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

    public String getShares() {
        return shares;
    }

    public void setShares(String shares) {
        this.shares = shares;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getIs_focus() {
        return is_focus;
    }

    public void setIs_focus(int is_focus) {
        this.is_focus = is_focus;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isSearch() {
        return search;
    }

    public void setSearch(boolean search) {
        this.search = search;
    }

    public boolean isRecommands() {
        return recommands;
    }

    public void setRecommands(boolean recommands) {
        this.recommands = recommands;
    }
}
