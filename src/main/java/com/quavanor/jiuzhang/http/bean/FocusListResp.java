/*
 * Wraps a list of FocusItem entries in one field with a direct getter and setter. The list starts
 * null.
 */
package com.quavanor.jiuzhang.http.bean;

import com.quavanor.jiuzhang.http.bean.entity.FocusItem;

import java.util.List;

public class FocusListResp {
    private List<FocusItem> list;

    public List<FocusItem> getList() {
        return list;
    }

    public void setList(List<FocusItem> list) {
        this.list = list;
    }
}
