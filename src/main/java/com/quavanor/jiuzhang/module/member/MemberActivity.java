/*
 * Member centre. initEvent wires the clicks, highlights WeChat as the pay type, subscribes to
 * payment results on RxBus, and starts two independent requests: user info for the header and
 * member state, and the plan list. The plan list fills the horizontal list and selects the first
 * plan. choosePayment then updates the price button and the privilege grid. Pressing the price
 * button submits the chosen plan's id and pay type. The server's jsapi data starts WeChat payment,
 * and the RxBus result then triggers a fresh user info request.
 */
package com.quavanor.jiuzhang.module.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.bean.PayBean;
import com.quavanor.jiuzhang.http.bean.UserInfoResp;
import com.quavanor.jiuzhang.http.bean.VipInfoBean;
import com.quavanor.jiuzhang.http.bean.WxPayBean;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.MemberHttp;
import com.quavanor.jiuzhang.http.net.MineHttp;
import com.quavanor.jiuzhang.module.member.adapter.VipInfoAdapter;
import com.quavanor.jiuzhang.module.member.adapter.VipPrivilegeAdapter;
import com.quavanor.jiuzhang.ui.base.BaseActivity;
import com.quavanor.jiuzhang.util.GlideUtils;
import com.quavanor.jiuzhang.util.base.RxBus;
import com.quavanor.jiuzhang.util.base.lg;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 会员中心：当前会员状态、会员套餐和特权，选择套餐与支付方式后点开通按钮微信支付。
 * 支付结果由 WXPayEntryActivity 以 WxPayBean 发到 RxBus。
 */
