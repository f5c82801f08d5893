package com.brivivia.library.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Times are Unix timestamps in seconds, like the server's time; "now" is passed in,
 * usually as the server time of the same response.
 */
public class DateUtils {

    private static final long MINUTE = 60L;
    private static final long HOUR = 60L * MINUTE;
    private static final long DAY = 24L * HOUR;

    /**
     * Parses date with pattern into seconds since the epoch; a null or unparsable date gives 0.
     */
    public static long getTime(String date, String pattern) {
        if (date == null) {
            return 0L;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime() / 1000L;
        } catch (ParseException e) {
            return 0L;
        }
    }

    /**
     * Shows time by its day relative to currentTime: "今天 09:05", "昨天 09:05", "明天 09:05",
     * "03-08 09:05" within the same year, else "2016-03-08 09:05". A time of 0 or less gives "".
     */
    public static String dateFormat(long currentTime, long time) {
        if (time <= 0) {
            return "";
        }
        String clock = format(time, "HH:mm");
        int days = dayDifference(currentTime, time);
        if (days == 0) {
            return "今天 " + clock;
        } else if (days == -1) {
            return "昨天 " + clock;
        } else if (days == 1) {
            return "明天 " + clock;
        } else if (sameYear(currentTime, time)) {
            return format(time, "MM-dd HH:mm");
        }
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * The app's display of date, as dateFormat gives it against now; a null now is the current
     * time.
     */
    public static String convertBriviviaFormatDate(Calendar date, Calendar now) {
        long current = (now == null ? System.currentTimeMillis() : now.getTimeInMillis()) / 1000L;
        return dateFormat(current, date.getTimeInMillis() / 1000L);
    }

    /**
     * Short date for lists: "09:05" today, "昨天" yesterday, "03-08" within the same year, else
     * "2016-03-08". A time of 0 or less gives "".
     */
    public static String viewerDate(long currentTime, long time) {
        if (time <= 0) {
            return "";
        }
        int days = dayDifference(currentTime, time);
        if (days == 0) {
            return format(time, "HH:mm");
        } else if (days == -1) {
            return "昨天";
        } else if (sameYear(currentTime, time)) {
            return format(time, "MM-dd");
        }
        return format(time, "yyyy-MM-dd");
    }

    /**
     * Time elapsed since time: "刚刚" under a minute, then "5分钟前", "3小时前" and "2天前". A time
     * of 0 or less gives "".
     */
    public static String updateInquiry(long currentTime, long time) {
        if (time <= 0) {
            return "";
        }
        long elapsed = Math.max(0L, currentTime - time);
        if (elapsed < MINUTE) {
            return "刚刚";
        } else if (elapsed < HOUR) {
            return elapsed / MINUTE + "分钟前";
        } else if (elapsed < DAY) {
            return elapsed / HOUR + "小时前";
        }
        return elapsed / DAY + "天前";
    }

    /**
     * Remaining seconds as "59秒", or "1分05秒" from a minute up.
     */
    public static String countDown(long seconds) {
        if (seconds < MINUTE) {
            return seconds + "秒";
        }
        return String.format(Locale.CHINA, "%d分%02d秒", seconds / MINUTE, seconds % MINUTE);
    }

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time * 1000L));
    }

    /** Calendar days from currentTime's day to time's day: -1 is the day before. */
    private static int dayDifference(long currentTime, long time) {
        return (int) Math.round((startOfDay(time) - startOfDay(currentTime)) / (double) DAY);
    }

    private static long startOfDay(long time) {
        Calendar calendar = calendar(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000L;
    }

    private static boolean sameYear(long currentTime, long time) {
        return calendar(currentTime).get(Calendar.YEAR) == calendar(time).get(Calendar.YEAR);
    }

    private static Calendar calendar(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000L);
        return calendar;
    }
}
