/*
 * Connects the feedback screen's view fields to its layout and releases them again. Construction
 * binds the base class's views first and then each field by id, throwing on any missing or
 * mistyped view. unbind nulls the fields, then releases the base, and may run only once.
 */
package com.quavanor.jiuzhang.module.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.SuperActivity_ViewBinding;

public class AdviceFeedbackActivity_ViewBinding extends SuperActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; its null state is what makes a second unbind
   * throw.
   */
  private AdviceFeedbackActivity target;

  public AdviceFeedbackActivity_ViewBinding(AdviceFeedbackActivity target) {
    // Without an explicit root, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public AdviceFeedbackActivity_ViewBinding(AdviceFeedbackActivity target, View source) {
    super(target, source);

    this.target = target;

    // The string only names the field in the error raised when this lookup fails.
    target.tvAdviceTitle = Utils.findRequiredViewAsType(source, R.id.tv_advice_title, "field 'tvAdviceTitle'", TextView.class);
    target.llReason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'llReason'", LinearLayout.class);
    target.etQuestionSuggest = Utils.findRequiredViewAsType(source, R.id.et_question_suggest, "field 'etQuestionSuggest'", EditText.class);
    target.listIdentifyPics = Utils.findRequiredViewAsType(source, R.id.list_identify_pics, "field 'listIdentifyPics'", RecyclerView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    AdviceFeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAdviceTitle = null;
    target.llReason = null;
    target.etQuestionSuggest = null;
    target.listIdentifyPics = null;
    target.etPhone = null;
    target.ivMine = null;
    target.tvNum = null;
    target.tvSubmit = null;

    // The base binding is released after this class's fields, the reverse of construction.
    super.unbind();
  }
}
