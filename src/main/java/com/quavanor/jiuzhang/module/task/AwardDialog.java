/*
 * Shows the awarded coin text in a dialog with a transparent background and closes it by itself
 * two seconds after it becomes visible. The delay is scheduled in onStart on a main-thread handler
 * and cancelled when the window detaches.
 */
package com.quavanor.jiuzhang.module.task;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.quavanor.jiuzhang.R;

public class AwardDialog extends Dialog {

    private String coin;
    private TextView mTvCoin;
    /**
     * Bound to the main looper, so the delayed dismiss runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };


    public AwardDialog(Context context, String coin) {
        super(context);
        this.coin = coin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_award);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start schedules one dismiss 2000 ms later. onDetachedFromWindow removes it, so a
        // dialog that closed earlier gets no late dismiss call.
        mHandler.postDelayed(mDismissRunnable, 2000);
    }

    @Override
    public void onDetachedFromWindow() {
        mHandler.removeCallbacks(mDismissRunnable);
        super.onDetachedFromWindow();
    }

    private void initView() {
        mTvCoin = findViewById(R.id.tv_coin);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mTvCoin.setText(coin);

    }
}
