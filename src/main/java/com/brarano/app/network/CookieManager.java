/*
 * Keeps the session and token cookie values in a shared concurrent map, mirrored into AppSettings,
 * and derives a 24-character key from them. SaveCookies reads a response's Set-Cookie headers: an
 * expiring session or token cookie clears stored state and returns early, otherwise values of at
 * least 50 characters are stored. AddCookies writes both values from the MeowApp instance into a
 * request's cookie header. getKey() refills missing map entries from AppSettings and then slices
 * fixed character ranges out of both values.
 */
package com.brarano.app.network;

import com.brarano.app.core.MeowApp;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.StringUtil;

import okhttp3.Request;
import okhttp3.Response;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/*
 * cookies的所用主方法
 */
public class CookieManager {
    /**
     * Shared cache keyed by cookie name; cleared on expiry, by releaseCookies and by
     * autoLoginWithBackground.
     */
    private static ConcurrentHashMap<String, String> CookieContiner = new ConcurrentHashMap<String, String>();
    private static String SESSIONID = "JSESSIONID";
    private static String TOKEN = "TOKEN";
    private static String EXPIRES = "Expires";
    /**
     * Set when an expired session or token cookie arrives, and reset by a later cookie without
     * Expires or by releaseCookies.
     */
    private static volatile boolean isSendLogOutMsg = false;
    private static volatile boolean isSendRetryMsg = false;
    /**
     * Last token accepted by SaveCookies; releaseCookies does not reset it.
     */
    private static String tokenId = "";

    public static void setTokenID(String id) {
        tokenId = id;
    }

    public static String getTokenID() {
        return tokenId;
    }

    /**
     * Returns {session, token} as held in the map after processing, with null for an absent slot;
     * headers are handled in order, so an expiring cookie skips any later headers.
     */
    public static synchronized String[] SaveCookies(Response response) {
        String SessionCookies = null;
        String TokenCookies = null;
        List<String> cookies = response.headers("Set-Cookie");
        if (cookies == null) {
            SessionCookies = CookieContiner.get(SESSIONID);
            TokenCookies = CookieContiner.get(TOKEN);
            String[] cookieStrings = new String[2];
            cookieStrings[0] = SessionCookies;
            cookieStrings[1] = TokenCookies;
            return cookieStrings;
        } else {
            for (int i = 0; i < cookies.size(); i++) {
                String cookie = cookies.get(i);
                String[] pairs = cookie.split(";");
                if (cookie.contains(SESSIONID)) {
                    // A session cookie with Expires is treated as a logout: the map and both
                    // persisted values are cleared, so {null, null} is returned.
                    if (cookie.contains(EXPIRES)) {
                        CookieContiner.clear();
                        AppSettings.setJsession("");
                        AppSettings.setCookiesToken("");
                        if (!isSendLogOutMsg) {
                            isSendLogOutMsg = true;
                        }

                        SessionCookies = CookieContiner.get(SESSIONID);
                        TokenCookies = CookieContiner.get(TOKEN);
                        String[] cookieStrings = new String[2];
                        cookieStrings[0] = SessionCookies;
                        cookieStrings[1] = TokenCookies;
                        return cookieStrings;
                    } else {
                        isSendLogOutMsg = false;
                    }
                } else if (cookie.contains(TOKEN)) {
                    // An expiring token clears the map and persisted token but keeps the persisted
                    // session; the pair returned is {null, null}.
                    if (cookie.contains(EXPIRES)) {
                        autoLoginWithBackground(response);
                        SessionCookies = CookieContiner.get(SESSIONID);
                        TokenCookies = CookieContiner.get(TOKEN);
                        String[] cookieStrings = new String[2];
                        cookieStrings[0] = SessionCookies;
                        cookieStrings[1] = TokenCookies;
                        return cookieStrings;
                    } else {
                        isSendRetryMsg = false;
                    }
                }

                for (int j = 0; j < pairs.length; j++) {
                    // Splits on every '=', so 'TOKEN=ab=c' yields the value 'ab'.
                    String[] keyValue = pairs[j].split("=");
                    String sessionKey = keyValue[0].trim();
                    String sessionValue = keyValue.length > 1 ? keyValue[1].trim() : "";
                    // Values under 50 characters, such as Path=/ or empty values, are skipped.
                    if (sessionValue.length() < 50)
                        continue;

                    // Only the pair whose key matches the cookie's own name is stored, under the
                    // key as received.
                    if ((cookie.contains(SESSIONID) && sessionKey.equalsIgnoreCase(SESSIONID))
                            || (cookie.contains(TOKEN) && sessionKey.equalsIgnoreCase(TOKEN))) {
                        if (sessionKey.equalsIgnoreCase(SESSIONID) && !cookie.contains(EXPIRES)) {
                            AppSettings.setJsession(sessionValue);
                        }
                        if (sessionKey.equalsIgnoreCase(TOKEN) && !cookie.contains(EXPIRES)) {
                            setTokenID(sessionValue);
                            AppSettings.setCookiesToken(sessionValue);
                        }

                        CookieContiner.put(sessionKey, sessionValue);
                    }
                }
            }
            SessionCookies = CookieContiner.get(SESSIONID);
            TokenCookies = CookieContiner.get(TOKEN);
            String[] cookieStrings = new String[2];
            cookieStrings[0] = SessionCookies;
            cookieStrings[1] = TokenCookies;
            return cookieStrings;
        }
    }

