/*
 * Confirmation dialog for closing the account. Cancel only dismisses it. Confirm sends the logoff
 * request through the host activity, and either outcome dismisses the dialog and shows a toast. On
 * success it also deletes the wxCode and circle_current entries from the Paper store and then
 * calls goResult on the activity. The activity must therefore be a BaseActivity, or that cast
 * throws.
 */
package com.quavanor.jiuzhang.module.mine.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.LogHttp;
import com.quavanor.jiuzhang.ui.base.BaseActivity;
import com.quavanor.jiuzhang.util.base.ToastUtils;

import io.paperdb.Paper;

/**
 * 申请注销确认弹窗。确认后调用 LogHttp.doLogoff，成功后像退出登录一样清掉本地缓存并关闭设置页。
 */
public class LogOffDialog extends Dialog {

    private Button btnCancel;
    private Button btnConfirm;
    Activity activity;

    /**
     * activity 是设置页，请求、提示和关闭都用它
     */
    public LogOffDialog(Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_log_off);
        initView();
    }

    private void initView() {
        btnCancel = findViewById(R.id.btn_cancel);
        btnConfirm = findViewById(R.id.btn_confirm);
        // A transparent window background lets the layout's own shape show in place of the default
        // dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        btnCancel.setOnClickListener(v -> dismiss());

        btnConfirm.setOnClickListener(v -> LogHttp.getInstance().doLogoff(activity, new HttpListener() {
            @Override
            public void onSuccess(String response) {
                // doLogoff has already cleared IS_LOGIN and TOKEN and set IS_LOGOUT.
                dismiss();
                ToastUtils.show(activity, "注销成功", Toast.LENGTH_SHORT);
                //清空微信code
                Paper.book().delete("wxCode");
                //清空圈子缓存
                Paper.book().delete("circle_current");
                ((BaseActivity) activity).goResult();
            }

            @Override
            public void onError(String message) {
                dismiss();
                ToastUtils.show(activity, message, Toast.LENGTH_SHORT);
            }
        }));
    }
}
