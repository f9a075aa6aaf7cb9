/*
 * Binds the web view and loading image of WithDrawActivity into its fields after the parent
 * binding runs, and on unbind clears them before the parent unbinds.
 */
package com.quavanor.jiuzhang.module.wealth;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.SuperActivity_ViewBinding;

public class WithDrawActivity_ViewBinding extends SuperActivity_ViewBinding {
    private WithDrawActivity target;

    public WithDrawActivity_ViewBinding(WithDrawActivity target) {
        // Uses the window's decor view as the root to search for the views.
        this(target, target.getWindow().getDecorView());
    }

    public WithDrawActivity_ViewBinding(WithDrawActivity target, View source) {
        super(target, source);
        this.target = target;
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", BridgeWebView.class);
        target.ivLoad = Utils.findRequiredViewAsType(source, R.id.iv_load, "field 'ivLoad'", ImageView.class);
    }

    @Override
    public void unbind() {
        WithDrawActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mWebView = null;
        target.ivLoad = null;
        super.unbind();
    }
}
