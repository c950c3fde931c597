/*
 * Formats the current time as year-month-day and 24-hour minutes in the Chinese locale, with a new
 * formatter on every call.
 */
package utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /** 当前日期时间，如 2026-12-12 08:30 */
    public static String currentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
}
