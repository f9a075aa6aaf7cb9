/*
 * Binds EditUserInfoActivity's cancel, confirm and clear buttons, title and edit field from its
 * layout into the activity's fields. It sets them back to null on unbind. The one-argument
 * constructor uses the window's decor view as the search root and then delegates.
 */
package com.quavanor.jiuzhang.module.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.SuperActivity_ViewBinding;

public class EditUserInfoActivity_ViewBinding extends SuperActivity_ViewBinding {
    private EditUserInfoActivity target;

    public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
        // The activity's content must already be set, or the required lookups from the decor view
        // throw.
        this(target, target.getWindow().getDecorView());
    }

    public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target, View source) {
        super(target, source);
        this.target = target;

        target.llCancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'llCancel'", LinearLayout.class);
        target.llConfirm = Utils.findRequiredViewAsType(source, R.id.ll_confirm, "field 'llConfirm'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
        target.llClear = Utils.findRequiredViewAsType(source, R.id.ll_clear, "field 'llClear'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        EditUserInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the fields means a repeated unbind throws instead of running
        // twice.
        this.target = null;

        target.llCancel = null;
        target.llConfirm = null;
        target.tvTitle = null;
        target.et = null;
        target.llClear = null;

        // The superclass unbinds last, after this class's own fields are cleared.
        super.unbind();
    }
}
