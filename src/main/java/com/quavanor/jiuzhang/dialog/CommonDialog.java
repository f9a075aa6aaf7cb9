/*
 * Two-button dialog with a text body: renderContent binds the text and both buttons and sends
 * their clicks to onClick, which dismisses the dialog and then calls the optional listener set for
 * that button.
 */
package com.quavanor.jiuzhang.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavanor.jiuzhang.R;

public class CommonDialog extends AbstractBaseDialog implements View.OnClickListener {

    private TextView tvContent;

    private Button btConfirm;
    private Button btCancel;

    /**
     * Both listeners stay null until set; with a null listener the button only closes the dialog.
     */
    private View.OnClickListener cancelOnclick;
    private View.OnClickListener confirmOnclick;

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_common;
    }

    @Override
    public void renderContent() {
        tvContent = findViewById(R.id.tv_content_update);
        btConfirm = findViewById(R.id.btn_update);
        btConfirm.setOnClickListener(this);
        btCancel = findViewById(R.id.btn_cancle);
        btCancel.setOnClickListener(this);
    }

    /**
     * Views are bound only when onCreate runs, so call this and setTvShow after the dialog has
     * been created, for example after show().
     */
    public void setContentTv(String content) {
        tvContent.setText(content);
    }

    public void setTvShow(String content, String cancel, String confirm) {
        tvContent.setText(content);
        btCancel.setText(cancel);
        btConfirm.setText(confirm);
    }

    public void setConfirmOnclick(View.OnClickListener confirmOnclick) {
        this.confirmOnclick = confirmOnclick;
    }

    public void setCancelOnclick(View.OnClickListener cancelOnclick) {
        this.cancelOnclick = cancelOnclick;
    }

    /**
     * Back-button and outside-touch cancel are always turned off; b only decides whether the
     * cancel button is also hidden.
     */
    public void setCancel(boolean b) {
        settingDialogCancelAndOutside(false, false);
        if (b) {
            btCancel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //取消
            case R.id.btn_cancle:
                // The dialog is dismissed before the listener runs, so the listener sees it
                // already closing.
                if (isShowing()) {
                    dismiss();
                }
                if (cancelOnclick != null) {
                    cancelOnclick.onClick(view);
                }
                break;
            //确定
            case R.id.btn_update:
                if (isShowing()) {
                    dismiss();
                }
                if (confirmOnclick != null) {
                    confirmOnclick.onClick(view);
                }
                break;
            default:
                break;
        }
    }
}
