/*
 * onEtStr carries the typed text, while etFocus only reports that focus arrived.
 */
package com.quavanor.jiuzhang.listener;

/**
 * 评论输入框：获得焦点、提交内容。
 */
public interface IOnEtListener {
    void etFocus();

    void onEtStr(String content);
}
