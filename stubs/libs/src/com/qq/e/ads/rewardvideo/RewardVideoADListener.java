package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT ad SDK's RewardVideoADListener (the GDT SDK is not served): the steps of a
 * reward video.
 */
public interface RewardVideoADListener {
    void onADLoad();

    /** The user has earned the reward. */
    void onReward();

    void onADClose();

    void onError(AdError error);
}
