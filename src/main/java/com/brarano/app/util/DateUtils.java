package com.brarano.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Date and time formatting. Timestamps are milliseconds since the epoch, often given as strings. */
public class DateUtils {
    /** Chat messages further apart than this get their own time label. */
    private static final long CHAT_TIME_GAP = 5 * 60 * 1000L;

    public static SimpleDateFormat createFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US);
    }

    private static long toLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** Formats a millisecond timestamp given as a string; "" when it is not a number. */
    public static String formatTimestamp(String timestamp, String pattern) {
        if (timestamp == null || timestamp.trim().length() == 0) {
            return "";
        }
        try {
            return createFormat(pattern).format(new Date(Long.parseLong(timestamp.trim())));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** Parses a date in the given pattern and returns its milliseconds as a string; the input when it does not parse. */
    public static String parseToMillis(String date, String pattern) {
        if (date == null) {
            return null;
        }
        try {
            return String.valueOf(createFormat(pattern).parse(date).getTime());
        } catch (ParseException e) {
            return date;
        }
    }

    /** A server time "yyyy-MM-dd HH:mm:ss" in GMT becomes a millisecond string; numbers stay as they are. */
    public static String parseGmtTimestamp(String time) {
        if (time == null || time.length() == 0) {
            return time;
        }
        try {
            Long.parseLong(time.trim());
            return time.trim();
        } catch (NumberFormatException e) {
            SimpleDateFormat format = createFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                return String.valueOf(format.parse(time).getTime());
            } catch (ParseException e2) {
                return time;
            }
        }
    }

    /** Age in whole years of someone born on the date, -1 when the date does not parse. */
    public static int getAge(String birthday, String pattern) {
        if (birthday == null || birthday.length() == 0) {
            return -1;
        }
        Date date;
        try {
            date = createFormat(pattern).parse(birthday);
        } catch (ParseException e) {
            return -1;
        }
        Calendar born = Calendar.getInstance();
        born.setTime(date);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }

    /** The birthday ("yyyy-MM-dd") of someone who is the given number of years old today. */
    public static String getDateBeforeYears(int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -years);
        return createFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /** Seconds as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String formatDuration(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** Whole minutes of a number of seconds given as a string. */
    public static String secondsToMinutes(String seconds) {
        return String.valueOf(toLong(seconds) / 60);
    }

    /** Seconds left over after the whole minutes. */
    public static String secondsRemainder(String seconds) {
        return String.valueOf(toLong(seconds) % 60);
    }

    private static boolean isSameDay(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    /** Time of a conversation list entry: "HH:mm" today, "MM-dd" this year, "yyyy-MM-dd" before. */
    public static String toGmtShortTime(long millis) {
        long now = System.currentTimeMillis();
        if (isSameDay(millis, now)) {
            return createFormat("HH:mm").format(new Date(millis));
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return createFormat("MM-dd").format(new Date(millis));
        }
        return createFormat("yyyy-MM-dd").format(new Date(millis));
    }

    /** Time label of a chat message: "HH:mm" today, "MM-dd HH:mm" this year, "yyyy-MM-dd HH:mm" before. */
    public static String formatChatTime(String msgTime) {
        long millis = toLong(msgTime);
        long now = System.currentTimeMillis();
        if (isSameDay(millis, now)) {
            return createFormat("HH:mm").format(new Date(millis));
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return createFormat("MM-dd HH:mm").format(new Date(millis));
        }
        return createFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    /** 1 when two chat messages are far enough apart to show the later one's time, 0 otherwise. */
    public static int getTimeGapFlag(String previousTime, String time) {
        return Math.abs(toLong(time) - toLong(previousTime)) > CHAT_TIME_GAP ? 1 : 0;
    }
}
