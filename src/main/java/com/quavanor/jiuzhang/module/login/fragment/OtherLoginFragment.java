/*
 * Shows one login form whose visible rows depend on the type given to newInstance: 0 shows phone
 * and verification code, 1 shows phone and password with a link to the password-recovery screen.
 * Text watchers enable the get-code button only when the phone field holds 11 characters that pass
 * Tools.isChinaPhoneLegal. After a code request, a 60-second MyCountDownTimer keeps the button
 * locked, and isGetingCode stops the watchers from re-enabling it mid-count. The main button
 * checks a stored agreement flag and the fields, then hands a LoginCodeReq to OtherLoginPresenter,
 * which answers through showData, showCodeData or loadFail. A successful login, or an OK result
 * from the recovery screen, finishes the hosting LoginActivity.
 */
package com.quavanor.jiuzhang.module.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.base.HttpConstants;
import com.quavanor.jiuzhang.http.bean.LoginCodeReq;
import com.quavanor.jiuzhang.http.bean.base.SimpleBaseResp;
import com.quavanor.jiuzhang.module.login.LoginAccountFindPswActivity;
import com.quavanor.jiuzhang.module.login.LoginActivity;
import com.quavanor.jiuzhang.ui.base.BaseFragment;
import com.quavanor.jiuzhang.util.Tools;
import com.quavanor.jiuzhang.util.base.SPUtils;

