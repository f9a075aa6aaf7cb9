/*
 * Base for dialogs in the common_dialog style: subclasses give a layout id, and bind their views
 * in renderContent, which onCreate calls right after setting that layout.
 */
package com.quavanor.jiuzhang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.quavanor.jiuzhang.R;

/**
 * dialog基础类
 */
public abstract class AbstractBaseDialog extends Dialog {

    public AbstractBaseDialog(Context context) {
        super(context, R.style.common_dialog);
    }

    /**
     * 生成内容布局
     *
     * @return 布局资源id
     */
    public abstract int getLayout();

    /**
     * 渲染内容
     */
    public abstract void renderContent();

    /**
     * 设置dialog是否外部点击和返回按钮消失
     *
     * @param cancel        返回按钮
     * @param canceledTouch 外部点击
     */
    public void settingDialogCancelAndOutside(boolean cancel, boolean canceledTouch) {
        setCancelable(cancel);
        setCanceledOnTouchOutside(canceledTouch);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before renderContent runs so that its findViewById calls can find
        // the views.
        setContentView(getLayout());
        renderContent();
    }
}
