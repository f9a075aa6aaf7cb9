/*
 * Describes one row of the favourite, history and works lists. The server fills article_id and
 * type by name; id and articleType stay empty until a screen copies those values across, so code
 * reading id before that copy sees null. choose holds the edit-mode tick of the row.
 */
package com.quavanor.jiuzhang.http.bean.entity;

/**
 * Row of the favourite, history and works lists. The server sends article_id and type; the
 * screens copy them into id and articleType (2 a video) and use choose while editing.
 */
public class FavorItem {
    /**
     * Not sent by the server; null until set from article_id.
     */
    private String id;
    private String article_id;
    /**
     * As sent; an int, so a missing key gives 0.
     */
    private int type;
    /**
     * Client copy of type; 0 until set, so a row not yet copied is not treated as a video.
     */
    private int articleType;
    private String title;
    private String cover;
    private String author;
    private String add_date;
    /**
     * False by default, so every row starts unticked when a list is loaded or reloaded.
     */
    private boolean choose;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