public class OtherLoginFragment extends BaseFragment implements OtherLoginContact.FatherUi, View.OnClickListener, TextWatcher {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.ll_psw)
    LinearLayout llPsw;
    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.ll_show_psw)
    LinearLayout llShowPsw;
    @BindView(R.id.iv_show_psw)
    ImageView ivShowPsw;
    @BindView(R.id.ll_new_psw)
    LinearLayout llNewPsw;
    @BindView(R.id.et_new_psw)
    EditText etNewPsw;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.ll_else)
    LinearLayout llElse;
    @BindView(R.id.tv_else)
    TextView tvElse;

    /**
     * Trimmed copies of the input fields, refreshed by getRefreshEtText before each check, so
     * between refreshes they can differ from the screen.
     */
    private String mPhone;
    private String mCode;
    private String mPsw;
    private String mNewPsw;
    /**
     * Form mode read from the arguments in onCreate; refreshData and the main button branch on 0
     * and 1.
     */
    private int mType;
    private OtherLoginContact.FatherPresenter mPresenter;
    /**
     * Created in initData when the view is built and released in clearTimer from onDestroy.
     */
    private MyCountDownTimer myCountDownTimer;
    /**
     * True from a code request until the countdown finishes or a login is pressed; while set,
     * setMessageCode leaves the get-code button untouched.
     */
    private boolean isGetingCode;

    /**
     * The type travels in the arguments Bundle so onCreate can read it back; a fragment built
     * without this factory has no arguments and onCreate would throw on getInt.
     */
    public static OtherLoginFragment newInstance(int type){
        OtherLoginFragment fragment = new OtherLoginFragment();
        Bundle args = new Bundle();
        args.putInt("type",type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public OtherLoginFragment getThis() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getArguments().getInt("type");
    }

    /**
     * 0 手机登录
     * 1 账号登录
     * 2 忘记密码
     */
    public void setType(int type) {
        // Changes the mode without redrawing; the new rows appear at the next onResume through
        // refreshData.
        mType = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.layout_login_other, container, false);
        ButterKnife.bind(this, view);
        // The presenter constructor calls setPresenter, which also assigns mPresenter, so both
        // assignments store the same object.
        mPresenter = new OtherLoginPresenter(this);
        initListener();
        // initData must run before any click, because it creates the timer that the get-code click
        // starts.
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-lays out the form on each resume, so a type set through setType while paused takes
        // effect here.
        refreshData();
    }

    private void refreshData() {
        /**
         * 0 手机登录
         * 1 账号登录
         * 2 忘记密码
         */
        if (mType == 0) {
            showTitle("手机登录");
            // Arguments are the phone, code, password and new-password rows; mode 0 shows phone
            // and code and hides the recovery link.
            showContent(true, true, false, false);
            showBottom("登录", false);

        } else if (1 == mType) {
            showTitle("账号登录");
            showContent(true, false, true, false);
            showBottom("登录", true);

        }
    }

    public int getType(){
        return mType;
    }

    private void showBottom(String text, boolean isShowElse) {
        btn.setText(text);
        if (isShowElse) {
            llElse.setVisibility(View.VISIBLE);
        } else {
            llElse.setVisibility(View.GONE);
        }
    }

    private void showContent(boolean phone, boolean code, boolean psw, boolean newPsw) {
        llPhone.setVisibility(phone ? View.VISIBLE : View.GONE);
        llCode.setVisibility(code ? View.VISIBLE : View.GONE);
        llPsw.setVisibility(psw ? View.VISIBLE : View.GONE);
        llNewPsw.setVisibility(newPsw ? View.VISIBLE : View.GONE);
    }

    private void showTitle(String title) {
        tvTitle.setText(title);
    }

    private void initData() {
        setMessageCode(false);

        // 60000 ms in total with a tick every 1000 ms, so the label counts down from about 60
        // seconds until onFinish sets the retry text.
        myCountDownTimer = new MyCountDownTimer(60000,1000);

    }

    private void initListener() {
        btn.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        llElse.setOnClickListener(this);
        llShowPsw.setOnClickListener(this);

        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        // Caps the phone field at 11 characters, the exact length afterTextChanged waits for.
        etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        // One watcher serves all four fields, so typing in any of them re-runs the phone check in
        // afterTextChanged.
        etPhone.addTextChangedListener(this);
        etCode.addTextChangedListener(this);
        etPsw.addTextChangedListener(this);
        //需要把密码类型设置
        etPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etNewPsw.addTextChangedListener(this);


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    private class MyCountDownTimer extends CountDownTimer{

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Integer division turns the remaining milliseconds into whole seconds; for example,
            // 45900 becomes 45.
            tvGetCode.setText(l / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            tvGetCode.setText("重新获取");
            // The flag is cleared before setMessageCode, which would otherwise skip the re-enable.
            isGetingCode = false;
            setMessageCode(true);
        }
    }


    /**
     * 只有输入的手机号，获取验证码才是可点击
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Always reads the phone field, whichever field changed. At exactly 11 characters an
        // illegal number toasts on every edit, including edits in the other fields, and shorter
        // input disables the get-code button.
        String phone = etPhone.getText().toString().trim();
        if (etPhone.length() == 11) {
            if (!Tools.isChinaPhoneLegal(phone)) {
                ((LoginActivity) getActivity()).showToast("请输入正确的手机号");
            } else {
                setMessageCode(true);
            }
        } else {
            setMessageCode(false);
        }
    }

    private void setMessageCode(boolean boo) {
        // While a countdown runs, enable and disable requests are both dropped, so the countdown
        // text and disabled look stay as they are.
        if (!isGetingCode) {
            if (boo) {
                tvGetCode.setEnabled(true);
                tvGetCode.setTextColor(getActivity().getResources().getColor(R.color.c_FFF));
                tvGetCode.setBackground(getActivity().getDrawable(R.drawable.shape_radius5dp_red));
            } else {
                tvGetCode.setEnabled(false);
                tvGetCode.setTextColor(getActivity().getResources().getColor(R.color.c_999999));
                tvGetCode.setBackground(getActivity().getDrawable(R.drawable.shape_radius5dp_gray));
            }
        }
    }

    /**
     * Enables the main button only when the phone passes Tools.isChinaPhoneLegal and the fields
     * the mode needs are filled: a code for 0, a password for 1, a code and a new password for 2.
     */
    private void changeBtnStatus() {
        getRefreshEtText();
        if (mType == 0) {
            if (TextUtils.isEmpty(mPhone) || !Tools.isChinaPhoneLegal(mPhone) || TextUtils.isEmpty(mCode)) {
                btnStatus(false);
            } else {
                btnStatus(true);
            }
        } else if (1 == mType) {
            if (TextUtils.isEmpty(mPhone) || !Tools.isChinaPhoneLegal(mPhone) || TextUtils.isEmpty(mPsw)) {
                btnStatus(false);
            } else {
                btnStatus(true);
            }
        } else if (2 == mType) {
            if (TextUtils.isEmpty(mPhone) || !Tools.isChinaPhoneLegal(mPhone) || TextUtils.isEmpty(mCode) || TextUtils.isEmpty(mNewPsw)) {
                btnStatus(false);
            } else {
                btnStatus(true);
            }
        }
    }

    /**
     * Current password visibility, flipped by openOrClosePsw; it starts false to match the masked
     * input type set in initListener.
     */
    private boolean isShowPassword = false;

    private void getRefreshEtText() {
        // Trimming means input of only spaces counts as empty in the TextUtils.isEmpty checks.
        mPhone = etPhone.getText().toString().trim();
        mCode = etCode.getText().toString().trim();
        mPsw = etPsw.getText().toString().trim();
        mNewPsw = etNewPsw.getText().toString().trim();
    }

    private void btnStatus(boolean isEnabled) {
        if (isEnabled) {
            btn.setEnabled(true);
            btn.setBackground(getActivity().getDrawable(R.drawable.shape_radius5dp_red));
        } else {
            btn.setEnabled(false);
            btn.setBackground(getActivity().getDrawable(R.drawable.shape_radius5dp_light_red));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn: {

                // The agreement flag is read from stored settings on each press; if it is not set,
                // nothing is validated or sent.
                boolean isChecked = SPUtils.getBoolean(BaseApps.getInstance(),"CB_AGREEMENT");
                if (!isChecked){
                    ((LoginActivity) getActivity()).showToast("请先勾选隐私协议");
                    return;
                }

                getRefreshEtText();
                // Clearing the flag lets watcher updates change the get-code button again, even
                // while the countdown may still be ticking.
                isGetingCode = false;
                if (mType == 0) {
                    // Toasts follow a fixed priority: empty phone, then invalid phone, then empty
                    // code, so only the first problem is reported.
                    if (TextUtils.isEmpty(mPhone) || !Tools.isChinaPhoneLegal(mPhone) || TextUtils.isEmpty(mCode)) {
                        if (TextUtils.isEmpty(mPhone)) {
                            ((LoginActivity) getActivity()).showToast("请输入手机号码");
                        } else if (!Tools.isChinaPhoneLegal(mPhone)) {
                            ((LoginActivity) getActivity()).showToast("请输入11位手机号码");
                        } else if (TextUtils.isEmpty(mCode)) {
                            ((LoginActivity) getActivity()).showToast("请输入验证码");
                        }
                    } else {
                        // The countdown stops once a code login is sent.
                        myCountDownTimer.cancel();
                        // An invite code stored under invite_code is attached when present;
                        // otherwise the two-argument constructor builds the request from phone and
                        // code alone.
                        String inviteCode = SPUtils.get(BaseApps.getInstance(),"invite_code");
                        if (!TextUtils.isEmpty(inviteCode)){
                            LoginCodeReq req = new LoginCodeReq();
                            req.setMobile(mPhone);
                            req.setCode(mCode);
                            req.setInvite(inviteCode);
                            mPresenter.loginCode(req);
                        }else {
                            mPresenter.loginCode(new LoginCodeReq(mPhone, mCode));
                        }

                    }
                } else if (1 == mType) {
                    // Passwords must be 6 to 20 characters after trimming; for example, a
                    // 5-character password passes the empty check and gets the 6-20 toast. The
                    // phone check comes last here, so a bad phone together with a bad password
                    // reports only the password.
                    if (TextUtils.isEmpty(mPhone) || !Tools.isChinaPhoneLegal(mPhone) || TextUtils.isEmpty(mPsw) || mPsw.length() < 6 || mPsw.length() > 20) {
                        if (TextUtils.isEmpty(mPhone)) {
                            ((LoginActivity) getActivity()).showToast("请输入手机/账号");
                        } else if (TextUtils.isEmpty(mPsw)) {
                            ((LoginActivity) getActivity()).showToast("请输入密码");
                        } else if (!TextUtils.isEmpty(mPsw) && (mPsw.length() < 6 || mPsw.length() > 20)) {
                            ((LoginActivity) getActivity()).showToast("请输入6-20位密码");
                        } else if (!Tools.isChinaPhoneLegal(mPhone)) {
                            ((LoginActivity) getActivity()).showToast("请输入正确的手机号");
                        }

                    } else {String inviteCode = SPUtils.get(BaseApps.getInstance(),"invite_code");
                        LoginCodeReq req1 = new LoginCodeReq();
                        req1.setMobile(mPhone);
                        req1.setPassword(mPsw);
                        if (!TextUtils.isEmpty(inviteCode)) {
                            req1.setInvite(inviteCode);
                        }
                        mPresenter.loginAccount(req1);
                    }
                }
            }
            break;
            // Opens the recovery screen with request code 1002, which onActivityResult matches in
            // order to close the login activity.
            case R.id.ll_else: {
                ((LoginActivity) getActivity()).startActivityForResult(LoginAccountFindPswActivity.class, 1002);
            }
            break;
            case R.id.ll_show_psw:{
                openOrClosePsw();
            }
            break;
            case R.id.tv_get_code: {
                getRefreshEtText();
                // The button is disabled before isGetingCode is set, because setMessageCode
                // ignores every call once the flag is true.
                if (Tools.isChinaPhoneLegal(mPhone)) {
                    mPresenter.messageCode(mPhone);
                    setMessageCode(false);

                    isGetingCode = true;
                    myCountDownTimer.start();
                } else {
                    ((LoginActivity) getActivity()).showToast("请输入正确的手机号");
                }

            }
            break;
            default:break;

        }
    }

    /**
     * The icon and the masking always follow the state.
     */
    private void openOrClosePsw() {
        isShowPassword = !isShowPassword;

        // HideReturnsTransformationMethod shows the text plainly, and PasswordTransformationMethod
        // masks it again.
        if (isShowPassword){
            etPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivShowPsw.setImageResource(R.mipmap.icon_xs);
        }else {
            etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivShowPsw.setImageResource(R.mipmap.icon_yc);
        }
    }

    @Override
    public void showData(SimpleBaseResp data) {
        // Only a code equal to HttpConstants.HTTP_RESPONSE_SUCCESS closes the activity; any other
        // code leaves the form open with no message.
        if (data.getCode() == HttpConstants.HTTP_RESPONSE_SUCCESS) {
            ((LoginActivity) getActivity()).finish();
        }
    }

    @Override
    public void showCodeData(SimpleBaseResp data) {
        ((LoginActivity) getActivity()).showToast(data.getMsg());
    }

    @Override
    public void loadFail(String err) {
        ((LoginActivity) getActivity()).showToast(err);
    }

    @Override
    public void setPresenter(OtherLoginContact.FatherPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoadingView(boolean show) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match before the login activity closes.
        if (1002 == requestCode && resultCode == Activity.RESULT_OK){
            ((LoginActivity) getActivity()).finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stopping the timer here keeps onTick and onFinish from touching views after the fragment
        // is destroyed.
        clearTimer();
    }

    private void clearTimer(){
        // The null check lets clearTimer run more than once without error.
        if (myCountDownTimer != null){
            myCountDownTimer.cancel();
            isGetingCode = false;
            myCountDownTimer = null;
        }
    }
}
