/*
 * Shows the user's push-notification settings as seven item switches plus a master switch, and
 * sends the settings back after each change. initData fetches them into mResp, and refreshView
 * draws every switch from it, while initView only styles the switches and attaches the listener.
 * onCheckedChanged writes "1" or "0" into mResp and calls doSubmitHttp, which redraws from mResp
 * and then posts the whole object. The master switch's state is derived: getCheckStatus raises
 * mSbAll for any field that is "1" during refreshView. isCloseAll marks a master-driven cascade.
 */
package com.quavanor.jiuzhang.module.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.entity.SwitchItem;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.MessageHttp;
import com.quavanor.jiuzhang.ui.base.BaseActivity;
import com.suke.widget.SwitchButton;

public class SystemPushActivity extends BaseActivity implements SwitchButton.OnCheckedChangeListener {

    @BindView(R.id.sb_all)
    SwitchButton      sbAll;
    @BindView(R.id.sb_big)
    SwitchButton      sbBig;
    @BindView(R.id.sb_like)
    SwitchButton      sbLike;
    @BindView(R.id.sb_comment)
    SwitchButton      sbComment;
    @BindView(R.id.sb_transfer)
    SwitchButton      sbTransfer;
    @BindView(R.id.sb_fan)
    SwitchButton      sbFan;
    @BindView(R.id.sb_focus)
    SwitchButton      sbFocus;
    @BindView(R.id.sb_msg)
    SwitchButton      sbMsg;
    @BindView(R.id.tv_time)
    TextView          tvTime;
    @BindView(R.id.ll_time)
    LinearLayout      llTime;
    /**
     * Set to true by getCheckStatus whenever any item is "1"; refreshView clears it first.
     */
    private boolean   mSbAll     = false;
    /**
     * True while the master switch is cascading to the item switches. It stops their callbacks
     * from each submitting, and is cleared once the cascade is done.
     */
    private boolean   isCloseAll = false;
    /**
     * Settings being edited, and the object sent on submit. It is null until doPush succeeds, so
     * onCheckedChanged ignores taps made before then.
     */
    private SwitchItem mResp;

    @Override
    protected int getContentResId() {
        return R.layout.activity_system_push;
    }

    @Override
    public boolean showBaseTitle() {
        return true;
    }

    /**
     * initData returns before the data arrives, so initView always runs first. refreshView later
     * overwrites the switch states it set.
     */
    @Override
    protected void initEvent() {
        setBaseTitleContent("推送设置");
        initData();
        initView();
        llTime.setOnClickListener(this);
    }

    /**
     * All eight switches get the same five calls. The listener is attached only after every switch
     * is set up, so the toggles here happen while no listener exists.
     */
    private void initView() {
        sbAll.toggle();
        sbAll.toggle(true);
        sbAll.setShadowEffect(false);
        sbAll.setEnabled(true);
        sbAll.setEnableEffect(false);
        sbBig.toggle();
        sbBig.toggle(true);
        sbBig.setShadowEffect(false);
        sbBig.setEnabled(true);
        sbBig.setEnableEffect(false);
        sbComment.toggle();
        sbComment.toggle(true);
        sbComment.setShadowEffect(false);
        sbComment.setEnabled(true);
        sbComment.setEnableEffect(false);
        sbLike.toggle();
        sbLike.toggle(true);
        sbLike.setShadowEffect(false);
        sbLike.setEnabled(true);
        sbLike.setEnableEffect(false);
        sbFan.toggle();
        sbFan.toggle(true);
        sbFan.setShadowEffect(false);
        sbFan.setEnabled(true);
        sbFan.setEnableEffect(false);
        sbFocus.toggle();
        sbFocus.toggle(true);
        sbFocus.setShadowEffect(false);
        sbFocus.setEnabled(true);
        sbFocus.setEnableEffect(false);
        sbMsg.toggle();
        sbMsg.toggle(true);
        sbMsg.setShadowEffect(false);
        sbMsg.setEnabled(true);
        sbMsg.setEnableEffect(false);
        sbTransfer.toggle();
        sbTransfer.toggle(true);
        sbTransfer.setShadowEffect(false);
        sbTransfer.setEnabled(true);
        sbTransfer.setEnableEffect(false);
        // Without the effect, setChecked changes a switch without calling the listener (switch-button
        // 0.0.3 calls it at the end of an animation), so only the user's taps submit.
        sbAll.setOnCheckedChangeListener(this);
        sbBig.setOnCheckedChangeListener(this);
        sbLike.setOnCheckedChangeListener(this);
        sbComment.setOnCheckedChangeListener(this);
        sbTransfer.setOnCheckedChangeListener(this);
        sbFan.setOnCheckedChangeListener(this);
        sbFocus.setOnCheckedChangeListener(this);
        sbMsg.setOnCheckedChangeListener(this);
    }

    /**
     * On error only a toast appears. mResp stays null, so the switches keep their initView state
     * and taps on them submit nothing.
     */
    private void initData() {
        MessageHttp.getInstance().doPush(this, new HttpListener() {
            @Override
            public void onSuccess(String result) {
                mResp = JSONObject.parseObject(result, SwitchItem.class);
                refreshView();
            }

            @Override
            public void onError(String error) {
                showToast(error);
            }
        });
    }

