/*
 * Runs the reset-password screen: the user enters an 11-digit phone number, requests an SMS code,
 * then submits the phone, code and new password through LogHttp.doForget. Edits to the phone or
 * code field re-check the phone number and enable or disable tvGetCode. After each code request, a
 * 60-second MyCountDownTimer keeps that button disabled. The isCounting flag is set on the tap and
 * cleared in onFinish, so the text watcher cannot re-enable the button early. Field text is copied
 * into mPhone, mCode and mNewPsw by getRefreshEtText before each check, and the timer is cancelled
 * in onDestroy.
 */
package com.quavanor.jiuzhang.module.login;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.LoginCodeReq;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.LogHttp;
import com.quavanor.jiuzhang.ui.base.BaseActivity;
import com.quavanor.jiuzhang.util.Tools;

public class LoginAccountFindPswActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_new_psw)
    EditText etNewPsw;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.ll_close)
    LinearLayout llClose;
    private MyCountDownTimer myCountDownTimer;
    /**
     * True from a get-code tap until the countdown finishes; afterTextChanged reads it so typing
     * cannot re-enable tvGetCode during the countdown.
     */
    private boolean isCounting;
    /**
     * Trimmed copies of the inputs, current only right after getRefreshEtText, so call that before
     * reading them.
     */
    private String mPhone;
    private String mCode;
    private String mNewPsw;
    private String mOpenId;

    @Override
    public boolean showBaseTitle() {
        return false;
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_login_account_find_psw;
    }

    @Override
    protected void initEvent() {
        btn.setOnClickListener(this);
        initListener();
        initData();
    }

    private void initData() {
        // 60 000 ms in total with one tick every 1 000 ms; created once here and restarted on each
        // get-code tap.
        myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
    }


    private void initListener() {
        llClose.setOnClickListener(this);
        btn.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        // Caps the phone at 11 characters, the length afterTextChanged tests for; the new password
        // is capped at 20 below, which is the upper bound of the 6–20 rule checked on submit.
        etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        etPhone.addTextChangedListener(this);
        etCode.addTextChangedListener(this);
        etNewPsw.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
    }

    @Override
    public void onClick(View v) {
        // Lets the base activity see the click before the switch handles this screen's ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn:
                // Checks run in order and the first failure shows its toast and returns, so no
                // request is sent; e.g. a valid phone and code with the password "12345" stops at
                // the length check because 5 < 6.
                getRefreshEtText();
                if (TextUtils.isEmpty(mPhone)) {
                    showToast("请输入手机号码");
                    return;
                }
                if (!Tools.isChinaPhoneLegal(mPhone)) {
                    showToast("请输入11位手机号码");
                    return;
                }
                if (TextUtils.isEmpty(mCode)) {
                    showToast("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(mNewPsw)) {
                    showToast("请输入新密码");
                    return;
                }
                if (!TextUtils.isEmpty(mNewPsw) && mNewPsw.length() < 6) {
                    showToast("请输入6-20位新密码");
                    return;
                }
                LoginCodeReq loginCodeReq = new LoginCodeReq();
                loginCodeReq.setMobile(mPhone);
                loginCodeReq.setCode(mCode);
                loginCodeReq.setPassword(mNewPsw);
                doHttp(loginCodeReq);
                break;
            case R.id.ll_close:
                finish();
                break;
            case R.id.tv_get_code:
                getRefreshEtText();
                // The SMS request and the countdown start together without waiting for the server,
                // so the button stays locked for 60 s even if the request fails; isCounting is set
                // before start so a text change meanwhile cannot re-enable it.
                if (Tools.isChinaPhoneLegal(mPhone)) {
                    messageCodeHttp(mPhone);
                    isCounting = true;
                    myCountDownTimer.start();
                } else {
                    showToast("请输入11位手机号码");
                }
                break;
        }
    }

    private void doHttp(LoginCodeReq loginCodeReq) {
        // The reply body is not read: any success moves on through goResult, while a failure only
        // shows the returned message.
        LogHttp.getInstance().doForget(this, loginCodeReq, new HttpListener() {
            @Override
            public void onSuccess(String result) {
                goResult();
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    private void messageCodeHttp(String mobile) {
        // Only failures are surfaced; on success the running countdown is the only feedback.
        LogHttp.getInstance().doMessage(this, mobile, new HttpListener() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onTick and onFinish from touching the views of a destroyed
        // activity.
        clearTimer();
    }

    private void clearTimer() {
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Shared by the phone and code fields but looks only at the phone. At 11 characters, an
     * invalid number shows a toast on every edit, and a valid one enables tvGetCode unless a
     * countdown is running. Any other length disables the button. The length is measured before
     * trimming.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String phone = etPhone.getText().toString().trim();
        if (etPhone.length() == 11) {
            if (!Tools.isChinaPhoneLegal(phone)) {
                showToast("请输入正确的手机号");
            } else if (!isCounting) {
                setMessageCode(true);
            }
        } else {
            setMessageCode(false);
        }
    }

    /**
     * Keeps tvGetCode's enabled flag, text colour and background in step: white on red when
     * usable, grey on grey otherwise.
     */
    private void setMessageCode(boolean isOk) {
        if (isOk) {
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
        mPhone = etPhone.getText().toString().trim();
        mCode = etCode.getText().toString().trim();
        mNewPsw = etNewPsw.getText().toString().trim();
    }

    /**
     * Enables the submit button only for a nonempty, valid phone and a nonempty code; the new
     * password is not part of this test.
     */
    private void changeBtnStatus() {
        getRefreshEtText();
        boolean isOk = true;
        if (TextUtils.isEmpty(mPhone) || !Tools.isChinaPhoneLegal(mPhone) || TextUtils.isEmpty(mCode)) {
            isOk = false;
        }
        if (isOk) {
            btn.setEnabled(true);
            btn.setBackground(getDrawable(R.drawable.shape_radius5dp_red));
        } else {
            btn.setEnabled(false);
            btn.setBackground(getDrawable(R.drawable.shape_radius5dp_light_red));
        }
    }

    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled again on every tick; the label shows whole seconds left by integer
            // division, e.g. 42 500 ms becomes 42.
            setMessageCode(false);
            tvGetCode.setText((millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            // Clears the flag first so later edits can toggle the button again, then re-enables it
            // whatever the phone field now holds.
            isCounting = false;
            tvGetCode.setText("重新获取");
            setMessageCode(true);
        }
    }
}
