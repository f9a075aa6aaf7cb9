/*
 * Assigns SystemMineFeedBackActivity's refresh layout and recycler view from the given root after
 * the superclass has bound its views; with no root passed, it uses the window's decor view. Both
 * lookups throw if the id is absent or the view has another type. unbind nulls both fields and
 * refuses a second call.
 */
package com.quavanor.jiuzhang.module.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.SuperActivity_ViewBinding;

public class SystemMineFeedBackActivity_ViewBinding extends SuperActivity_ViewBinding {
    private SystemMineFeedBackActivity target;

    public SystemMineFeedBackActivity_ViewBinding(SystemMineFeedBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SystemMineFeedBackActivity_ViewBinding(SystemMineFeedBackActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SystemMineFeedBackActivity target = this.target;
        // The target reference is cleared before the fields, so a repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.recyclerView = null;

        super.unbind();
    }
}
