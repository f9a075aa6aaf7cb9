/*
 * A video controller that keeps the screen portrait in full screen: after the parent handles the
 * full-screen state it requests portrait again, and while in full screen it ignores sensor
 * orientation changes.
 */
package com.quavanor.jiuzhang.widget;

import android.content.Context;
import android.content.pm.ActivityInfo;

import androidx.annotation.NonNull;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * 全屏时保持竖屏的播放控制器：进入全屏不横屏，全屏中也不随重力旋转。
 */
public class PortraitWhenFullScreenController extends StandardVideoController {

    public PortraitWhenFullScreenController(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onPlayerStateChanged(int playerState) {
        // super runs first, so the portrait request comes after, and overrides, the parent's
        // orientation change.
        super.onPlayerStateChanged(playerState);
        // 全屏按钮会先把界面转成横屏，这里转回竖屏
        if (playerState == VideoView.PLAYER_FULL_SCREEN && mActivity != null) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Outside full screen, orientation events go to the parent as usual.
        if (mControlWrapper != null && mControlWrapper.isFullScreen()) {
            return;
        }
        super.onOrientationChanged(orientation);
    }
}
