/*
 * Carries one search page: keyword, page and result type chosen by the caller, a token set through
 * its setter, and platform and version fixed by the constructor.
 */
package com.quavanor.jiuzhang.http.bean;

import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.util.base.VersionUtil;

/**
 * One page of search results. terminal and version are filled in by the constructor.
 */
public class SearchListReq {
    private String token;
    private String keyword;
    /**
     * page is a string; callers pass e.g. "2" for page two.
     */
    private String page;
    private String type;
    private String terminal;
    private String version;

    public SearchListReq() {
        this.terminal = "android";
        // Read once here, so the request keeps the version seen when it was built.
        this.version = VersionUtil.getVersion(BaseApps.getInstance());
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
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
