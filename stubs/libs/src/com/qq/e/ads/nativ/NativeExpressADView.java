package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

/**
 * Stand-in for the GDT ad SDK's NativeExpressADView (the GDT SDK is not served): the view of one
 * express (feed) ad. No ad is ever loaded, so it is empty: it renders nothing and has no data.
 */
public class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
    }

    /** The ad's data; null, as no ad is bound. */
    public AdData getBoundData() {
        return null;
    }
}
