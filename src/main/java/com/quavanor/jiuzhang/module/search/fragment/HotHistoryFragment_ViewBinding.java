/*
 * Looks up the hot grid, history grid and clear button by id in the fragment's inflated view and
 * stores them in its fields; unbind sets them back to null.
 */
package com.quavanor.jiuzhang.module.search.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavanor.jiuzhang.R;

public class HotHistoryFragment_ViewBinding implements Unbinder {
  private HotHistoryFragment target;

  public HotHistoryFragment_ViewBinding(HotHistoryFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type.
    target.rvHot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rvHot'", RecyclerView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
  }

  @Override
  public void unbind() {
    HotHistoryFragment target = this.target;
    // Unbinding twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHot = null;
    target.rv = null;
    target.tvClear = null;
  }
}
