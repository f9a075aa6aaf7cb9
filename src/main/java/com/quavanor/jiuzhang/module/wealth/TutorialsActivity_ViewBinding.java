/*
 * Fills TutorialsActivity's mWebView and ivLoad from a view tree after the superclass binding has
 * run, using the window's decor view when no source view is given, and clears both fields again on
 * unbind.
 */
package com.quavanor.jiuzhang.module.wealth;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.SuperActivity_ViewBinding;

public class TutorialsActivity_ViewBinding extends SuperActivity_ViewBinding {
  private TutorialsActivity target;

  public TutorialsActivity_ViewBinding(TutorialsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TutorialsActivity_ViewBinding(TutorialsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", BridgeWebView.class);
    target.ivLoad = Utils.findRequiredViewAsType(source, R.id.iv_load, "field 'ivLoad'", ImageView.class);
  }

  @Override
  public void unbind() {
    TutorialsActivity target = this.target;
    // A second unbind throws instead of clearing twice. The target's own fields are set to null
    // before the superclass unbinds its fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.ivLoad = null;

    super.unbind();
  }
}
