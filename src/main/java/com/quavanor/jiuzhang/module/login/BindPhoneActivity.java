/*
 * Binds a phone number to the account named by the openid from the launching intent, using an SMS
 * verification code. Tapping the get-code view validates the number, asks LogHttp to send a code
 * and starts a 60-second countdown that keeps the view disabled. Tapping the main button validates
 * the number and code, stops the countdown and submits both, plus any stored invite code, then
 * calls goResult on success. A TextWatcher on both fields enables the get-code view and refreshes
 * the submit button once an 11-digit number passes Tools.isChinaPhoneLegal. isCounting is shared
 * by the click handler, the watcher and the timer, so typing cannot re-enable the view during a
 * countdown.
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
import android.widget.TextView;

import butterknife.BindView;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.bean.LoginCodeReq;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.LogHttp;
import com.quavanor.jiuzhang.ui.base.BaseActivity;
import com.quavanor.jiuzhang.util.Tools;
import com.quavanor.jiuzhang.util.base.SPUtils;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    @BindView(R.id.btn)
    Button        btn;
    @BindView(R.id.et_phone)
    EditText      etPhone;
    @BindView(R.id.et_code)
    EditText      etCode;
    @BindView(R.id.tv_get_code)
    TextView      tvGetCode;
    /**
     * Identifier from the "openid" intent extra, sent with the login request.
     */
    private String mOpenId;

    private MyCountDownTimer myCountDownTimer;
    /**
     * True while the countdown runs; afterTextChanged checks it before re-enabling the get-code
     * view.
     */
    private boolean isCounting;

    /**
     * Trimmed copies of the two fields, refreshed by getRefreshEtText before each check.
     */
    private String mPhone;
    private String mCode;

    @Override
    protected int getContentResId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initEvent() {
        btn.setOnClickListener(this);
        initListener();
        // initData runs after the listeners are set, but the timer it creates is first used by a
        // click, which can only come after this method returns.
        initData();
    }

    private void initData() {
        // Also prepares a timer that counts down 60,000 ms in 1,000 ms steps.
        mOpenId = getIntent().getStringExtra("openid");
        //实例化对象
        myCountDownTimer = new MyCountDownTimer(1000 * 60, 1000);
    }

    private void initListener() {
        btn.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);//设置输入类型
        // Caps input at 11 characters, the length afterTextChanged waits for before validating.
        etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        etPhone.addTextChangedListener(this);
        etCode.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Reports only the first failing check, in the order empty phone, invalid phone, empty
            // code, and returns without sending anything.
            case R.id.btn:
                getRefreshEtText();
                if (TextUtils.isEmpty(mPhone) || !Tools.isChinaPhoneLegal(mPhone)
                        || TextUtils.isEmpty(mCode)) {
                    if (TextUtils.isEmpty(mPhone)) {
                        showToast("请输入手机号码");
                    } else {if (!Tools.isChinaPhoneLegal(mPhone)){
                        showToast("请输入11位手机号码");
                        } else {
                        if (TextUtils.isEmpty(mCode)) {
                            showToast("请输入验证码");
                        }
                    }
                    }
                    return;
                }

                // Cancelling keeps onFinish from running, so isCounting has to be cleared by hand
                // here.
                myCountDownTimer.cancel();
                isCounting = false;
                // An invite code saved under "invite_code" is added to the request only when it is
                // non-empty; otherwise the three-argument constructor is used.
                String code = SPUtils.get(BaseApps.getInstance(), "invite_code");
                if (!TextUtils.isEmpty(code)){
                    loginCodeHttp(new LoginCodeReq(mPhone, mCode, mOpenId, code));
                } else {
                    loginCodeHttp(new LoginCodeReq(mPhone, mCode, mOpenId));
                }

                break;
            case R.id.tv_get_code:
                getRefreshEtText();
                // For an invalid number this branch only shows a toast: nothing is sent and the
                // timer does not start.
                if (Tools.isChinaPhoneLegal(mPhone)) {
                    messageCodeHttp(mPhone);
                    //开始倒计时
                    isCounting = true;
                    // The countdown starts right after the request is issued, without waiting for
                    // the reply, so the view stays locked for 60 seconds even if sending fails.
                    myCountDownTimer.start();
                } else {
                    showToast("请输入正确的手机号");
                }
                break;
        }
    }

    /**
     * Sends the phone, code, openid and optional invite code. Success calls goResult; failure
     * shows the returned message.
     */
    private void loginCodeHttp(LoginCodeReq req) {
        LogHttp.getInstance().doCode(this, req, new HttpListener() {
            @Override
            public void onSuccess(String data) {
                goResult();
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Asks for an SMS code for the given number. Only errors are shown; success needs no action
     * because the countdown is already running.
     */
    private void messageCodeHttp(String loginCodeReq) {

        LogHttp.getInstance().doMessage(this, loginCodeReq, new HttpListener() {
            @Override
            public void onError(String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String data) {
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearTimer();
    }

    /**
     * Cancels the timer so no tick touches the views after destruction. Nulling the field makes a
     * second call do nothing.
     */
    private void clearTimer() {
        //在界面销毁的时候别忘记把定时器取消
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

    @Override
    public void afterTextChanged(Editable s) {
        String phone = etPhone.getText().toString().trim();
        // The raw field must hold exactly 11 characters before validation runs; any other length
        // disables the get-code view.
        if (etPhone.length() == 11) {
            if (!Tools.isChinaPhoneLegal(phone)) {
                // Because the watcher is on both fields, an invalid 11-character number shows this
                // toast again on every edit of either field.
                showToast("请输入正确的手机号");
            } else {
                changeBtnStatus();
                // During a countdown the view stays disabled even though the number is now valid.
                if (!isCounting) {
                    setMessageCode(true);
                }
            }
        } else {
            setMessageCode(false);
        }
    }

    /**
     * Switches the get-code view between enabled with the red background and disabled with the
     * grey one.
     */
    private void setMessageCode(boolean status) {
        if (status) {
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
    }

    private void changeBtnStatus() {
        getRefreshEtText();
        // The button is enabled with the red background only for a non-empty, valid phone together
        // with a non-empty code.
        boolean canPost = !TextUtils.isEmpty(mPhone) && Tools.isChinaPhoneLegal(mPhone)
                && !TextUtils.isEmpty(mCode);
        if (canPost) {
            btn.setEnabled(true);
            btn.setBackground(getDrawable(R.drawable.shape_radius5dp_red));
        } else {
            btn.setEnabled(false);
            btn.setBackground(getDrawable(R.drawable.shape_radius5dp_light_red));
        }
    }

    /**
     * ================================计时器==========================================
     **/
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            //countDownInterval为倒计时的间隔
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //每隔countDownInterval毫秒会回调一次onTick()方法
            setMessageCode(false);
            // Integer division truncates, so 59,400 ms remaining displays "59秒".
            tvGetCode.setText((millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            // The flag is cleared before re-enabling, so later text changes may enable the view
            // too.
            isCounting = false;
            tvGetCode.setText("重新获取");
            setMessageCode(true);
        }
    }

    @Override
    public boolean showBaseTitle() {
        return true;
    }
}
