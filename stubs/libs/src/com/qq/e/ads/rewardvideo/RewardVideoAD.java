package com.qq.e.ads.rewardvideo;

import android.content.Context;

/**
 * Stand-in for the GDT ad SDK's RewardVideoAD (the GDT SDK is not served): a reward video that
 * plays nothing. loadAD reports it loaded at once; showAD reports the reward, then the close.
 */
public class RewardVideoAD {
    private final RewardVideoADListener mListener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        mListener = listener;
    }

    public void loadAD() {
        mListener.onADLoad();
    }

    public void showAD() {
        mListener.onReward();
        mListener.onADClose();
    }
}
