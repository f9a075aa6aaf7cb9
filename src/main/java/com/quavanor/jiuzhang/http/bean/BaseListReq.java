package com.quavanor.jiuzhang.http.bean;

/**
 * Paging request of the mine lists. sid names the user and type the tab, where a list has them.
 */
public class BaseListReq {
    private String token;
    private String page;
    private String limit;
    private String sid;
    private String type;

    public BaseListReq() {
    }

    public BaseListReq(String page, String limit) {
        this.page = page;
        this.limit = limit;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
