/*
 * Formats and parses epoch-millisecond timestamps using SimpleDateFormat patterns held in the
 * DateFormatCustom enum, in the default locale and time zone, and builds clock-style strings from
 * durations or from hour and minute pairs. getFormattedDateAsIntArray calls the single-field
 * getFormattedDateAsInt six times, and isCurrentTimeInTimeInterval relies on that array. Day
 * bounds come from one shared calendar helper used by the start and end methods and by
 * isCurrentDay. Failures are absorbed: numbers fall back to 0 and strings to an empty string.
 */
package com.renravo.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CUtilsDate {

    public enum DateFormatCustom {
        ddMMyyyy_HHmmss("dd.MM.yyyy HH:mm:ss"),
        ddMMyyyy_HHmm("dd.MM.yyyy HH:mm"),
        ddMMyyyy("dd.MM.yyyy"),
        ddMMyy("dd.MM.yy"),
        ddMMyyyyHHmmss("yyyyMMddHHmmss"),
        ddMMyyyyLineFeedHHmmss("dd.MM.yyyy\nHH:mm:ss"),
        yyyy_MINUS_MM_MINUS_dd_HHmmss("yyyy-MM-dd_HH:mm:ss"),
        yyyy_MINUS_MM_MINUS_dd_HH_MINUS_mm_MINUS_ss("yyyy-MM-dd_HH-mm-ss"),
        HHmmss("HH:mm:ss"),
        yy("yy"),
        MM("MM"),
        dd("dd"),
        HH("HH"),
        mm("mm"),
        ss("ss"),
        MMddyyyy_HHmmss("MM/dd/yyyy HH:mm:ss"),
        ddMM_HHmmss("dd.MM HH:mm:ss"),
        MMMddyyyy("MMM dd, yyyy");

        /**
         * The output order is decided by this pattern string, not by the constant's name.
         */
        String pattern;

        DateFormatCustom(String pattern) {
            this.pattern = pattern;
        }
    }

    public static int getFormattedDateAsInt(DateFormatCustom pattern, Long dateLong) {
        int dateNormal = 0;
        DateFormat formatter;
        // Only the six single-field patterns are parsed to an int. Every other pattern, and any
        // formatting failure, returns 0.
        if (pattern == DateFormatCustom.dd
                || pattern == DateFormatCustom.MM
                || pattern == DateFormatCustom.yy
                || pattern == DateFormatCustom.HH
                || pattern == DateFormatCustom.mm
                || pattern == DateFormatCustom.ss) {
            formatter = new SimpleDateFormat(pattern.pattern);
            try {
                dateNormal = Integer.parseInt(formatter.format(new Date(dateLong)));
            } catch (Exception ignore) {
            }
        }
        return dateNormal;
    }

    public static String getTimeAsStringFromMilSec(long dateLongMilSec) {
        // Splits the duration into hours, minutes and seconds. For example, 3,725,000 ms gives
        // 3725 s, so 1 hour, (3725 - 3600) / 60 = 2 minutes and 5 seconds, shown as "01 : 02 :
        // 05". A duration under an hour, such as 125,000 ms, is shown as "02 : 05".
        int sec = (int) ((dateLongMilSec / 1000));
        int hour = sec / 3600;
        int min = (int) (dateLongMilSec / 1000 - hour * 3600) / 60;
        int secs = (int) (dateLongMilSec / 1000) - hour * 3600 - min * 60;
        if (hour == 0)
            return getMinuteAsString(min) + " : " + getMinuteAsString(secs);
        else
            return getMinuteAsString(hour) + " : " + getMinuteAsString(min) + " : " + getMinuteAsString(secs);
    }

    public static String getTimeAsString(int hour, int min) {
        return getMinuteAsString(hour) + " : " + getMinuteAsString(min);
    }

    public static String getHourAsString(int hour) {
        return getMinuteAsString(hour);
    }

    /**
     * Pads values below 10 with a leading zero, and returns "00" for anything below 1 and "59" for
     * anything above 59.
     */
    public static String getMinuteAsString(int time) {
        if (time < 10) {
            if (time < 1)
                return "00";
            else
                return "0" + String.valueOf(time);
        } else if (time > 59) {
            return "59";
        } else
            return String.valueOf(time);
    }

    public static int[] getFormattedDateAsIntArray(Long dateLong) {
        // The array order is hour, minute, second, day, month, two-digit year.
        int[] outTime = new int[6];
        outTime[0] = getFormattedDateAsInt(DateFormatCustom.HH, dateLong);
        outTime[1] = getFormattedDateAsInt(DateFormatCustom.mm, dateLong);
        outTime[2] = getFormattedDateAsInt(DateFormatCustom.ss, dateLong);
        outTime[3] = getFormattedDateAsInt(DateFormatCustom.dd, dateLong);
        outTime[4] = getFormattedDateAsInt(DateFormatCustom.MM, dateLong);
        outTime[5] = getFormattedDateAsInt(DateFormatCustom.yy, dateLong);
        return outTime;
    }


    public static String getFormattedDateAsString(DateFormatCustom pattern, Long dateLong) {
        String dateStr = "";
        DateFormat formatter;
        try {
            formatter = new SimpleDateFormat(pattern.pattern);
            dateStr = formatter.format(new Date(dateLong));
        } catch (Exception ignore) {
        }
        return dateStr;
    }

    public static long getDateStringToLong(DateFormatCustom pattern, String data) {
        long dateLong = 0;
        // Returns 0 when the text cannot be parsed.
        DateFormat sdf = new SimpleDateFormat(pattern.pattern);
        try {
            Date d = sdf.parse(data);
            dateLong = d.getTime();
        } catch (ParseException ignore) {
        }
        return dateLong;
    }

    public static String getFormattedDateAsString(DateFormatCustom pattern, String dateString) {
        String dateStr = "";
        try {
            // The string must hold decimal epoch milliseconds. Anything else yields an empty
            // string.
            Long dateLong = Long.parseLong(dateString);
            dateStr = getFormattedDateAsString(pattern, dateLong);
        } catch (Exception ignore) {
        }
        return dateStr;
    }

    public static long getTimestampStartCurrentDay() {
        return getTimestampStartDay(System.currentTimeMillis());

    }

    public static long getTimestampEndCurrentDay() {
        return getTimestampEndDay(System.currentTimeMillis());
    }

    public static long getTimestampStartDay(long timestamp) {
        return getTimestampDay(timestamp, true);
    }

    public static long getTimestampEndDay(long timestamp) {
        return getTimestampDay(timestamp, false);
    }

    /**
     * Keeps the calendar date of the timestamp in the default time zone, and sets hour, minute and
     * second to 00:00:00 for the start or 23:59:59 for the end.
     */
    private static long getTimestampDay(long timestamp, boolean isStart) {
        long timestampResult;
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.HOUR_OF_DAY, isStart ? 0 : 23);
        calendar.set(Calendar.MINUTE, isStart ? 0 : 59);
        calendar.set(Calendar.SECOND, isStart ? 0 : 59);
        timestampResult = calendar.getTimeInMillis();
        return timestampResult;
    }

    public static boolean isCurrentDay(long timestamp) {
        long start = getTimestampStartCurrentDay();
        long end = getTimestampEndCurrentDay();
        // Both bounds are excluded from the match.
        return timestamp > start && timestamp < end;
    }

    /**
     * Проверка нахождения времени в интервале (HH:mm-HH:mm)
     */
    public static boolean isCurrentTimeInTimeInterval(int hStart, int mStart, int hEnd, int mEnd) {
        int[] arr = CUtilsDate.getFormattedDateAsIntArray(System.currentTimeMillis());
        // Compares minutes since midnight with inclusive bounds. For example, for the interval
        // 9:30 to 18:00 the bounds are 570 and 1080, and 12:15 (735) gives true. When the start is
        // later than the end, as in 22:00 to 06:00, no time passes both checks, so the result is
        // false.
        if (((long) (hStart * 60 + mStart) > arr[0] * 60 + arr[1]) || ((long) (arr[0] * 60 + arr[1]) > hEnd * 60 + mEnd))
            return false;
        else
            return true;
    }

}
