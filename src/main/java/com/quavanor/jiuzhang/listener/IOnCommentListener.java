/*
 * Callbacks from a comment bar; onCommentEt carries the text the user entered.
 */
package com.quavanor.jiuzhang.listener;

/**
 * 详情页底部评论栏（CommentFragment）的操作回调。
 */
public interface IOnCommentListener {
    void etFocus();

    void onCommentEt(String content);

    void onCommentRl();

    void onFavor();

    void onLike();

    void onShare();
}
