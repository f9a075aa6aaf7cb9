/*
 * Reports one of three outcomes of a reward video: finished, closed early, or failed.
 */
package com.quavanor.jiuzhang.listener;

/**
 * 激励视频回调（AdActivity.rewardVideoAd）。
 */
public interface IRewardAdListener {
    //看完，发放奖励
    void onSuccess();

    //中途关闭
    void interrupt();

    void onError(String msg);
}
