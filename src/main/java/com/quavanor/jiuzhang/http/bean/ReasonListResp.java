package com.quavanor.jiuzhang.http.bean;

import com.quavanor.jiuzhang.http.bean.entity.ReasonItem;

import java.util.List;

/**
 * Wraps the reason entries. The list is null until set, and getList does not copy it.
 */
public class ReasonListResp {
    private List<ReasonItem> list;

    public List<ReasonItem> getList() {
        return list;
    }

    public void setList(List<ReasonItem> list) {
        this.list = list;
    }
}
