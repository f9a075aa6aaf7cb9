/*
 * Two preset status bar styles: a white background with dark icons, or a colour resource with
 * light icons. Each keeps the other visibility flags and changes only the light-status-bar bit.
 */
package com.quavanor.jiuzhang.util.base;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色。
 */
public class StatusBarUtils {

    /**
     * 白底黑字状态栏。
     */
    public static void whiteBgBlackFont(Activity activity) {
        Window window = activity.getWindow();
        // Without this flag the window does not draw its status bar colour.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 状态栏设为颜色资源 colorResId，文字为白色。
     */
    public static void setWindowStatusBarColor(Activity activity, int colorResId) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // colorResId must be a colour resource id; it is resolved through the Activity's resources
        // without a theme.
        window.setStatusBarColor(activity.getResources().getColor(colorResId));
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
