/*
 * Shows a first-run dialog built from dialog_privacy_first, with two text links and two buttons.
 * onCreateDialog inflates the layout, makes the links open WebShowH5Activity with a title and URL
 * taken from BaseConstants, and sends button taps to the OnButtonClickListener. onStart then
 * stretches the window to the screen width and turns off cancelling. The dialog never dismisses
 * itself, so closing it is up to the listener.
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
 * 首次隐私政策弹窗
 */
public class StartFirstDialogFragment extends DialogFragment {

    private TextView mTvUserAgree;
    private TextView mTvPrivacyPolicy;
    private Button mBtnLeft;
    private Button mBtnRight;

    /**
     * Optional; while it is null, button taps do nothing and the dialog stays open.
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
        // Width becomes the full screen width in pixels and height keeps its current attribute
        // value; this is done after super.onStart, once the dialog window exists.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        // Back presses and outside taps cannot close the dialog, so a choice has to come through a
        // button.
        getDialog().setCancelable(false);
        // A fully transparent background leaves only the inflated layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent because the AlertDialog takes the view through setView.
        View view = inflater.inflate(R.layout.dialog_privacy_first, null);
        mTvUserAgree = view.findViewById(R.id.tv_dialog_user);
        mTvPrivacyPolicy = view.findViewById(R.id.tv_dialog_privacy);
        mBtnLeft = view.findViewById(R.id.btn_left);
        mBtnRight = view.findViewById(R.id.btn_right);
        mTvUserAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tv_dialog_user link passes index 1 to both BaseConstants lookups, one for
                // the page title and one for the URL.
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
     * Starts the activity from this fragment with two string extras, leaving the host activity in
     * place beneath it.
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
     * Both button handlers pass on the tapped view and do nothing when no listener is set.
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
