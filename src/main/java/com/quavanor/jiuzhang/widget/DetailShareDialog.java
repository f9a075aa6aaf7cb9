/*
 * Bottom sheet offering five share actions, each forwarded to an IOnShareListener. The constructor
 * keeps the listener, the poster flag and the default display. onCreate inflates the layout at
 * full display width and docks the window at the bottom. It then binds the views with ButterKnife
 * and only afterwards wires the clicks, since the bound fields are null before binding. Each
 * listed click calls its callback when a listener exists and then dismisses the dialog.
 */
package com.quavanor.jiuzhang.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.listener.IOnShareListener;

public class DetailShareDialog extends BaseBottomDialog implements View.OnClickListener {

    private final Display display;

    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.ll_wxp)
    LinearLayout llWxp;
    @BindView(R.id.ll_qq)
    LinearLayout llQq;
    @BindView(R.id.ll_poster)
    LinearLayout llPoster;
    @BindView(R.id.ll_copy)
    LinearLayout llCopy;


    private final boolean mShowPoster;
    private final IOnShareListener mListener;
    private Context context;

    public DetailShareDialog(@NonNull Context context, IOnShareListener iOnShareListener, Boolean showPoster) {
        super(context);
        this.context = context;
        this.mListener = iOnShareListener;
        // Unboxing the Boolean here means a null showPoster throws a NullPointerException during
        // construction.
        mShowPoster = showPoster;

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        // A minimum width equal to the display width makes the sheet span the screen.
        view.setMinimumWidth(display.getWidth());

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(view);

        ButterKnife.bind(this, view);
        initListener();
    }

    private void initListener() {
        // GONE rather than INVISIBLE lets the remaining options close up the space.
        if (mShowPoster) {
            llPoster.setVisibility(View.VISIBLE);
        } else {
            llPoster.setVisibility(View.GONE);
        }

        llWx.setOnClickListener(this);
        llWxp.setOnClickListener(this);
        llQq.setOnClickListener(this);
        llPoster.setOnClickListener(this);
        llCopy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id not listed below does nothing and leaves the dialog open.
        switch (v.getId()) {
            case R.id.ll_wx:
                if (mListener != null) {
                    mListener.onWX();
                }
                // Dismissal happens even without a listener, so a tap on any listed option closes
                // the sheet.
                dismiss();
                break;
            case R.id.ll_wxp:
                if (mListener != null) {
                    mListener.onWxCircle();
                }
                dismiss();
                break;
            case R.id.ll_qq:
                if (mListener != null) {
                    mListener.onQQ();
                }
                dismiss();
                break;
            case R.id.ll_poster:
                if (mListener != null) {
                    mListener.onPoster();
                }
                dismiss();
                break;
            case R.id.ll_copy:
                if (mListener != null) {
                    mListener.onCopy();
                }
                dismiss();
                break;
        }
    }
}
