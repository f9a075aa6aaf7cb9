/*
 * Finds the rv_hot RecyclerView in the given root view and stores it in the fragment's rv field.
 * Unbind clears the field again and throws if the bindings were already cleared, so it works only
 * once.
 */
package com.quavanor.jiuzhang.module.hot;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavanor.jiuzhang.R;

/**
 * Binds the hot list of fragment_hot.
 */
public class HotFragment_ViewBinding implements Unbinder {
  private HotFragment target;

  @UiThread
  public HotFragment_ViewBinding(HotFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HotFragment target = this.target;
    // A second unbind fails loudly here instead of silently acting on a fragment it no longer
    // holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
