package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Stand-in for the GDT ad SDK's NativeExpressAD (the GDT SDK is not served): a loader of express
 * (feed) ads. There is no ad service, so every load reports "no ad" at once through onNoAD.
 */
public class NativeExpressAD {
    private final NativeExpressADListener mListener;

    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        mListener = listener;
    }

    public void loadAD(int count) {
        mListener.onNoAD(new AdError(5004, "没有广告"));
    }

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> adList);

        void onNoAD(AdError error);

        void onADClosed(NativeExpressADView adView);
    }
}
