/*
 * Holds one group of feedback scenarios: a numeric id, a title and the nested entries, filled by
 * name from JSON.
 */
package com.quavanor.jiuzhang.http.bean.entity;

import java.util.List;

/**
 * Feedback scenario group with its entries.
 */
public class ReasonItem {
    /**
     * A long, so a missing key gives 0.
     */
    private long id;
    private String title;
    private List<ReasonSubItem> subs;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ReasonSubItem> getSubs() {
        return subs;
    }

    public void setSubs(List<ReasonSubItem> subs) {
        this.subs = subs;
    }
}
