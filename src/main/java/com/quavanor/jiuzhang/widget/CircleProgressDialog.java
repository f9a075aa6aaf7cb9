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

    private Context context = null;
    private static CircleProgressDialog customProgressDialog = null;

    public CircleProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CircleProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CircleProgressDialog createDialog(Context context) {
        customProgressDialog = new CircleProgressDialog(context, R.style.CustomProgressDialog);
        customProgressDialog.setContentView(R.layout.dialog_cricle);
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        customProgressDialog.setCanceledOnTouchOutside(false);

        return customProgressDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (customProgressDialog == null) {
            return;
        }
        ImageView imageView = customProgressDialog.findViewById(R.id.loadingImageView);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }

    /**
     * [Summary]
     * setTitile 标题
     */
    public CircleProgressDialog setTitile(String strTitle) {
        customProgressDialog.setTitle(strTitle);
        return customProgressDialog;
    }

    /**
     * [Summary]
     * setMessage 提示内容
     */
    public CircleProgressDialog setMessage(String strMessage) {
        TextView tvMsg = customProgressDialog.findViewById(R.id.id_tv_loadingmsg);
        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }
        return customProgressDialog;
    }
}
