/*
 * Shows a CommonDialog with caller-supplied text and sends its two buttons to an HttpListener,
 * which serves as a yes/no callback. The lazily created singleton holds no state.
 */
package com.quavanor.jiuzhang.util;

import android.content.Context;

import com.quavanor.jiuzhang.dialog.CommonDialog;
import com.quavanor.jiuzhang.http.listener.HttpListener;

/**
 * 通用确认弹窗：确认回调 listener.onSuccess("")，取消回调 listener.onError("")。
 */
public class CommonDialogUtil {
    private static CommonDialogUtil instance;

    public static CommonDialogUtil getInstance() {
        if (instance == null) {
            instance = new CommonDialogUtil();
        }
        return instance;
    }

    public void show(Context context, String content, String cancel, String confirm, final HttpListener listener) {
        CommonDialog dialog = new CommonDialog(context);
        // 先 show，CommonDialog 在 onCreate 中才绑定控件
        dialog.show();
        dialog.setTvShow(content, cancel, confirm);
        // Neither handler dismisses the dialog here, so whether it closes depends on CommonDialog
        // or the listener.
        dialog.setConfirmOnclick(v -> listener.onSuccess(""));
        dialog.setCancelOnclick(v -> listener.onError(""));
    }
}
