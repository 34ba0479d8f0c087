package com.brarano.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times for record queries, "yyyy-MM-dd HH:mm:ss", from one shared format. */
public class DateFormatCache {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    public static synchronized String formatNow() {
        return FORMAT.format(new Date());
    }

    public static synchronized String formatDaysAgo(int days) {
        return FORMAT.format(new Date(System.currentTimeMillis() - days * DAY));
    }
}
