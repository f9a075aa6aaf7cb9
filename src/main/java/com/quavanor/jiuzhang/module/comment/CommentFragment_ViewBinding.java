/*
 * Assigns CommentFragment's nine view fields from views found by id under the fragment's root
 * view, and sets them back to null on unbind. The like, favourite and share image fields come from
 * the ids iv_rl_like, iv_rl_favor and iv_rl_share. A missing id or a mismatched view type makes
 * findRequiredViewAsType throw, naming the field.
 */
package com.quavanor.jiuzhang.module.comment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavanor.jiuzhang.R;

public class CommentFragment_ViewBinding implements Unbinder {
    private CommentFragment target;

    public CommentFragment_ViewBinding(CommentFragment target, View source) {
        this.target = target;

        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
        target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
        target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
        target.rlLike = Utils.findRequiredViewAsType(source, R.id.rl_like, "field 'rlLike'", RelativeLayout.class);
        target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_rl_like, "field 'ivLike'", ImageView.class);
        target.rlFavor = Utils.findRequiredViewAsType(source, R.id.rl_favor, "field 'rlFavor'", RelativeLayout.class);
        target.ivFavor = Utils.findRequiredViewAsType(source, R.id.iv_rl_favor, "field 'ivFavor'", ImageView.class);
        target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_rl_share, "field 'ivShare'", ImageView.class);
    }

    /**
     * There is no parent binding to call here. A second unbind throws IllegalStateException
     * because target was already set to null.
     */
    @Override
    public void unbind() {
        CommentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etComment = null;
        target.rlComment = null;
        target.tvCommentNum = null;
        target.rlLike = null;
        target.ivLike = null;
        target.rlFavor = null;
        target.ivFavor = null;
        target.rlShare = null;
        target.ivShare = null;
    }
}
