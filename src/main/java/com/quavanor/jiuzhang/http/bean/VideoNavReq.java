package com.quavanor.jiuzhang.http.bean;

import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.util.base.VersionUtil;

/**
 * Tab or hot list request. The constructor fills terminal and version.
 */
public class VideoNavReq {
    private String terminal;
    private String version;

    public VideoNavReq() {
        this.terminal = "android";
        this.version = VersionUtil.getVersion(BaseApps.getInstance());
    }

    public String getTerminal() {
        return terminal;
    }

    public String getVersion() {
        return version;
    }
}
