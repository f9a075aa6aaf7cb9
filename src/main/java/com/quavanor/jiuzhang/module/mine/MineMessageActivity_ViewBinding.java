/*
 * Binds the message screen's views in two steps. The base class binding runs first; then each
 * named view is looked up in the root and stored in its field on the activity. unbind reverses
 * this: it clears this binding's reference, nulls every field, and then calls the base class's
 * unbind. A second unbind throws instead of acting on a target that has already been released.
 */
package com.quavanor.jiuzhang.module.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.SuperActivity_ViewBinding;

/**
 * Binds the count rows (likes, comments, follows) and the system and invite previews of
 * activity_mine_message.
 */
public class MineMessageActivity_ViewBinding extends SuperActivity_ViewBinding {
  private MineMessageActivity target;

  @UiThread
  public MineMessageActivity_ViewBinding(MineMessageActivity target) {
    // Without an explicit root, the window's decor view is used, so the whole activity layout is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineMessageActivity_ViewBinding(MineMessageActivity target, View source) {
    // The base class binds its own views before this class sets the target and looks up the
    // message views.
    super(target, source);

    this.target = target;

    // Each lookup throws if the view is missing or has another type, so a layout change fails here
    // at bind time rather than later.
    target.tvFavorNum = Utils.findRequiredViewAsType(source, R.id.tv_favor_num, "field 'tvFavorNum'", TextView.class);
    target.llFavor = Utils.findRequiredViewAsType(source, R.id.ll_favor, "field 'llFavor'", LinearLayout.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.tvFocusNum = Utils.findRequiredViewAsType(source, R.id.tv_focus_num, "field 'tvFocusNum'", TextView.class);
    target.llFocus = Utils.findRequiredViewAsType(source, R.id.ll_focus, "field 'llFocus'", LinearLayout.class);
    target.tvSystemTitle = Utils.findRequiredViewAsType(source, R.id.tv_system_title, "field 'tvSystemTitle'", TextView.class);
    target.tvSystemNew = Utils.findRequiredViewAsType(source, R.id.tv_system_new, "field 'tvSystemNew'", TextView.class);
    target.tvSystemContent = Utils.findRequiredViewAsType(source, R.id.tv_system_content, "field 'tvSystemContent'", TextView.class);
    target.tvSystemDate = Utils.findRequiredViewAsType(source, R.id.tv_system_date, "field 'tvSystemDate'", TextView.class);
    target.llSystem = Utils.findRequiredViewAsType(source, R.id.ll_system, "field 'llSystem'", LinearLayout.class);
    target.tvInviteTitle = Utils.findRequiredViewAsType(source, R.id.tv_invite_title, "field 'tvInviteTitle'", TextView.class);
    target.tvInviteNew = Utils.findRequiredViewAsType(source, R.id.tv_invite_new, "field 'tvInviteNew'", TextView.class);
    target.tvInviteContent = Utils.findRequiredViewAsType(source, R.id.tv_invite_content, "field 'tvInviteContent'", TextView.class);
    target.tvInviteDate = Utils.findRequiredViewAsType(source, R.id.tv_invite_date, "field 'tvInviteDate'", TextView.class);
    target.llInvite = Utils.findRequiredViewAsType(source, R.id.ll_invite, "field 'llInvite'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MineMessageActivity target = this.target;
    // Because the reference was already cleared, a repeated unbind is detected and rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so the binding no longer holds the
    // activity.
    this.target = null;

    target.tvFavorNum = null;
    target.llFavor = null;
    target.tvCommentNum = null;
    target.llComment = null;
    target.tvFocusNum = null;
    target.llFocus = null;
    target.tvSystemTitle = null;
    target.tvSystemNew = null;
    target.tvSystemContent = null;
    target.tvSystemDate = null;
    target.llSystem = null;
    target.tvInviteTitle = null;
    target.tvInviteNew = null;
    target.tvInviteContent = null;
    target.tvInviteDate = null;
    target.llInvite = null;

    // The base class is unbound last, after this class's own fields, in reverse of the
    // constructor's order.
    super.unbind();
  }
}
