/*
 * Connects a PromotionActivity to its layout views. The constructor finds web_view and iv_load in
 * the source view and assigns them to mWebView and ivLoad, and it throws if either view is missing
 * or has the wrong type. unbind clears both fields and the target. The single-argument constructor
 * uses the window's decor view as the source.
 */
package com.quavanor.jiuzhang.module.wealth;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.SuperActivity_ViewBinding;

public class PromotionActivity_ViewBinding extends SuperActivity_ViewBinding {
    private PromotionActivity target;

    public PromotionActivity_ViewBinding(PromotionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PromotionActivity_ViewBinding(PromotionActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", BridgeWebView.class);
        target.ivLoad = Utils.findRequiredViewAsType(source, R.id.iv_load, "field 'ivLoad'", ImageView.class);
    }

    @Override
    public void unbind() {
        PromotionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.ivLoad = null;

        super.unbind();
    }
}
