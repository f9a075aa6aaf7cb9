/*
 * Fills the view fields of ArticleDetailActivity from its layout by id, and unbind sets the same
 * fields back to null. Each lookup uses ButterKnife's required lookup, so a missing id or a view
 * of the wrong class fails while binding instead of leaving a null field. Parent bindings in
 * SuperActivity_ViewBinding are created before these fields and released after them. Binding and
 * clearing cover the same set of fields, so the activity holds no view references once unbind has
 * finished.
 */
package com.quavanor.jiuzhang.module.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.SuperActivity_ViewBinding;
import com.quavanor.jiuzhang.widget.CountCircle;

public class ArticleDetailActivity_ViewBinding extends SuperActivity_ViewBinding {
  private ArticleDetailActivity target;

  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
    // Without an explicit root, views are searched under the activity window's decor view, which
    // covers the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View source) {
    // The parent binds its own fields first. A layout change that drops those ids fails there
    // before any field below is set.
    super(target, source);

    this.target = target;

    target.tvSingleTitle = Utils.findRequiredViewAsType(source, R.id.tv_single_title, "field 'tvSingleTitle'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvAddTime = Utils.findRequiredViewAsType(source, R.id.tv_add_time, "field 'tvAddTime'", TextView.class);
    target.tvFocus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tvFocus'", TextView.class);
    target.tvArticleContent = Utils.findRequiredViewAsType(source, R.id.tv_article_content, "field 'tvArticleContent'", TextView.class);
    target.tvHasLook = Utils.findRequiredViewAsType(source, R.id.tv_has_look, "field 'tvHasLook'", TextView.class);
    target.llLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.llFavor = Utils.findRequiredViewAsType(source, R.id.ll_favor, "field 'llFavor'", LinearLayout.class);
    target.ivFavor = Utils.findRequiredViewAsType(source, R.id.iv_favor, "field 'ivFavor'", ImageView.class);
    target.tvFavor = Utils.findRequiredViewAsType(source, R.id.tv_favor, "field 'tvFavor'", TextView.class);
    // rv and recyclerView are two separate lists bound to different ids, R.id.rv and
    // R.id.recycler_view. A change to one must not be applied to the other.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.countCircle = Utils.findRequiredViewAsType(source, R.id.count_circle, "field 'countCircle'", CountCircle.class);
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nestedScroll'", NestedScrollView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    // The field ivLoad is bound to the id iv_load1, not iv_load. Renaming that id in the layout
    // has to be matched here.
    target.ivLoad = Utils.findRequiredViewAsType(source, R.id.iv_load1, "field 'ivLoad'", ImageView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.rlCoin = Utils.findRequiredViewAsType(source, R.id.rl_coin, "field 'rlCoin'", RelativeLayout.class);
    // The bridge web view lives under the id web_view but is stored in the field mBdwebview.
    target.mBdwebview = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mBdwebview'", BridgeWebView.class);
  }

  @Override
  public void unbind() {
    ArticleDetailActivity target = this.target;
    // Clearing twice is an error: target is nulled on the first call, so the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These assignments mirror the constructor one-for-one. A field added to the constructor needs
    // a matching null here, or the activity keeps that view after unbind.
    target.tvSingleTitle = null;
    target.llBack = null;
    target.llCollect = null;
    target.ivCollect = null;
    target.llShare = null;
    target.tv = null;
    target.ivUserAvatar = null;
    target.tvAuthor = null;
    target.tvAddTime = null;
    target.tvFocus = null;
    target.tvArticleContent = null;
    target.tvHasLook = null;
    target.llLike = null;
    target.ivLike = null;
    target.tvLike = null;
    target.llFavor = null;
    target.ivFavor = null;
    target.tvFavor = null;
    target.rv = null;
    target.mRefreshLayout = null;
    target.recyclerView = null;
    target.llBottom = null;
    target.countCircle = null;
    target.nestedScroll = null;
    target.tvCoin = null;
    target.ivLoad = null;
    target.llContainer = null;
    target.rlCoin = null;
    target.mBdwebview = null;

    // The parent is released last, the reverse of the order used in the constructor.
    super.unbind();
  }
}
