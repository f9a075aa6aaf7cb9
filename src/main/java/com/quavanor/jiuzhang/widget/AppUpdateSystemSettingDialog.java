/*
 * Shows an update prompt with a content text, a version label, an update button and a cancel
 * button. When compulsoryFlag is 0, the update button resets its own state and hands the tap to a
 * listener set from outside. Any other value makes the dialog download the APK from url itself,
 * with itself as the callback. During that download the progress bar shows progress, and the APK
 * is installed when the download finishes. The button label doubles as state. The view setters
 * need renderContent to have run first, because the view fields stay null until then.
 */
package com.quavanor.jiuzhang.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.dialog.AbstractBaseDialog;
import com.quavanor.jiuzhang.module.update.callback.IUpdateGetServerVersionCallback;
import com.quavanor.jiuzhang.module.update.imp.UpdateAppInterfaceImpl;
import com.quavanor.jiuzhang.module.update.manager.IntentApkInstallManager;
import com.quavanor.jiuzhang.module.update.widget.UpdateAppInterface;

public class AppUpdateSystemSettingDialog extends AbstractBaseDialog implements
        View.OnClickListener, IUpdateGetServerVersionCallback {


    private TextView tvUpdateContent;
    private TextView tvVersion;
    private Button relUpdate;
    private Button relCancle;
    private LinearLayout llUpdate;
    private ProgressBar pbUpdate;
    /**
     * The download runs through this instance, which reports back through this dialog's progress,
     * finish and error callbacks.
     */
    private UpdateAppInterface updateAppInterface = new UpdateAppInterfaceImpl();
    //取消更新
    private View.OnClickListener updateCancelOnclick;
    //开始更新
    private View.OnClickListener updateOnclick;
    /**
     * 0 selects the path that delegates to updateOnclick, and every other value selects the
     * built-in download.
     */
    private int compulsoryFlag;
    private String url;
    private Activity activity;
    /**
     * Set only in onDownloadFinishCallback and read when the button shows "立即安装", so a later tap
     * can start the install again.
     */
    private String apkPath;

    public AppUpdateSystemSettingDialog(Context context, Activity activity, int compulsoryFlag,
                                        String url) {
        super(context);
        this.activity = activity;
        this.compulsoryFlag = compulsoryFlag;
        this.url = url;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_update_app_tip_system;
    }

    @Override
    public void renderContent() {
        tvUpdateContent = findViewById(R.id.tv_content_update);
        tvVersion = findViewById(R.id.tv_version);
        relUpdate = findViewById(R.id.btn_update);
        llUpdate = findViewById(R.id.ll_update);
        pbUpdate = findViewById(R.id.pb_update);
        relUpdate.setOnClickListener(this);

        relCancle = findViewById(R.id.btn_cancle);
        relCancle.setOnClickListener(this);
    }

    public void setUpdateContentTv(String updateContent) {
        this.tvUpdateContent.setText(updateContent);
    }

    public void setVersionTv(String version) {
        this.tvVersion.setText(version);
    }

    public void setUpdateOnclick(View.OnClickListener updateOnclick) {
        this.updateOnclick = updateOnclick;
    }

    public void setUpdateCancelOnclick(View.OnClickListener updateCancelOnclick) {
        this.updateCancelOnclick = updateCancelOnclick;
    }


    /**
     * Cancelling by back key or outside touch is turned off whatever the argument. Passing true
     * also hides the cancel button, and passing false leaves it visible.
     */
    public void setUpdateCancle(boolean updateCancle) {
        settingDialogCancelAndOutside(false, false);
        if (updateCancle) {
            relCancle.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:
                if (null != updateCancelOnclick) {
                    updateCancelOnclick.onClick(v);
                }
                // The outside cancel listener runs before the dismiss, and the isShowing check
                // skips dismissing a dialog that is already gone.
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.btn_update:
                // 开始更新
                // 非强制更新时交给外部回调处理，否则在本对话框内下载并安装apk
                if (this.compulsoryFlag == 0) {
                    relUpdate.setText("立即更新");
                    relUpdate.setEnabled(true);
                    pbUpdate.setVisibility(View.GONE);
                    if (null != updateOnclick) {
                        updateOnclick.onClick(v);
                    }
                } else {
                    // The label is the only record that a download has finished, so the comparison
                    // must match the text set in onDownloadFinishCallback exactly.
                    if (relUpdate.getText().toString().equals("立即安装")) {
                        IntentApkInstallManager.installApk(this.activity, apkPath);
                    } else {
                        relUpdate.setText("正在下载...");
                        // Disabling the button keeps repeated taps from starting parallel
                        // downloads until the finish or error callback enables it again.
                        relUpdate.setEnabled(false);
                        pbUpdate.setVisibility(View.VISIBLE);
                        updateAppInterface.downloadApp(this.url, this);
                    }
                }
                break;
        }
    }

    @Override
    public void onProgressCallback(int progress) {
        // Progress is posted to the Activity's UI thread before the view is touched; the value is
        // passed to the bar as it is.
        activity.runOnUiThread(() -> {
            // 更新pb进度
            this.pbUpdate.setProgress(progress);
        });
    }

    @Override
    public void onDownloadFinishCallback(String url) {
        this.activity.runOnUiThread(() -> {
            relUpdate.setText("立即安装");
            relUpdate.setEnabled(true);
        });
        // The path is stored before the first install attempt so that a later "立即安装" tap reuses
        // it.
        this.apkPath = url;
        IntentApkInstallManager.installApk(this.activity, url);
    }

    @Override
    public void onDownloadErrorCallback(String msg) {
        // Restoring the label to "立即更新" sends the next tap down the download branch again.
        this.activity.runOnUiThread(() -> {
            relUpdate.setText("立即更新");
            relUpdate.setEnabled(true);
            Toast.makeText(this.activity, "下载失败", Toast.LENGTH_SHORT).show();
        });
    }

}
