/*
 * Wraps a list of InterestItem entries in one field with a direct getter and setter. The list is
 * null until set.
 */
package com.quavanor.jiuzhang.http.bean;

import com.quavanor.jiuzhang.http.bean.entity.InterestItem;

import java.util.List;

public class InterestResp {
    private List<InterestItem> list;

    public List<InterestItem> getList() {
        return list;
    }

    public void setList(List<InterestItem> list) {
        this.list = list;
    }
}
