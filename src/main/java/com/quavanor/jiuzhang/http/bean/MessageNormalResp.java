/*
 * Wraps a list of MessageNormalItem entries in one field with a direct getter and setter. The list
 * is null until set.
 */
package com.quavanor.jiuzhang.http.bean;

import com.quavanor.jiuzhang.http.bean.entity.MessageNormalItem;

import java.util.List;

public class MessageNormalResp {
    private List<MessageNormalItem> list;

    public List<MessageNormalItem> getList() {
        return list;
    }

    public void setList(List<MessageNormalItem> list) {
        this.list = list;
    }
}
