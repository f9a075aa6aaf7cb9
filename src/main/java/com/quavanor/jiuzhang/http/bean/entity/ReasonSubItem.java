/*
 * Holds one feedback scenario entry, a single title.
 */
package com.quavanor.jiuzhang.http.bean.entity;

public class ReasonSubItem {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
