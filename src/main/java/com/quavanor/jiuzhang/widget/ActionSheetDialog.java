/*
 * Builds a bottom sheet dialog in code: a column of white, centred text rows on a grey backing,
 * with a separate cancel row below it. builder must run first, because it creates mDialog and
 * mItems, which setCancelable, setCanceledOnTouchOutside, addSheetItem and show all use; calling
 * any of them earlier throws a NullPointerException. Each row's index comes from the number of
 * rows already added, and a tap calls the row's listener and then dismisses the dialog.
 */
package com.quavanor.jiuzhang.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavanor.jiuzhang.R;

/**
 * 仿 iOS 的底部选项弹窗：一组选项加“取消”。用法：new ActionSheetDialog(ctx).builder()，再 addSheetItem、show。
 */
public class ActionSheetDialog {
    private final Context mContext;
    private Dialog mDialog;
    /**
     * Holds the option rows but not the cancel row, so its child count gives the next row's index.
     */
    private LinearLayout mItems;

    public ActionSheetDialog(Context context) {
        mContext = context;
    }

    /**
     * 建好弹窗：选项区在上，取消在下，贴屏幕底部铺满宽度
     */
    public ActionSheetDialog builder() {
        int gap = dp(8);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(gap, gap, gap, gap);

        // 选项之间露出 1px 灰底作分割线
        mItems = new LinearLayout(mContext);
        mItems.setOrientation(LinearLayout.VERTICAL);
        mItems.setBackgroundColor(Color.parseColor("#E5E5E5"));
        root.addView(mItems);

        // The cancel row calls no listener; it only dismisses.
        TextView cancel = newItem("取消", SheetItemColor.Blue);
        cancel.setOnClickListener(v -> mDialog.dismiss());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        params.topMargin = gap;
        root.addView(cancel, params);

        mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 添加一个选项；点击后关闭弹窗并回调选项序号（从 1 开始，按添加顺序）
     */
    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        // With two rows already added, which is 3, and the click lambda keeps that value.
        int which = mItems.getChildCount() + 1;
        TextView item = newItem(name, color);
        item.setOnClickListener(v -> {
            listener.onClick(which);
            mDialog.dismiss();
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        if (which > 1) {
            // A raw pixel rather than dp, so the grey divider is one pixel wide at every density;
            // the first row gets no margin, so no line shows above it.
            params.topMargin = 1;
        }
        mItems.addView(item, params);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    private TextView newItem(String text, SheetItemColor color) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The enum holds a hex string, and parseColor turns it into the text colour.
        tv.setTextColor(Color.parseColor(color.getName()));
        tv.setBackgroundColor(Color.WHITE);
        return tv;
    }

    private int dp(int value) {
        // Converts dp to pixels with the screen density and truncates: at density 3, dp(8) is 24
        // and dp(48) is 144.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }

    public enum SheetItemColor {
        Blue("#037BFF");

        /**
         * name holds a #RRGGBB colour string, not a label.
         */
        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
