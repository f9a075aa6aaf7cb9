/*
 * Wires the five views that TestModelActivity declares as fields to the views with matching ids,
 * and clears them again. The one-argument constructor searches the window's decor view, and each
 * lookup throws if an id is absent or the view has another type. unbind works only once: it nulls
 * the fields, then lets the superclass release its own bindings.
 */
package com.quavanor.jiuzhang.module.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.SuperActivity_ViewBinding;

public class TestModelActivity_ViewBinding extends SuperActivity_ViewBinding {
  private TestModelActivity target;

  public TestModelActivity_ViewBinding(TestModelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestModelActivity_ViewBinding(TestModelActivity target, View source) {
    super(target, source);

    this.target = target;

    target.llCancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'llCancel'", LinearLayout.class);
    target.llConfirm = Utils.findRequiredViewAsType(source, R.id.ll_confirm, "field 'llConfirm'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.llClear = Utils.findRequiredViewAsType(source, R.id.ll_clear, "field 'llClear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TestModelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any second unbind fail at the check above.
    this.target = null;

    target.llCancel = null;
    target.llConfirm = null;
    target.tvTitle = null;
    target.et = null;
    target.llClear = null;

    super.unbind();
  }
}
