/*
 * Binds CustomerActivity's bridge WebView and loading image from its layout into the activity's
 * fields. It nulls them on unbind.
 */
package com.quavanor.jiuzhang.module.mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.SuperActivity_ViewBinding;

public class CustomerActivity_ViewBinding extends SuperActivity_ViewBinding {
    private CustomerActivity target;

    public CustomerActivity_ViewBinding(CustomerActivity target) {
        // The decor view is the search root, so the activity's content must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public CustomerActivity_ViewBinding(CustomerActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", BridgeWebView.class);
        target.ivLoad = Utils.findRequiredViewAsType(source, R.id.iv_load, "field 'ivLoad'", ImageView.class);
    }

    @Override
    public void unbind() {
        CustomerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target first makes a second unbind throw at the null check above.
        this.target = null;

        target.mWebView = null;
        target.ivLoad = null;

        super.unbind();
    }
}
