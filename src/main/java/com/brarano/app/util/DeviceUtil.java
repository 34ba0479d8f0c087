package com.brarano.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.brarano.app.core.MeowApp;

import java.util.regex.Pattern;

/** Device state (network, storage) and small input checks. */
public class DeviceUtil {
    private static final Pattern USERNAME = Pattern.compile("[A-Za-z0-9_]+");
    private static final Pattern NICKNAME = Pattern.compile("[\\p{L}\\p{N}_ ]+");
    private static final Pattern FILE_NAME_SAFE = Pattern.compile("[A-Za-z0-9._\\-/]*");

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) MeowApp.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean hasExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** True when the key has characters that can't stand in a file name as they are. */
    public static boolean needsUrlEncoding(String key) {
        return key != null && !FILE_NAME_SAFE.matcher(key).matches();
    }

    /** Letters, digits and underscores only. */
    public static boolean isValidUsername(CharSequence username) {
        return username != null && USERNAME.matcher(username).matches();
    }

    /** Letters of any script, digits, underscores and spaces. */
    public static boolean isValidNickname(String nickname) {
        return nickname != null && NICKNAME.matcher(nickname).matches();
    }

    public static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
