/*
 * Offers two ways to finish a clock-in: watch a reward video for the doubled claim, or take the
 * normal one. Both paths call doSubmitClock, with 1 after a successful video and 0 for the normal
 * claim, and then close the dialog. The doubled coin goes back through the listener the caller
 * supplied, while the normal coin is shown in an AwardDialog.
 */
package com.quavanor.jiuzhang.module.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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

public class DoubleBagDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private Button btnDouble;
    private TextView tvNormal;
    private VideoAwardListener doubleBagListener;

    public DoubleBagDialog(Context context, Activity activity, VideoAwardListener doubleBagListener) {
        super(context);
        this.activity = activity;
        this.doubleBagListener = doubleBagListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_double_bag);
        initView();
    }

    private void initView() {
        btnDouble = findViewById(R.id.btn_double);
        tvNormal = findViewById(R.id.tv_normal);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        btnDouble.setOnClickListener(this);
        tvNormal.setOnClickListener(this);
    }

    /**
     * Runs only after the reward video succeeds, and the argument 1 marks the doubled claim. The
     * dialog is dismissed before the listener gets the coin. A failure is only logged, which
     * leaves the dialog open for another try.
     */
    private void lookFinish() {
        SignHttp.getInstance().doSubmitClock(new HttpListener() {
            @Override
            public void onSuccess(String result) {
                dismiss();
                JSONObject jsonObject = JSON.parseObject(result);
                String coin = jsonObject.getString("coin");
                doubleBagListener.award(coin);
            }

            @Override
            public void onError(String msg) {
                Log.i("看视频失败", msg);
            }
        }, 1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_double:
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
            case R.id.tv_normal:
                // The normal claim submits with 0 and needs no video.
                SignHttp.getInstance().doSubmitClock(new HttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        dismiss();
                        JSONObject jsonObject = JSON.parseObject(result);
                        String coin = jsonObject.getString("coin");
                        // runOnUiThread runs the block at once on the main thread or posts it
                        // there otherwise, so the award dialog is built on the UI thread.
                        activity.runOnUiThread(() -> {
                            AwardDialog confirmDialog = new AwardDialog(activity, coin);
                            confirmDialog.show();
                        });
                    }

                    @Override
                    public void onError(String msg) {

                    }
                }, 0);
                break;
        }

    }
}
