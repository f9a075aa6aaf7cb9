/*
 * Wraps a list of StringItem; the list is null until setList is called.
 */
package com.quavanor.jiuzhang.entity;

import java.util.List;

public class StringItemList {

    private List<StringItem> list;

    public List<StringItem> getList() {
        return list;
    }

    public void setList(List<StringItem> list) {
        this.list = list;
    }

}
