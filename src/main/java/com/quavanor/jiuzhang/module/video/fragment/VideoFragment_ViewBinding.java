/*
 * Looks up VideoFragment's six bound views by id and assigns them to its fields, then clears those
 * fields on unbind. A missing view, or one of the wrong type, makes the lookup throw at bind time
 * with a message naming the field.
 */
package com.quavanor.jiuzhang.module.video.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.quavanor.jiuzhang.R;

public class VideoFragment_ViewBinding implements Unbinder {
    private VideoFragment target;

    /**
     * ButterKnife.bind reaches this constructor with the inflated layout as source.
     */
    public VideoFragment_ViewBinding(VideoFragment target, View source) {
        this.target = target;

        target.llSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
        target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    }

    @Override
    public void unbind() {
        VideoFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the view references so the fragment does not keep a destroyed
        // view alive.
        target.llSign = null;
        target.llSearch = null;
        target.tvSearch = null;
        target.llAdd = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
