/*
 * Launch screen that gates entry on privacy consent and a server address. initEvent checks the
 * saved consent flag; without it, the first consent dialog shows. Declining there leads to a
 * second dialog, and declining again finishes the activity. Agreeing in either dialog saves the
 * flag, starts the third-party SDKs and moves on. waitDomain opens MainActivity once a DOMAIN
 * value is stored; otherwise it requests one and, while the value is still empty, retries every 2
 * seconds through mHandler until it arrives or the activity is finishing.
 */
package com.quavanor.jiuzhang.ui;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.dialog.StartFirstDialogFragment;
import com.quavanor.jiuzhang.dialog.StartSecondDialogFragment;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.ui.base.BaseActivity;
import com.quavanor.jiuzhang.util.base.SPUtils;

/**
 * 启动页：首次启动先征得隐私政策同意，之后初始化第三方 SDK，等到服务器地址后进入首页。
 */
public class StartActivity extends BaseActivity {

    /**
     * 是否已同意隐私政策
     */
    public static final String IS_AGREE_PRIVACY = "IS_AGREE_PRIVACY";

    private StartFirstDialogFragment mFirstDialog;
    private StartSecondDialogFragment mSecondDialog;
    /**
     * The handler is created with the main thread's looper when the activity is constructed, so
     * retries run on the UI thread.
     */
    private final Handler mHandler = new Handler();
    /**
     * Keeping one fixed Runnable instance lets removeCallbacks find and drop a pending retry
     * before a new one is posted.
     */
    private final Runnable mRetryDomain = this::waitDomain;

    @Override
    protected int getContentResId() {
        return R.layout.activity_start;
    }

    @Override
    public boolean showBaseTitle() {
        return false;
    }

    @Override
    protected void initEvent() {
        if (SPUtils.getBoolean(this, IS_AGREE_PRIVACY)) {
            // BaseApps started the SDKs when the process started
            waitDomain();
        } else {
            showFirstDialog();
        }
    }

    /**
     * 首次隐私政策弹窗：左边不同意，右边同意。弹窗不会自己关闭。
     */
    private void showFirstDialog() {
        mFirstDialog = new StartFirstDialogFragment();
        mFirstDialog.setOnButtonClickListener(new StartFirstDialogFragment.OnButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                // Each button dismisses its own dialog before moving on to the next step.
                mFirstDialog.dismiss();
                showSecondDialog();
            }

            @Override
            public void onRightButtonClick(View v) {
                mFirstDialog.dismiss();
                doAgree();
            }
        });
        mFirstDialog.show(getSupportFragmentManager(), "StartFirstDialogFragment");
    }

    /**
     * 二次确认弹窗：不同意则退出应用
     */
    private void showSecondDialog() {
        mSecondDialog = new StartSecondDialogFragment();
        mSecondDialog.setOnButtonClickListener(new StartSecondDialogFragment.OnButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                mSecondDialog.dismiss();
                finish();
            }

            @Override
            public void onRightButtonClick(View v) {
                mSecondDialog.dismiss();
                doAgree();
            }
        });
        mSecondDialog.show(getSupportFragmentManager(), "StartSecondDialogFragment");
    }

    private void doAgree() {
        // 记住同意，下次启动不再弹窗
        SPUtils.putBoolean(this, IS_AGREE_PRIVACY, true);
        BaseApps.getInstance().initThirdSdk();
        waitDomain();
    }

    /**
     * 每个接口都以 DOMAIN 为地址，拿到后才进入首页；获取失败 2 秒后重试。
     */
    private void waitDomain() {
        // 已离开启动页（或已进入首页）则不再继续
        if (isFinishing()) {
            return;
        }
        if (!TextUtils.isEmpty(SPUtils.get(this, "DOMAIN"))) {
            startActivityFinish(MainActivity.class);
            return;
        }
        // doDomainHttp reports a failure through onSuccess(message) too, so DOMAIN decides.
        BaseApps.getInstance().doDomainHttp(new HttpListener() {
            @Override
            public void onSuccess(String message) {
                // The request can finish after the user has left. This check stops it from opening
                // MainActivity or posting a retry in that case.
                if (isFinishing()) {
                    return;
                }
                if (!TextUtils.isEmpty(SPUtils.get(StartActivity.this, "DOMAIN"))) {
                    startActivityFinish(MainActivity.class);
                } else {
                    showToast(message);
                    // 无网络时一次请求会回调两次，只保留一个重试
                    mHandler.removeCallbacks(mRetryDomain);
                    // Each failed answer pushes the next attempt 2000 ms later, so three failures
                    // in a row add at least 6 seconds of waiting before MainActivity can open.
                    mHandler.postDelayed(mRetryDomain, 2000);
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }
}
