/*
 * Looks up ArticleAwardActivity's web view and loading image by id under a root view and stores
 * them in its fields, then clears them again in unbind. The one-argument constructor uses the
 * window's decor view as that root. Parent bindings are set up first and released last.
 */
package com.quavanor.jiuzhang.module.detail;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.SuperActivity_ViewBinding;

public class ArticleAwardActivity_ViewBinding extends SuperActivity_ViewBinding {
  private ArticleAwardActivity target;

  public ArticleAwardActivity_ViewBinding(ArticleAwardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArticleAwardActivity_ViewBinding(ArticleAwardActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", BridgeWebView.class);
    target.ivLoad = Utils.findRequiredViewAsType(source, R.id.iv_load, "field 'ivLoad'", ImageView.class);
  }

  @Override
  public void unbind() {
    ArticleAwardActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.ivLoad = null;

    super.unbind();
  }
}