    /**
     * Redraws every switch from mResp. mSbAll is reset and then raised by getCheckStatus for any
     * field equal to "1", so the master shows on when at least one item is on; for example, only
     * like_notice "1" leaves the master on. The master is set last because mSbAll is final only
     * after all seven reads.
     */
    private void refreshView() {
        mSbAll = false;
        sbBig.setChecked(getCheckStatus(mResp.getArticle_notice()));
        sbLike.setChecked(getCheckStatus(mResp.getLike_notice()));
        sbComment.setChecked(getCheckStatus(mResp.getComment_notice()));
        sbTransfer.setChecked(getCheckStatus(mResp.getShare_notice()));
        // sbFan shows focus_notice and sbFocus shows publish_notice; onCheckedChanged uses the
        // same pairing.
        sbFan.setChecked(getCheckStatus(mResp.getFocus_notice()));
        sbFocus.setChecked(getCheckStatus(mResp.getPublish_notice()));
        boolean mMsg = getCheckStatus(mResp.getNot_disturb());
        sbMsg.setChecked(mMsg);
        // The time row is shown only while do-not-disturb is on, as start~end, for example
        // "00:00~06:00".
        if (mMsg) {
            llTime.setVisibility(View.VISIBLE);
            tvTime.setText(mResp.getStart_time() + "~" + mResp.getEnd_time());
        } else {
            llTime.setVisibility(View.GONE);
        }
        sbAll.setChecked(mSbAll);
    }

    /**
     * Only the exact string "1" counts as on. null, "0" or any other value gives false and leaves
     * mSbAll untouched.
     */
    private boolean getCheckStatus(String val) {
        if ("1".equals(val)) {
            mSbAll = true;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Tapping the time row only shows a toast; no setting changes.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_time:
                showToast("选时间");
                break;
        }
    }

    /**
     * Each item switch writes its own field and submits the whole mResp. The master copies its
     * state to all seven item switches while isCloseAll is raised, then writes all seven fields
     * and submits once, so a master tap sends one request.
     */
    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        if (mResp == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.sb_all:
                isCloseAll = true;
                sbBig.setChecked(isChecked);
                sbLike.setChecked(isChecked);
                sbComment.setChecked(isChecked);
                sbTransfer.setChecked(isChecked);
                sbFan.setChecked(isChecked);
                sbFocus.setChecked(isChecked);
                sbMsg.setChecked(isChecked);
                isCloseAll = false;
                mResp.setArticle_notice(isChecked ? "1" : "0");
                mResp.setLike_notice(isChecked ? "1" : "0");
                mResp.setComment_notice(isChecked ? "1" : "0");
                mResp.setShare_notice(isChecked ? "1" : "0");
                mResp.setFocus_notice(isChecked ? "1" : "0");
                mResp.setPublish_notice(isChecked ? "1" : "0");
                mResp.setNot_disturb(isChecked ? "1" : "0");
                // Turning do-not-disturb on, here or from sbMsg, resets the window to 00:00–06:00;
                // turning it off keeps the last times in mResp.
                if (isChecked) {
                    mResp.setStart_time("00:00");
                    mResp.setEnd_time("06:00");
                }
                // doSubmitHttp redraws first, so the master is recomputed from the fields just
                // written: after turning the master off, all seven are "0" and it stays off.
                doSubmitHttp();
                break;
            case R.id.sb_big:
                if (!isCloseAll) {
                    mResp.setArticle_notice(isChecked ? "1" : "0");
                    doSubmitHttp();
                }
                break;
            case R.id.sb_like:
                if (!isCloseAll) {
                    mResp.setLike_notice(isChecked ? "1" : "0");
                    doSubmitHttp();
                }
                break;
            case R.id.sb_comment:
                if (!isCloseAll) {
                    mResp.setComment_notice(isChecked ? "1" : "0");
                    doSubmitHttp();
                }
                break;
            case R.id.sb_transfer:
                if (!isCloseAll) {
                    mResp.setShare_notice(isChecked ? "1" : "0");
                    doSubmitHttp();
                }
                break;
            case R.id.sb_fan:
                if (!isCloseAll) {
                    mResp.setFocus_notice(isChecked ? "1" : "0");
                    doSubmitHttp();
                }
                break;
            case R.id.sb_focus:
                if (!isCloseAll) {
                    mResp.setPublish_notice(isChecked ? "1" : "0");
                    doSubmitHttp();
                }
                break;
            case R.id.sb_msg:
                if (!isCloseAll) {
                    mResp.setNot_disturb(isChecked ? "1" : "0");
                    if (isChecked) {
                        mResp.setStart_time("00:00");
                        mResp.setEnd_time("06:00");
                    }
                    doSubmitHttp();
                }
                break;
        }
    }

    /**
     * Redraws from mResp, then sends it unchanged. On failure only a toast appears, and the
     * switches and mResp keep the new values. Both callbacks clear isCloseAll as well.
     */
    private void doSubmitHttp() {
        refreshView();
        MessageHttp.getInstance().doPushSetting(this, mResp, new HttpListener() {
            @Override
            public void onSuccess(String result) {
                isCloseAll = false;
            }

            @Override
            public void onError(String error) {
                isCloseAll = false;
                showToast(error);
            }
        });
    }
}
