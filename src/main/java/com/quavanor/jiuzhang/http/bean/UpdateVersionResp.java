/*
 * Holds the reply of the version check as plain fields with getters and setters. The fields are
 * filled by name from the reply's JSON, so each field name has to match its key.
 */
package com.quavanor.jiuzhang.http.bean;

/**
 * Update check: is_update 1 offers version at url; compulsoryFlag not 0 hides cancel.
 */
public class UpdateVersionResp {
    /**
     * An int, so a reply without this key leaves 0, which never equals the 1 that offers an
     * update.
     */
    private int is_update;
    /**
     * A missing key also leaves 0 here, which reads as an optional update whose dialog keeps its
     * cancel button.
     */
    private int compulsoryFlag;
    private String version;
    private String url;
    private String content;

    public int getIs_update() {
        return is_update;
    }

    public void setIs_update(int is_update) {
        this.is_update = is_update;
    }

    public int getCompulsoryFlag() {
        return compulsoryFlag;
    }

    public void setCompulsoryFlag(int compulsoryFlag) {
        this.compulsoryFlag = compulsoryFlag;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
