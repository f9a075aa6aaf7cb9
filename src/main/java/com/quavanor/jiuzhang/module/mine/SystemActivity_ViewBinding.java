/*
 * Looks up each view that SystemActivity declares with @BindView and assigns it to the matching
 * field, then clears those fields on unbind. The one-argument constructor searches the activity
 * window's decor view. The two-argument one searches the given root after the superclass has bound
 * its own views. findRequiredViewAsType throws an exception naming the field when an id is missing
 * or the view has the wrong type, so the layout must contain all thirteen ids.
 */
package com.quavanor.jiuzhang.module.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.SuperActivity_ViewBinding;

public class SystemActivity_ViewBinding extends SuperActivity_ViewBinding {
    /**
     * Set only between binding and unbind and null afterwards, which is how a second unbind is
     * detected.
     */
    private SystemActivity target;

    public SystemActivity_ViewBinding(SystemActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SystemActivity_ViewBinding(SystemActivity target, View source) {
        super(target, source);

        this.target = target;

        target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
        target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
        target.llPush = Utils.findRequiredViewAsType(source, R.id.ll_push, "field 'llPush'", LinearLayout.class);
        target.llClear = Utils.findRequiredViewAsType(source, R.id.ll_clear, "field 'llClear'", LinearLayout.class);
        target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
        target.llUpdate = Utils.findRequiredViewAsType(source, R.id.ll_update, "field 'llUpdate'", LinearLayout.class);
        target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
        target.llAbout = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
        target.llLogout = Utils.findRequiredViewAsType(source, R.id.ll_logout, "field 'llLogout'", LinearLayout.class);
        target.llLogOff = Utils.findRequiredViewAsType(source, R.id.ll_log_off, "field 'llLogOff'", LinearLayout.class);
        target.llUnbind = Utils.findRequiredViewAsType(source, R.id.ll_unbind, "field 'llUnbind'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // viewLine is a plain View, so it is fetched without a type check.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    }

    @Override
    public void unbind() {
        SystemActivity target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llAccount = null;
        target.llUser = null;
        target.llPush = null;
        target.llClear = null;
        target.tvClear = null;
        target.llUpdate = null;
        target.tvUpdate = null;
        target.llAbout = null;
        target.llLogout = null;
        target.llLogOff = null;
        target.llUnbind = null;
        target.tvName = null;
        target.viewLine = null;

        // This class's fields are cleared before the superclass releases its own bindings.
        super.unbind();
    }
}
