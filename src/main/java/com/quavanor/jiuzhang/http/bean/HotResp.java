/*
 * Wraps the hot list in a single list of items, null until set.
 */
package com.quavanor.jiuzhang.http.bean;

import com.quavanor.jiuzhang.http.bean.entity.HotItem;

import java.util.List;

public class HotResp {
    private List<HotItem> list;

    public List<HotItem> getList() {
        return list;
    }

    public void setList(List<HotItem> list) {
        this.list = list;
    }
}
