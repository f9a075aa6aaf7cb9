/*
 * Fills WealthFragment's mWebView and ivLoad from the inflated root view and sets them to null on
 * unbind. Unlike the activity binding, it has no parent binding, and the source view must be
 * passed in.
 */
package com.quavanor.jiuzhang.module.wealth;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quavanor.jiuzhang.R;

public class WealthFragment_ViewBinding implements Unbinder {
  private WealthFragment target;

  public WealthFragment_ViewBinding(WealthFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", BridgeWebView.class);
    target.ivLoad = Utils.findRequiredViewAsType(source, R.id.iv_load, "field 'ivLoad'", ImageView.class);
  }

  @Override
  public void unbind() {
    WealthFragment target = this.target;
    // A second unbind throws. After the first, the fragment's view fields stay null until the
    // fragment is bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.ivLoad = null;
  }
}
