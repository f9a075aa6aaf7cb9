/*
 * Callback that receives a share type and the string to share.
 */
package com.quavanor.jiuzhang.module.article;

public interface OnShareListener {
    void onShare(String shareType, String shareString);
}
