package com.caldalia.easeim.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Day helpers for the chat search by date (the kit's EaseDateUtils has none).
 */
public class EaseImDateUtils {

    /**
     * Whether the two times fall on the same calendar day.
     */
    public static boolean isSameDay(long time1, long time2) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(time1);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(time2);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Parses "yyyy-M-d HH:mm:ss" (zero padding optional) to milliseconds.
     */
    public static long dateToStamp(String date) throws ParseException {
        return new SimpleDateFormat("yyyy-M-d HH:mm:ss", Locale.CHINA).parse(date).getTime();
    }
}
