package com.qq.e.comm.managers.setting;

/**
 * Stand-in for the GDT ad SDK's GlobalSetting (the GDT SDK is not served): the app's channel,
 * which only an ad service would use.
 */
public final class GlobalSetting {
    private GlobalSetting() {
    }

    public static void setChannel(int channel) {
    }
}
