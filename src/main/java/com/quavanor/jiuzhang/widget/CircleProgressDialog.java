/*
 * A centred loading dialog that plays a frame animation. createDialog is the intended entry point:
 * it applies the CustomProgressDialog style and the dialog_cricle layout and turns off cancelling
 * by outside touch. The plain constructors set no content view, so in that case the animation and
 * the message text are skipped because their views are not found.
 */
package com.quavanor.jiuzhang.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavanor.jiuzhang.R;

/**
 * 说明:简单 圆圈加载进度
 */
public class CircleProgressDialog extends Dialog {

    /**
     * Assigned only by the one-argument constructor, and left null by the themed one that
     * createDialog uses.
     */
    private Context context = null;

    public CircleProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CircleProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CircleProgressDialog createDialog(Context context) {
        CircleProgressDialog dialog = new CircleProgressDialog(context, R.style.CustomProgressDialog);
        dialog.setContentView(R.layout.dialog_cricle);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The animation is started on every focus change once the layout exists, and is skipped
        // while no content view is set.
        ImageView imageView = findViewById(R.id.loadingImageView);
        if (imageView == null) {
            return;
        }
        // The cast needs the layout to give this image an AnimationDrawable background.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }

    /**
     * [Summary]
     * setTitile 标题
     */
    public CircleProgressDialog setTitile(String strTitle) {
        // Delegates to Dialog.setTitle and returns this so calls can be chained.
        setTitle(strTitle);
        return this;
    }

    /**
     * [Summary]
     * setMessage 提示内容
     */
    public CircleProgressDialog setMessage(String strMessage) {
        TextView tvMsg = findViewById(R.id.id_tv_loadingmsg);
        // When the layout has no message view, the text is dropped and the dialog is still
        // returned for chaining.
        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }
        return this;
    }
}
