/*
 * Wraps a list of FavorItem entries in a single field with a direct getter and setter. The list
 * starts null.
 */
package com.quavanor.jiuzhang.http.bean;

import com.quavanor.jiuzhang.http.bean.entity.FavorItem;

import java.util.List;

public class FavorListResp {
    private List<FavorItem> list;

    public List<FavorItem> getList() {
        return list;
    }

    public void setList(List<FavorItem> list) {
        this.list = list;
    }
}
