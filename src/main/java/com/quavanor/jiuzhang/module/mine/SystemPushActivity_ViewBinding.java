/*
 * Looks up SystemPushActivity's eight switches, the time label and the time row in the layout and
 * stores them in its fields; unbind sets the same ten fields back to null. Every lookup is
 * required, so a missing view, or one of another type, fails when the binding is created, before
 * the activity can use any of them.
 */
package com.quavanor.jiuzhang.module.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.SuperActivity_ViewBinding;
import com.suke.widget.SwitchButton;

public class SystemPushActivity_ViewBinding extends SuperActivity_ViewBinding {

    private SystemPushActivity target;

    public SystemPushActivity_ViewBinding(SystemPushActivity target) {
        // Uses the window's decor view as the root for all ten lookups.
        this(target, target.getWindow().getDecorView());
    }

    public SystemPushActivity_ViewBinding(SystemPushActivity target, View source) {
        super(target, source);
        // target is kept so unbind can reach the fields later; the superclass binds its own views
        // first.
        this.target = target;
        target.sbAll = Utils.findRequiredViewAsType(source, R.id.sb_all, "field 'sbAll'",
                SwitchButton.class);
        target.sbBig = Utils.findRequiredViewAsType(source, R.id.sb_big, "field 'sbBig'",
                SwitchButton.class);
        target.sbLike = Utils.findRequiredViewAsType(source, R.id.sb_like, "field 'sbLike'",
                SwitchButton.class);
        target.sbComment = Utils.findRequiredViewAsType(source, R.id.sb_comment, "field 'sbComment'",
                SwitchButton.class);
        target.sbTransfer = Utils.findRequiredViewAsType(source, R.id.sb_transfer, "field 'sbTransfer'",
                SwitchButton.class);
        target.sbFan = Utils.findRequiredViewAsType(source, R.id.sb_fan, "field 'sbFan'",
                SwitchButton.class);
        target.sbFocus = Utils.findRequiredViewAsType(source, R.id.sb_focus, "field 'sbFocus'",
                SwitchButton.class);
        target.sbMsg = Utils.findRequiredViewAsType(source, R.id.sb_msg, "field 'sbMsg'",
                SwitchButton.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'",
                TextView.class);
        target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'",
                LinearLayout.class);
    }

    @Override
    public void unbind() {
        SystemPushActivity target = this.target;
        // A second unbind finds target null and throws, so unbind works only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.sbAll = null;
        target.sbBig = null;
        target.sbLike = null;
        target.sbComment = null;
        target.sbTransfer = null;
        target.sbFan = null;
        target.sbFocus = null;
        target.sbMsg = null;
        target.tvTime = null;
        target.llTime = null;

        // The superclass clears its own bindings after this class's fields are cleared.
        super.unbind();
    }
}
