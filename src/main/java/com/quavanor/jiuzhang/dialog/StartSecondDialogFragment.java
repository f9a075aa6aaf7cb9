/*
 * Shows a confirmation dialog built from dialog_privacy_second, with two text links and two
 * buttons. onCreateDialog inflates the layout, makes the links open WebShowH5Activity with a title
 * and URL from BaseConstants, and sends button taps to the OnButtonClickListener. onStart then
 * stretches the window to the screen width and turns off cancelling. Nothing here dismisses the
 * dialog, so the listener has to close it.
 */
package com.quavanor.jiuzhang.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.module.h5.WebShowH5Activity;
import com.quavanor.jiuzhang.util.BaseConstants;

/**
 * 二次确认弹窗
 */
public class StartSecondDialogFragment extends DialogFragment {

    private TextView mTvUserAgree;
    private TextView mTvPrivacyPolicy;
    private Button mBtnLeft;
    private Button mBtnRight;

    /**
     * Optional; with no listener set, the buttons do nothing and the dialog stays up.
     */
    private OnButtonClickListener mOnButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is set to the screen width in pixels and height keeps the window's current value;
        // the window exists only after super.onStart, so this must come after it.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        // Neither back presses nor outside taps close the dialog; only a button choice moves
        // things on.
        getDialog().setCancelable(false);
        // Colour 0 is fully transparent, so only the inflated layout shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // No parent is given because setView hands the view to the AlertDialog.
        View view = inflater.inflate(R.layout.dialog_privacy_second, null);
        mTvUserAgree = view.findViewById(R.id.tv_dialog_user);
        mTvPrivacyPolicy = view.findViewById(R.id.tv_dialog_privacy);
        mBtnLeft = view.findViewById(R.id.btn_left);
        mBtnRight = view.findViewById(R.id.btn_right);
        mTvUserAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tv_dialog_user link uses index 1 for both the title lookup and the URL
                // lookup.
                startActivityNoFinishExtraStr(WebShowH5Activity.class, "EXTRA_H5_TITLE",
                        BaseConstants.getH5AboutUsName(1), "EXTRA_H5_URL",
                        BaseConstants.getH5AboutUs(1));
            }
        });
        mTvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the first link, with index 2.
                startActivityNoFinishExtraStr(WebShowH5Activity.class, "EXTRA_H5_TITLE",
                        BaseConstants.getH5AboutUsName(2), "EXTRA_H5_URL",
                        BaseConstants.getH5AboutUs(2));
            }
        });
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doLeftButtonClick(view);
            }
        });
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doRightButtonClick(view);
            }
        });
        builder.setView(view);
        return builder.create();
    }

    /**
     * Puts both string extras on the intent and starts it from the fragment without finishing the
     * host activity.
     */
    private void startActivityNoFinishExtraStr(Class<?> clazz, String key, String s1, String key2, String s2) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtra(key, s1);
        intent.putExtra(key2, s2);
        startActivity(intent);
    }

    private void startActivityNoFinish(Class<?> clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        getActivity().startActivity(intent);
    }

    /**
     * The button handlers pass on the tapped view and skip quietly when no listener has been set.
     */
    private void doLeftButtonClick(View view) {
        if (mOnButtonClickListener != null) {
            mOnButtonClickListener.onLeftButtonClick(view);
        }
    }

    private void doRightButtonClick(View view) {
        if (mOnButtonClickListener != null) {
            mOnButtonClickListener.onRightButtonClick(view);
        }
    }

    public interface OnButtonClickListener {
        void onLeftButtonClick(View v);

        void onRightButtonClick(View v);
    }
}
