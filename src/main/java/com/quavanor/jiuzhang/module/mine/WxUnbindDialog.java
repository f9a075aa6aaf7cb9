/*
 * Confirmation dialog for unbinding the Wx account. Cancel just closes it. Confirm sends the
 * unbind request through LogHttp, then closes the dialog and shows a toast whatever the outcome.
 * Only a successful response removes the locally stored "WxBindInfo" record from Paper.
 */
package com.quavanor.jiuzhang.module.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.LogHttp;
import com.quavanor.jiuzhang.util.base.ToastUtils;

import io.paperdb.Paper;

public class WxUnbindDialog extends Dialog {

    private Button btnCancel;
    private Button btnConfirm;
    /**
     * Host activity, kept apart from the dialog's own context; it is passed to the unbind request
     * and used for both toasts.
     */
    Activity activity;

    public WxUnbindDialog(Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wx_unbind);
        initView();
    }

    private void initView() {
        btnCancel = findViewById(R.id.btn_cancel);
        btnConfirm = findViewById(R.id.btn_confirm);
        // The transparent window background means only the inflated layout is drawn, without the
        // default dialog background behind it.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        btnCancel.setOnClickListener(v -> dismiss());

        btnConfirm.setOnClickListener(v -> LogHttp.getInstance().doUnbindWx(activity, new HttpListener() {
            @Override
            public void onSuccess(String response) {
                dismiss();
                ToastUtils.show(activity, "解绑成功", Toast.LENGTH_SHORT);
                // The stored bind info is deleted only after a successful response, so a failed
                // request leaves the local record in place.
                Paper.book().delete("WxBindInfo");
            }

            @Override
            public void onError(String message) {
                dismiss();
                ToastUtils.show(activity, message, Toast.LENGTH_SHORT);
            }
        }));
    }
}
