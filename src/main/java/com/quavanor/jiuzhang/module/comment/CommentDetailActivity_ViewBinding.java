/*
 * Connects CommentDetailActivity's view fields to views found by id under a root view, and clears
 * them again on unbind. The superclass binding runs first through super(target, source).
 * Utils.findRequiredViewAsType throws when a required id is missing or its view has another type,
 * and it names the field in the message.
 */
package com.quavanor.jiuzhang.module.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.SuperActivity_ViewBinding;

public class CommentDetailActivity_ViewBinding extends SuperActivity_ViewBinding {
    private CommentDetailActivity target;

    /**
     * With no explicit root, views are looked up under the activity window's decor view.
     */
    public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CommentDetailActivity_ViewBinding(CommentDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
        target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
        target.tvAddTime = Utils.findRequiredViewAsType(source, R.id.tv_add_time, "field 'tvAddTime'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    /**
     * This class's fields are cleared before super.unbind. A second call finds target already null
     * and throws IllegalStateException, so unbind must run at most once per binding.
     */
    @Override
    public void unbind() {
        CommentDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivUserAvatar = null;
        target.tvAuthor = null;
        target.tvAddTime = null;
        target.tvNum = null;
        target.ivLike = null;
        target.tvContent = null;
        target.mRefreshLayout = null;
        target.recyclerView = null;

        super.unbind();
    }
}
