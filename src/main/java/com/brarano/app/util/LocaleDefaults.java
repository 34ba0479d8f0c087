/*
 * Supplies US English as the fixed fallback locale; getLocale simply delegates.
 */
package com.brarano.app.util;

import java.util.Locale;

public class LocaleDefaults {

    public static Locale getDefaultLocale() {

        return Locale.US;
    }

    public static Locale getLocale() {
        return getDefaultLocale();
    }
}
