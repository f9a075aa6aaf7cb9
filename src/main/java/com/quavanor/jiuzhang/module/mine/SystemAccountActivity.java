/*
 * Shows the signed-in account's mobile number and opens the screens for changing that number or
 * setting a password. Each time the screen resumes it fetches the user profile through MineHttp,
 * keeps the parsed UserInfoResp in mResp and writes its mobile into tvAccount. The password row
 * opens its screen only once mResp is set, and passes that mobile as the "phone" extra that
 * SystemAccountPswActivity reads.
 */
package com.quavanor.jiuzhang.module.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.UserInfoResp;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.MineHttp;
import com.quavanor.jiuzhang.ui.base.BaseActivity;

/**
 * feature：修改账户
 */

public class SystemAccountActivity extends BaseActivity {

    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.ll_psw)
    LinearLayout llPsw;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    /**
     * Last profile parsed from the server; it stays null until the first successful load, which is
     * why the password row checks it before use.
     */
    private UserInfoResp mResp;


    @Override
    protected void initEvent() {
        setBaseTitleContent("账号管理");
        initListener();
    }

    @Override
    public boolean showBaseTitle() {
        return true;
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_system_account;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile is reloaded on every resume, not once at creation, so the shown number is
        // refreshed after returning from the phone-change screen.
        initData();
    }

    private void initData() {
        MineHttp.getInstance().doUserInfo(SystemAccountActivity.this, new HttpListener() {
            @Override
            public void onSuccess(String result) {
                // fastjson maps the response body onto UserInfoResp; if parsing yields null,
                // tvAccount keeps whatever it showed before.
                mResp = JSONObject.parseObject(result, UserInfoResp.class);
                if (null != mResp) {
                    tvAccount.setText(mResp.getMobile());
                }
            }

            @Override
            public void onError(String errorResult) {
                showToast(errorResult);
            }
        });
    }

    private void initListener() {
        llAccount.setOnClickListener(this);
        llPsw.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            // 修改手机号
            case R.id.ll_account:
                // No extra is passed here, because the phone screen takes the new number from the
                // user.
                startActivityNoFinish(SystemAccountPhoneActivity.class);
                break;
            // 设置密码
            case R.id.ll_psw:
                // With no loaded profile there is no number to pass on; the load error was
                // already shown.
                if (mResp != null) {
                    startActivityNoFinishExtra(SystemAccountPswActivity.class, "phone", mResp.getMobile());
                }
                break;
        }
    }

}
