/*
 * Hosts the login screen, switching one content frame between a WeChat fragment and a single
 * OtherLoginFragment reused for code and account login. The entry rows for the other modes stay
 * visible. mType records the chosen mode and is passed to OtherLoginFragment. The ll_jg row goes
 * through a LoginPresenter, which reports back through the FatherUi callbacks; these either finish
 * the activity or switch to WeChat or code mode. WxCodeBean events on RxBus are handed to the
 * WeChat fragment's login request, and OpenInstall data read in onResume may store an invite code.
 */
package com.quavanor.jiuzhang.module.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.entity.WxCodeBean;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.listener.IOnLoginWxListener;
import com.quavanor.jiuzhang.module.h5.WebShowH5Activity;
import com.quavanor.jiuzhang.module.login.fragment.OtherLoginFragment;
import com.quavanor.jiuzhang.module.login.fragment.WxLoginFragment;
import com.quavanor.jiuzhang.ui.base.BaseActivity;
import com.quavanor.jiuzhang.util.BaseConstants;
import com.quavanor.jiuzhang.util.base.RxBus;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.util.base.lg;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements LoginContact.FatherUi, View.OnClickListener {

    @BindView(R.id.ll_close)
    LinearLayout llClose;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.ll_jg)
    LinearLayout llJG;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    private LoginContact.FatherPresenter mPresenter;
    private WxLoginFragment wxFragment;
    private OtherLoginFragment otherFragment;
    /**
     * Mode passed to OtherLoginFragment: -2 while WeChat is shown, 0 for code login, 1 for account
     * login.
     */
    private int mType;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.tv_user_deal)
    TextView tvUserDeal;
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;
    private RxBus rxBus;

    @Override
    public boolean showBaseTitle() {
        return false;
    }

    @Override
    public void showLoadingView(boolean isShow) {

    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initEvent() {
        // Order matters: the presenter and listeners must exist before the click below, initData
        // adds the WeChat fragment so that click only re-shows it, and the bus subscription comes
        // last.
        mPresenter = new LoginPresenter(this);
        initListener();
        initData();
        llWx.performClick();
        initRx();
    }

    private void initData() {
        initWxFragment();
    }

    private void initListener() {
        llClose.setOnClickListener(this);
        llWx.setOnClickListener(this);
        llJG.setOnClickListener(this);
        llCode.setOnClickListener(this);
        llAccount.setOnClickListener(this);
        tvUserDeal.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        // The agreement checkbox is restored from and saved to preferences under CB_AGREEMENT, so
        // its state survives restarts.
        cb.setChecked(SPUtils.getBoolean(BaseApps.getInstance(), "CB_AGREEMENT"));
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtils.putBoolean(BaseApps.getInstance(), "CB_AGREEMENT", isChecked);
            }
        });
    }

    private void initRx() {
        rxBus = RxBus.getIntanceBus();
        registerRxBus(WxCodeBean.class, new Consumer<WxCodeBean>() {
            @Override
            public void accept(WxCodeBean wxBean) throws Exception {
                // The event is dropped once onDestroy has released the fragment; a successful
                // WeChat login closes the screen and a failure shows the message.
                if (wxFragment != null) {
                    wxFragment.doWxLoginHttp(wxBean, new HttpListener() {
                        @Override
                        public void onSuccess(String result) {
                            finish();
                        }

                        @Override
                        public void onError(String msg) {
                            showToast(msg);
                        }
                    });
                }
            }
        });
    }

    public <T> void registerRxBus(Class<T> eventType, Consumer<T> action) {
        Disposable disposable = rxBus.doSubscribe(eventType, action, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                lg.e("NewsMainPresenter", throwable.toString());
            }
        });
        // The subscription is keyed by this activity so onDestroy's unSubscribe(this) disposes it;
        // errors in the stream are only logged.
        rxBus.addSubscription(this, disposable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. It returns early when no bound data exists; otherwise it parses
        // the data as JSON and saves a nonempty invite_code to preferences.
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                String channelCode = appData.getChannel();
                String bindData = appData.getData();

                if (TextUtils.isEmpty(bindData)) {
                    return;
                }

                JSONObject jsonObject = JSON.parseObject(bindData);
                String invite_code = jsonObject.getString("invite_code");
                if (!TextUtils.isEmpty(invite_code)) {
                    SPUtils.put(LoginActivity.this, "invite_code", invite_code);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getIntanceBus().unSubscribe(this);
        wxFragment = null;
        otherFragment = null;
    }

    private void initWxFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment and its listener are created once; later calls only hide the other fragment
        // and show this one.
        if (null == wxFragment) {
            wxFragment = WxLoginFragment.newInstance();
            transaction.add(R.id.fl_content, wxFragment, "WX");
            wxFragment.setListener(new IOnLoginWxListener() {
                @Override
                public void onWxLogin() {
                    // Stops with a toast when WeChat is not installed, otherwise sends an
                    // authorization request for the snsapi_userinfo scope through the app-wide API
                    // object.
                    if (!BaseApps.getInstance().mWxApi.isWXAppInstalled()) {
                        showToast("您还未安装微信客户端");
                        return;
                    }
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    BaseApps.getInstance().mWxApi.sendReq(req);
                }

                @Override
                public void onLoginSuccess() {
                    finish();
                }
            });
        }
        hideFragment(transaction);
        transaction.show(wxFragment);
        // commitAllowingStateLoss lets the switch commit even after state was saved, at the cost
        // of the change being lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    private void initOtherFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // One OtherLoginFragment serves both code and account login: an existing instance gets the
        // new type and a direct onResume call so it redraws for that type.
        if (null == otherFragment) {
            otherFragment = OtherLoginFragment.newInstance(mType);
            transaction.add(R.id.fl_content, otherFragment, "other");
        } else {
            otherFragment.setType(mType);
            otherFragment.onResume();
        }
        hideFragment(transaction);
        transaction.show(otherFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides every fragment that exists; each caller then shows one in the same transaction, so
     * exactly one is visible after commit.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (null != wxFragment) {
            transaction.hide(wxFragment);
        }

        if (null != otherFragment) {
            transaction.hide(otherFragment);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either request code with RESULT_OK closes the login screen; any other result leaves it
        // open.
        if (1001 == requestCode && resultCode == Activity.RESULT_OK) {
            finish();
        }

        if (1002 == requestCode && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_close:
                // When the reused fragment is in type 2, close steps it back to type 1 and
                // refreshes it instead of leaving the screen.
                if (otherFragment != null) {
                    if (2 == otherFragment.getType()) {
                        otherFragment.setType(1);
                        otherFragment.onResume();
                        return;
                    }
                }
                finish();
                break;
            case R.id.ll_wx:
                // Each mode hides its own entry row and shows the other two, e.g. WeChat mode
                // hides ll_wx and shows ll_code and ll_account.
                mType = -2;
                refreshTypeView(false, true, true, true);
                initWxFragment();
                break;
            case R.id.ll_jg:
                // Delegated to the presenter; no mode or fragment change happens here.
                mPresenter.loginAuth();
                break;
            case R.id.ll_code:
                mType = 0;
                refreshTypeView(true, true, false, true);
                initOtherFragment();
                break;
            case R.id.ll_account:
                mType = 1;
                initOtherFragment();
                refreshTypeView(true, true, true, false);
                break;
            case R.id.tv_user_deal:
                // Both links open the H5 page with a title and URL from BaseConstants, index 1 for
                // the user agreement row and 2 for the privacy row, without closing login.
                startActivityNoFinishExtraStr(WebShowH5Activity.class,
                        "EXTRA_H5_TITLE", BaseConstants.getH5AboutUsName(1),
                        "EXTRA_H5_URL", BaseConstants.getH5AboutUs(1));
                break;
            case R.id.tv_privacy_policy:
                startActivityNoFinishExtraStr(WebShowH5Activity.class,
                        "EXTRA_H5_TITLE", BaseConstants.getH5AboutUsName(2),
                        "EXTRA_H5_URL", BaseConstants.getH5AboutUs(2));
                break;
        }
    }

    private void refreshTypeView(boolean isWx, boolean isJG, boolean isCode, boolean isAccount) {
        // ll_jg is not touched here, so its visibility never changes with the mode.
        llWx.setVisibility(isWx ? View.VISIBLE : View.GONE);
        llCode.setVisibility(isCode ? View.VISIBLE : View.GONE);
        llAccount.setVisibility(isAccount ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showJGSuccess() {
        finish();
    }

    @Override
    public void showLoginAuthFail() {
        // Falls back to WeChat mode by replaying the row click, which also resets mType and the
        // row visibility.
        llWx.performClick();
    }

    @Override
    public void showChooseCode() {
        // Replays the code row click, so mType, rows and fragment switch exactly as a user tap
        // would.
        llCode.performClick();
    }

    @Override
    public void loadFail(String msg) {
        showToast(msg);
    }

    @Override
    public void setPresenter(LoginContact.FatherPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public LoginActivity getThis() {
        return this;
    }
}
