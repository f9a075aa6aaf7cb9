/*
 * Fills ChooseFragment's three @BindView fields from the inflated view, and clears them again on
 * unbind.
 */
package com.quavanor.jiuzhang.module.mine.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavanor.jiuzhang.R;

public class ChooseFragment_ViewBinding implements Unbinder {
    private ChooseFragment target;

    public ChooseFragment_ViewBinding(ChooseFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, and the
        // message names the field.
        target.cb = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cb'", CheckBox.class);
        target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
        target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    }

    @Override
    public void unbind() {
        ChooseFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cb = null;
        target.tvDel = null;
        target.tvPublish = null;
    }
}
