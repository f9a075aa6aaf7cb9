/*
 * Holds a list of BalanceLogItem entries in one field, reached only through its getter and setter.
 */
package com.quavanor.jiuzhang.http.bean;

import com.quavanor.jiuzhang.http.bean.entity.BalanceLogItem;

import java.util.List;

public class BalanceLogResp {
    private List<BalanceLogItem> list;

    public List<BalanceLogItem> getList() {
        return list;
    }

    public void setList(List<BalanceLogItem> list) {
        this.list = list;
    }
}
