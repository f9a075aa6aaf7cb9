/*
 * Supplies device details: a per-install identifier kept through SPUtils, plus brand, model and OS
 * version read from Build.
 */
package com.quavanor.jiuzhang.util.base;

import android.os.Build;
import android.text.TextUtils;

import com.quavanor.jiuzhang.app.BaseApps;

import java.util.UUID;

/**
 * 设备信息，登录请求里的 uuid/device/os。
 */
public class MobileInfoUtil {

    /**
     * 设备标识：首次调用生成一个 UUID 存入 SP "DEVICE_UUID"，此后同一安装内不变。
     */
    public static String getImei() {
        String uuid = SPUtils.get(BaseApps.getInstance(), "DEVICE_UUID");
        // SPUtils returns "" for a missing key, so the first call, or any call after the key is
        // cleared, stores a new random UUID.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SPUtils.put(BaseApps.getInstance(), "DEVICE_UUID", uuid);
        }
        return uuid;
    }

    //手机厂商
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    //手机型号
    public static String getSystemModel() {
        return Build.MODEL;
    }

    //系统版本，如 "10"
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
