package com.brarano.app.util;

import java.util.Locale;

/** Money value of diamonds for withdrawal: 100 diamonds are worth one US dollar. */
public class ExchangeFormatter {
    private static final int DIAMONDS_PER_DOLLAR = 100;

    public static String formatExchange(int diamonds) {
        return String.format(Locale.US, "$%.2f", diamonds / (double) DIAMONDS_PER_DOLLAR);
    }
}
