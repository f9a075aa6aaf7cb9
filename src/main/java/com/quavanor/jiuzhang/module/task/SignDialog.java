/*
 * Shows the result of a sign-in: today's gold, tomorrow's gold, the series value and the coin
 * amount a video would add, all passed in as strings. Closing just dismisses the dialog. Tapping
 * the video row dismisses the dialog and plays a rewarded video through the hosting activity. On
 * success it sends the video sign-in and hands the returned coin to videoAwardListener, leaving
 * display and refresh to the caller. activity must be an AdActivity, since the click handler casts
 * it.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.SignHttp;
import com.quavanor.jiuzhang.listener.IRewardAdListener;
import com.quavanor.jiuzhang.module.task.adapter.VideoAwardListener;
import com.quavanor.jiuzhang.ui.base.AdActivity;
import com.quavanor.jiuzhang.util.AdDataUtil;
import com.quavanor.jiuzhang.util.base.ToastUtils;

public class SignDialog extends Dialog implements View.OnClickListener {
    private TextView tvCoin,tvTomorrowCoin,tvSeries,tvVideoCoin;
    private LinearLayout llVideo;
    private Button btnClose;
    private String gold;
    private String tomorrowCoin;
    private String video_will;
    private Activity activity;
    private String series;
    private VideoAwardListener videoAwardListener;

    /**
     * Values are only stored here; the views do not exist until onCreate sets the layout.
     */
    public SignDialog(Context context, Activity activity, String gold, String tomorrowCoin,String series, String video_will, VideoAwardListener videoAwardListener) {
        super(context);
        this.activity = activity;
        this.gold = gold;
        this.tomorrowCoin = tomorrowCoin;
        this.series = series;
        this.video_will = video_will;
        this.videoAwardListener = videoAwardListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_sign);
        initView();
        // initView must run first, because initData sets text and listeners on the views it looks
        // up.
        initData();
    }

    private void initView() {
        btnClose = findViewById(R.id.btn_close);
        tvCoin = findViewById(R.id.tv_coin);
        tvTomorrowCoin = findViewById(R.id.tv_tomorrow_coin);
        llVideo = findViewById(R.id.ll_video);
        tvSeries = findViewById(R.id.tv_series);
        tvVideoCoin = findViewById(R.id.tv_video_coin);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Touching outside does not close the dialog, so it ends through the close button, the
        // video row or the back key.
        setCanceledOnTouchOutside(false);
    }

    private void initData() {
        btnClose.setOnClickListener(this);
        llVideo.setOnClickListener(this);

        tvCoin.setText(gold);
        tvTomorrowCoin.setText(tomorrowCoin);
        tvSeries.setText(series);
        tvVideoCoin.setText(video_will);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.ll_video:
                // Dismissed before the ad starts, so the dialog is gone whether the ad succeeds or
                // fails; the result reaches the activity only through videoAwardListener.
                dismiss();
                ((AdActivity)activity).rewardVideoAd(new IRewardAdListener() {
                    @Override
                    public void onSuccess() {
                        SignHttp.getInstance().doAdSign(new HttpListener() {
                            @Override
                            public void onSuccess(String info) {
                                JSONObject jsonObject = JSON.parseObject(info);
                                // The coin string is passed on unchanged and is null if the
                                // response lacks the key.
                                String coin = jsonObject.getString("coin");

                                videoAwardListener.award(coin);
                            }

                            @Override
                            public void onError(String error) {
                                // view is the tapped row, captured by the callback to supply the
                                // toast's context.
                                Toast.makeText(view.getContext(),error,Toast.LENGTH_SHORT).show();
                            }
                        },94);
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtils.show(activity,error,Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void interrupt() {

                    }
                },AdDataUtil.GDT_SIGN_ID_1);
                break;
        }
    }
}
