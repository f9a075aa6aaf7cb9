/*
 * Holds a share-result flag and a transaction string; the flag is false and the string null until
 * they are set.
 */
package com.quavanor.jiuzhang.entity;

public class WxShareBean {
    private boolean shareSuccess;
    private String transaction;

    public boolean isShareSuccess() {
        return shareSuccess;
    }

    public void setShareSuccess(boolean shareSuccess) {
        this.shareSuccess = shareSuccess;
    }

    public String getTransaction() {
        return transaction;
    }

    public void setTransaction(String transaction) {
        this.transaction = transaction;
    }

}
