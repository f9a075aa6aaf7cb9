/*
 * Base for screens that show GDT ads, holding two independent flows. For native express ads, a
 * subclass calls initNativeExpressAD once and then loadAD; this class, acting as the ad listener,
 * forwards the loaded views or the error message to the last IAdListener given. For reward video,
 * each rewardVideoAd call builds a new RewardVideoAD for the slot and shows it as soon as it
 * loads. On close it reports onSuccess or interrupt, depending on whether a reward callback came
 * first.
 */
package com.quavanor.jiuzhang.ui.base;

import android.view.ViewGroup;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.quavanor.jiuzhang.listener.IAdListener;
import com.quavanor.jiuzhang.listener.IRewardAdListener;

import java.util.List;

/**
 * 带广点通广告的界面基类：原生模板广告（详情页推荐列表里的广告条）和激励视频（任务、签到、提现）。
 * 分享能力来自 ShareBaseActivity。
 */
public abstract class AdActivity extends ShareBaseActivity implements NativeExpressAD.NativeExpressADListener {
    //原生模板广告位，账号相关，这里是占位（与 AdDataUtil 一样）
    public static final String GDT_NATIVE_ID = "GDT_NATIVE_ID_PLACEHOLDER";
    //默认激励视频广告位
    public static final String GDT_VIDEO_ID = "GDT_VIDEO_ID_PLACEHOLDER";

    private NativeExpressAD mADManager;
    /**
     * Only the most recent listener is kept, so a second loadAD before the first answer sends both
     * results to the second listener.
     */
    private IAdListener mAdListener;
    private RewardVideoAD mRewardVideoAD;

    /**
     * 初始化原生模板广告，宽度铺满、高度自适应
     */
    protected void initNativeExpressAD() {
        mADManager = new NativeExpressAD(this, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), GDT_NATIVE_ID, this);
    }

    /**
     * 拉取一条原生模板广告，结果交给 listener。须先调用 initNativeExpressAD。
     */
    protected void loadAD(IAdListener listener) {
        mAdListener = listener;
        // Asks for one ad; the result arrives through onADLoaded or onNoAD.
        mADManager.loadAD(1);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        mAdListener.onSuccess(adList);
    }

    @Override
    public void onNoAD(AdError error) {
        mAdListener.onError(error.getErrorMsg());
    }

    /**
     * 用户关闭广告：把广告 view 从所在容器移除。子类再把对应的列表项删掉。
     */
    @Override
    public void onADClosed(NativeExpressADView adView) {
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    /**
     * 播放默认广告位的激励视频
     */
    public void rewardVideoAd(IRewardAdListener listener) {
        rewardVideoAd(listener, GDT_VIDEO_ID);
    }

    /**
     * 播放激励视频：加载完成即播放；看完（已发奖励）关闭回调 onSuccess，中途关闭回调 interrupt。
     *
     * @param posId 广告位 id（AdDataUtil.GDT_*）
     */
    public void rewardVideoAd(IRewardAdListener listener, String posId) {
        mRewardVideoAD = new RewardVideoAD(this, posId, new RewardVideoADListener() {
            // This flag lives in the listener instance, so each play starts unrewarded and one
            // play's reward never carries into the next.
            private boolean isRewarded;

            @Override
            public void onADLoad() {
                // Shows the ad through the field, which is assigned before loadAD is called and so
                // is set by the time this fires.
                mRewardVideoAD.showAD();
            }

            @Override
            public void onReward() {
                isRewarded = true;
            }

            @Override
            public void onADClose() {
                if (isRewarded) {
                    listener.onSuccess();
                } else {
                    listener.interrupt();
                }
            }

            @Override
            public void onError(AdError error) {
                listener.onError(error.getErrorMsg());
            }
        });
        mRewardVideoAD.loadAD();
    }
}
