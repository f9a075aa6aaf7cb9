package com.luck.picture.lib.entity;

/**
 * Stand-in for PictureSelector 2.x's LocalMedia (2.x is not served): one chosen picture, its path
 * (a file path, or a content:// uri) and its size in bytes (0 when the provider does not tell).
 */
public class LocalMedia {
    private final String path;
    private final long size;

    public LocalMedia(String path, long size) {
        this.path = path;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }
}
