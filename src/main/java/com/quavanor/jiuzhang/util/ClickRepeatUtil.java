package com.quavanor.jiuzhang.util;

/**
 * 防重复点击。
 */
public class ClickRepeatUtil {
    // 两次点击的最小间隔，毫秒
    private static final int MIN_DELAY_TIME = 500;
    private static long lastClickTime;

    /**
     * Returns true when the click may go ahead, i.e. at least MIN_DELAY_TIME ms after the
     * previous call; every call restarts the interval.
     */
    public static boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        boolean flag = (currentClickTime - lastClickTime) >= MIN_DELAY_TIME;
        lastClickTime = currentClickTime;
        return flag;
    }
}
