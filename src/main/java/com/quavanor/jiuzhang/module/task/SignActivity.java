/*
 * Shows a month of daily sign-in entries in a seven-column grid, lets the user page between
 * months, and drives both the daily sign-in and the extra rewarded-video sign-in. getSignInfo is
 * the single loader: it fetches a month, trims and reorders the entries for the grid, sets the
 * sign button from the today_sign and today_video_sign flags and renders the rule HTML. The left
 * and right buttons change the year and month fields and reload. The sign button either calls
 * doSign and opens SignDialog, or plays a rewarded video and calls doAdSign. Coins won are shown
 * in AwardDialog at once while resumed, or parked in award_coin for onResume to show.
 */
package com.quavanor.jiuzhang.module.task;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.SignInfoListResp;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.SignHttp;
import com.quavanor.jiuzhang.listener.IRewardAdListener;
import com.quavanor.jiuzhang.module.task.adapter.SignInfoAdapter;
import com.quavanor.jiuzhang.module.task.adapter.VideoAwardListener;
import com.quavanor.jiuzhang.ui.base.AdActivity;
import com.quavanor.jiuzhang.util.AdDataUtil;
import com.quavanor.jiuzhang.util.DateUtil;
import com.quavanor.jiuzhang.util.base.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到详情
 */
