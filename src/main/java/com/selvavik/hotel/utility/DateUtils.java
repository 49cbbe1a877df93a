/*
 * Date string helpers. Each call builds its own SimpleDateFormat in the default locale and time
 * zone, so no formatter is shared between calls. getNextDay moves a yyyy-MM-dd date forward by one
 * day. getLastUpdateText turns a yyyy-MM-dd HH:mm:ss timestamp into a relative "last updated"
 * label. formatCurrentTime formats the present moment.
 */
package com.selvavik.hotel.utility;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间帮助
 */
public final class DateUtils {

    /**
     * 根据indate返回 outdate -- 格式：yyyy-MM-dd
     */
    public static String getNextDay(String indate) {
        // A null or unparseable indate throws inside the try, so the caller gets this empty string
        // back.
        String outDate = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse(indate);
            long predate = date.getTime();
            // Adds exactly 86,400,000 ms to the parsed midnight, then formats back to yyyy-MM-dd.
            long outdate = predate + (1 * 24 * 60 * 60 * 1000);
            date.setTime(outdate);
            outDate = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outDate;
    }

    /**
     * 解析成 房态最后更新：20分钟前 格式
     */
    public static String getLastUpdateText(String msg) {
        if (TextUtils.isEmpty(msg)) {
            // Null or empty input gives null rather than the bare prefix.
            return null;
        }

        String result = "房态最后更新：";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // An unparseable string is swallowed here, and the result is only the prefix with no time
        // part.
        try {
            Date date = sdf.parse(msg);
            long timeInMillis = date.getTime();

            long diff = System.currentTimeMillis() - timeInMillis;

            if (diff > 0) {
                // The thresholds are strict and integer division floors. 90 minutes is 5,400,000
                // ms, which is over 3,600,000, so it reads "1小时前". Exactly 24 hours fails the day
                // test and reads "24小时前".
                if (diff > 24 * 3600 * 1000) {
                    result += diff / (24 * 3600 * 1000) + "天前";

                } else if (diff > 3600 * 1000) {
                    result += diff / (3600 * 1000) + "小时前";

                } else if (diff > 60 * 1000) {
                    // diff is already over 60,000 here, so the quotient is at least 1 and the max
                    // only guards that floor.
                    result += Math.max(1, diff / (60 * 1000)) + "分钟前";

                } else {
                    result += "1分钟之内";
                }

            } else {
                // Timestamps at or after the current time also read "within one minute".
                result += "1分钟之内";
            }

        } catch (ParseException e) {

        }

        return result;
    }

    /**
     * 返回当前时间
     */
    public static String formatCurrentTime(String format) {
        Date date = new Date();
        // An invalid pattern makes the constructor throw IllegalArgumentException, which this
        // method does not catch.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }
}
