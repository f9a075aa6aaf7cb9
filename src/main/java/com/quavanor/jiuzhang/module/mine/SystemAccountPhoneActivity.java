/*
 * Lets the user replace the account's mobile number by entering a new number and an SMS code. Text
 * watchers on both fields enable the get-code label and the submit button as the input becomes
 * valid. Tapping the label sends the SMS through LogHttp and starts a 60-second countdown that
 * disables it. Tapping the button cancels the countdown and sends the number and code to
 * doModifyPhone, closing the screen on success. The click handler, the timer and the watcher share
 * mCounting, so typing never re-enables the label while a countdown runs.
 */
package com.quavanor.jiuzhang.module.mine;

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
import com.quavanor.jiuzhang.http.bean.ModifyPhonePswReq;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.LogHttp;
import com.quavanor.jiuzhang.ui.base.BaseActivity;
import com.quavanor.jiuzhang.util.Tools;

/**
 * feature：修改账号手机号
 */

public class SystemAccountPhoneActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    /**
     * Trimmed field values, refreshed by getRefreshEtText before each check so that validation
     * never sees stale text.
     */
    private String mPhone;
    private String mCode;
    private MyCountDownTimer myCountDownTimer;
    /**
     * True from the moment a countdown starts until it is cancelled or finishes.
     */
    private boolean mCounting;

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
        return R.layout.activity_system_account_phone;
    }


    private void initData() {
        // 60000 ms in total with a tick every 1000 ms, so the label counts down from about 60
        // seconds to 0 before onFinish runs.
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
    }

    private void initListener() {
        btn.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);

        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        // The 11-character cap means that a length of 11 in afterTextChanged is a complete number.
        etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        etPhone.addTextChangedListener(this);

        etCode.addTextChangedListener(this);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn:
                getRefreshEtText();
                // Each else branch repeats one rule in the same order, so the toast names the
                // first rule that fails; for example, phone "1380013" with code "1234" fails the
                // format check and shows the valid-number toast.
                if (!TextUtils.isEmpty(mPhone) && Tools.isChinaPhoneLegal(mPhone) && !TextUtils.isEmpty(mCode)) {
                    // 取消计时器
                    myCountDownTimer.cancel();
                    // cancel does not run onFinish, so the label keeps its last seconds text and
                    // its disabled look.
                    mCounting = false;
                    // 验证是否正确
                    loginCodeHttp(new ModifyPhonePswReq(mPhone, mCode));
                } else if (TextUtils.isEmpty(mPhone)) {
                    showToast("请输入手机号码");
                } else if (!Tools.isChinaPhoneLegal(mPhone)) {
                    showToast("请输入有效手机号码");
                } else if (TextUtils.isEmpty(mCode)) {
                    showToast("请输入验证码");
                }
                break;
            case R.id.tv_get_code:
                getRefreshEtText();
                if (!TextUtils.isEmpty(mPhone) && Tools.isChinaPhoneLegal(mPhone)) {
                    // 发送短信
                    messageCodeHttp(mPhone);
                    // The countdown starts right after the request is sent, without waiting for
                    // the reply, so a failed send still locks the label for 60 seconds.
                    myCountDownTimer.start();
                    mCounting = true;
                } else {
                    showToast("请输入正确的手机号");
                }
                break;
        }
    }

    private void loginCodeHttp(ModifyPhonePswReq req) {
        LogHttp.getInstance().doModifyPhone(this, req, new HttpListener() {
            @Override
            public void onSuccess(String result) {
                // Closing returns to SystemAccountActivity, which reloads the profile in onResume.
                finish();
            }

            @Override
            public void onError(String errorResult) {
                showToast(errorResult);
            }
        });
    }

    private void messageCodeHttp(String phone) {
        LogHttp.getInstance().doMessage(SystemAccountPhoneActivity.this, phone, new HttpListener() {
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
            // Integer division truncates; for example, 42700 ms remaining shows "42秒".
            tvGetCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            tvGetCode.setText("重新获取");
            mCounting = false;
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
        String phone = etPhone.getText().toString().trim();
        // Both fields share this watcher, so an edit to the code field also re-runs it against the
        // current phone text; an 11-digit number that fails Tools.isChinaPhoneLegal shows the
        // toast again on each edit.
        if (etPhone.length() == 11 && !Tools.isChinaPhoneLegal(phone)) {
            showToast("请输入正确的手机号");
        } else if (etPhone.length() == 11 && Tools.isChinaPhoneLegal(phone)) {
            changeBtnStatus();
            // The label is enabled only when no countdown is running.
            setMessageCode(!mCounting);
        } else {
            // Under 11 digits the label is disabled; the submit button's state is left as it was.
            setMessageCode(false);
        }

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
        mPhone = etPhone.getText().toString().trim();
        mCode = etCode.getText().toString().trim();
    }

    private void changeBtnStatus() {
        getRefreshEtText();
        // The button needs a non-empty, valid phone and a non-empty code; otherwise it is disabled
        // and drawn with the light red shape.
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
