package com.brarano.app.util;

/** Western zodiac sign of a birthday "yyyy-MM-dd". */
public class ZodiacHelper {
    private static final int[] START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final String[] SIGNS = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius", "Capricorn"};

    /** The sign's name, "" when the date does not parse. */
    public static String getZodiac(String birthday) {
        if (birthday == null) {
            return "";
        }
        String[] parts = birthday.split("-");
        if (parts.length < 3) {
            return "";
        }
        int month;
        int day;
        try {
            month = Integer.parseInt(parts[1].trim());
            day = Integer.parseInt(parts[2].trim().substring(0, Math.min(2, parts[2].trim().length())));
        } catch (NumberFormatException e) {
            return "";
        }
        if (month < 1 || month > 12) {
            return "";
        }
        return day < START_DAYS[month - 1] ? SIGNS[month - 1] : SIGNS[month];
    }
}
