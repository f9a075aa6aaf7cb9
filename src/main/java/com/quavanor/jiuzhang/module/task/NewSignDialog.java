/*
 * Invites the user to the sign-in screen with two lines of caller-supplied text and a sign button
 * that runs a scale animation. Pressing sign closes the dialog and routes on the stored TOKEN
 * preference: with no token it opens LoginActivity, otherwise NewSignActivity. The close button
 * only dismisses.
 */
package com.quavanor.jiuzhang.module.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.module.login.LoginActivity;
import com.quavanor.jiuzhang.util.base.SPUtils;

public class NewSignDialog extends Dialog {

    private Activity activity;
    private String word_one;
    private String word_two;
    private TextView tvTop;
    private TextView tvDown;
    private Button btnSign;
    private Button btnClose;

    public NewSignDialog(Context context, Activity activity, String word_one, String word_two) {
        super(context);
        this.activity = activity;
        this.word_one = word_one;
        this.word_two = word_two;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_sign);
        initView();
        initData();
    }

    private void initView() {
        tvTop = findViewById(R.id.tv_top);
        tvDown = findViewById(R.id.tv_down);
        btnSign = findViewById(R.id.btn_sign);
        btnClose = findViewById(R.id.btn_close);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // An outside touch does nothing, so only the buttons close the dialog, though the back key
        // still can.
        setCanceledOnTouchOutside(false);
        //加载一个缩放动画
        Animation app_translate_anim = AnimationUtils.loadAnimation(activity, R.anim.new_sign_scale);
        //给签到按钮设置动画
        btnSign.setAnimation(app_translate_anim);
        //开启动画
        app_translate_anim.start();
    }

    private void initData() {
        tvTop.setText(word_one);
        tvDown.setText(word_two);
        btnSign.setOnClickListener(view -> {
            // The dialog is closed whichever screen opens next.
            dismiss();
            String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
            // TextUtils.isEmpty treats both null and an empty string as no token, so in either
            // case the user is sent to log in first.
            if (TextUtils.isEmpty(token)) {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            } else {
                // Both intents start from the activity passed to the constructor, not from the
                // dialog's context.
                Intent intent = new Intent(activity, NewSignActivity.class);
                activity.startActivity(intent);
            }
        });
        btnClose.setOnClickListener(view -> dismiss());
    }
}
