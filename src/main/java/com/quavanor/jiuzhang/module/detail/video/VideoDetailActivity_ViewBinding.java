/*
 * Binds twenty-four views of a VideoDetailActivity to its fields and clears them on unbind. These
 * include the app bar, toolbar, player container, like and share rows, author details, two
 * recycler views and a refresh layout. The constructor looks up each ID under a root view after
 * the base binding has run. Unbind nulls the fields and then lets the base binding clear its own.
 * A binding instance can be unbound only once.
 */
package com.quavanor.jiuzhang.module.detail.video;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.SuperActivity_ViewBinding;
import com.quavanor.jiuzhang.widget.VideoPrepareView;

public class VideoDetailActivity_ViewBinding extends SuperActivity_ViewBinding {
    private VideoDetailActivity target;

    public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
        // The one-argument form searches the whole window's decor view, so it must run after the
        // activity has set its content view.
        this(target, target.getWindow().getDecorView());
    }

    public VideoDetailActivity_ViewBinding(VideoDetailActivity target, View source) {
        // Base-class bindings are made before the subclass fields below.
        super(target, source);

        this.target = target;

        // Each lookup is required: ButterKnife throws IllegalStateException naming the field if
        // the ID is absent from the source tree or the view is not of the given class. A layout
        // change that drops or retypes one of these views therefore fails at bind time rather than
        // later with a null field.
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.tvSingleTitle = Utils.findRequiredViewAsType(source, R.id.tv_single_title, "field 'tvSingleTitle'", TextView.class);
        target.mFLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'mFLayout'", FrameLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.n_scroll_view, "field 'scrollView'", NestedScrollView.class);
        // The ivLoad field is bound to iv_load3, not iv_load, so renaming either the field or the
        // layout ID means changing this line too.
        target.ivLoad = Utils.findRequiredViewAsType(source, R.id.iv_load3, "field 'ivLoad'", ImageView.class);
        target.rlLoad = Utils.findRequiredViewAsType(source, R.id.rl_load, "field 'rlLoad'", RelativeLayout.class);
        target.mPlayerContainer = Utils.findRequiredViewAsType(source, R.id.player_container, "field 'mPlayerContainer'", FrameLayout.class);
        target.prepareView = Utils.findRequiredViewAsType(source, R.id.prepare_view, "field 'prepareView'", VideoPrepareView.class);
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        target.llLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'llLike'", LinearLayout.class);
        target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
        target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
        target.llWX = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'llWX'", LinearLayout.class);
        target.llWXQ = Utils.findRequiredViewAsType(source, R.id.ll_wxq, "field 'llWXQ'", LinearLayout.class);
        target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
        target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
        target.tvAddTime = Utils.findRequiredViewAsType(source, R.id.tv_add_time, "field 'tvAddTime'", TextView.class);
        target.tvFocus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tvFocus'", TextView.class);
        // Both rv and recyclerView are RecyclerViews bound from different IDs (rv and
        // recycler_view); keep each field paired with its own ID when editing the layout.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VideoDetailActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appbar = null;
        target.llBack = null;
        target.tvSingleTitle = null;
        target.mFLayout = null;
        target.toolbar = null;
        target.scrollView = null;
        target.ivLoad = null;
        target.rlLoad = null;
        target.mPlayerContainer = null;
        target.prepareView = null;
        target.tv = null;
        target.llLike = null;
        target.ivLike = null;
        target.tvLike = null;
        target.llWX = null;
        target.llWXQ = null;
        target.ivUserAvatar = null;
        target.tvAuthor = null;
        target.tvAddTime = null;
        target.tvFocus = null;
        target.rv = null;
        target.mRefreshLayout = null;
        target.recyclerView = null;
        target.llBottom = null;

        // The subclass's fields are cleared before the base binding clears its own, the reverse of
        // the constructor's order.
        super.unbind();
    }
}
