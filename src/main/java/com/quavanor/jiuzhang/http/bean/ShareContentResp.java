package com.quavanor.jiuzhang.http.bean;

import android.graphics.Bitmap;

/**
 * Share material. The server sends title, content, url and image; the app adds the downloaded
 * bitmap, the transaction that reports the share, type (0 friend, else moments) and shareType.
 */
public class ShareContentResp {
    private String title;
    private String content;
    private String url;
    private String image;
    private Bitmap bitmap;
    private String transaction;
    private int type;
    private int shareType; //0 网页 其他 图片

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getTransaction() {
        return transaction;
    }

    public void setTransaction(String transaction) {
        this.transaction = transaction;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }
}
