package com.brarano.app.logic.language;

import com.brarano.app.util.LocaleUtils;

/** Language of the device's operating system, sent to the server with each request. */
public class LanguageHelper {

    public static String getOsLanguage() {
        return LocaleUtils.getSystemLanguageTag();
    }
}
