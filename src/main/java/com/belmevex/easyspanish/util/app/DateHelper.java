package com.belmevex.easyspanish.util.app;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateHelper {
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Formats the date as "yyyy-MM-dd HH:mm:ss"; null formats the current time.
     */
    public static String date2String(Date date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date != null ? date : new Date());
    }

    /**
     * True while today's day of the month is not past the given day.
     */
    public static boolean compareDate(int day) {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH) <= day;
    }
}
