/*
 * Connects RadioDetailActivity's view fields to views found in a source view. The constructor
 * looks up each id and stores the view on the target, and unbind clears the fields again. The
 * parent binding is created first and released last, so base-class fields exist before and after
 * this class's own.
 */
package com.quavanor.jiuzhang.module.radio;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.SuperActivity_ViewBinding;
import com.quavanor.jiuzhang.widget.TextSeekBar;

public class RadioDetailActivity_ViewBinding extends SuperActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind. A null value means the bindings have already been
   * cleared.
   */
  private RadioDetailActivity target;

  /**
   * Convenience form that searches the activity's whole window decor view. It must run after the
   * content view is set, or the lookups find nothing and throw.
   */
  @UiThread
  public RadioDetailActivity_ViewBinding(RadioDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent from source or the view is not of the requested class,
   * and the quoted field name appears in that error. Calling super first lets the parent bind its
   * own fields before these.
   */
  @UiThread
  public RadioDetailActivity_ViewBinding(RadioDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.llPlayer = Utils.findRequiredViewAsType(source, R.id.ll_player, "field 'llPlayer'", LinearLayout.class);
    target.ivRadio = Utils.findRequiredViewAsType(source, R.id.iv_radio, "field 'ivRadio'", ImageView.class);
    target.btnList = Utils.findRequiredViewAsType(source, R.id.btn_list, "field 'btnList'", Button.class);
    target.btnLike = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'btnLike'", Button.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", Button.class);
    target.textSeekBar = Utils.findRequiredViewAsType(source, R.id.text_seek_bar, "field 'textSeekBar'", TextSeekBar.class);
    target.rlSpeed = Utils.findRequiredViewAsType(source, R.id.rl_speed, "field 'rlSpeed'", RelativeLayout.class);
    target.btnRewind = Utils.findRequiredViewAsType(source, R.id.btn_rewind, "field 'btnRewind'", Button.class);
    target.btnPrevious = Utils.findRequiredViewAsType(source, R.id.btn_previous, "field 'btnPrevious'", Button.class);
    target.btnPause = Utils.findRequiredViewAsType(source, R.id.btn_pause, "field 'btnPause'", Button.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.btnFast = Utils.findRequiredViewAsType(source, R.id.btn_fast, "field 'btnFast'", Button.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared. This makes a second unbind
    // throw IllegalStateException instead of silently doing nothing.
    RadioDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so any code touching them
    // after unbind sees null.
    target.llPlayer = null;
    target.ivRadio = null;
    target.btnList = null;
    target.btnLike = null;
    target.btnShare = null;
    target.textSeekBar = null;
    target.rlSpeed = null;
    target.btnRewind = null;
    target.btnPrevious = null;
    target.btnPause = null;
    target.btnNext = null;
    target.btnFast = null;
    target.rvComment = null;

    // The parent unbind runs last, reversing the order used in the constructor.
    super.unbind();
  }
}