public class SignActivity extends AdActivity {
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.rv_coin)
    RecyclerView mRvCoin;

    @BindView(R.id.btn_left)
    Button mBtnLeft;
    @BindView(R.id.btn_right)
    Button mBtnRight;
    @BindView(R.id.btn_sign)
    Button mBtnSign;
    @BindView(R.id.rule_webview)
    BridgeWebView ruleWebView;

    /**
     * Year and 1-based month of the month being browsed; the paging buttons wrap month between 1
     * and 12 and carry the change into year.
     */
    private int year;
    private int month;

    private SignInfoAdapter adapter;
    /**
     * Replaced by the parsed list on every successful load, so this initial empty list is only
     * ever cleared, never filled.
     */
    private List<SignInfoListResp> infoList = new ArrayList<>();
    /**
     * Flags from the last non-empty load, compared only against the strings "1" and "0";
     * video_will is the coin amount offered for the video sign-in.
     */
    private String today_sign;
    private String today_video_sign;
    private String video_will;

    /**
     * Coin amount waiting to be shown in AwardDialog; null or empty means nothing is pending.
     */
    private String award_coin;
    /**
     * True between onResume and onPause, so award dialogs open directly only while the screen is
     * in front.
     */
    private boolean resumed;
    /**
     * Full copy of the last loaded list that contained today's date; it survives browsing other
     * months, so doSign can still find today's and tomorrow's entries.
     */
    private List<SignInfoListResp> todayInfoList = new ArrayList<>();

    @Override
    protected void initEvent() {
        setBaseTitleContent("签到详情");
        initData();
        initListener();
    }

    private void initListener() {
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
        mBtnSign.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // After one second, shows an award that was parked while the screen was paused, then
        // clears it so the same coin is not shown again on a later resume.
        new Handler().postDelayed(() -> {
            if (!TextUtils.isEmpty(award_coin)) {
                new AwardDialog(SignActivity.this, award_coin).show();
                award_coin = "";
            }
        }, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    /*
     * 数据初始化
     * */
    private void initData() {
        // Stays disabled until a load returns entries and the server flags decide the button
        // state.
        mBtnSign.setEnabled(false);
        // Seven columns, one per weekday; because the list is trimmed to begin on a Monday, each
        // row starts on a Monday when the dates are consecutive.
        GridLayoutManager manager = new GridLayoutManager(this, 7);
        mRvCoin.setLayoutManager(manager);

        year = DateUtil.year();
        month = DateUtil.month();
        String curDateStr = DateUtil.getCurDateStr("yyyy.MM.dd");
        mTvDate.setText(curDateStr);

        //获取签到详情
        getSignInfo(DateUtil.getCurMonthStr());
    }

    /**
     * dateStr is split as four year characters, one separator and the month after it, so it must
     * have the year-month shape that onClick builds.
     */
    private void getSignInfo(String dateStr) {
        SignHttp.getInstance().doSignInfo(SignActivity.this, dateStr, new HttpListener() {
            @Override
            public void onSuccess(String info) {
                infoList.clear();
                JSONObject jsonObject = JSON.parseObject(info);
                infoList = JSONArray.parseArray(jsonObject.getString("list"), SignInfoListResp.class);
                String todayStr = DateUtil.getCurDateStr("yyyy-MM-dd");
                for (SignInfoListResp resp : infoList) {
                    if (todayStr.equals(resp.getDate())) {
                        // Copies the whole list rather than just today's entry, because doSign
                        // also needs the entry that follows today.
                        todayInfoList = new ArrayList<>(infoList);
                        break;
                    }
                }

                // Everything below runs only for a non-empty list; an empty response leaves the
                // previous grid, button state and rules on screen.
                if (infoList.size() > 0) {
                    String lastMonthStr = DateUtil.getLastMonthStr(dateStr);
                    List<SignInfoListResp> lastMonthInfoList = new ArrayList<>();
                    List<SignInfoListResp> lastMonthInfoListEnd = new ArrayList<>();
                    List<SignInfoListResp> lastData = new ArrayList<>();
                    for (SignInfoListResp resp : infoList) {
                        // Keeps the entries whose date string contains the previous-month string
                        // produced by DateUtil.getLastMonthStr.
                        if (resp.getDate().contains(lastMonthStr)) {
                            lastMonthInfoList.add(resp);
                        }
                    }

                    //上个月的数据从第一个星期一开始截取
                    for (int i = 0; i < lastMonthInfoList.size(); i++) {
                        if ("星期一".equals(DateUtil.getWeek(lastMonthInfoList.get(i).getDate()))) {
                            // subList is a view of lastMonthInfoList that addAll below copies into
                            // lastData; if none of last month's entries is a Monday, nothing from
                            // last month is kept.
                            lastMonthInfoListEnd = lastMonthInfoList.subList(i, lastMonthInfoList.size());
                            break;
                        }
                    }

                    lastData.addAll(lastMonthInfoListEnd);

                    //按上个月的天数确定补全数据的起始下标
                    int monthOfDay = 0;

                    String dateY = dateStr.substring(0, 4);
                    String dateM = dateStr.substring(5);

                    int year = Integer.parseInt(dateY);
                    int month = Integer.parseInt(dateM);
                    // Steps back one month to count the previous month's days; a month part of 1
                    // becomes 0 and wraps to 12 of the year before.
                    month = month - 1;
                    if (month == 0) {
                        month = 12;
                        year = year - 1;
                    }
                    monthOfDay = DateUtil.getMonthOfDay(year, month);
                    // Every case starts at the same index: 31-24, 30-23, 29-22 and 28-21 all give
                    // 7. So lastData is the Monday-aligned tail of last month followed by infoList
                    // from its eighth entry to the end, and any other day count appends nothing
                    // after that tail.
                    switch (monthOfDay) {
                        case 31:
                            for (int j = monthOfDay - 24; j < infoList.size(); j++) {
                                lastData.add(infoList.get(j));
                            }
                            break;
                        case 30:
                            for (int j = monthOfDay - 23; j < infoList.size(); j++) {
                                lastData.add(infoList.get(j));
                            }
                            break;
                        case 29:
                            for (int j = monthOfDay - 22; j < infoList.size(); j++) {
                                lastData.add(infoList.get(j));
                            }
                            break;
                        case 28:
                            for (int j = monthOfDay - 21; j < infoList.size(); j++) {
                                lastData.add(infoList.get(j));
                            }
                            break;
                    }
                    Log.i("最终结果", lastData.size() + "");
                    dateY = dateStr.substring(0, 4);
                    dateM = dateStr.substring(5);
                    int realDateM = Integer.parseInt(dateM);
                    // A single-digit month part such as 3 is handed to the adapter as 03, giving
                    // it a zero-padded year-month.
                    String adapterDate = dateStr;
                    if (realDateM < 10) {
                        adapterDate = dateY + "-" + "0" + dateM;
                    }
                    adapter = new SignInfoAdapter(SignActivity.this, lastData, adapterDate);
                    mRvCoin.setAdapter(adapter);

                    today_sign = jsonObject.getString("today_sign");
                    today_video_sign = jsonObject.getString("today_video_sign");
                    video_will = jsonObject.getString("video_will");

                    // Three states: signed with the video unused gives an enabled button offering
                    // video_will coins; signed with the video used gives a disabled grey button;
                    // not yet signed gives an enabled sign button.
                    if ("1".equals(today_sign)) {
                        mBtnSign.setEnabled(true);
                        mBtnSign.setBackgroundResource(R.drawable.shape_radius10dp_light_red);
                        if ("0".equals(today_video_sign)) {
                            mBtnSign.setText("观看视频再获" + video_will + "金币");
                        } else {
                            mBtnSign.setEnabled(false);
                            mBtnSign.setBackgroundResource(R.drawable.shape_radius10dp_gray);
                            mBtnSign.setText("已签到");
                        }
                    } else {
                        mBtnSign.setEnabled(true);
                        mBtnSign.setBackgroundResource(R.drawable.shape_radius10dp_light_red);
                        mBtnSign.setText("点击签到");
                    }

                    String rules = jsonObject.getString("rules");
                    //显示描述
                    ruleWebView.setBackgroundColor(0);
                    // The rule HTML is followed by a script that makes every p element full width,
                    // auto height and grey, and it is loaded with a null base URL.
                    ruleWebView.loadDataWithBaseURL(null, rules + "<script type=\"text/javascript\">" +
                            "var ps = document.getElementsByTagName('p');" +
                            "for(var i = 0; i < ps.length; i++) {" +
                            "ps[i].style.width = '100%';" +
                            "ps[i].style.height = 'auto';" +
                            "ps[i].style.color = '#999999';" +
                            "}" +
                            "</script>", "text/html", "utf-8", null);
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Moves back one month, wrapping month 1 to 12 and decrementing the year.
            case R.id.btn_left://前一个月
                month--;
                if (month < 1) {
                    month = 12;
                    year--;
                } else if (month > 12) {
                    month = 1;
                    year++;
                }

                // The header shows today's date when the browsed month is the current one,
                // otherwise the zero-padded first day of that month, such as year.03.01. The
                // request that follows uses an unpadded month, such as year-3.
                if (year == DateUtil.year() && month == DateUtil.month()) {
                    mTvDate.setText(DateUtil.year() + "." + String.format("%02d", DateUtil.month()) + "." + String.format("%02d", DateUtil.dayOfMonth()));
                } else {
                    mTvDate.setText(year + "." + String.format("%02d", month) + ".01");
                }
                //获取签到详情
                getSignInfo(year + "-" + month);
                break;
            // Mirrors the left button one month forward, wrapping month 12 to 1 and incrementing
            // the year.
            case R.id.btn_right://后一个月
                month++;
                if (month < 1) {
                    month = 12;
                    year--;
                } else if (month > 12) {
                    month = 1;
                    year++;
                }

                if (year == DateUtil.year() && month == DateUtil.month()) {
                    mTvDate.setText(DateUtil.year() + "." + String.format("%02d", DateUtil.month()) + "." + String.format("%02d", DateUtil.dayOfMonth()));
                } else {
                    mTvDate.setText(year + "." + String.format("%02d", month) + ".01");
                }
                //获取签到详情
                getSignInfo(year + "-" + month);
                break;
            case R.id.btn_sign:
                // With today's sign-in done and the video sign-in unused, a rewarded video is
                // played; with both done, nothing happens; without today's sign-in, doSign runs.
                if ("1".equals(today_sign)) {
                    if ("0".equals(today_video_sign)) {
                        rewardVideoAd(new IRewardAdListener() {
                            @Override
                            public void onSuccess() {
                                // The video sign-in request is sent only after the ad reports
                                // success; an ad error only shows a toast.
                                SignHttp.getInstance().doAdSign(new HttpListener() {
                                    @Override
                                    public void onSuccess(String info) {
                                        JSONObject jsonObject = JSON.parseObject(info);
                                        // The coin is shown now if the screen is resumed, otherwise
                                        // stored for onResume to show. Reloading the current month
                                        // then updates the button state.
                                        award_coin = jsonObject.getString("coin");
                                        if (resumed) {
                                            new AwardDialog(SignActivity.this, award_coin).show();
                                            award_coin = "";
                                        }
                                        //获取签到详情
                                        String curMonthStr = DateUtil.getCurMonthStr();
                                        getSignInfo(curMonthStr);
                                    }

                                    @Override
                                    public void onError(String error) {
                                        ToastUtils.show(SignActivity.this,error,Toast.LENGTH_SHORT);
                                        // The current month is reloaded even on failure, so the
                                        // button is set again from the server's flags.
                                        getSignInfo(DateUtil.getCurMonthStr());
                                    }
                                },94);
                            }

                            @Override
                            public void onError(String error) {
                                ToastUtils.show(SignActivity.this,error,Toast.LENGTH_SHORT);
                            }

                            @Override
                            public void interrupt() {

                            }
                        }, AdDataUtil.GDT_SIGN_ID_1);
                    }
                } else {
                    // Standard sign-in: on success the reward dialog opens and the current month
                    // reloads; on failure only a toast is shown.
                    SignHttp.getInstance().doSign(SignActivity.this, new HttpListener() {
                        @Override
                        public void onSuccess(String info) {
                            String today_gold = "";
                            String tomorrow_gold = "";
                            String series = "";

                            // Today's entry is matched against todayInfoList, the unfiltered list
                            // from the last load that contained today's date. Tomorrow's gold comes
                            // from the entry right after today's.
                            String curDateStr = DateUtil.getCurDateStr("yyyy-MM-dd");
                            for (int i = 0; i < todayInfoList.size(); i++) {
                                if (curDateStr.equals(todayInfoList.get(i).getDate())) {
                                    today_gold = todayInfoList.get(i).getGold();
                                    tomorrow_gold = todayInfoList.get(i + 1).getGold();
                                    series = todayInfoList.get(i).getSeries();
                                }
                            }

                            // SignDialog gets this activity twice, as its context and as the
                            // AdActivity that plays its video, plus videoAwardListener to receive
                            // the coin that video earns.
                            new SignDialog(SignActivity.this,SignActivity.this, today_gold, tomorrow_gold,series, video_will, videoAwardListener).show();

                            //获取签到详情
                            String curMonthStr = DateUtil.getCurMonthStr();
                            // Reloads the current month, not the browsed one, so the grid jumps
                            // back to the current month after signing.
                            getSignInfo(curMonthStr);
                        }

                        @Override
                        public void onError(String error) {
                            ToastUtils.show(SignActivity.this,error,Toast.LENGTH_SHORT);
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected int getContentResId() {
        // Supplies the activity_sign layout to the base class.
        return R.layout.activity_sign;
    }

    /**
     * Handed to SignDialog, which calls award with the coin returned by its own video sign-in.
     */
    private VideoAwardListener videoAwardListener = new VideoAwardListener() {
        @Override
        public void award(String coin) {
            // Shown now if the screen is resumed, otherwise stored for onResume to show. The
            // current month is then reloaded, whichever month is on screen.
            award_coin = coin;
            if (resumed) {
                new AwardDialog(SignActivity.this, award_coin).show();
                award_coin = "";
            }

            //获取签到详情
            String curMonthStr = DateUtil.getCurMonthStr();
            getSignInfo(curMonthStr);
        }
    };
}
