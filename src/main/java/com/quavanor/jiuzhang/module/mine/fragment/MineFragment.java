/*
 * Drives the account page of the app's main screen: it binds the layout's views, fills them from a
 * user-info request and sends taps to other screens, mostly through the hosting MainActivity.
 * Under review_mode "2", set before any data arrives, the account, VIP and banner sections are
 * hidden. Each time the fragment is shown again, and the logout flag is not set, the user info is
 * fetched again. That reply fills the texts, stores or clears the WeChat binding in Paper, drives
 * the membership section under review_mode "1" and rebuilds the feature grid. mResp, amount and
 * order_sn are written by network callbacks and read later by the click handlers.
 */
package com.quavanor.jiuzhang.module.mine.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.entity.StringItem;
import com.quavanor.jiuzhang.http.bean.ShareContentResp;
import com.quavanor.jiuzhang.http.bean.UserInfoResp;
import com.quavanor.jiuzhang.http.bean.UserWxInfoBean;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.MineHttp;
import com.quavanor.jiuzhang.http.net.ShareHttp;
import com.quavanor.jiuzhang.listener.IOnMineListener;
import com.quavanor.jiuzhang.module.member.GiftActivity;
import com.quavanor.jiuzhang.module.member.MemberActivity;
import com.quavanor.jiuzhang.module.member.VipDialog;
import com.quavanor.jiuzhang.module.mine.AdviceFeedbackActivity;
import com.quavanor.jiuzhang.module.mine.CustomerActivity;
import com.quavanor.jiuzhang.module.mine.FavorTrackListActivity;
import com.quavanor.jiuzhang.module.mine.FocusFanActivity;
import com.quavanor.jiuzhang.module.mine.MineCommentActivity;
import com.quavanor.jiuzhang.module.mine.MineFriendActivity;
import com.quavanor.jiuzhang.module.mine.MineMessageActivity;
import com.quavanor.jiuzhang.module.mine.MineMoneyActivity;
import com.quavanor.jiuzhang.module.mine.OpusDraftListActivity;
import com.quavanor.jiuzhang.module.mine.SystemActivity;
import com.quavanor.jiuzhang.module.mine.SystemPostActivity;
import com.quavanor.jiuzhang.module.mine.UserInfoActivity;
import com.quavanor.jiuzhang.module.mine.UserTrendsActivity;
import com.quavanor.jiuzhang.module.mine.adapter.FeatureAdapter;
import com.quavanor.jiuzhang.module.task.fragment.TaskFragment;
import com.quavanor.jiuzhang.module.wealth.BusinessActivity;
import com.quavanor.jiuzhang.module.wealth.PromotionActivity;
import com.quavanor.jiuzhang.module.wealth.WithDrawActivity;
import com.quavanor.jiuzhang.ui.MainActivity;
import com.quavanor.jiuzhang.ui.base.BaseFragment;
import com.quavanor.jiuzhang.util.BaseConstants;
import com.quavanor.jiuzhang.util.GlideUtils;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import io.paperdb.Paper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Casts getActivity() to MainActivity in most handlers, so it must be hosted by MainActivity; it
 * implements OnClickListener so one onClick serves every view registered in initListener.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "MineFragment";

    @BindView(R.id.iv_head)
    ImageView ivUserAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_invite)
    TextView tvInvite;
    @BindView(R.id.tv_mine_coin)
    TextView tvMineCoin;
    @BindView(R.id.tv_mine_money)
    TextView tvMineMoney;
    @BindView(R.id.tv_today_money)
    TextView tvTodayMoney;
    @BindView(R.id.tv_current_money)
    TextView tvCurrentMoney;
    @BindView(R.id.ll_money)
    LinearLayout llMoney;
    @BindView(R.id.ll_coin)
    LinearLayout llCoin;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ll_wxp)
    LinearLayout llWxp;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.ll_qq)
    LinearLayout llQq;
    @BindView(R.id.ll_friend)
    LinearLayout llFriend;
    @BindView(R.id.iv_member)
    ImageView ivMember;
    @BindView(R.id.iv_exchange)
    ImageView ivExchange;
    @BindView(R.id.ll_already)
    LinearLayout llAlready;
    @BindView(R.id.rl_vip)
    RelativeLayout rlVip;
    @BindView(R.id.rl_member_notify)
    RelativeLayout rlMemberNotify;
    @BindView(R.id.btn_member)
    Button btnMember;
    @BindView(R.id.btn_notify)
    Button btnNotify;
    @BindView(R.id.ll_member_time)
    LinearLayout llMemberTime;
    @BindView(R.id.tv_member_time)
    TextView tvMemberTime;
    @BindView(R.id.tv_member)
    TextView tvMember;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ll_current)
    LinearLayout llCurrent;
    @BindView(R.id.ll_today)
    LinearLayout llToday;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.ll_banner)
    LinearLayout llBanner;
    @BindView(R.id.ll_today_money)
    LinearLayout llTodayMoney;
    @BindView(R.id.ll_check_user_home)
    LinearLayout llCheckUserHome;
    @BindView(R.id.ll_copy)
    LinearLayout llCopy;
    @BindView(R.id.iv_custom)
    ImageView ivCustom;

    /**
     * Stays null until the first user-info reply is parsed; the avatar-home and copy handlers
     * check for null, while the grid handlers rely on initRv running only after this is set.
     */
    private UserInfoResp mResp;

    private IOnMineListener mListener;
    private BaseQuickAdapter<StringItem, BaseViewHolder> adapter;
    private ArrayList<String> mUrls = new ArrayList<>();
    private TaskFragment taskFragment;
    /**
     * Read once per view creation in checkReviewMode; "2" hides sections there, "1" enables the
     * membership branch of refreshView, and any other value, including null, does neither.
     */
    private String review_mode;
    /**
     * Both this and order_sn are only set by the order-price reply in refreshView and stay null
     * until it arrives; btn_notify forwards them unchanged to GiftActivity.
     */
    private String amount;
    private String order_sn;
    /**
     * Set by the QQ and WeChat taps just before doShareHttp, which copies it into a local at
     * request time.
     */
    private int mType;

    /**
     * Takes no arguments, so the fragment carries no state in a Bundle and everything is rebuilt
     * from preferences and network calls.
     */
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i(TAG, "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        // Added in onCreate, which runs once per instance, so the list holds exactly these three
        // URLs even when onCreateView runs again; their order fixes the banner positions 0 to 2
        // handled in initBanner.
        mUrls.add(BaseConstants.EXTRA_BANNER_URL_A);
        mUrls.add(BaseConstants.EXTRA_BANNER_URL_B);
        mUrls.add(BaseConstants.EXTRA_BANNER_URL_C);
    }

    public void setListener(IOnMineListener listener) {
        this.mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_mine, container, false);
        Log.i(TAG, "onCreateView");
        // Must run before the three calls below, since each of them touches fields that are only
        // assigned by this bind.
        ButterKnife.bind(this, inflate);
        checkReviewMode();
        initListener();
        initBanner();
        // The customer-service icon is an animated GIF loaded through Glide rather than set from
        // the layout.
        Glide.with(getActivity()).asGif().load(R.drawable.customer_service).into(ivCustom);
        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i(TAG, "onActivityCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        // Auto-play is started here and stopped in onPause, so the banner only rotates while the
        // fragment is resumed.
        banner.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
        banner.stopAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(TAG, "onDetach");
    }

    /**
     * 审核模式
     */
    private void checkReviewMode() {
        // Only hides views; nothing here makes them visible again, so a later change of the stored
        // value takes effect only on the next view creation.
        review_mode = SPUtils.get(BaseApps.getInstance(), "review_mode");
        if ("2".equals(review_mode)) {
            llToday.setVisibility(View.GONE);
            llAccount.setVisibility(View.GONE);
            rlVip.setVisibility(View.GONE);
            rlMemberNotify.setVisibility(View.GONE);
            llBanner.setVisibility(View.GONE);
            ivMember.setVisibility(View.GONE);
            llMemberTime.setVisibility(View.GONE);
            llWxp.setVisibility(View.GONE);
        }
    }

    /**
     * Plays the coin text's exit animation; when it ends the coin text is hidden and llAlready
     * with the exchange GIF is shown, then after 2500 ms the two swap back.
     */
    private void initAnim() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.mine_coin_anim_out);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvMineCoin.setVisibility(View.INVISIBLE);
                llAlready.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).asGif().load(R.drawable.gif_exchange).into(ivExchange);
                // The Handler uses the looper of the thread that calls onAnimationEnd; the
                // activity null check skips the restore if the fragment was detached during the
                // 2.5 second wait.
                new Handler().postDelayed(() -> {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(() -> {
                        tvMineCoin.setVisibility(View.VISIBLE);
                        llAlready.setVisibility(View.INVISIBLE);
                    });
                }, 2500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        tvMineCoin.startAnimation(animation);
    }

    /**
     * Requests the user info; on success it parses the reply into mResp, refreshes the views and
     * rebuilds the grid, and on error it does nothing, so the views keep whatever they showed
     * before.
     */
    private void initData() {
        MineHttp.getInstance().doUserInfo(getActivity(), new HttpListener() {
            @Override
            public void onSuccess(String json) {
                mResp = JSONObject.parseObject(json, UserInfoResp.class);
                refreshView();
                initRv();
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * Does nothing while mResp is null; otherwise every text is overwritten from the reply, so
     * fields the server omits are set from whatever the getters return.
     */
    private void refreshView() {
        if (null != mResp) {
            new GlideUtils().displayCircleImage(getActivity(), mResp.getAvatar(), ivUserAvatar);
            tvName.setText(mResp.getName());
            tvInvite.setText("我的邀请码：" + mResp.getInvite_code());
            tvMineCoin.setText(mResp.getIntegral());
            tvMineMoney.setText(mResp.getMoney());
            tvCurrentMoney.setText(mResp.getWorth());
            tvTodayMoney.setText(mResp.getPrice());
            // The Paper key "WxBindInfo" holds the binding only while its status is "1"; any other
            // status, or no wechat object, deletes the key so a stale binding is not kept between
            // refreshes.
            if (null != mResp.getWechat()) {
                UserWxInfoBean infoBean = mResp.getWechat();
                String status = infoBean.getStatus();
                if ("1".equals(status)) {
                    Paper.book().write("WxBindInfo", infoBean);
                } else {
                    Paper.book().delete("WxBindInfo");
                }
            } else {
                Paper.book().delete("WxBindInfo");
            }
            // The membership views are only touched under review_mode "1"; under "2" they stay
            // hidden from checkReviewMode.
            if ("1".equals(review_mode)) {
                if ("1".equals(mResp.getGrade())) {
                    llMemberTime.setVisibility(View.VISIBLE);
                    ivMember.setVisibility(View.VISIBLE);
                    tvMember.setText("续费");
                    btnMember.setText("续费会员");
                    long expire_time = mResp.getExpire_time();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    // expire_time is treated as seconds since the epoch; the long multiply by 1000
                    // gives milliseconds without int overflow, formatted as year-month-day in the
                    // device's default time zone.
                    String format = simpleDateFormat.format(new Date(expire_time * 1000));
                    tvMemberTime.setText(format);
                    // The reply's can_receive decides whether the gift notice row is shown; only
                    // the string "1" shows it, and the amount and order number are kept for
                    // btn_notify.
                    MineHttp.getInstance().doOrderPrice(getActivity(), new HttpListener() {
                        @Override
                        public void onSuccess(String json) {
                            JSONObject jsonObject = JSON.parseObject(json);
                            String can_receive = jsonObject.getString("can_receive");
                            amount = jsonObject.getString("amount");
                            order_sn = jsonObject.getString("order_sn");
                            if ("1".equals(can_receive)) {
                                rlMemberNotify.setVisibility(View.VISIBLE);
                            } else {
                                rlMemberNotify.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(String message) {
                        }
                    });

                } else {
                    llMemberTime.setVisibility(View.GONE);
                    rlMemberNotify.setVisibility(View.GONE);
                    ivMember.setVisibility(View.GONE);
                    tvMember.setText("开通");
                    btnMember.setText("开通会员");
                    // Runs on every refresh where the grade is not "1", so the dialog opens each
                    // time the fragment is shown to a non-member under review_mode "1".
                    VipDialog dialog = new VipDialog(getActivity(), getActivity());
                    dialog.show();
                }
            }
        }
    }

    /**
     * Called only when a show or hide transaction changes the hidden state, so user info is first
     * fetched here rather than in onCreateView; the coin animation runs on every show, even when
     * the logout flag skips the fetch.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!SPUtils.getBoolean(BaseApps.getInstance(), "IS_LOGOUT")) {
                initData();
            }
            initAnim();
        }
    }

    /**
     * The banner is started with the three fixed URLs, rotates every 8000 ms and is clipped to a
     * rectangle with 10 dp rounded corners.
     */
    private void initBanner() {
        banner.setBannerStyle(0);
        banner.setImageLoader(new GlideUtils());
        banner.setImages(mUrls);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true).setDelayTime(8000);
        banner.start();
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int width = view.getWidth();
                int height = view.getHeight();
                // The outline is computed from the view's current size each time it is requested,
                // so it tracks layout changes; the radius comes from dip2px.
                outline.setRoundRect(0, 0, width, height, dip2px(getActivity(), 10));
            }
        });
        banner.setClipToOutline(true);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Positions follow the order of mUrls; position 0 switches MainActivity to tab 3,
                // positions 1 and 2 open their screens, and any other position does nothing.
                switch (position) {
                    case 0:
                        ((MainActivity) getActivity()).refreshTabView(3);
                        break;
                    case 1:
                        Intent intent = new Intent(getActivity(), WithDrawActivity.class);
                        startActivity(intent);
                        break;
                    case 2:
                        Intent intent1 = new Intent(getActivity(), BusinessActivity.class);
                        startActivity(intent1);
                        break;
                }
            }
        });
    }

    /**
     * 根据手机分辨率从dp转成pX
     *
     * @param context  上下文对象
     * @param dipValue 需要转化的值
     * @return float
     */
    public float dip2px(Context context, float dipValue) {
        // Multiplies by the screen density and adds 0.5 but keeps the float, so nothing is
        // rounded; at density 3.0, 10 dp gives 10 × 3.0 + 0.5 = 30.5.
        float density = context.getResources().getDisplayMetrics().density;
        return (dipValue * density + 0.5f);
    }

    /**
     * Called after each successful user-info reply, so every refresh installs a new four-column
     * layout manager and a new adapter built from BaseConstants.getList().
     */
    private void initRv() {
        rv.setLayoutManager(new GridLayoutManager(BaseApps.getInstance(), 4));
        FeatureAdapter adapter = new FeatureAdapter(BaseConstants.getList());
        adapter.setOnItemClickListener(item -> {
            // Dispatch is by the item's id, not its position; ids without a case do nothing.
            switch (item.getId()) {
                case 1:
                    ((MainActivity) getActivity()).startActivityNoFinish(MineMessageActivity.class);
                    break;
                case 2:
                    ((MainActivity) getActivity()).startActivityNoFinishExtraStr(FocusFanActivity.class, "sid", mResp.getSid(), "position", "0", "isSelf", true);
                    break;
                case 3:
                // Ids 3 and 4 open the same list screen, which receives the whole item as JSON and
                // can use it to tell the two apart.
                case 4:
                    ((MainActivity) getActivity()).startActivityNoFinishExtra(FavorTrackListActivity.class, "stringItem", JSONObject.toJSONString(item));
                    break;

                case 6:
                // Ids 6 and 7 share one screen in the same way and also pass the user's sid from
                // mResp.
                case 7:
                    ((MainActivity) getActivity()).startActivityNoFinishExtraStr(OpusDraftListActivity.class, "sid", mResp.getSid(), "stringItem", JSONObject.toJSONString(item));
                    break;

                case 8:
                    ((MainActivity) getActivity()).startActivityNoFinish(MineCommentActivity.class);
                    break;
                case 9:
                    ((MainActivity) getActivity()).startActivityNoFinish(AdviceFeedbackActivity.class);
                    break;
                case 10:
                    ((MainActivity) getActivity()).startActivityForResult(SystemActivity.class, 1003);
                    break;
                case 5:
                    ((MainActivity) getActivity()).startActivityNoFinish(SystemPostActivity.class);
                    break;
            }
        });
        rv.setAdapter(adapter);
    }

    /**
     * Every view registered here is dispatched by id in onClick; a view left out here never
     * reaches its case.
     */
    private void initListener() {
        llCheckUserHome.setOnClickListener(this);
        ivUserAvatar.setOnClickListener(this);
        llCopy.setOnClickListener(this);
        llCurrent.setOnClickListener(this);
        llDetail.setOnClickListener(this);
        llWx.setOnClickListener(this);
        llWxp.setOnClickListener(this);
        llQq.setOnClickListener(this);
        llFriend.setOnClickListener(this);
        btnMember.setOnClickListener(this);
        btnNotify.setOnClickListener(this);
        llTodayMoney.setOnClickListener(this);
        llCoin.setOnClickListener(this);
        llMoney.setOnClickListener(this);
        ivCustom.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
                ((MainActivity) getActivity()).startActivityNoFinish(UserInfoActivity.class);
                break;
            case R.id.ll_check_user_home:
                // user info may not be loaded yet
                if (null != mResp) {
                    ((MainActivity) getActivity()).startActivityForResult(UserTrendsActivity.class, 1003, "sid", mResp.getSid());
                }
                break;
            case R.id.ll_copy: {
                // Does nothing until user info has loaded; an empty or null invite code puts an
                // empty string on the clipboard.
                if (null != mResp) {

                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

                    //创建ClipData对象
                    ClipData clipData = ClipData.newPlainText("Label", TextUtils.isEmpty(mResp.getInvite_code()) ? "" : mResp.getInvite_code());

                    //添加ClipData对象到剪切板中
                    cmb.setPrimaryClip(clipData);
                    ((MainActivity) getActivity()).showToast("复制成功");
                }
                break;
            }
            case R.id.ll_wxp:
                Intent intent = new Intent(getActivity(), PromotionActivity.class);
                startActivity(intent);
                break;
            // The four money and coin views all open the same screen.
            case R.id.ll_current:
            case R.id.ll_detail:
            case R.id.ll_coin:
            case R.id.ll_money:
                ((MainActivity) getActivity()).startActivityNoFinish(MineMoneyActivity.class);
                break;
            case R.id.ll_friend:
                ((MainActivity) getActivity()).startActivityNoFinish(MineFriendActivity.class);
                break;
            case R.id.btn_member:
                ((MainActivity) getActivity()).startActivityNoFinish(MemberActivity.class);
                break;
            case R.id.btn_notify:
                // Sends amount and order_sn as they are; if the order-price reply has not arrived
                // they are null.
                Intent intent1 = new Intent(getActivity(), GiftActivity.class);
                intent1.putExtra("order_sn", order_sn);
                intent1.putExtra("amount", amount);
                startActivity(intent1);
                break;
            case R.id.ll_qq:
                // Type 2 takes the QQ share path in doShareHttp; type 0 below goes to the
                // image-share path with that type.
                mType = 2;
                doShareHttp();
                break;
            case R.id.ll_wx:
                mType = 0;
                doShareHttp();
                break;
            case R.id.iv_custom:
                startActivity(new Intent(getActivity(), CustomerActivity.class));
                break;
        }
    }

    private void doShareHttp() {
        final int type = mType;
        // Requests the share content with the fixed argument "1"; on success type 2 goes to
        // doShareFriendQQ and any other type to downShareFriendImg with the type passed along, and
        // on failure the server's message is shown as a toast.
        ShareHttp.getInstance().doShareContent(getActivity(), "1", new HttpListener() {
            @Override
            public void onSuccess(String json) {
                ShareContentResp resp = JSONObject.parseObject(json, ShareContentResp.class);
                // The share type is taken when the request is sent, so a second tap on the other
                // share button before the reply does not change where the first share goes.
                if (2 == type) {
                    ((MainActivity) getActivity()).doShareFriendQQ(resp, 1);
                } else {
                    ((MainActivity) getActivity()).downShareFriendImg(resp, 1, type);
                }
            }

            @Override
            public void onError(String message) {
                ((MainActivity) getActivity()).showToast(message);
            }
        });
    }
}
