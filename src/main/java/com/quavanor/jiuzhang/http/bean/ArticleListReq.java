/*
 * Carries the parameters for one page of a news or video tab: page, limit, cid and type as strings
 * chosen by the caller, and a token that has a setter only. Platform and version need no setter
 * because the constructor fixes them.
 */
package com.quavanor.jiuzhang.http.bean;

import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.util.base.VersionUtil;

/**
 * One page of a news or video tab. terminal and version are filled in by the constructor.
 */
public class ArticleListReq {
    private String token;
    /**
     * page and limit are strings, so callers convert numbers first, e.g. page two as "2".
     */
    private String page;
    private String limit;
    private String cid;
    private String type;
    private String terminal;
    private String version;

    public ArticleListReq() {
        this.terminal = "android";
        // Read once here, so the request keeps the version seen when it was built.
        this.version = VersionUtil.getVersion(BaseApps.getInstance());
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

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTerminal() {
        return terminal;
    }

    public String getVersion() {
        return version;
    }
}
