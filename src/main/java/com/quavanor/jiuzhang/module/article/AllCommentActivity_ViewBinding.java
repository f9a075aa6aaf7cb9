/*
 * Binds AllCommentActivity's seven view fields by looking each id up under a root view and
 * checking its type, and sets them back to null on unbind. The one-argument constructor uses the
 * activity window's decor view as that root. The superclass binding runs first on construction and
 * last on unbind.
 */
package com.quavanor.jiuzhang.module.article;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.SuperActivity_ViewBinding;

public class AllCommentActivity_ViewBinding extends SuperActivity_ViewBinding {
  private AllCommentActivity target;

  public AllCommentActivity_ViewBinding(AllCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllCommentActivity_ViewBinding(AllCommentActivity target, View source) {
    super(target, source);

    this.target = target;

    // The quoted text names the field in the error Butterknife raises when the id is missing or
    // holds another view type.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.btnLike = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'btnLike'", Button.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllCommentActivity target = this.target;
    // A second unbind throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvComment = null;
    target.btnLike = null;
    target.tvLike = null;
    target.rvComment = null;

    super.unbind();
  }
}
