/*
 * Wires MainActivity's six bottom tab buttons to views from activity_main. On unbind it clears
 * them again before letting the parent binding release its own views.
 */
package com.quavanor.jiuzhang.ui;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.SuperActivity_ViewBinding;

/**
 * Binds the bottom tab buttons of activity_main.
 */
public class MainActivity_ViewBinding extends SuperActivity_ViewBinding {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The one-argument form searches the window's decor view, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view is not a Button; the quoted
    // text names the field in that error.
    target.btnNews = Utils.findRequiredViewAsType(source, R.id.btn_news, "field 'btnNews'", Button.class);
    target.btnVideo = Utils.findRequiredViewAsType(source, R.id.btn_video, "field 'btnVideo'", Button.class);
    target.btnWealth = Utils.findRequiredViewAsType(source, R.id.btn_wealth, "field 'btnWealth'", Button.class);
    target.btnTask = Utils.findRequiredViewAsType(source, R.id.btn_task, "field 'btnTask'", Button.class);
    target.btnMine = Utils.findRequiredViewAsType(source, R.id.btn_mine, "field 'btnMine'", Button.class);
    target.btnNone = Utils.findRequiredViewAsType(source, R.id.btn_none, "field 'btnNone'", Button.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNews = null;
    target.btnVideo = null;
    target.btnWealth = null;
    target.btnTask = null;
    target.btnMine = null;
    target.btnNone = null;

    // Fields are nulled here first, and then the parent binding releases its own.
    super.unbind();
  }
}
