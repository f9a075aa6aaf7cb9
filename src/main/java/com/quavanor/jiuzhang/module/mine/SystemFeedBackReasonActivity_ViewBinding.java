/*
 * Binds the list field of SystemFeedBackReasonActivity to the ExpandableListView with id list,
 * after the superclass binding. unbind nulls the field again and throws if it is called twice.
 */
package com.quavanor.jiuzhang.module.mine;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.internal.Utils;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.SuperActivity_ViewBinding;

public class SystemFeedBackReasonActivity_ViewBinding extends SuperActivity_ViewBinding {
    private SystemFeedBackReasonActivity target;

    public SystemFeedBackReasonActivity_ViewBinding(SystemFeedBackReasonActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SystemFeedBackReasonActivity_ViewBinding(SystemFeedBackReasonActivity target, View source) {
        super(target, source);

        this.target = target;

        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ExpandableListView.class);
    }

    @Override
    public void unbind() {
        SystemFeedBackReasonActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;

        super.unbind();
    }
}
