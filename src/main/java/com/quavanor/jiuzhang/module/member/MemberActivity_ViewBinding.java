/*
 * Connects a MemberActivity's view fields to the views in its layout and later releases them. The
 * two-argument constructor lets the base binding bind first, then fills each field by id from the
 * source view. unbind reverses this, nulling the fields before handing on to the base class.
 * Bindings are one-shot: after unbind the stored target is null, so a second unbind throws.
 */
package com.quavanor.jiuzhang.module.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.SuperActivity_ViewBinding;

public class MemberActivity_ViewBinding extends SuperActivity_ViewBinding {
  /**
   * Non-null only between construction and unbind; unbind treats a null value here as proof that
   * it already ran.
   */
  private MemberActivity target;

  public MemberActivity_ViewBinding(MemberActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MemberActivity_ViewBinding(MemberActivity target, View source) {
    super(target, source);

    this.target = target;

    // ButterKnife's required lookup throws if the id is missing or the view is not of the given
    // class; the quoted text names the field in that error.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvVipType = Utils.findRequiredViewAsType(source, R.id.tv_vip_type, "field 'tvVipType'", TextView.class);
    target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'tvVipTime'", TextView.class);
    target.rvVip = Utils.findRequiredViewAsType(source, R.id.rv_vip, "field 'rvVip'", RecyclerView.class);
    target.rvPrivilege = Utils.findRequiredViewAsType(source, R.id.rv_privilege, "field 'rvPrivilege'", RecyclerView.class);
    target.rlWx = Utils.findRequiredViewAsType(source, R.id.rl_wx, "field 'rlWx'", RelativeLayout.class);
    target.rlZfb = Utils.findRequiredViewAsType(source, R.id.rl_zfb, "field 'rlZfb'", RelativeLayout.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
    target.tvZfb = Utils.findRequiredViewAsType(source, R.id.tv_zfb, "field 'tvZfb'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvVipType = null;
    target.tvVipTime = null;
    target.rvVip = null;
    target.rvPrivilege = null;
    target.rlWx = null;
    target.rlZfb = null;
    target.llPay = null;
    target.tvPrice = null;
    target.tvWx = null;
    target.tvZfb = null;

    // The base class is released last, the reverse of the constructor, where it binds first.
    super.unbind();
  }
}