    public static void autoLoginWithBackground(Response response) {
        CookieContiner.clear();
        AppSettings.setCookiesToken("");
        if (!isSendRetryMsg) {
            isSendRetryMsg = true;
        }
    }

    /**
     * The returned array uses "null" for a missing session and "" for a missing token, while the
     * header embeds the getter results directly.
     */
    public static synchronized String[] AddCookies(Request.Builder httpUriRequest) {
        String tokenID = MeowApp.getInstance().getToken();
        String sessionID = MeowApp.getInstance().getSessionId();
        String[] ids = new String[2];
        ids[0] = StringUtil.isNullString(sessionID) ? "null" : sessionID;
        ids[1] = StringUtil.isNullString(tokenID) ? "" : tokenID;

        String sessionCookie = SESSIONID + "=" + MeowApp.getInstance().getSessionId() + ";";
        String tokenCookie = TOKEN + "=" + MeowApp.getInstance().getToken() + ";";
        httpUriRequest.addHeader("cookie", sessionCookie+tokenCookie);
        return ids;
    }

    /*
     * 清空Cookies缓存
     * */
    public static void releaseCookies() {
        // Persisted values in AppSettings survive, so the next getKey() reloads them into the map.
        CookieContiner.clear();
        isSendLogOutMsg = false;
        isSendRetryMsg = false;
    }

    /*
     * 清空Cookies缓存 and 清除Session
     * */
    public static void releaseAndLogOut() {
        // Persisted values are cleared first so getKey() has nothing to reload once the map is
        // emptied.
        AppSettings.setJsession("");
        AppSettings.setCookiesToken("");
        releaseCookies();
    }

    public static synchronized String getKey() {
        // Refills missing entries from AppSettings, skipping null or empty settings.
        if (!CookieContiner.containsKey(SESSIONID)) {
            String jsession = AppSettings.getJsession();
            if (jsession != null && jsession.length() > 0) {
                CookieContiner.put(SESSIONID, jsession);
            }
        }
        if (!CookieContiner.containsKey(TOKEN)) {
            String token = AppSettings.getCookiesToken();
            if (token != null && token.length() > 0) {
                CookieContiner.put(TOKEN, token);
            }
        }

        String jsession = null;
        String token = null;

        if (CookieContiner != null) {
            if (CookieContiner.containsKey(SESSIONID)) {
                jsession = CookieContiner.get(SESSIONID);
                if (jsession != null && jsession.length() < 50)
                    jsession = null;
            }

            if (CookieContiner.containsKey(TOKEN)) {
                token = CookieContiner.get(TOKEN);
                if (token != null && token.length() < 50)
                    token = null;
            }

        }

        return getKey(jsession, token);
    }

    /**
     * Values under 50 characters count as absent, and one present value fills both. Slices 5+1+1+5
     * characters from the session and 1+5+1+5 from the token, 24 in all; the highest index used is
     * 44, so any accepted value is long enough.
     */
    public static synchronized String getKey(String jsessiondId, String token) {

        if (jsessiondId != null && jsessiondId.length() < 50)
            jsessiondId = null;

        if (token != null && token.length() < 50)
            token = null;

        if (token == null) {
            token = jsessiondId;
        }
        if (jsessiondId == null) {
            jsessiondId = token;
        }

        // With both absent the fixed fallback string is returned, as in the catch below.
        if (token == null && jsessiondId == null)
            return "REPLACE_WITH_24_CHAR_KEY";

        try {
            String _jsession = jsessiondId.substring(20, 25) + jsessiondId.substring(27, 28) + jsessiondId.substring(37, 38) + jsessiondId.substring(30, 35);
            String _token = token.substring(4, 5) + token.substring(25, 30) + token.substring(19, 20) + token.substring(40, 45);
            return _jsession + _token;
        } catch (Exception e) {
            return "REPLACE_WITH_24_CHAR_KEY";
        }
    }
}
