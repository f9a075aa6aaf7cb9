package com.quavanor.jiuzhang.http.bean;

import com.quavanor.jiuzhang.http.bean.entity.TrendsItem;

import java.util.List;

/**
 * Wraps the trend entries. getList returns the stored list itself, and it is null until setList is
 * called.
 */
public class TrendsListResp {
    private List<TrendsItem> list;

    public List<TrendsItem> getList() {
        return list;
    }

    public void setList(List<TrendsItem> list) {
        this.list = list;
    }
}
