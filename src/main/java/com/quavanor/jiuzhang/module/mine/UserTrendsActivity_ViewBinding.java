/*
 * Wires the seven header views of UserTrendsActivity to its fields and releases them. The
 * one-argument constructor searches the window's decor view, and each lookup throws if an id is
 * missing or the view has another type. unbind works only once, nulling the fields before the
 * superclass releases its own bindings.
 */
package com.quavanor.jiuzhang.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.SuperActivity_ViewBinding;

public class UserTrendsActivity_ViewBinding extends SuperActivity_ViewBinding {
  private UserTrendsActivity target;

  public UserTrendsActivity_ViewBinding(UserTrendsActivity target) {
    // Uses the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public UserTrendsActivity_ViewBinding(UserTrendsActivity target, View source) {
    super(target, source);

    this.target = target;

    // The iv_head view fills the ivUserAvatar field.
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivUserAvatar'", ImageView.class);
    target.tvPublishNum = Utils.findRequiredViewAsType(source, R.id.tv_publish_num, "field 'tvPublishNum'", TextView.class);
    target.llFocus = Utils.findRequiredViewAsType(source, R.id.ll_focus, "field 'llFocus'", LinearLayout.class);
    target.tvFocusNum = Utils.findRequiredViewAsType(source, R.id.tv_focus_num, "field 'tvFocusNum'", TextView.class);
    target.llFan = Utils.findRequiredViewAsType(source, R.id.ll_fan, "field 'llFan'", LinearLayout.class);
    target.tvFanNum = Utils.findRequiredViewAsType(source, R.id.tv_fan_num, "field 'tvFanNum'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
  }

  @Override
  public void unbind() {
    UserTrendsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes a second unbind fail at the check above.
    this.target = null;

    target.ivUserAvatar = null;
    target.tvPublishNum = null;
    target.llFocus = null;
    target.tvFocusNum = null;
    target.llFan = null;
    target.tvFanNum = null;
    target.tvIntro = null;

    super.unbind();
  }
}
