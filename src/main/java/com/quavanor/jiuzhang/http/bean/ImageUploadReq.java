package com.quavanor.jiuzhang.http.bean;

import java.io.File;

/**
 * Image file to upload, with the path it was picked from.
 */
public class ImageUploadReq {
    private File file;
    private String path;

    public ImageUploadReq(File file, String path) {
        this.file = file;
        this.path = path;
    }

    public File getFile() {
        return file;
    }

    public String getPath() {
        return path;
    }
}
