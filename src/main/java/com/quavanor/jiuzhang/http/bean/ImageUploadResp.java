/*
 * Holds the URL given back for an uploaded image.
 */
package com.quavanor.jiuzhang.http.bean;

public class ImageUploadResp {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
