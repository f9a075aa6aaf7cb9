/*
 * Carries the paging parameters for a comment list: article, page and page size, and for a reply
 * list also the parent comment. The four-argument constructor chains to the three-argument one and
 * then adds comment_id, so both forms set the same base fields.
 */
package com.quavanor.jiuzhang.http.bean;

/**
 * Page of comments of an article, or of the replies to comment_id.
 */
public class CommentListReq {
    private String article_id;
    private String page;
    private String limit;
    /**
     * Left null by the three-argument constructor, which is how a request for top-level comments
     * differs from one for replies.
     */
    private String comment_id;

    public CommentListReq() {
    }

    public CommentListReq(String article_id, String page, String limit) {
        this.article_id = article_id;
        this.page = page;
        this.limit = limit;
    }

    public CommentListReq(String article_id, String page, String limit, String comment_id) {
        this(article_id, page, limit);
        this.comment_id = comment_id;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }
}
