/*
 * Holds the invite-friends page: three counters as strings and the list of friends, all filled
 * through setters that only store the values.
 */
package com.quavanor.jiuzhang.http.bean;

import com.quavanor.jiuzhang.http.bean.entity.FriendItem;

import java.util.List;

/**
 * Invited friends with the counters shown above them: total, cash (账户金额), money (累计获得).
 */
public class FriendResp {
    /**
     * The counters are strings, so they show as sent and need parsing before any arithmetic.
     */
    private String total;
    private String cash;
    private String money;
    /**
     * Null until set, so check it before iterating.
     */
    private List<FriendItem> list;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public List<FriendItem> getList() {
        return list;
    }

    public void setList(List<FriendItem> list) {
        this.list = list;
    }
}
