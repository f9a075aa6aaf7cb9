/*
 * Shows a prompt dialog with two buttons: one opens the membership screen from the activity handed
 * in, the other just closes. The layout and click handlers are set up in onCreate, so the buttons
 * exist only once the dialog has been created.
 */
package com.quavanor.jiuzhang.module.member;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.quavanor.jiuzhang.R;

public class VipDialog extends Dialog implements View.OnClickListener {

    private Button btnJoin, btnClose;
    /**
     * Kept apart from the dialog's own context because it is the component that starts
     * MemberActivity.
     */
    private Activity activity;

    public VipDialog(@NonNull Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip);
        initView();
    }

    private void initView() {
        btnJoin = findViewById(R.id.btn_join);
        btnClose = findViewById(R.id.btn_close);
        // Clears the window's default background so only what the layout draws is visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        btnClose.setOnClickListener(this);
        btnJoin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_join:
                Intent intent = new Intent(activity, MemberActivity.class);
                activity.startActivity(intent);
                // The dialog closes after the new screen is requested, so it does not stay over
                // the activity.
                dismiss();
                break;
            case R.id.btn_close:
                dismiss();
                break;
            default:
                break;
        }
    }
}
