/*
 * Presents the daily clock-in grid and lets the user clock in, double the reward through a reward
 * video, or close. The constructor arguments carry the server state, and onCreate binds the views
 * before filling them. The adapter reports through a callback whether doubling is available. That
 * value, kept in can_double, decides whether the clock button submits directly or hands over to
 * DoubleBagDialog. Successful requests refresh the host through refreshListener or pass coins to
 * awardListener, and the video path needs the host activity to be an AdActivity.
 */
package com.quavanor.jiuzhang.module.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.ClockInfoListBean;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.SignHttp;
import com.quavanor.jiuzhang.listener.IRewardAdListener;
import com.quavanor.jiuzhang.module.task.adapter.ClockInAdapter;
import com.quavanor.jiuzhang.module.task.adapter.IActivityUpData;
import com.quavanor.jiuzhang.module.task.adapter.VideoAwardListener;
import com.quavanor.jiuzhang.ui.base.AdActivity;

import java.util.List;

public class ClockInDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private IActivityUpData refreshListener;
    private VideoAwardListener awardListener;
    private TextView tvCoin, tvDay;
    private RecyclerView rvClock;
    private Button btnClock, btnClose;
    private List<ClockInfoListBean> list;
    private String series, today_sign, today_video_sign, video_will, will;
    private ClockInAdapter adapter;
    /**
     * Set only by the adapter callback in initData. It stays 0 until the adapter reports a value.
     */
    private int can_double;
    private LinearLayout llVideo;
    private TextView tvVideoCoin;

    public ClockInDialog(Context context, Activity activity, List<ClockInfoListBean> list, String series,
                         String today_sign, String today_video_sign, String video_will, String will,
                         IActivityUpData refreshListener, VideoAwardListener awardListener) {
        super(context);
        this.activity = activity;
        this.list = list;
        this.series = series;
        this.today_sign = today_sign;
        this.today_video_sign = today_video_sign;
        this.video_will = video_will;
        this.will = will;
        this.refreshListener = refreshListener;
        this.awardListener = awardListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_clock_in);
        initView();
        initData();
    }

    private void initView() {
        tvCoin = findViewById(R.id.tv_coin);
        tvDay = findViewById(R.id.tv_day);
        rvClock = findViewById(R.id.rv_clock);
        btnClock = findViewById(R.id.btn_clock);
        btnClose = findViewById(R.id.btn_close);
        llVideo = findViewById(R.id.ll_video);
        tvVideoCoin = findViewById(R.id.tv_video_coin);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Touches outside the dialog do not close it, so the user leaves through the close button,
        // which also refreshes the host.
        setCanceledOnTouchOutside(false);
        llVideo.setOnClickListener(this);
        btnClock.setOnClickListener(this);
        btnClose.setOnClickListener(this);
    }

    private void initData() {
        tvCoin.setText(will);
        tvDay.setText(series);
        tvVideoCoin.setText(video_will);

        // The video row shows only when today is already signed and the video bonus is not yet
        // taken, for example today_sign "1" with today_video_sign "0". Every other combination
        // shows the plain clock button instead.
        if (("1".equals(today_sign)) && ("0".equals(today_video_sign))) {
            llVideo.setVisibility(View.VISIBLE);
            btnClock.setVisibility(View.GONE);
        } else {
            llVideo.setVisibility(View.GONE);
            btnClock.setVisibility(View.VISIBLE);
        }

        // Four columns with vertical scrolling switched off, so the RecyclerView does not scroll
        // by itself.
        GridLayoutManager manager = new GridLayoutManager(activity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // An entry whose day label equals "7天" takes two of the four spans. For example,
                // six one-span days plus that entry fill two full rows of four.
                if ("7天".equals(list.get(position).getDay())) {
                    return 2;
                }
                return 1;
            }
        });
        rvClock.setLayoutManager(manager);
        adapter = new ClockInAdapter(list, series);
        rvClock.setAdapter(adapter);
        adapter.setOnBackListener(new ClockInAdapter.onBackListener() {
            @Override
            public void onBack(String can) {
                // Integer.parseInt throws NumberFormatException for a null or non-numeric string,
                // so the adapter must send digits.
                can_double = Integer.parseInt(can);
            }
        });
    }

    /**
     * Called only after a reward video reports success. It reports the finished video, then closes
     * this dialog before handing the returned coin to awardListener. On error nothing happens and
     * the dialog stays open.
     */
    private void lookFinish() {
        SignHttp.getInstance().doAdFinishClock(new HttpListener() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                String coin = jsonObject.getString("coin");
                dismiss();
                awardListener.award(coin);
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_video:
                ((AdActivity) activity).rewardVideoAd(new IRewardAdListener() {
                    @Override
                    public void onSuccess() {
                        lookFinish();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void interrupt() {

                    }
                });
                break;
            case R.id.btn_clock:
                // Zero means doubling is not offered, so the clock-in is submitted directly with
                // can_double as its argument. Any other value defers to DoubleBagDialog.
                if (can_double == 0) {
                    SignHttp.getInstance().doSubmitClock(new HttpListener() {
                        @Override
                        public void onSuccess(String result) {
                            // After a successful clock-in, the dialog switches to the video row so
                            // the user can still take the video bonus, and it refreshes the host
                            // screen.
                            llVideo.setVisibility(View.VISIBLE);
                            btnClock.setVisibility(View.GONE);
                            refreshListener.upDataUi();
                            // Re-fetches the clock list and streak so the grid and day text show
                            // today's entry. This runs asynchronously, so the award dialog below
                            // can appear before the grid changes.
                            SignHttp.getInstance().doClockInfo(new HttpListener() {
                                @Override
                                public void onSuccess(String result) {
                                    JSONObject jsonObject = JSON.parseObject(result);
                                    List<ClockInfoListBean> list = JSONArray.parseArray(jsonObject.getString("list"), ClockInfoListBean.class);
                                    String series = jsonObject.getString("series");
                                    adapter.notifyData(list);
                                    tvDay.setText(series);
                                }

                                @Override
                                public void onError(String error) {
                                }
                            });

                            JSONObject jsonObject = JSON.parseObject(result);
                            String coin = jsonObject.getString("coin");
                            // The coin from the submit response is shown in a self-dismissing
                            // AwardDialog over this one.
                            AwardDialog awardDialog = new AwardDialog(activity, coin);
                            awardDialog.show();
                        }

                        @Override
                        public void onError(String msg) {
                        }
                    }, can_double);
                } else {
                    // This dialog closes first, and DoubleBagDialog reuses the same awardListener
                    // for its own reward result.
                    dismiss();
                    new DoubleBagDialog(activity, activity, awardListener).show();
                }
                break;
            case R.id.btn_close:
                // The host is refreshed before closing so it reflects any clock-in made while the
                // dialog was open.
                refreshListener.upDataUi();
                dismiss();
                break;
        }

    }
}
