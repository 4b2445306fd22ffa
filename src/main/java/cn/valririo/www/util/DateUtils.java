/*
 * Builds date strings relative to today, such as week, month and quarter starts and day offsets,
 * and converts between the fixed date and date-time patterns in the local time zone. Parse errors
 * are caught in one helper, and each caller picks its own fallback; getHour and getMinute throw
 * instead on malformed text.
 */
package cn.valririo.www.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具。日期格式 yyyy-MM-dd，时间格式 yyyy-MM-dd HH:mm:ss，本地时区。
 */
public class DateUtils {

    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String DATETIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final String[] WEEK_NAMES = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 今天
     */
    public static String getToday() {
        return formatDate(Calendar.getInstance());
    }

    /**
     * 今天加 days 天，days 可为负
     */
    public static String getDateAfterDays(int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar carries over month and year ends: -1 on the first of a month gives the last day
        // of the month before.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return formatDate(calendar);
    }

    /**
     * 日期 date 加 days 天，days 可为负
     */
    public static String addDays(String date, int days) {
        Calendar calendar = Calendar.getInstance();
        // An unparsable date becomes the current time, so the result is then today plus days.
        calendar.setTime(parseDate(date));
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return formatDate(calendar);
    }

    /**
     * 本周一
     */
    public static String getWeekStart() {
        return formatDate(weekStart());
    }

    /**
     * 上周一
     */
    public static String getLastWeekStart() {
        Calendar calendar = weekStart();
        // Seven days back from this week's Monday is always the previous Monday.
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        return formatDate(calendar);
    }

    /**
     * 本月1号
     */
    public static String getMonthStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return formatDate(calendar);
    }

    /**
     * 本季度第一天
     */
    public static String getQuarterStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Month indexes run 0-11, and integer division picks the quarter's first month: 7 (August)
        // gives 6 (July). The day is set to 1 first, so a 31st cannot roll past a 30-day month
        // such as April.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) / 3 * 3);
        return formatDate(calendar);
    }

    /**
     * "HH:mm" 中的小时
     */
    public static int getHour(String time) {
        // split keeps the whole text when there is no colon, so "9" gives hour 9, while getMinute
        // on the same text throws ArrayIndexOutOfBoundsException.
        return Integer.parseInt(time.split(":")[0].trim());
    }

    /**
     * "HH:mm" 中的分钟
     */
    public static int getMinute(String time) {
        return Integer.parseInt(time.split(":")[1].trim());
    }

    /**
     * 日期对应的星期，如 "星期一"；日期无法解析时返回 ""
     */
    public static String getWeek(String date) {
        Date parsed = parse(date, DATE_PATTERN);
        if (parsed == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parsed);
        // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday, which matches WEEK_NAMES after
        // subtracting 1.
        return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * "yyyy-MM-dd" 转 Date；无法解析时返回当前时间
     */
    public static Date parseDate(String date) {
        Date parsed = parse(date, DATE_PATTERN);
        return parsed != null ? parsed : new Date();
    }

    /**
     * 当前时间 "yyyy-MM-dd HH:mm:ss"
     */
    public static String now() {
        // A new SimpleDateFormat per call means no formatter is shared between threads;
        // SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(DATETIME_PATTERN).format(new Date());
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    /**
     * 时间 datetime 加 minutes 分钟；无法解析时原样返回
     */
    public static String offsetDateTime(String datetime, int minutes) {
        Date parsed = parse(datetime, DATETIME_PATTERN);
        if (parsed == null) {
            return datetime;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parsed);
        calendar.add(Calendar.MINUTE, minutes);
        return new SimpleDateFormat(DATETIME_PATTERN).format(calendar.getTime());
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转毫秒；无法解析时返回 0
     */
    public static long toMillis(String datetime) {
        Date parsed = parse(datetime, DATETIME_PATTERN);
        return parsed != null ? parsed.getTime() : 0L;
    }

    /**
     * 按 fromPattern 解析后以 toPattern 输出；无法解析时原样返回
     */
    public static String convertFormat(String value, String fromPattern, String toPattern) {
        Date parsed = parse(value, fromPattern);
        if (parsed == null) {
            return value;
        }
        return new SimpleDateFormat(toPattern).format(parsed);
    }

    private static Calendar weekStart() {
        Calendar calendar = Calendar.getInstance();
        // 周一为一周的第一天
        int daysFromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -daysFromMonday);
        return calendar;
    }

    private static String formatDate(Calendar calendar) {
        return new SimpleDateFormat(DATE_PATTERN).format(calendar.getTime());
    }

    private static Date parse(String value, String pattern) {
        try {
            // parse reads from the start of the text and ignores anything after the pattern, so a
            // date-time string also parses as a date.
            return new SimpleDateFormat(pattern).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
}
