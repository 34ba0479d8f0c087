/*
 * Maps language codes to the codes sent to the translation service and falls back to English for
 * any code it does not know. Device language lookups and the translator's fixed source and target
 * codes all go through the same map, so adding a supported language means adding one entry here.
 */
package com.brarano.app.logic.translate;

import com.brarano.app.util.LocaleUtils;

import java.util.HashMap;

public class LanguageCodes {

    /**
     * Double-brace initialisation builds an anonymous HashMap subclass filled once at class load;
     * the map is public and mutable, so a put from anywhere changes the lookups for every caller.
     */
    public final static HashMap<String, String> languageMap = new HashMap<String, String>() {{
        put("auto", "auto");
        put("af", "af");
        put("sq", "sq");
        put("ar", "ar");
        put("hy", "hy");
        put("az", "az");
        put("eu", "eu");
        put("be", "be");
        put("bn", "bn");
        put("bs", "bs");
        put("bg", "bg");
        put("ca", "ca");
        put("ceb", "ceb");
        put("ny", "ny");
        put("co", "co");
        put("hr", "hr");
        put("cs", "cs");
        put("da", "da");
        put("nl", "nl");
        put("en", "en");
        put("eo", "eo");
        put("et", "et");
        put("tl", "tl");
        put("fi", "fi");
        put("fr", "fr");
        put("fy", "fy");
        put("gl", "gl");
        put("ka", "ka");
        put("de", "de");
        put("el", "el");
        put("gu", "gu");
        put("ht", "ht");
        put("ha", "ha");
        put("haw", "haw");
        put("iw", "iw");
        put("hi", "hi");
        put("hmn", "hmn");
        put("hu", "hu");
        put("is", "is");
        put("ig", "ig");
        put("id", "id");
        // The only key whose value differs from itself: "in" is normalised to "id", the same value
        // the "id" key gives.
        put("in", "id");
        put("ga", "ga");
        put("it", "it");
        put("ja", "ja");
        put("jw", "jw");
        put("kn", "kn");
        put("kk", "kk");
        put("km", "km");
        put("ko", "ko");
        put("ku", "ku");
        put("ky", "ky");
        put("lo", "lo");
        put("la", "la");
        put("lv", "lv");
        put("lt", "lt");
        put("lb", "lb");
        put("mk", "mk");
        put("mg", "mg");
        put("ms", "ms");
        put("ml", "ml");
        put("mt", "mt");
        put("mi", "mi");
        put("mr", "mr");
        put("mn", "mn");
        put("my", "my");
        put("ne", "ne");
        put("no", "no");
        put("ps", "ps");
        put("fa", "fa");
        put("pl", "pl");
        put("pt", "pt");
        put("ma", "ma");
        put("ro", "ro");
        put("ru", "ru");
        put("sm", "sm");
        put("gd", "gd");
        put("sr", "sr");
        put("st", "st");
        put("sn", "sn");
        put("sd", "sd");
        put("si", "si");
        put("sk", "sk");
        put("sl", "sl");
        put("so", "so");
        put("es", "es");
        put("su", "su");
        put("sw", "sw");
        put("sv", "sv");
        put("tg", "tg");
        put("ta", "ta");
        put("te", "te");
        put("th", "th");
        put("tr", "tr");
        put("uk", "uk");
        put("ur", "ur");
        put("uz", "uz");
        put("vi", "vi");
        put("cy", "cy");
        put("xh", "xh");
        put("yi", "yi");
        put("yo", "yo");
        put("zu", "zu");
    }};

    /**
     * Exact key match only, with no trimming or case folding: "fr" gives "fr", while "FR" or "xx"
     * gives "en". A null code also gives "en", because HashMap.containsKey(null) is false when no
     * null key was put.
     */
    public static String getLanguageCode(String code) {
        if (languageMap.containsKey(code)) {
            return languageMap.get(code);
        }
        return languageMap.get("en");
    }

    /**
     * Returns the value stored under "auto", which is passed where the source language is left to
     * the service.
     */
    public static String getAutoCode() {
        return languageMap.get("auto");
    }

    /**
     * The system tag must equal a key exactly, so any tag that is not one, such as one carrying a
     * region part, resolves to "en".
     */
    public static String getDeviceLanguageCode() {
        String deviceLanguageCode = LocaleUtils.getSystemLanguageTag();
        return getLanguageCode(deviceLanguageCode);
    }
}
