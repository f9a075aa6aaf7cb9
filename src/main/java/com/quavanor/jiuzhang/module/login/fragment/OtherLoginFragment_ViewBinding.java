/*
 * Connects the fragment's annotated view fields to views found by id in the inflated layout, and
 * clears them again on unbind. The constructor looks up each id with Utils.findRequiredViewAsType,
 * which throws, naming the quoted field, when a view is absent or of another type. unbind clears
 * the stored target first, so a second call throws IllegalStateException instead of clearing
 * twice.
 */
package com.quavanor.jiuzhang.module.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavanor.jiuzhang.R;

public class OtherLoginFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fragment; null means the bindings are already cleared.
   */
  private OtherLoginFragment target;

  public OtherLoginFragment_ViewBinding(OtherLoginFragment target, View source) {
    this.target = target;

    // Each quoted field name is used only in the error message for a missing or mistyped view.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    target.llPsw = Utils.findRequiredViewAsType(source, R.id.ll_psw, "field 'llPsw'", LinearLayout.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
    target.llShowPsw = Utils.findRequiredViewAsType(source, R.id.ll_show_psw, "field 'llShowPsw'", LinearLayout.class);
    target.ivShowPsw = Utils.findRequiredViewAsType(source, R.id.iv_show_psw, "field 'ivShowPsw'", ImageView.class);
    target.llNewPsw = Utils.findRequiredViewAsType(source, R.id.ll_new_psw, "field 'llNewPsw'", LinearLayout.class);
    target.etNewPsw = Utils.findRequiredViewAsType(source, R.id.et_new_psw, "field 'etNewPsw'", EditText.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    target.llElse = Utils.findRequiredViewAsType(source, R.id.ll_else, "field 'llElse'", LinearLayout.class);
    target.tvElse = Utils.findRequiredViewAsType(source, R.id.tv_else, "field 'tvElse'", TextView.class);
  }

  @Override
  public void unbind() {
    OtherLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Released before the fields so the guard above trips on any later call.
    this.target = null;

    // Nulling every view field drops the fragment's references to the old view tree.
    target.tvTitle = null;
    target.llPhone = null;
    target.etPhone = null;
    target.llCode = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.llPsw = null;
    target.etPsw = null;
    target.llShowPsw = null;
    target.ivShowPsw = null;
    target.llNewPsw = null;
    target.etNewPsw = null;
    target.btn = null;
    target.llElse = null;
    target.tvElse = null;
  }
}
