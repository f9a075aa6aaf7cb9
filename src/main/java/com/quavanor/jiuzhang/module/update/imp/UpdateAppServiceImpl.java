/*
 * Shows the update prompt. When the user accepts, it starts the APK download, mirrors the progress
 * in a system notification, and launches installation once the file is ready. The same object is
 * both the prompt controller and the download callback, so the notification manager and builder it
 * creates on accept are shared with the callback methods. Callback methods post their notification
 * work to the UI thread by casting the context to an Activity. Declining reports an empty error to
 * the HTTP listener.
 */
package com.quavanor.jiuzhang.module.update.imp;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.bean.UpdateVersionResp;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.module.update.callback.IUpdateGetServerVersionCallback;
import com.quavanor.jiuzhang.module.update.manager.IntentApkInstallManager;
import com.quavanor.jiuzhang.module.update.widget.UpdateAppInterface;
import com.quavanor.jiuzhang.module.update.widget.UpdateAppService;
import com.quavanor.jiuzhang.util.base.lg;
import com.quavanor.jiuzhang.widget.AppUpdateSystemSettingDialog;
import com.quavanor.jiuzhang.widget.ProgressHorizonDialog;

public class UpdateAppServiceImpl implements UpdateAppService, IUpdateGetServerVersionCallback {
    private final String TAG = UpdateAppServiceImpl.class.getSimpleName();
    /**
     * Default download backend. setUpdateAppInterface can replace it before the user accepts the
     * update.
     */
    private UpdateAppInterface updateAppInterface=new UpdateAppInterfaceImpl();
    private Context context;
    private Activity activity;
    /**
     * Listener from the last updateVersion call; it is only used to report a declined update.
     */
    private HttpListener mListener;
    private ProgressHorizonDialog progressHorizonDialog;
    /**
     * Set only when the user taps update. The callback methods dereference it and the builder, so
     * both must be assigned by then.
     */
    private NotificationManager notificationManager;

    /**
     * Used both by the channel created on Android O and later and by the notification builder. The
     * two must match for the notification to appear on those versions.
     */
    protected static final String CHANNEL_ID = "ander_dorwloadapk_notification";
    private NotificationCompat.Builder builder;
    /**
     * A fixed id means each progress update replaces the same notification instead of adding a new
     * one.
     */
    private final int NotificationID = 1;
    private Notification notification;

    /**
     * The callback methods later cast context to Activity, so the context passed here must be an
     * Activity.
     */
    public UpdateAppServiceImpl(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void setUpdateAppInterface(UpdateAppInterface updateAppInterface){
        this.updateAppInterface=updateAppInterface;
    }

    @Override
    public void updateVersion(UpdateVersionResp updateInfoBean, HttpListener listener) {
        showSystemSettingDialogUpdate(updateInfoBean,listener);
    }

    /**
     * 显示更新弹窗
     *
     * @param updateInfoBean 更新信息
     * @param mListener http
     */
    private void showSystemSettingDialogUpdate( UpdateVersionResp updateInfoBean, HttpListener mListener) {
        this.mListener = mListener;
        AppUpdateSystemSettingDialog dialog = new AppUpdateSystemSettingDialog(context, activity, updateInfoBean.getCompulsoryFlag(), updateInfoBean.getUrl());
        dialog.show();
        //设置版本更新提示内容
        dialog.setUpdateContentTv(updateInfoBean.getContent());
        //设置版本号
        dialog.setVersionTv(updateInfoBean.getVersion());
        //立即更新
        dialog.setUpdateOnclick(view -> {
            dialog.dismiss();
            // Passes this object as the callback, so download events come back to
            // onProgressCallback, onDownloadFinishCallback and onDownloadErrorCallback.
            updateAppInterface.downloadApp(updateInfoBean.getUrl(), this);

            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from API 26 (Android O); earlier versions use the
            // builder without one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel(notificationManager);
            }
            // Kept in a field and changed in place by each later progress, success or failure
            // update.
            builder = getNotificationBuilder();
        });
        //暂不更新
        dialog.setUpdateCancelOnclick(view -> {
            dialog.dismiss();
            // The caller learns of a decline only through this onError call with an empty string.
            mListener.onError("");
        });
        // Passes true for any non-zero compulsory flag: 1 gives true and 0 gives false.
        dialog.setUpdateCancle(updateInfoBean.getCompulsoryFlag() != 0);
    }

