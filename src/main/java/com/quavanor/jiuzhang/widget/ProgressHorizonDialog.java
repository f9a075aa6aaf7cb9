/*
 * A dialog that holds only a horizontal ProgressBar with a maximum of 100 and 20dp padding, titled
 * and not cancellable.
 */
package com.quavanor.jiuzhang.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * 横向下载进度框（0-100），不可取消。
 */
public class ProgressHorizonDialog extends Dialog {
    private final ProgressBar mProgressBar;

    public ProgressHorizonDialog(Context context) {
        super(context);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        mProgressBar.setPadding(padding, padding, padding, padding);
        setTitle("正在下载");
        setContentView(mProgressBar);
        setCancelable(false);
    }

    public void setProgress(int progress) {
        // Values are on the 0-100 scale; ProgressBar clamps anything outside it.
        mProgressBar.setProgress(progress);
    }
}
