/*
 * Drives the settings screen: initEvent sets the title, wires the nine rows to the shared onClick,
 * and fills the cache-size, WeChat-binding and version labels. A row tap opens another screen,
 * clears the cache, opens the log-off or unbind dialog, or starts network work. The update path
 * runs initUpdate, then doUpdateHttp once storage permission is granted, then doUpdateVersion when
 * the server reports an update. Logout calls the server, and only on success does it set the
 * IS_LOGOUT preference and remove stored Paper entries.
 */
package com.quavanor.jiuzhang.module.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.bean.ModifyPhonePswReq;
import com.quavanor.jiuzhang.http.bean.UpdateVersionResp;
import com.quavanor.jiuzhang.http.bean.UserWxInfoBean;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.LogHttp;
import com.quavanor.jiuzhang.http.net.UpdateHttp;
import com.quavanor.jiuzhang.module.mine.fragment.LogOffDialog;
import com.quavanor.jiuzhang.module.update.imp.UpdateAppServiceImpl;
import com.quavanor.jiuzhang.ui.base.BaseActivity;
import com.quavanor.jiuzhang.util.CleanMessageUtil;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.util.base.VersionUtil;

import io.paperdb.Paper;

/**
 * 我的>>设置
 */
public class SystemActivity extends BaseActivity {

    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.ll_push)
    LinearLayout llPush;
    @BindView(R.id.ll_clear)
    LinearLayout llClear;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.ll_update)
    LinearLayout llUpdate;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.ll_logout)
    LinearLayout llLogout;
    @BindView(R.id.ll_log_off)
    LinearLayout llLogOff;
    @BindView(R.id.ll_unbind)
    LinearLayout llUnbind;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * Built when the activity object is created, with the activity passed for both constructor
     * arguments; doUpdateVersion hands it the server's update response.
     */
    private UpdateAppServiceImpl updateAppService = new UpdateAppServiceImpl(this, this);

    @Override
    protected int getContentResId() {
        return R.layout.activity_system;
    }

    @Override
    protected void initEvent() {
        setBaseTitleContent("设置");
        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Refreshes the labels from local state. It runs at start-up and again whenever the unbind
     * dialog is dismissed, so the WeChat row follows whether a binding is still stored.
     */
    private void initData() {
        try {
            tvClear.setText(CleanMessageUtil.getTotalCacheSize(this));
            // A stored WxBindInfo entry means an account is bound, so the divider and unbind row
            // are shown with its nickname. With no entry both are hidden, and tvName keeps
            // whatever text it had.
            UserWxInfoBean userWxInfoBean = Paper.book().read("WxBindInfo");
            if (userWxInfoBean != null){
                viewLine.setVisibility(View.VISIBLE);
                llUnbind.setVisibility(View.VISIBLE);
                tvName.setText(userWxInfoBean.getNickname());
            }else {
                viewLine.setVisibility(View.GONE);
                llUnbind.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A failure while reading the cache size or the stored entry is only logged, and the
            // views keep their previous state.
            e.printStackTrace();
        }
        // Set outside the try block, so the version label is filled even when the lines above
        // throw.
        tvUpdate.setText(VersionUtil.getVersion(this));
    }

    private void initListener() {
        llAccount.setOnClickListener(this);
        llUser.setOnClickListener(this);
        llPush.setOnClickListener(this);
        llClear.setOnClickListener(this);
        llUpdate.setOnClickListener(this);
        llAbout.setOnClickListener(this);
        llLogout.setOnClickListener(this);
        llLogOff.setOnClickListener(this);
        llUnbind.setOnClickListener(this);
    }

    @Override
    public boolean showBaseTitle() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; the switch then handles only the row ids
        // registered in initListener.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_account:
                //账号与安全
                startActivityNoFinish(SystemAccountActivity.class);
                break;
            case R.id.ll_user:
                //用户信息
                startActivityNoFinish(UserInfoActivity.class);
                break;
            case R.id.ll_push:
                //消息推送
                startActivityNoFinish(SystemPushActivity.class);
                break;
            case R.id.ll_clear:
                //清理缓存
                CleanMessageUtil.clearAllCache(this);
                // The label is set to "0" directly after clearing; it is not measured again with
                // getTotalCacheSize.
                tvClear.setText("0");
                break;
            case R.id.ll_update:
                //检查更新
                initUpdate();
                break;
            case R.id.ll_about:
                //关于我们
                startActivityNoFinish(SystemAboutUsActivity.class);
                break;
            case R.id.ll_logout:
                //退出登录
                doLogout();
                break;
            case R.id.ll_log_off:
                //申请注销
                LogOffDialog logOffDialog = new LogOffDialog(this, this);
                logOffDialog.show();
                break;
            case R.id.ll_unbind:
                WxUnbindDialog wxUnbindDialog = new WxUnbindDialog(this, this);
                wxUnbindDialog.show();
                // Registered after show(). On dismissal, initData reads WxBindInfo again, so the
                // unbind row disappears if the entry is no longer stored.
                wxUnbindDialog.setOnDismissListener(dialogInterface -> {
                    initData();
                });
                break;
        }
    }

    /**
     * Checks storage read/write permission first. Only onSuccess continues to the server check; a
     * refusal ends the flow with no message.
     */
    private void initUpdate() {
        requestWriteReadPermissions(new HttpListener() {
            @Override
            public void onSuccess(String response) {
                doUpdateHttp();
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    private void doUpdateHttp() {
        UpdateHttp.getInstance().doUpdate(this, new HttpListener() {
            @Override
            public void onSuccess(String response) {
                UpdateVersionResp updateVersionResp = JSONObject.parseObject(response, UpdateVersionResp.class);
                // An is_update of 0 means there is no newer build; any other value is treated as
                // an available update.
                if (updateVersionResp.getIs_update() == 0) {
                    //已经是最新版本
                    showToast("已是最新版本");
                } else {
                    //更新
                    doUpdateVersion(updateVersionResp);
                }
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Hands the parsed response to the update service. Both callbacks are empty, so no outcome of
     * the update comes back to this screen.
     */
    public void doUpdateVersion(UpdateVersionResp resp) {
        updateAppService.updateVersion(resp,new HttpListener() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * 退出登录
     */
    private void doLogout() {
        // Sends a new, empty ModifyPhonePswReq as the request object. Local logout state changes
        // only when the server call succeeds.
        LogHttp.getInstance().doLogout(this, new ModifyPhonePswReq(), new HttpListener() {
            @Override
            public void onSuccess(String response) {
                // The flag is written before goResult, and the Paper entries are deleted after it,
                // all inside this success callback.
                SPUtils.putBoolean(BaseApps.getInstance(), "IS_LOGOUT", true);
                goResult();

                //清空微信code
                Paper.book().delete("wxCode");
                //清空圈子缓存
                Paper.book().delete("circle_current");
            }

            @Override
            public void onError(String msg) {
                // On failure nothing stored locally changes; only the message is shown.
                showToast(msg);
            }
        });
    }

}
