/*
 * Binds TabTopFragment's tab layout and ViewPager2 from the fragment's inflated view and clears
 * both on unbind. Unbinding twice throws IllegalStateException.
 */
package com.quavanor.jiuzhang.module.refreshlayout;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.quavanor.jiuzhang.R;

public class TabTopFragment_ViewBinding implements Unbinder {
  private TabTopFragment target;

  /**
   * Each lookup throws if its id is missing from source or the view has another class, so
   * fragment_tab_top must contain both ids.
   */
  @UiThread
  public TabTopFragment_ViewBinding(TabTopFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    TabTopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
