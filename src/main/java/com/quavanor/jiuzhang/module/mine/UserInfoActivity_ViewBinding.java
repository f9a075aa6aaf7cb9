/*
 * Wires the fourteen profile views of UserInfoActivity to its fields and releases them. The
 * one-argument constructor searches the window's decor view; each lookup throws if an id is
 * missing or the view has another type, so the layout must contain every id. unbind works only
 * once and nulls the fields before the superclass releases its own bindings.
 */
package com.quavanor.jiuzhang.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.SuperActivity_ViewBinding;

public class UserInfoActivity_ViewBinding extends SuperActivity_ViewBinding {
  private UserInfoActivity target;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    // The same root is passed to the superclass binding before the fields here are set.
    super(target, source);

    this.target = target;

    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    // The view with id iv_head fills the ivUserAvatar field; the message names the field, not the
    // id.
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivUserAvatar'", ImageView.class);
    target.llNick = Utils.findRequiredViewAsType(source, R.id.ll_nick, "field 'llNick'", LinearLayout.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.llIntro = Utils.findRequiredViewAsType(source, R.id.ll_intro, "field 'llIntro'", LinearLayout.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.llSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llBirth = Utils.findRequiredViewAsType(source, R.id.ll_birth, "field 'llBirth'", LinearLayout.class);
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    target.llAddressDetail = Utils.findRequiredViewAsType(source, R.id.ll_address_detail, "field 'llAddressDetail'", LinearLayout.class);
    target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes a second unbind fail at the check above.
    this.target = null;

    target.llHead = null;
    target.ivUserAvatar = null;
    target.llNick = null;
    target.tvNick = null;
    target.llIntro = null;
    target.tvIntro = null;
    target.llSex = null;
    target.tvSex = null;
    target.llAddress = null;
    target.tvAddress = null;
    target.llBirth = null;
    target.tvBirth = null;
    target.llAddressDetail = null;
    target.tvAddressDetail = null;

    // Superclass bindings are released last, after this class's fields.
    super.unbind();
  }
}
