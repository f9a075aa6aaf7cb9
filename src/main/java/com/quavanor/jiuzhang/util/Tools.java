/*
 * Checks and masks mainland phone numbers.
 */
package com.quavanor.jiuzhang.util;

import java.util.regex.Pattern;

public class Tools {

    /**
     * 大陆手机号：1 开头，第二位 3-9，共 11 位数字。
     */
    public static boolean isChinaPhoneLegal(String phone) {
        return Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    /**
     * 隐藏中间四位，如 138****5678。
     */
    public static String showPartPhone(String phone) {
        // A string shorter than 7 characters throws; 13812345678 keeps 138 and 5678.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
