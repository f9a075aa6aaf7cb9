/*
 * Connects NewsFragment's annotated view fields to the views in its inflated layout, and later
 * clears them. The constructor looks up each id in source and assigns the matching fragment field.
 * findRequiredViewAsType throws if a view is missing or has another type. unbind nulls every field
 * and the stored target, so a second call throws IllegalStateException.
 */
package com.quavanor.jiuzhang.module.news.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.quavanor.jiuzhang.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    // Kept so that unbind knows which fragment's fields to clear.
    this.target = target;

    target.llSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    target.ivNewsLoad = Utils.findRequiredViewAsType(source, R.id.iv_news_load, "field 'ivNewsLoad'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    // target also marks whether binding is active: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSign = null;
    target.llSearch = null;
    target.tvSearch = null;
    target.llAdd = null;
    target.ivNewsLoad = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
