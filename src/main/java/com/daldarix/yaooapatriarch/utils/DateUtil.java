package com.daldarix.yaooapatriarch.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting in the device's time zone.
 */
public class DateUtil {

    public enum DateStyle {
        YYYY_MM_DD("yyyy-MM-dd"),
        MM_DD("MM-dd"),
        HH_MM("HH:mm"),
        MM_DD_HH_MM("MM-dd HH:mm");

        private final String value;

        DateStyle(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private DateUtil() {
    }

    public static String DateToString(Date date, DateStyle dateStyle) {
        return new SimpleDateFormat(dateStyle.getValue(), Locale.getDefault()).format(date);
    }

    /**
     * The day of the date as yyyy-MM-dd.
     */
    public static String getDate(Date date) {
        return DateToString(date, DateStyle.YYYY_MM_DD);
    }

    /**
     * Parses a yyyy-MM-dd day back to the start of that day; null if the text is no such day.
     */
    public static Date StringToDate(String date) {
        try {
            return new SimpleDateFormat(DateStyle.YYYY_MM_DD.getValue(), Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Month of the year, 1..12.
     */
    public static int getMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * Header text of a day: 今天, 昨天, or the day as yyyy-MM-dd.
     */
    public static String getSpecifyDate(long millis) {
        String day = getDate(new Date(millis));
        Calendar calendar = Calendar.getInstance();
        if (day.equals(getDate(calendar.getTime()))) {
            return "今天";
        }
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        if (day.equals(getDate(calendar.getTime()))) {
            return "昨天";
        }
        return day;
    }
}
