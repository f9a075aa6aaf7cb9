/*
 * Lets the user set a new password after confirming an SMS code sent to the number passed in as
 * the "phone" extra. The number is shown partly masked and cannot be edited. Tapping the get-code
 * label sends the SMS through LogHttp and starts a 60-second countdown that disables the label.
 * Tapping the button stops any countdown, resets the label, checks the code and password, and
 * sends both to doModifyPsw, closing the screen on success. A toggle switches the password field
 * between masked and plain text.
 */
package com.quavanor.jiuzhang.module.mine;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.ModifyPhonePswReq;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.LogHttp;
import com.quavanor.jiuzhang.ui.base.BaseActivity;
import com.quavanor.jiuzhang.util.StringTextUtil;
import com.quavanor.jiuzhang.util.Tools;

/**
 * feature：修改账号密码
 */

public class SystemAccountPswActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.ll_show_psw)
    LinearLayout llShowPsw;
    @BindView(R.id.iv_show_psw)
    ImageView ivPsw;

    private String mCode;
    private String mPsw;
    /**
     * Set once from the intent in initData; it is null if the caller passed no extra.
     */
    private String mPhone;
    private MyCountDownTimer myCountDownTimer;
    private boolean isShowPassword = false;

    @Override
    protected void initEvent() {
        btn.setOnClickListener(this);
        initListener();
        initData();
    }

    @Override
    public boolean showBaseTitle() {
        return true;
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_system_account_psw;
    }


    private void initData() {
        // 获取传递过来的手机号码
        mPhone = getIntent().getStringExtra("phone");
        // The fixed label text is combined with the number as Tools.showPartPhone formats it.
        tvPhone.setText(StringTextUtil.setStringRed("当前手机号码 ",
                Tools.showPartPhone(mPhone)));
        // The label starts enabled, because the number is fixed and needs no typing before a code
        // can be requested.
        setMessageCode(true);

        // 60000 ms in total with a tick every 1000 ms, the same countdown as on the phone-change
        // screen.
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
    }

    private void initListener() {
        btn.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        llShowPsw.setOnClickListener(this);

        etCode.addTextChangedListener(this);
        etPsw.addTextChangedListener(this);
        // Masked password input from the start, matching isShowPassword being false.
        etPsw.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn:
                getRefreshEtText();
                // 取消计时器
                myCountDownTimer.cancel();
                // cancel alone would leave the label disabled mid-count; calling onFinish directly
                // restores the "重新获取" text and re-enables it, so the user can ask for a new code
                // if submission fails.
                myCountDownTimer.onFinish();
                // The checks run in order and return at the first failure, so only one toast is
                // shown per tap.
                if (TextUtils.isEmpty(mCode)) {
                    showToast("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(mPsw)) {
                    showToast("请输入密码");
                    return;
                }
                // Length is measured on the trimmed text, 6 to 20 inclusive; for example, "abc12"
                // (5 characters) is rejected and "abc123" is accepted.
                if (mPsw.length() < 6 || mPsw.length() > 20) {
                    showToast("输入密码位数不合规");
                    return;
                }
                if (!TextUtils.isEmpty(mCode) &&
                        !TextUtils.isEmpty(mPsw)) {
                    // 验证是否正确
                    ModifyPhonePswReq req = new ModifyPhonePswReq(mCode);
                    req.setPassword(mPsw);
                    loginCodeHttp(req);
                }
                break;
            case R.id.tv_get_code:
                // While a countdown runs the label is disabled and gets no clicks, so this branch
                // cannot restart the timer; a number that fails the check does nothing and shows
                // no toast.
                if (Tools.isChinaPhoneLegal(mPhone)) {
                    // 发送短信
                    messageCodeHttp(mPhone);
                    myCountDownTimer.start();
                }
                break;
            case R.id.ll_show_psw:
                openOrClosePsw();
                break;

        }
    }

    private void openOrClosePsw() {
        // The state is flipped first, so the branch below applies the new mode.
        isShowPassword = !isShowPassword;
        String psw = etPsw.getText().toString().trim();
        if (isShowPassword) {
            // 显示密码
            etPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivPsw.setImageResource(R.mipmap.icon_xs);
        } else {
            // 隐藏密码
            etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivPsw.setImageResource(R.mipmap.icon_yc);
        }
        // After the transformation method is swapped, the cursor is put back at the end of the
        // trimmed text.
        etPsw.setSelection(psw.length());
    }

    private void loginCodeHttp(ModifyPhonePswReq req) {
        LogHttp.getInstance().doModifyPsw(SystemAccountPswActivity.this, req,
                new HttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        // Success closes the screen and returns to the account screen.
                        finish();
                    }

                    @Override
                    public void onError(String errorResult) {
                        showToast(errorResult);
                    }
                });
    }

    private void messageCodeHttp(String phone) {
        LogHttp.getInstance().doMessage(SystemAccountPswActivity.this, phone, new HttpListener() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(String errorResult) {
                showToast(errorResult);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops further ticks from writing to the views of a destroyed activity.
        clearTimer();
    }

    private void clearTimer() {
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
    }

    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            setMessageCode(false);
            // Integer division truncates; for example, 9800 ms remaining shows "9秒".
            tvGetCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // No counting flag is kept here; the label's enabled state alone blocks repeat
            // requests.
            tvGetCode.setText("重新获取");
            setMessageCode(true);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * true enables the label with white text on the red shape; false disables it with grey text on
     * the grey shape.
     */
    private void setMessageCode(boolean flag) {
        if (flag) {
            tvGetCode.setEnabled(true);
            tvGetCode.setTextColor(getResources().getColor(R.color.c_FFF));
            tvGetCode.setBackground(getDrawable(R.drawable.shape_radius5dp_red));
        } else {
            tvGetCode.setEnabled(false);
            tvGetCode.setTextColor(getResources().getColor(R.color.c_999999));
            tvGetCode.setBackground(getDrawable(R.drawable.shape_radius5dp_gray));
        }
    }

    private void getRefreshEtText() {
        // Both values are trimmed, so a password of only spaces counts as empty.
        mCode = etCode.getText().toString().trim();
        mPsw = etPsw.getText().toString().trim();
    }

    private void changeBtnStatus() {
        getRefreshEtText();
        boolean btnFlag = !TextUtils.isEmpty(mPhone) &&
                Tools.isChinaPhoneLegal(mPhone) &&
                !TextUtils.isEmpty(mCode);
        if (btnFlag) {
            btn.setEnabled(true);
            btn.setBackground(getDrawable(R.drawable.shape_radius5dp_red));
        } else {
            btn.setEnabled(false);
            btn.setBackground(getDrawable(R.drawable.shape_radius5dp_light_red));
        }
    }
}
