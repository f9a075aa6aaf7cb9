/*
 * Looks up the seven views of SystemAccountPswActivity by id and assigns them to its bound fields
 * after the base binding's constructor has run, then clears them on unbind before handing over to
 * the base class.
 */
package com.quavanor.jiuzhang.module.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.SuperActivity_ViewBinding;

public class SystemAccountPswActivity_ViewBinding extends SuperActivity_ViewBinding {
  private SystemAccountPswActivity target;

  public SystemAccountPswActivity_ViewBinding(SystemAccountPswActivity target) {
    // With no root given, the window's decor view is searched, so any view in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SystemAccountPswActivity_ViewBinding(SystemAccountPswActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with the quoted field name if the id is absent or the view has another
    // type.
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
    target.llShowPsw = Utils.findRequiredViewAsType(source, R.id.ll_show_psw, "field 'llShowPsw'", LinearLayout.class);
    // The field ivPsw is bound to id iv_show_psw; the names differ, so renaming either one must
    // keep this pairing.
    target.ivPsw = Utils.findRequiredViewAsType(source, R.id.iv_show_psw, "field 'ivPsw'", ImageView.class);
  }

  @Override
  public void unbind() {
    SystemAccountPswActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn = null;
    target.tvPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.etPsw = null;
    target.llShowPsw = null;
    target.ivPsw = null;

    // The base class is unbound last, after this class's own fields are cleared.
    super.unbind();
  }
}
