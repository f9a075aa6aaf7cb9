/*
 * Looks up the save and share text views and the pager in the layout and stores them in
 * SystemPostActivity's fields, then clears those fields on unbind. Each lookup is required, so a
 * missing view, or one of another type, fails when the binding is created.
 */
package com.quavanor.jiuzhang.module.mine;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.SuperActivity_ViewBinding;

public class SystemPostActivity_ViewBinding extends SuperActivity_ViewBinding {

    private SystemPostActivity target;

    public SystemPostActivity_ViewBinding(SystemPostActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    public SystemPostActivity_ViewBinding(SystemPostActivity target, View source) {
        super(target, source);
        this.target = target;
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save,
                "field 'tvSave'",
                TextView.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share,
                "field 'tvShare'",
                TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        SystemPostActivity target = this.target;
        if (target == null) {
            // unbind works once; a second call finds target null and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvSave = null;
        target.tvShare = null;
        target.mViewPager = null;

        super.unbind();
    }
}
