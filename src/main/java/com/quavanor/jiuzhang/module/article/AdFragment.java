/*
 * Base for list fragments that show native express ads. initNativeExpressAD builds one ad manager
 * sized full width with automatic height, and this fragment is the manager's listener. loadAD then
 * stores the caller's listener and requests a batch. The SDK's callbacks land here: loaded views
 * or the error text go to the stored listener, and a closed ad's view is removed from its parent.
 */
package com.quavanor.jiuzhang.module.article;

import android.view.ViewGroup;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.quavanor.jiuzhang.listener.IAdListener;
import com.quavanor.jiuzhang.ui.base.AdActivity;
import com.quavanor.jiuzhang.ui.base.BaseFragment;

import java.util.List;

/**
 * 带广点通原生模板广告的列表 Fragment 基类（AdActivity 广告部分的 Fragment 版）。
 */
public abstract class AdFragment extends BaseFragment implements NativeExpressAD.NativeExpressADListener {
    private NativeExpressAD mADManager;
    private IAdListener mAdListener;

    /**
     * 初始化原生模板广告，宽度铺满、高度自适应
     *
     * @param navId 所在频道 id（各频道共用一个广告位）
     */
    protected void initNativeExpressAD(int navId) {
        mADManager = new NativeExpressAD(getContext(), new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), AdActivity.GDT_NATIVE_ID, this);
    }

    /**
     * 一次拉取 count 条广告，结果交给 listener。须先调用 initNativeExpressAD。
     */
    protected void loadAD(int count, IAdListener listener) {
        // Only the latest listener is kept, so if loadAD is called again before the first load
        // returns, both results go to the newer listener.
        mAdListener = listener;
        mADManager.loadAD(count);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // The SDK's list is passed on as it is; building rows from it is left to the listener.
        mAdListener.onSuccess(adList);
    }

    @Override
    public void onNoAD(AdError error) {
        // Only the SDK's message text is passed on; the error code is dropped.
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
}
