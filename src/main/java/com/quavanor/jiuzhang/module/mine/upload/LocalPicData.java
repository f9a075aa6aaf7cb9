package com.quavanor.jiuzhang.module.mine.upload;

import android.text.TextUtils;

/**
 * Picked picture of the feedback screen with its upload state (UploadStatus). A file name of
 * "+" marks the add tile. Two pictures are equal when their paths are.
 */
public class LocalPicData {
    private static final long MAX_SIZE = 10 * 1024 * 1024;//10M

    private String path;
    private String fileName;
    private String uploadUrl;
    private int uploadStatus;

    public LocalPicData() {
    }

    /**
     * A picture over 10M starts as UPLOAD_OVER_SIZE and is never sent; the others start as
     * UPLOAD_ING.
     */
    public LocalPicData(String path, String fileName, long size) {
        this.path = path;
        this.fileName = fileName;
        this.uploadStatus = size > MAX_SIZE ? UploadStatus.UPLOAD_OVER_SIZE
                : UploadStatus.UPLOAD_ING;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LocalPicData && TextUtils.equals(path, ((LocalPicData) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
