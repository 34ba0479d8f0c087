package com.brarano.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.request.ShowGeoApi;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * The app's persistent settings (account, tokens, location, flags), kept in SharedPreferences.
 */
public class AppSettings {
    private static final String PREFS_NAME = "app_settings";
    private static final long VERSION_CHECK_INTERVAL = 24L * 60 * 60 * 1000;

    private static SharedPreferences getPrefs() {
        return MeowApp.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        return getPrefs().getString(key, null);
    }

    private static void putString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    private static boolean getBoolean(String key) {
        return getPrefs().getBoolean(key, false);
    }

    private static void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    private static long getLong(String key, long def) {
        return getPrefs().getLong(key, def);
    }

    private static void putLong(String key, long value) {
        getPrefs().edit().putLong(key, value).apply();
    }

    private static void putInt(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return getPrefs().getInt(key, def);
    }

    private static <T> T getObject(String key, Class<T> type) {
        String json = getString(key);
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    private static void putObject(String key, Object value) {
        putString(key, value == null ? null : new Gson().toJson(value));
    }

    // account

    public static String getUid() {
        return getString("uid");
    }

    public static void setUid(String uid) {
        putString("uid", uid);
    }

    public static String getAccessToken() {
        return getString("access_token");
    }

    public static void setAccessToken(String accessToken) {
        putString("access_token", accessToken);
    }

    public static String getRefreshToken() {
        return getString("refresh_token");
    }

    public static void setRefreshToken(String refreshToken) {
        putString("refresh_token", refreshToken);
    }

    public static String getUsername() {
        return getString("username");
    }

    public static void setUsername(String username) {
        putString("username", username);
    }

    public static String getPassword() {
        return getString("password");
    }

    public static void setPassword(String password) {
        putString("password", password);
    }

    public static String getPhoneNum() {
        return getString("phone_num");
    }

    public static void setPhoneNum(String phoneNum) {
        putString("phone_num", phoneNum);
    }

    public static String getCountryCode() {
        return getString("country_code");
    }

    public static void setCountryCode(String countryCode) {
        putString("country_code", countryCode);
    }

    public static int getSignType() {
        return getInt("sign_type", 0);
    }

    public static void setSignType(int signType) {
        putInt("sign_type", signType);
    }

    public static String getAuthId() {
        return getString("auth_id");
    }

    public static void setAuthId(String authId) {
        putString("auth_id", authId);
    }

    public static String getSnsToken() {
        return getString("sns_token");
    }

    public static void setSnsToken(String snsToken) {
        putString("sns_token", snsToken);
    }

    public static void setWantGender(int gender) {
        putInt("want_gender", gender);
    }

    public static void setDiamondDoller(int diamond) {
        putInt("diamond_doller", diamond);
    }

    /** Remembers the profile of the last signed-in user, shown again on the sign-in screen. */
    public static void addLoginRecord(AnchorInfo info) {
        if (info != null) {
            putObject("login_record", info);
        }
    }

    public static AnchorInfo getCurrentUser() {
        return getObject("login_record", AnchorInfo.class);
    }

    public static ShowGeoApi.ShowGeoData getSettings() {
        return getObject("settings", ShowGeoApi.ShowGeoData.class);
    }

    public static void setSettings(ShowGeoApi.ShowGeoData settings) {
        putObject("settings", settings);
    }

    // device and session

    public static String getDeviceId() {
        return getString("device_id");
    }

    public static void setDeviceId(String deviceId) {
        putString("device_id", deviceId);
    }

    public static String getAndroidId() {
        return getString("android_id");
    }

    public static void setAndroidId(String androidId) {
        putString("android_id", androidId);
    }

    public static String getJsession() {
        return getString("jsession");
    }

    public static void setJsession(String jsession) {
        putString("jsession", jsession);
    }

    public static String getCookiesToken() {
        return getString("cookies_token");
    }

    public static void setCookiesToken(String token) {
        putString("cookies_token", token);
    }

    public static boolean isLastNetStatus() {
        return getBoolean("last_net_status");
    }

    public static void setLastNetStatus(boolean connected) {
        putBoolean("last_net_status", connected);
    }

    // language and location

    public static void setLanguage(int index) {
        putInt("language", index);
    }

    public static String getLanguageCode() {
        return getString("language_code");
    }

    public static void setLanguageCode(String code) {
        putString("language_code", code);
    }

    public static String getLatitude() {
        return getString("latitude");
    }

    public static void setLatitude(String latitude) {
        putString("latitude", latitude);
    }

    public static String getLongitude() {
        return getString("longitude");
    }

    public static void setLongitude(String longitude) {
        putString("longitude", longitude);
    }

    public static String getLocation() {
        return getString("location");
    }

    public static void setLocation(String location) {
        putString("location", location);
    }

    public static String getMLocation() {
        return getString("m_location");
    }

    public static void setMLocation(String country) {
        putString("m_location", country);
    }

    // flags

    public static boolean isGoogleVersion() {
        return true;
    }

    public static int getMatchExitDialogHide() {
        return getInt("match_exit_dialog_hide", 0);
    }

    public static void hideMatchExitDialog() {
        putInt("match_exit_dialog_hide", 1);
    }

    public static boolean isCalled() {
        return getBoolean("called");
    }

    public static void markCalled() {
        putBoolean("called", true);
    }

    public static boolean isGuideSendMessage() {
        return getBoolean("guide_send_message");
    }

    public static void setGuideSendMessage(boolean shown) {
        putBoolean("guide_send_message", shown);
    }

    public static boolean isKickoutGroup(String groupId) {
        return getBoolean("kickout_group_" + groupId);
    }

    public static void incrementSendMsgCount() {
        putInt("send_msg_count", getInt("send_msg_count", 0) + 1);
    }

    public static String getDynamicLinkInvite() {
        return getString("dynamic_link_invite");
    }

    public static void setDynamicLinkInvite(String invitedBy) {
        putString("dynamic_link_invite", invitedBy);
    }

    /** True when the last version check is more than a day old. */
    public static boolean needsVersionCheck() {
        return System.currentTimeMillis() - getLong("version_checked_at", 0) > VERSION_CHECK_INTERVAL;
    }

    public static void markVersionChecked() {
        putLong("version_checked_at", System.currentTimeMillis());
    }

    public static void setDownloadId(long downloadId) {
        putLong("download_id", downloadId);
    }

    /** Returns the pending update download id and forgets it. */
    public static long popDownloadId() {
        long id = getLong("download_id", -1);
        getPrefs().edit().remove("download_id").apply();
        return id;
    }

    // camera

    public static int getCameraFilterType() {
        return getInt("camera_filter_type", -1);
    }

    public static void setCameraFilterType(int type) {
        putInt("camera_filter_type", type);
    }

    public static boolean isCameraLomo() {
        return getBoolean("camera_lomo");
    }

    public static void setCameraLomo(boolean enabled) {
        putBoolean("camera_lomo", enabled);
    }

    // virtual call prompt

    public static long getViretalCallFirstTimestamp() {
        return getLong("virtual_call_first_ts", 0);
    }

    public static void setViretalCallFirstTimestamp(long timestamp) {
        putLong("virtual_call_first_ts", timestamp);
    }

    public static long getViretalCallTimestamp() {
        return getLong("virtual_call_ts", 0);
    }

    public static void setViretalCallTimestamp(long timestamp) {
        putLong("virtual_call_ts", timestamp);
    }

    public static int getViretalCallTime() {
        return getInt("virtual_call_count", 0);
    }

    public static void setViretalCallTime(int count) {
        putInt("virtual_call_count", count);
    }
}
