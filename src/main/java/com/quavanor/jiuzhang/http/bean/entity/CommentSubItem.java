/*
 * Holds one reply under a comment: the replier's name and the reply text, filled by name from
 * JSON.
 */
package com.quavanor.jiuzhang.http.bean.entity;

public class CommentSubItem {
    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