    @Override
    public void onProgressCallback(int progress) {
        lg.d(TAG+"--onProgressCallback--:"+progress);
        // Progress is shown only in the notification; the progress dialog field is not involved.
        showDialogDownloadProgress(progress);
    }

    @Override
    public void onDownloadFinishCallback(String filePath) {
        lg.d(TAG+"--onDownloadFinishCallback--:"+filePath);
        // The notification is switched to its finished state and the dialog closed before
        // installation is launched.
        showSuccessNotification();
        dismissDialogDownloadProgress();
        IntentApkInstallManager.installApk(context,filePath);
    }

    private void showSuccessNotification() {
        ((Activity) context).runOnUiThread(() -> {
            builder.setContentText("下载成功");
            // A max of 0 with progress 0 removes the progress bar from the notification.
            builder.setProgress(0, 0, false);
            // Lets a tap dismiss the finished notification.
            builder.setAutoCancel(true);
            notificationManager.notify(NotificationID, builder.build());
        });
    }

    @Override
    public void onDownloadErrorCallback(String msg) {
        lg.d(TAG+"--onDownloadErrorCallback--:"+msg);
        dismissDialogDownloadProgress();
        // On failure the download notification is removed entirely; no error text is shown in it.
        showFailNotification();
    }

    private void showFailNotification() {
        ((Activity) context).runOnUiThread(() -> {
            builder.setAutoCancel(true);
            notificationManager.cancel(NotificationID);
        });
    }

    private void showDialogDownloadProgress(int progress) {
        ((Activity) context).runOnUiThread(() -> {
            // Max is fixed at 100, so progress is treated as a percentage. For example, 42 fills
            // the bar to 42 of 100 and the text ends with 42%.
            builder.setProgress(100, progress, false);
            builder.setContentText("正在下载"+progress+"%");
            notification = builder.build();
            notificationManager.notify(NotificationID, notification);
        });
    }

    private void dismissDialogDownloadProgress() {
        // The null check and the isShowing test make this a no-op when there is no dialog or it is
        // already closed.
        if (progressHorizonDialog != null && progressHorizonDialog.isShowing()) {
            progressHorizonDialog.dismiss();
        }
    }

    /**
     * Starts at 0% with a determinate 0 to 100 bar. Auto-cancel is off, so the notification stays
     * while downloading. The builder takes the application instance, but icons and colour are read
     * through the stored context.
     */
    public NotificationCompat.Builder getNotificationBuilder() {
        return new NotificationCompat.Builder(BaseApps.getInstance(), CHANNEL_ID)
                .setWhen(System.currentTimeMillis())
                .setContentTitle("版本更新")
                .setSmallIcon(R.mipmap.logo)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setColor(context.getResources().getColor(R.color.transparent))
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(false)
                .setContentText("下载进度" + 0 + "%")
                .setProgress(100, 0, false);
    }

    private void createNotificationChannel(NotificationManager notificationManager) {
        String channelName = "ander drowload apk default channel.";
        // IMPORTANCE_HIGH allows heads-up display. Channel settings take effect when the id is
        // first registered; later calls with the same id do not reapply most of them.
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, channelName, importance);
        // 是否绕过请勿打扰模式
        mChannel.canBypassDnd();
        // 闪光
        mChannel.enableLights(true);
        // 振动
        mChannel.enableVibration(false);
        // 是否显示指示灯
        mChannel.shouldShowLights();
        // Sets the audio attributes of notifications that use this channel.
        mChannel.getAudioAttributes();
        // 设置指示灯颜色
        mChannel.setLightColor(Color.RED);
        // 设置是否应在锁定屏幕上显示此频道的通知,
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        //设置在桌面 icon 右上角展示小红点。
        mChannel.setShowBadge(true);
        //绕过免打扰模式。
        mChannel.setBypassDnd(true);
        // Must run before any notify on Android O and later, because notifications posted to an
        // unregistered channel are not shown.
        notificationManager.createNotificationChannel(mChannel);
    }



}
