package com.norvomex.module.widget.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time and date texts of the time widgets, for the current moment.
 */
public class UpDateTime {

    public static String getTime() {
        return format("HH:mm");
    }

    public static String getTextWidgetDate() {
        return format("EEEE, MMMM d");
    }

    public static String getWeatherWidgetDate() {
        return format("EEE, MMM d");
    }

    private static String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
