/*
 * Parses, formats and does calendar arithmetic on dates for lists, comments and the sign-in
 * calendar. Parsing goes through StringToDate, which turns a ParseException into null. Timestamps
 * pass through toMillis so that both seconds and milliseconds work, and timeUtil then picks a
 * relative label from the age in seconds.
 */
package com.quavanor.jiuzhang.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具。Parsing failures return null.
 */
public class DateUtil {

    /**
     * 按 format 解析字符串为日期。
     */
    public static Date StringToDate(String dateStr, String format) {
        try {
            // A new SimpleDateFormat is built per call because one shared instance is not
            // thread-safe. The default locale and time zone apply.
            return new SimpleDateFormat(format).parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解析 "yyyy-MM-dd HH:mm:ss"。
     */
    public static Date parseDatetime(String datetime) {
        return StringToDate(datetime, "yyyy-MM-dd HH:mm:ss");
    }

    public static String dateToStr(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * 当前时间按 format 格式化。
     */
    public static String getCurDateStr(String format) {
        return dateToStr(new Date(), format);
    }

    /**
     * 当前月份 "yyyy-M"（月份不补零，与签到页翻月时拼出的格式一致）。
     */
    public static String getCurMonthStr() {
        return year() + "-" + month();
    }

    /**
     * dateStr 为 "yyyy-M" 或 "yyyy-MM"，返回上一个月 "yyyy-MM"（补零，用于匹配 "yyyy-MM-dd"）。
     */
    public static String getLastMonthStr(String dateStr) {
        // The year is the first four characters and the month is everything after index 5, so both
        // "yyyy-M" and "yyyy-MM" parse. A January input gives month 0, which wraps to 12 of the
        // previous year.
        int year = Integer.parseInt(dateStr.substring(0, 4));
        int month = Integer.parseInt(dateStr.substring(5)) - 1;
        if (month == 0) {
            month = 12;
            year--;
        }
        return year + "-" + String.format("%02d", month);
    }

    /**
     * "yyyy-MM-dd" 是星期几，如 "星期一"。
     */
    public static String getWeek(String dateStr) {
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(StringToDate(dateStr, "yyyy-MM-dd"));
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes this array,
        // which starts at 星期日.
        return weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * year 年 month 月（1-12）的天数。
     */
    public static int getMonthOfDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time-of-day fields so that only year, month and day 1 count.
        // Passing month - 1 converts to Calendar's zero-based months, e.g. 2 becomes index 1, and
        // February of a leap year gives 29.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int year() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    //1-12
    public static int month() {
        // Calendar.MONTH is zero-based, hence the + 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int dayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 相对时间：刚刚、n分钟前、n小时前、n天前，超过 30 天显示 "yyyy-MM-dd"。
     */
    public static String timeUtil(Date date) {
        // Age in whole seconds, compared against 60, 3,600, 86,400 and 2,592,000. Example: 7,500 s
        // is under a day, and 7500 / 3600 = 2 gives "2小时前". A time in the future gives a negative
        // gap and "刚刚".
        long gap = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (gap < 60) {
            return "刚刚";
        } else if (gap < 60 * 60) {
            return gap / 60 + "分钟前";
        } else if (gap < 24 * 60 * 60) {
            return gap / (60 * 60) + "小时前";
        } else if (gap < 30 * 24 * 60 * 60) {
            return gap / (24 * 60 * 60) + "天前";
        }
        return dateToStr(date, "yyyy-MM-dd");
    }

    /**
     * 时间戳的相对时间（同 timeUtil）。List add_time is unix seconds, comment dates come in as
     * millis from parseDatetime(..).getTime(); values below 10^11 are taken as seconds.
     */
    public static String converTime(long timestamp) {
        return timeUtil(new Date(toMillis(timestamp)));
    }

    /**
     * 时间戳格式化为 "MM-dd HH:mm"（秒或毫秒，同 converTime）。
     */
    public static String getStandardTime(long timestamp) {
        return dateToStr(new Date(toMillis(timestamp)), "MM-dd HH:mm");
    }

    private static long toMillis(long timestamp) {
        // Values below 10^11 are treated as seconds. Example: a ten-digit value such as
        // 1,234,567,890 is multiplied by 1000, while a thirteen-digit millisecond value is kept as
        // it is.
        return timestamp < 100000000000L ? timestamp * 1000 : timestamp;
    }
}
