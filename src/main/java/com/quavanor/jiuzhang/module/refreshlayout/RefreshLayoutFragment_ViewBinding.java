/*
 * Binds RefreshLayoutFragment's refresh layout, list and message view from the fragment's inflated
 * view, and clears all three on unbind. A second unbind throws IllegalStateException.
 */
package com.quavanor.jiuzhang.module.refreshlayout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quavanor.jiuzhang.R;

public class RefreshLayoutFragment_ViewBinding implements Unbinder {
  private RefreshLayoutFragment target;

  /**
   * source is the view inflated from fragment_list. Each lookup throws if its id is missing there
   * or the view has another class.
   */
  @UiThread
  public RefreshLayoutFragment_ViewBinding(RefreshLayoutFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycleView'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    RefreshLayoutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.recycleView = null;
    target.tvNoData = null;
  }
}
