/*
 * Converts between epoch times and display strings, mostly in GMT+8. Server times arrive as
 * decimal-seconds strings and become milliseconds by appending three zeros before going through
 * SimpleDateFormat, while int seconds are multiplied by 1000. The static helpers taking int
 * seconds or long millis share one Calendar, setting its zone and instant before each read.
 * formatNewsTime builds its own calendars to sort a time into today, yesterday or earlier relative
 * to the server's day. Instances hold a reusable Formatter for media-style durations, and a static
 * timestamp is kept for callers to set and read.
 */
package com.evmetro.lib.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * Shared by converToDateStr, getMonthBySeconds, getYMD and getDay; every call overwrites its
     * zone and time, so any value read from it holds only until the next call to one of them.
     */
    private static Calendar mCalendar = Calendar.getInstance();
    /**
     * Reused by stringForTime; the Formatter writes into this builder, so it has to be emptied
     * before each format.
     */
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;

    public TimeUtils() {
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
    }

    /**
     * Plain static store with no logic in the shown code, written by setTimeStamp and read back by
     * getTimeStamp.
     */
    private static long timeStamp;
    /**
     * 按指定格式得到此时此刻（GMT+8）的字符串
     *
     * @param _fmt 格式
     */
    public static String getNowString(String _fmt) {
        SimpleDateFormat sdf = new SimpleDateFormat(_fmt);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return sdf.format(new Date());
    }

    /**
     * 时间格式化
     *
     * @param time 格式化前时间
     * @param fmt  格式化
     * @return 格式化后时间
     */
    public static String formatTime(String time, String fmt) {
        // Expects time as whole seconds in decimal; appending "000" scales it to milliseconds,
        // e.g. "1520874120" becomes 1520874120000. If parsing or formatting throws, the original
        // string is returned, and a null time becomes "null000", fails to parse and comes back as
        // null.
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(time);
            stringBuffer.append("000");
            long tempTime = Long.valueOf(stringBuffer.toString());
            SimpleDateFormat sdf = new SimpleDateFormat(fmt);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            time = sdf.format(new Date(tempTime));
        } catch (Exception ex) {

        }
        return time;
    }

    /**
     * 时间格式化
     *
     * @param date   格式化前时间
     * @param fmtStr 格式化
     * @return 格式化后时间
     */
    public static String formatDate(Date date, String fmtStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(fmtStr);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return sdf.format(date);
    }

    public static String converToDateStr(int seconds, String fmtStr) {
        mCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // Multiplying by a long literal avoids int overflow; seconds * 1000 in int arithmetic would
        // wrap for anything past about 2.1 million seconds.
        mCalendar.setTimeInMillis(seconds * 1000L);
        return formatDate(mCalendar.getTime(), fmtStr);
    }

    public static int getMonthBySeconds(int seconds) {
        mCalendar.setTimeInMillis(seconds * 1000L);
        mCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return mCalendar.get(Calendar.MONTH) + 1;// 0-base
    }

    // 获取年月日（月份从0开始）
    public static int[] getYMD(long mills) {
        mCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        mCalendar.setTimeInMillis(mills);
        return new int[]{mCalendar.get(Calendar.YEAR),
                mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH)};
    }

    public static int getDay(int seconds) {
        mCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        mCalendar.setTimeInMillis(seconds * 1000L);
        return mCalendar.get(Calendar.DATE);
    }


    /**
     * 格式化新闻时间
     *
     * @param addTime     新闻时间（秒）
     * @param serverTime  服务器时间（秒）
     * @param isShowToday 显示方式
     */
    public static String formatNewsTime(String addTime, String serverTime, int isShowToday) {
        /**
         * 新闻显示时间逻辑：
         * 与服务器时间同一天的显示为"今天"，前一天的显示为"昨天"，更早的只显示日期
         * isShowToday :      0 今天/昨天不带时间，更早的格式化为 08-18
         *                    1 今天/昨天附带时分，更早的格式化为<2018-03-13 01:02>
         *                    2 今天/昨天附带时分，更早的格式化为2018-03-12
         *                    3 今天只显示时分，昨天不带时间，更早的格式化为2018-03-12
         */


        if (TextUtils.isEmpty(addTime) || TextUtils.isEmpty(serverTime) || "0".equals(addTime) || "0".equals(serverTime)) {
            return "";
        }
        // Empty or "0" inputs already returned "" above; other non-numeric strings are not caught,
        // so Long.valueOf throws NumberFormatException to the caller.
        long time = Long.valueOf(addTime + "000");
        long stime = Long.valueOf(serverTime + "000");

        Date date = new Date(time);
        Date serverDate = new Date(stime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        Calendar serverCalendar = Calendar.getInstance();
        serverCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        serverCalendar.setTime(serverDate);
        // todayStart is the start of the server's day (00:00:00 GMT+8). Anything after it counts as
        // today, including times later than serverTime.
        Calendar todayStart = Calendar.getInstance();
        todayStart.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        todayStart.set(Calendar.YEAR, serverCalendar.get(Calendar.YEAR));
        todayStart.set(Calendar.MONTH, serverCalendar.get(Calendar.MONTH));
        todayStart.set(Calendar.DAY_OF_MONTH, serverCalendar.get(Calendar.DAY_OF_MONTH));
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        Calendar yesterdayStart = Calendar.getInstance();
        yesterdayStart.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        yesterdayStart.set(Calendar.YEAR, serverCalendar.get(Calendar.YEAR));
        yesterdayStart.set(Calendar.MONTH, serverCalendar.get(Calendar.MONTH));
        // On the 1st of a month this sets day 0, which a lenient Calendar resolves to the last day
        // of the previous month, e.g. March 1 gives the last day of February.
        yesterdayStart.set(Calendar.DAY_OF_MONTH, serverCalendar.get(Calendar.DAY_OF_MONTH) - 1);
        yesterdayStart.set(Calendar.HOUR_OF_DAY, 0);
        yesterdayStart.set(Calendar.MINUTE, 0);
        yesterdayStart.set(Calendar.SECOND, 0);

        calendar.setTime(date);
        // Computed once and used only by the today and yesterday branches.
        String hmString = formatTime(addTime, "HH:mm");
        String updateTimeString = "";
        if (calendar.after(todayStart)) {
            // 今天
            updateTimeString = "今天";
            // Mode 0 and any unlisted value keep the bare "今天"; modes 1 and 2 append the time, so
            // a story at 09:05 gives "今天09:05", and mode 3 replaces the label with "09:05".
            switch (isShowToday) {
                case 3:
                    updateTimeString = hmString;
                    break;
                case 2:
                    if (!TextUtils.isEmpty(hmString)) {
                        updateTimeString = updateTimeString.concat(hmString);
                    }
                    break;
                case 1:
                    if (!TextUtils.isEmpty(hmString)) {
                        updateTimeString = updateTimeString.concat(hmString);
                    }
                    break;
            }
        } else if (calendar.before(todayStart) && calendar.after(yesterdayStart)) {
            // 昨天
            updateTimeString = "昨天";
            // Only modes 1 and 2 append the time here; mode 0, mode 3 and other values leave just
            // "昨天".
            switch (isShowToday) {
                case 2:
                    if (!TextUtils.isEmpty(hmString)) {
                        updateTimeString = updateTimeString.concat(hmString);
                    }
                    break;
                case 1:
                    if (!TextUtils.isEmpty(hmString)) {
                        updateTimeString = updateTimeString.concat(hmString);
                    }
                    break;
            }
        } else {
            // 只显示日期
            String dateTimeStr = "MM-dd";
            // Values outside 0 to 3 keep the "MM-dd" default set above.
            switch (isShowToday) {
                case 0:
                    dateTimeStr = "MM-dd";
                    break;
                case 1:
                    dateTimeStr = "yyyy-MM-dd HH:mm";
                    break;
                case 2:
                    dateTimeStr = "yyyy-MM-dd";
                    break;
                case 3:
                    dateTimeStr = "yyyy-MM-dd";
                    break;
            }
            updateTimeString = formatTime(addTime, dateTimeStr);
        }
        return updateTimeString;
    }

    /**
     * 格式化新闻时间
     *
     * @param addTime    新闻时间
     * @param serverTime 服务器时间
     */
    public static String formatNewsTime(String addTime, String serverTime) {
        return formatNewsTime(addTime, serverTime, 0);
    }


    /**
     * Splits a millisecond duration into hours, minutes and seconds, dropping the hours field when
     * it is zero: 3,725,000 ms is 3725 s and gives "01:02:05", while 65,000 ms gives "01:05".
     * Hours are not capped, so 100 hours prints as "100:00:00".
     */
    public String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours   = totalSeconds / 3600;

        // The Formatter appends to mFormatBuilder, so clearing it keeps earlier results out of
        // this one.
        mFormatBuilder.setLength(0);
        return hours > 0 ? mFormatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString()
                : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    public static String getCurrentTime(String stringTime) {
        // Same seconds-to-milliseconds step as formatTime, but the format uses the device's
        // default zone rather than GMT+8, and a non-numeric string throws instead of being
        // returned.
        long end_time_long = Long.parseLong(stringTime+"000");
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sd.format(new Date(end_time_long));
    }

    /**
     * 把毫秒转换成：01:20:30这种形式
     */
    public static String formatSecondTime(int second) {
        // Zero returns "00:00" directly; any other value is treated as milliseconds and truncated
        // to whole seconds, so inputs under 1000 also end as "00:00".
        String hh = "00:00";
        if (second == 0)
            return hh;
        second = second / 1000;
        int h, m, s;
        h = (second / 3600) % 25;
        m = (second / 60) % 60;
        s = second % 60;
        // With hours the result is HH:mm:ss, e.g. 4,830,000 ms is 4830 s and gives "01:20:30";
        // otherwise it is mm:ss, such as "02:05" for 125,000 ms, with single digits padded by a
        // leading zero.
        if (h > 0) {
            StringBuilder formatSecondTime = new StringBuilder();
            formatSecondTime.append(h > 9 ? h : ("0" + h)).append(":").append(m > 9 ? m : ("0" + m)).append(":").append(s > 9 ? s : ("0" + s));
            return formatSecondTime.toString();
        }
        StringBuilder formatSecondTime = new StringBuilder();
        formatSecondTime.append(m > 9 ? m : ("0" + m)).append(":").append(s > 9 ? s : ("0" + s));
        return formatSecondTime.toString();
    }

    public static long getTimeStamp() {
        return timeStamp;
    }

    public static void setTimeStamp(long timeStamp) {
        TimeUtils.timeStamp = timeStamp;
    }
}
