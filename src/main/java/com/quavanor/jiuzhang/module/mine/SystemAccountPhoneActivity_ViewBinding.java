/*
 * Looks up the four views of SystemAccountPhoneActivity by id and assigns them to its bound
 * fields, then clears those fields on unbind before the base class clears its own.
 */
package com.quavanor.jiuzhang.module.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.SuperActivity_ViewBinding;

public class SystemAccountPhoneActivity_ViewBinding extends SuperActivity_ViewBinding {
  private SystemAccountPhoneActivity target;

  public SystemAccountPhoneActivity_ViewBinding(SystemAccountPhoneActivity target) {
    // With no root given, the window's decor view is searched, so any view in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SystemAccountPhoneActivity_ViewBinding(SystemAccountPhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with the quoted field name if the id is absent or the view has another
    // type.
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
  }

  @Override
  public void unbind() {
    SystemAccountPhoneActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;

    // The base class is unbound last, after this class's own fields are cleared.
    super.unbind();
  }
}
