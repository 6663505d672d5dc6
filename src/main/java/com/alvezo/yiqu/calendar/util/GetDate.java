/*
 * Formats the current date in the default time zone with a fixed Chinese pattern.
 */
package com.alvezo.yiqu.calendar.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GetDate {
    /** Today's date, such as 2026年12月17日. */
    public static String getDate() {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date());
    }
}
