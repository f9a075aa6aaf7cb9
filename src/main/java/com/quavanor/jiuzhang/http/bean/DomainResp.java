/*
 * Serializable holder for six host strings: cdn, main, test api, h5, h5 test and the official
 * site. Each is read and written directly through its own getter and setter.
 */
package com.quavanor.jiuzhang.http.bean;

import java.io.Serializable;

public class DomainResp implements Serializable {
    private String cdn_domain;
    private String domain;
    private String test_api; //测试地址
    /**
     * h5_domain and h5_test_domain are separate fields and no logic here chooses between them, so
     * a caller must read the one it wants.
     */
    private String h5_domain;
    private String h5_test_domain;
    private String official_domain;//h5 官网


    public String getH5_test_domain() {
        return h5_test_domain;
    }

    public void setH5_test_domain(String h5_test_domain) {
        this.h5_test_domain = h5_test_domain;
    }

    public String getH5_domain() {
        return h5_domain;
    }

    public void setH5_domain(String h5_domain) {
        this.h5_domain = h5_domain;
    }

    public String getTest_api() {
        return test_api;
    }

    public void setTest_api(String test_api) {
        this.test_api = test_api;
    }

    public String getCdn_domain() {
        return cdn_domain;
    }

    public void setCdn_domain(String cdn_domain) {
        this.cdn_domain = cdn_domain;
    }

    public String getOfficial_domain() {
        return official_domain;
    }

    public void setOfficial_domain(String official_domain) {
        this.official_domain = official_domain;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