public class MemberActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 支付方式：1 微信，2 支付宝
     */
    private static final int PAY_WX = 1;
    /**
     * PAY_ZFB can be selected and highlighted, but doPay rejects it before any request is made.
     */
    private static final int PAY_ZFB = 2;

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_vip_type)
    TextView tvVipType;
    @BindView(R.id.tv_vip_time)
    TextView tvVipTime;
    @BindView(R.id.rv_vip)
    RecyclerView rvVip;
    @BindView(R.id.rv_privilege)
    RecyclerView rvPrivilege;
    @BindView(R.id.rl_wx)
    RelativeLayout rlWx;
    @BindView(R.id.rl_zfb)
    RelativeLayout rlZfb;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.tv_zfb)
    TextView tvZfb;

    private List<VipInfoBean.PaymentsBean> mPayments;
    private VipPrivilegeAdapter mPrivilegeAdapter;
    /**
     * 选中的套餐下标，-1 表示还没有套餐
     */
    private int mPaymentPosition = -1;
    /**
     * WeChat is preselected, matching the refreshPayType(PAY_WX) call in initEvent.
     */
    private int mPayType = PAY_WX;

    @Override
    protected int getContentResId() {
        return R.layout.activity_member;
    }

    @Override
    public boolean showBaseTitle() {
        return true;
    }

    @Override
    protected void initEvent() {
        setBaseTitleContent("会员中心");
        rlWx.setOnClickListener(this);
        rlZfb.setOnClickListener(this);
        // tv_price 是底部的开通按钮，ll_pay 是支付方式一栏
        tvPrice.setOnClickListener(this);
        // Plans scroll sideways in one row; the adapter is set only once the plan request returns.
        rvVip.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.HORIZONTAL, false));
        // Privileges are laid out four to a row.
        rvPrivilege.setLayoutManager(new GridLayoutManager(BaseApps.getInstance(), 4));
        // The privilege adapter starts with no data; choosePayment fills it with the selected
        // plan's privileges.
        mPrivilegeAdapter = new VipPrivilegeAdapter(null);
        rvPrivilege.setAdapter(mPrivilegeAdapter);
        refreshPayType(PAY_WX);
        // The payment subscription is registered before any request runs, and it is keyed to this
        // activity so that onDestroy can drop it.
        initRx();
        doUserInfoHttp();
        doVipInfoHttp();
    }

    /**
     * 微信支付结果："0" 成功，其它为失败或取消
     */
    private void initRx() {
        Disposable disposable = RxBus.getIntanceBus().doSubscribe(WxPayBean.class, bean -> {
            // Only the exact string "0" counts as paid; any other code, including cancel, shows
            // the same failure toast.
            if ("0".equals(bean.getCode())) {
                showToast("支付成功");
                // User info is fetched again so the member label and expiry date reflect the new
                // purchase.
                doUserInfoHttp();
            } else {
                showToast("支付失败");
            }
        }, throwable -> lg.e(TAG, throwable.toString()));
        RxBus.getIntanceBus().addSubscription(this, disposable);
    }

    private void doUserInfoHttp() {
        MineHttp.getInstance().doUserInfo(this, new HttpListener() {
            @Override
            public void onSuccess(String data) {
                UserInfoResp resp = JSONObject.parseObject(data, UserInfoResp.class);
                new GlideUtils().displayCircleImage(MemberActivity.this, resp.getAvatar(), ivHead);
                tvName.setText(resp.getName());
                // grade "1" 是会员，expire_time 单位是秒
                if ("1".equals(resp.getGrade())) {
                    tvVipType.setText("VIP会员");
                    // Multiplying by 1000 turns seconds into the milliseconds Date expects; for
                    // example, 86400 becomes 86400000, one day after the epoch, shown in the
                    // device's time zone.
                    String time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(resp.getExpire_time() * 1000));
                    tvVipTime.setText(time + " 到期");
                } else {
                    tvVipType.setText("普通用户");
                    tvVipTime.setText("暂未开通会员");
                }
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    private void doVipInfoHttp() {
        MemberHttp.getInstance().doPreviewVip(this, new HttpListener() {
            @Override
            public void onSuccess(String data) {
                VipInfoBean bean = JSONObject.parseObject(data, VipInfoBean.class);
                // The plan list is kept so that choosePayment and doPay can look a plan up by its
                // index.
                mPayments = bean.getPayments();
                VipInfoAdapter adapter = new VipInfoAdapter(mPayments);
                // Taps on a plan go through choosePayment, the same path as the automatic first
                // selection below.
                adapter.setOnItemClickListener(position -> choosePayment(position));
                rvVip.setAdapter(adapter);
                // With a null or empty list nothing is selected, so mPaymentPosition stays -1 and
                // doPay asks the user to pick a plan.
                if (mPayments != null && mPayments.size() > 0) {
                    choosePayment(0);
                }
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * 选中套餐：显示它的实付金额和特权
     */
    private void choosePayment(int position) {
        mPaymentPosition = position;
        // The position must be a valid index into mPayments, which holds because it comes from
        // that list's own adapter or is 0 on a non-empty list.
        VipInfoBean.PaymentsBean payment = mPayments.get(position);
        tvPrice.setText("立即开通 ¥" + payment.getAmount());
        // The price text and the privilege grid always change together, so both show the same
        // plan.
        mPrivilegeAdapter.notifyData(payment.getPrivilege());
    }

    private void refreshPayType(int payType) {
        mPayType = payType;
        // The selected method's label gets the c_F04323 colour and the other gets c_333333, so
        // exactly one label is highlighted.
        tvWx.setTextColor(getResources().getColor(payType == PAY_WX ? R.color.c_F04323 : R.color.c_333333));
        tvZfb.setTextColor(getResources().getColor(payType == PAY_ZFB ? R.color.c_F04323 : R.color.c_333333));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base class handles the click first; only these three ids are acted on here.
        switch (v.getId()) {
            case R.id.rl_wx:
                refreshPayType(PAY_WX);
                break;
            case R.id.rl_zfb:
                refreshPayType(PAY_ZFB);
                break;
            case R.id.tv_price:
                doPay();
                break;
        }
    }

    private void doPay() {
        // A click arriving before the plan list loads, or after it came back empty, stops here.
        if (mPaymentPosition < 0) {
            showToast("请选择会员套餐");
            return;
        }
        // 只接入了微信支付 SDK
        if (mPayType != PAY_WX) {
            showToast("暂不支持支付宝支付");
            return;
        }
        VipInfoBean.PaymentsBean payment = mPayments.get(mPaymentPosition);
        // The plan id and the pay type, which is always PAY_WX by this point, are sent with an
        // empty string as the third value.
        MemberHttp.getInstance().doVipSubmit(this, payment.getId(), mPayType, "", new HttpListener() {
            @Override
            public void onSuccess(String data) {
                PayBean payBean = JSONObject.parseObject(data, PayBean.class);
                // Payment is started from the jsapi field of the server's reply; the outcome
                // arrives later through the RxBus subscription, not through this callback.
                MemberHttp.getInstance().doWxAppPay(payBean.getJsapi());
                // 没装微信时拉不起支付，也不会有支付结果回来
                if (!BaseApps.getInstance().mWxApi.isWXAppInstalled()) {
                    showToast("您还没有安装微信");
                }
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
        // The subscription is removed after the base class's teardown, so payment events stop
        // reaching a destroyed screen.
        RxBus.getIntanceBus().unSubscribe(this);
    }
}
