/*
 * Wires an ArticleH5Activity's back button, title, bridge web view and loading image to its fields
 * by looking up view IDs under a root view. On unbind it nulls those fields and then hands off to
 * the base binding, which binds first in the constructor and clears last.
 */
package com.quavanor.jiuzhang.module.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.SuperActivity_ViewBinding;

public class ArticleH5Activity_ViewBinding extends SuperActivity_ViewBinding {
    private ArticleH5Activity target;

    public ArticleH5Activity_ViewBinding(ArticleH5Activity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ArticleH5Activity_ViewBinding(ArticleH5Activity target, View source) {
        super(target, source);

        this.target = target;

        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.tvSingleTitle = Utils.findRequiredViewAsType(source, R.id.tv_single_title, "field 'tvSingleTitle'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", BridgeWebView.class);
        target.ivLoad = Utils.findRequiredViewAsType(source, R.id.iv_load, "field 'ivLoad'", ImageView.class);
    }

    @Override
    public void unbind() {
        ArticleH5Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBack = null;
        target.tvSingleTitle = null;

        target.webView = null;

        target.ivLoad = null;

        super.unbind();
    }
}
