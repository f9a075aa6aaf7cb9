package com.loading.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Stand-in for IOSLoadingDialog (not served): a platform DialogFragment that shows a spinner on a
 * transparent window.
 */
public class IOSLoadingDialog extends DialogFragment {
    private boolean mOnTouchOutside = true;

    /** Whether a touch outside the spinner closes the dialog. */
    public IOSLoadingDialog setOnTouchOutside(boolean onTouchOutside) {
        mOnTouchOutside = onTouchOutside;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(getActivity()));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(mOnTouchOutside);
        return dialog;
    }
}
