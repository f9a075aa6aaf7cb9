/*
 * Binds the four views ClipHeaderActivity needs from its layout into the activity's fields, and
 * sets them back to null on unbind. The one-argument constructor passes the window's decor view to
 * the two-argument one as the root to search. A second unbind call throws.
 */
package com.quavanor.jiuzhang.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.SuperActivity_ViewBinding;
import com.quavanor.jiuzhang.widget.ClipView;

public class ClipHeaderActivity_ViewBinding extends SuperActivity_ViewBinding {
    private ClipHeaderActivity target;

    /**
     * Looks views up from the decor view, so the activity's content must already be set; otherwise
     * the required lookups throw.
     */
    public ClipHeaderActivity_ViewBinding(ClipHeaderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ClipHeaderActivity_ViewBinding(ClipHeaderActivity target, View source) {
        super(target, source);
        this.target = target;

        target.srcPic = Utils.findRequiredViewAsType(source, R.id.src_pic, "field 'srcPic'", ImageView.class);
        target.clipview = Utils.findRequiredViewAsType(source, R.id.clipView, "field 'clipview'", ClipView.class);
        target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
        target.tv_complete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tv_complete'", TextView.class);
    }

    @Override
    public void unbind() {
        ClipHeaderActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The stored target is cleared before the fields, so a repeated unbind fails fast at the
        // null check.
        this.target = null;

        target.srcPic = null;
        target.clipview = null;
        target.tv_cancel = null;
        target.tv_complete = null;

        super.unbind();
    }
}
