package com.quavanor.jiuzhang.http.bean;

import java.util.List;

/**
 * Dislike of article id with the chosen reasons.
 */
public class DisLikeReq {
    private int id;
    private List<String> content;

    public DisLikeReq(int id, List<String> content) {
        this.id = id;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public List<String> getContent() {
        return content;
    }
}
