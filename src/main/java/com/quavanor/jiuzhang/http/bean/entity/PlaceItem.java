/*
 * Holds a pinned article shown at the top of a list: its id, title, author name and two counts,
 * all text filled by name from JSON.
 */
package com.quavanor.jiuzhang.http.bean.entity;

/**
 * Pinned article of a list; name is its author.
 */
public class PlaceItem {
    private String id;
    private String title;
    private String name;
    /**
     * Counts kept as text for direct display.
     */
    private String comments;
    private String likes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
