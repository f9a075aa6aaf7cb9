/*
 * Binds the five option layouts of DetailShareDialog into its fields by id, and clears them again
 * in unbind.
 */
package com.quavanor.jiuzhang.widget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavanor.jiuzhang.R;

public class DetailShareDialog_ViewBinding implements Unbinder {
  private DetailShareDialog target;

  @UiThread
  public DetailShareDialog_ViewBinding(DetailShareDialog target) {
    // Without an explicit view, the lookups search the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailShareDialog_ViewBinding(DetailShareDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a LinearLayout; the
    // quoted field name goes into that error message.
    target.llWx = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
    target.llWxp = Utils.findRequiredViewAsType(source, R.id.ll_wxp, "field 'llWxp'", LinearLayout.class);
    target.llQq = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'llQq'", LinearLayout.class);
    target.llPoster = Utils.findRequiredViewAsType(source, R.id.ll_poster, "field 'llPoster'", LinearLayout.class);
    target.llCopy = Utils.findRequiredViewAsType(source, R.id.ll_copy, "field 'llCopy'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DetailShareDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llWx = null;
    target.llWxp = null;
    target.llQq = null;
    target.llPoster = null;
    target.llCopy = null;
  }
}
