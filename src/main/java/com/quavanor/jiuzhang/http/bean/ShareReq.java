package com.quavanor.jiuzhang.http.bean;

import com.quavanor.jiuzhang.util.base.MobileInfoUtil;

/**
 * Report of a finished share. source is the share transaction, id the article for an article
 * share. The constructors fill device, os and system; country, region and environment stay null.
 */
public class ShareReq {
    private String id;
    private String source;
    private String device;
    private String os;
    private String system;
    private String country;
    private String region;
    private String environment;

    public ShareReq(String source) {
        this.source = source;
        this.device = MobileInfoUtil.getDeviceBrand() + MobileInfoUtil.getSystemModel();
        this.os = "Android";
        this.system = MobileInfoUtil.getSystemVersion();
    }

    public ShareReq(String id, String source) {
        this(source);
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getSource() {
        return source;
    }

    public String getDevice() {
        return device;
    }

    public String getOs() {
        return os;
    }

    public String getSystem() {
        return system;
    }

    public String getCountry() {
        return country;
    }

    public String getRegion() {
        return region;
    }

    public String getEnvironment() {
        return environment;
    }
}
