/*
 * Butter Knife binding for MineFriendActivity: it looks up the four TextViews of the invite header
 * by id and assigns them to the activity's fields, and nulls them on unbind before the superclass
 * unbinds its own views.
 */
package com.quavanor.jiuzhang.module.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.SuperActivity_ViewBinding;

public class MineFriendActivity_ViewBinding extends SuperActivity_ViewBinding {
  private MineFriendActivity target;

  public MineFriendActivity_ViewBinding(MineFriendActivity target) {
    // With no root given, the lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MineFriendActivity_ViewBinding(MineFriendActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view is not a
    // TextView, so the layout must contain all four.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvAccountMoney = Utils.findRequiredViewAsType(source, R.id.tv_account_money, "field 'tvAccountMoney'", TextView.class);
    target.tvGetMoney = Utils.findRequiredViewAsType(source, R.id.tv_get_money, "field 'tvGetMoney'", TextView.class);
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tvInvite'", TextView.class);
  }

  @Override
  public void unbind() {
    MineFriendActivity target = this.target;
    // Clearing target on the first call makes any later unbind throw instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity does not keep views alive after unbinding.
    target.tvNum = null;
    target.tvAccountMoney = null;
    target.tvGetMoney = null;
    target.tvInvite = null;

    // The superclass unbinds last, after this class's own fields.
    super.unbind();
  }
}
