/*
 * Maps between language codes, positions in a fixed supported-language table and Locale objects,
 * and applies the chosen locale to app resources. The saved setting holds a table index;
 * getLanguageCode turns it into a code, toLocale turns that into a Locale, and applyLocale or
 * wrapContext installs it. Most lookups swallow exceptions and fall back to index 0, an empty code
 * or a null locale.
 */
package com.brarano.app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;

import java.util.Locale;

public class LocaleUtils {

    /**
     * Display names loaded on first use and kept for the process, indexed in the same order as
     * languageTable.
     */
    private static String[] cachedLanguages;
    private static String[] languageTable = {
            "en", "es", "pt", "in", "tr", "fil", "ar"};

    public static Locale toLocale(String lang) {

        Locale locale = null;

        // index of a matched language code, -1 when nothing matches
        int langIndex;

        // Switching on hashCode and then confirming with equals selects a branch per supported
        // code; the langIndex numbers only choose a branch below and are not positions in
        // languageTable. A null lang throws here.
        switch (lang.hashCode()) {

            case 3121:
                langIndex = lang.equals("ar") ? 1 : -1;
                break;

            case 3241:
                langIndex = lang.equals("en") ? 6 : -1;
                break;

            case 3246:
                langIndex = lang.equals("es") ? 4 : -1;
                break;

            case 3365:
                langIndex = lang.equals("in") ? 0 : -1;
                break;

            case 3588:
                langIndex = lang.equals("pt") ? 5 : -1;
                break;

            case 3710:
                langIndex = lang.equals("tr") ? 2 : -1;
                break;

            case 101385:
                langIndex = lang.equals("fil") ? 3 : -1;
                break;

            default:
                langIndex = -1;
        }

        switch (langIndex) {

            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:

                locale = null;

                break;

            // English and any unlisted code go straight to the US fallback without a search.
            default:

                locale = LocaleDefaults.getDefaultLocale();
        }

        // The other six codes take the first available locale whose language matches
        // case-insensitively; with no match, the device default is used.
        if ((locale == null) && (!TextUtils.isEmpty(lang))) {

            Locale[] systemLocales = Locale.getAvailableLocales();

            if (systemLocales != null) {

                for (Locale systemLocale : systemLocales) {

                    if (systemLocale == null) {
                        continue;
                    }

                    if ((!TextUtils.isEmpty(systemLocale.getLanguage()))&&
                            (lang.equalsIgnoreCase(systemLocale.getLanguage()))) {
                        locale = systemLocale;
                        break;
                    }
                }
            }
        }
        if (locale == null) {
            locale = Locale.getDefault();
        }
        return locale;
    }

    /**
     * @param locale current language
     * @return index in language table
     */
    public static int getLanguageIndex(Locale locale) {

        int index = 0;

        // Missing or unknown languages map to 0, so they read as English: "tr" gives 4, "de" gives
        // 0.
        if ((locale == null) || (locale.getLanguage() == null) || (getLanguageTable() == null)) {

            return index;
        }

        int i = 0;
        for (String lang : getLanguageTable()) {

            if (lang.equalsIgnoreCase(locale.getLanguage())) {

                index = i;

                break;
            }

            i++;
        }

        return index;
    }

    public static String getLanguageCode(int index) {

        String lang = "";

        String[] languageTable = getLanguageTable();

        // Out-of-range indexes, including the -1 unset marker, yield an empty code.
        if ((languageTable != null) && (languageTable.length > index) && (index >= 0)) {

            lang = languageTable[index];
        }

        return lang;
    }

    public static String[] getLanguages() {

        if (cachedLanguages == null) {
            cachedLanguages = ResourceUtil.getStringArray2(R.array.languages);
        }
        return cachedLanguages;
    }

    public static String[] getLanguageTable() {

        return languageTable;
    }

    public static int getSavedLanguageIndex() {

        int index = -1;

        try {

            // The stored value is a languageTable index, and -1 means nothing was saved; if
            // reading the setting throws, -1 is returned.
            index = AppSettings.getInt("language", -1);
            // when index is -1, that is not set, then set to system value
            if (index == -1) {
                index = getSystemLanguageIndex();
            }

        } catch (Exception e) {
        }
        return index;
    }

    public static int getSystemLanguageIndex() {

        int index = 0;
        try {
            // Any failure gives index 0.
            index = getLanguageIndex(MeowApp.getInstance().getResources().getConfiguration().locale);

        } catch (Exception e) {
        }
        return index;
    }

    public static Locale safeToLocale(String language) {

        Locale locale = null;

        try {

            locale = toLocale(language);

        } catch (Exception e) {
        }
        return locale;
    }

    public static String getCurrentLanguageCode() {

        String currentLang = null;
        try {
            // Example: saved index 2 gives "pt"; an unreadable setting gives -1 and so an empty
            // code.
            currentLang = getLanguageCode(getSavedLanguageIndex());
        } catch (Exception e) {
        }
        return currentLang;
    }

    public static String getCurrentLanguage() {

        return getCurrentLanguageCode();
    }

    public static String getCurrentLanguageName() {

        String ret = "";

        String[] langNames = getLanguages();

        int index = getSavedLanguageIndex();

        if ((index >= 0) && (langNames != null) && (langNames.length > index)) {

            ret = langNames[index];
        }

        return ret;
    }

    public static void applyLocale(Context context) {

        try {

            Resources res = context.getResources();

            Configuration config = res.getConfiguration();

            Locale currentLocale = safeToLocale(getCurrentLanguage());

            // Configuration.setLocale exists from API 17; older releases set the public locale
            // field directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(currentLocale);
            } else {
                config.locale = currentLocale;
            }

            // Writes the change back into these Resources in place; failures are ignored and leave
            // the old locale.
            res.updateConfiguration(config, res.getDisplayMetrics());

        } catch (Exception e) {
        }
    }

    public static Context wrapContext(Context context) {
        // From API 24 a new configuration context carrying the chosen locale is returned; older
        // releases get the same context back and rely on applyLocale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createLocaleContext(context);
        }
        return context;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context createLocaleContext(Context context) {
        Resources resources = context.getResources();
        Locale locale = safeToLocale(getCurrentLanguage());
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // A one-element LocaleList makes resource lookup use only the chosen locale.
        configuration.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(configuration);
    }

    public static String getSystemLanguageTag() {

        // Reads the device-wide configuration, so locales applied by this class do not affect it.
        Locale systemLocale = Resources.getSystem().getConfiguration().locale;

        String systemLanguage = systemLocale.getLanguage().toLowerCase();

        // When the language is empty, the result is an underscore followed by the lowercase
        // country.
        if ("".equals(systemLanguage)) {
            return systemLocale.getLanguage().toLowerCase() +
                    "_" + systemLocale.getCountry().toLowerCase();
        }
        return systemLanguage;
    }
}
