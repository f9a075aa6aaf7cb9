/*
 * Wraps a list of FocusFanItem entries in one field with a direct getter and setter. The list is
 * null until set.
 */
package com.quavanor.jiuzhang.http.bean;

import com.quavanor.jiuzhang.http.bean.entity.FocusFanItem;

import java.util.List;

public class FocusFanList {
    private List<FocusFanItem> list;

    public List<FocusFanItem> getList() {
        return list;
    }

    public void setList(List<FocusFanItem> list) {
        this.list = list;
    }
}
