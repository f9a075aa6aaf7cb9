/*
 * Holds the url and title of a link; the empty constructor and the setters let a JSON parser fill
 * it, and the two-argument constructor builds one directly.
 */
package com.quavanor.jiuzhang.module.detail;

/**
 * Link opened from an article, handed to ArticleH5Activity as JSON.
 */
public class H5Bean {
    private String url;
    private String title;

    public H5Bean() {
    }

    public H5Bean(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
