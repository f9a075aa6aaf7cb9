/*
 * Holds the tab bar of the news or video page: the list of tabs, and two ways of naming the tab to
 * open first, by position and by id.
 */
package com.quavanor.jiuzhang.http.bean;

import com.quavanor.jiuzhang.http.bean.entity.NewsNavItem;

import java.util.List;

/**
 * Tabs of the news or video page and the one to select first.
 */
public class NewsNavResp {
    /**
     * An index into list, so it means something only while 0 <= default_index < list.size(); it
     * reads 0, the first tab, when unset.
     */
    private int default_index;
    /**
     * Names the start tab by id rather than by position; also 0 when unset.
     */
    private int default_id;
    private List<NewsNavItem> list;

    public int getDefault_index() {
        return default_index;
    }

    public void setDefault_index(int default_index) {
        this.default_index = default_index;
    }

    public int getDefault_id() {
        return default_id;
    }

    public void setDefault_id(int default_id) {
        this.default_id = default_id;
    }

    public List<NewsNavItem> getList() {
        return list;
    }

    public void setList(List<NewsNavItem> list) {
        this.list = list;
    }
}
