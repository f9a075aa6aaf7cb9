/*
 * Butter Knife binding that finds the ll_choose LinearLayout in the activity's view tree and
 * stores it in llChoose, and clears that field again on unbind.
 */
package com.quavanor.jiuzhang.module.mine;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.SuperActivity_ViewBinding;

public class FavorTrackListActivity_ViewBinding extends SuperActivity_ViewBinding {
  private FavorTrackListActivity target;

  public FavorTrackListActivity_ViewBinding(FavorTrackListActivity target) {
    // When no root view is given, the window's decor view is used as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public FavorTrackListActivity_ViewBinding(FavorTrackListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.llChoose = Utils.findRequiredViewAsType(source, R.id.ll_choose, "field 'llChoose'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FavorTrackListActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llChoose = null;

    super.unbind();
  }
}
