/*
 * Binds the three views that NewSignActivity injects with BindView and clears them again on
 * unbind. Each view is found by id in the given source view, and the lookup fails if one is
 * missing or has the wrong type.
 */
package com.quavanor.jiuzhang.module.task;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.SuperActivity_ViewBinding;

public class NewSignActivity_ViewBinding extends SuperActivity_ViewBinding {
    private NewSignActivity target;

    public NewSignActivity_ViewBinding(NewSignActivity target) {
        // Without an explicit source, the activity's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public NewSignActivity_ViewBinding(NewSignActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mRvSign = Utils.findRequiredViewAsType(source, R.id.rv_sign, "field 'mRvSign'", RecyclerView.class);
        target.mRvSignTask = Utils.findRequiredViewAsType(source, R.id.rv_sign_task, "field 'mRvSignTask'", RecyclerView.class);
        target.btnSign = Utils.findRequiredViewAsType(source, R.id.btn_sign, "field 'btnSign'", Button.class);
    }

    @Override
    public void unbind() {
        NewSignActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvSign = null;
        target.mRvSignTask = null;
        target.btnSign = null;

        super.unbind();
    }
}
