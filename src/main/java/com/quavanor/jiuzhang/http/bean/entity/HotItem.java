package com.quavanor.jiuzhang.http.bean.entity;

/**
 * Hot word or search history entry. type 1 has no badge, 2 新, 3 热, others 爆.
 */
public class HotItem {
    private String title;
    private int type;

    public HotItem() {
    }

    public HotItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
