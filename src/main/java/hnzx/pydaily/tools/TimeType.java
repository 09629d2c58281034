/*
 * Turns a "yyyy-MM-dd HH:mm:ss" time string into a Chinese relative label such as "5分钟前".
 * date2TimeStamp parses the string into epoch milliseconds as text. time() then compares that
 * value with the current clock and picks the coarsest unit that applies.
 */
package hnzx.pydaily.tools;

import java.text.SimpleDateFormat;

/**
 * 时间转换
 */
public class TimeType {
    public static String time(String time) {
        String type = "";
        // A null or empty input skips all parsing and returns "".
        if (time != null && time.length() >= 1) {

            long time01 = Long.parseLong(date2TimeStamp(time));
            long time02 = System.currentTimeMillis();

            long intervalTime = time02 - time01;
            long m = intervalTime / (60 * 1000);
            long h = intervalTime / (60 * 60 * 1000);
            long d = intervalTime / (60 * 60 * 24 * 1000);
            // Months are approximated as 30 days and years as 12 such months, so a "year" is 360
            // days.
            long months = d / 30;
            long years = months / 12;
            // Each unit only shows once the next finer unit passes its limit. Example: d = 400
            // gives months = 13 (>12) and "1年前". d = 365 gives months = 12, which is not >12, so
            // it shows "12月前". 90 minutes gives m = 90 > 60 and h = 1, so it shows "1小时前".
            if (months > 12) {
                type = years + "年前";
            } else if (d > 30) {
                type = months + "月前";
            } else if (h > 24) {
                type = d + "天前";
            } else if (m > 60) {
                type = h + "小时前";
            } else {
                type = m + "分钟前";
            }

        }
        return type;
    }

    public static String date2TimeStamp(String date_str) {
        String timestamp;
        try {
            // The pattern uses 24-hour HH and the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            timestamp = String.valueOf(sdf.parse(date_str).getTime());
            return timestamp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when parsing throws, after the stack trace is printed.
        return "";
    }
}
