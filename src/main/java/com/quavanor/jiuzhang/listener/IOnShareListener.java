package com.quavanor.jiuzhang.listener;

/**
 * 分享弹窗（DetailShareDialog）各渠道点击。
 */
public interface IOnShareListener {
    //微信好友
    void onWX();

    //朋友圈
    void onWxCircle();

    void onQQ();

    //复制链接
    void onCopy();

    //海报
    void onPoster();
}
