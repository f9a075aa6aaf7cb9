/*
 * Looks up InterestActivity's RecyclerView and two TextViews by id and assigns them to its fields.
 * When only the activity is given, the search starts from the window's decor view. unbind nulls
 * these fields once and throws on any later call.
 */
package com.quavanor.jiuzhang.module.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.SuperActivity_ViewBinding;

public class InterestActivity_ViewBinding extends SuperActivity_ViewBinding {
  private InterestActivity target;

  @UiThread
  public InterestActivity_ViewBinding(InterestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterestActivity_ViewBinding(InterestActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails during construction if the id is absent or the view has a different type,
    // so the activity never receives a null field.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.tvJump = Utils.findRequiredViewAsType(source, R.id.tv_jump, "field 'tvJump'", TextView.class);
  }

  @Override
  public void unbind() {
    InterestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.tvSubmit = null;
    target.tvJump = null;

    super.unbind();
  }
}
