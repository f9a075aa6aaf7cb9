package com.quavanor.jiuzhang.http.bean;

/**
 * Article to open. Screens hand it over as JSON under the SP key ARTICLE_DETAIL_MSG, so every
 * field has a getter and a setter. uid is the inviter code from an install link.
 */
public class ArticleDetailReq {
    private String id;
    private String uid;
    private String keyword;
    private String type;

    public ArticleDetailReq() {
    }

    public ArticleDetailReq(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
