package com.quavanor.jiuzhang.http.bean;

/**
 * New comment on an article; parent_id is set for a reply and stays null otherwise.
 */
public class CommentSubmitReq {
    private String article_id;
    private String parent_id;
    private String content;

    public CommentSubmitReq(String article_id, String content) {
        this.article_id = article_id;
        this.content = content;
    }

    public CommentSubmitReq(String article_id, String parent_id, String content) {
        this.article_id = article_id;
        this.parent_id = parent_id;
        this.content = content;
    }

    public String getArticle_id() {
        return article_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getContent() {
        return content;
    }
}
