/*
 * Connects LoginAccountFindPswActivity's annotated fields to views in its layout. The constructor
 * finds each id under the given root view, checks its type and assigns it, and unbind clears the
 * same six fields. The parent binding runs first when binding and last when unbinding.
 */
package com.quavanor.jiuzhang.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.SuperActivity_ViewBinding;

public class LoginAccountFindPswActivity_ViewBinding extends SuperActivity_ViewBinding {
  private LoginAccountFindPswActivity target;

  @UiThread
  public LoginAccountFindPswActivity_ViewBinding(LoginAccountFindPswActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginAccountFindPswActivity_ViewBinding(LoginAccountFindPswActivity target, View source) {
    super(target, source);

    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    target.etNewPsw = Utils.findRequiredViewAsType(source, R.id.et_new_psw, "field 'etNewPsw'", EditText.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    target.llClose = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'llClose'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginAccountFindPswActivity target = this.target;
    // A second unbind fails fast, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.etNewPsw = null;
    target.btn = null;
    target.llClose = null;

    super.unbind();
  }
}
