package com.quavanor.jiuzhang.entity;

/**
 * Video to play in a list: title, cover image and video URL.
 */
public class VideoBean {
    private String title;
    private String cover;
    private String url;

    public VideoBean(String title, String cover, String url) {
        this.title = title;
        this.cover = cover;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }
}
