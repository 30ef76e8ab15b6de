package com.zenvero.easyworld.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String PICKED = "yyyy-MM-dd HH:mm";

    public static String getNowDateTime(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }

    public static String getCurrentCompactTimeToMillisecond() {
        return getNowDateTime("yyyyMMddHHmmssSSS");
    }

    /**
     * A date picked in a time picker, as the forms show and send it.
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat(PICKED, Locale.getDefault()).format(date);
    }

    /**
     * @return -1 when the first time is earlier, 1 when it is later, 0 when equal or unreadable
     */
    public static int compare_date(String first, String second) {
        SimpleDateFormat format = new SimpleDateFormat(PICKED, Locale.getDefault());
        try {
            return Integer.signum(format.parse(first).compareTo(format.parse(second)));
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Whole years from the birthday to today.
     */
    public static String getAgeByBirthdy(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birthday);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return String.valueOf(Math.max(age, 0));
    }

    /**
     * A server time ("yyyy-MM-dd HH:mm:ss") shown as "MM-dd HH:mm"; other text is shown as it is.
     */
    public static String getDTFormat(String time) {
        return formatStringToDate(time, "MM-dd HH:mm");
    }

    /**
     * A server time ("yyyy-MM-dd HH:mm:ss") in another format; other text is returned as it is.
     */
    public static String formatStringToDate(String time, String format) {
        if (time == null) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(DATE_TIME, Locale.getDefault()).parse(time);
            return new SimpleDateFormat(format, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return time;
        }
    }
}
