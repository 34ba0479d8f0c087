/*
 * Maps a numeric app id to its sign key and parses sign keys from comma-separated hex text.
 * Loading the class also creates the singleton, which starts a background HandlerThread.
 */
package com.brarano.app.logic.videogame;

import android.os.Handler;
import android.os.HandlerThread;

public class ZegoAppSignKeys {
    private static final byte[] keyOne = new byte[]{};
    private static final byte[] keyTwo = new byte[]{};
    private static final byte[] keyThree = new byte[]{};
    private static ZegoAppSignKeys instance = new ZegoAppSignKeys();
    private HandlerThread backgroundThread = new HandlerThread("zego_background");
    private Handler backgroundHandler;

    private ZegoAppSignKeys() {
        // The thread is started before getLooper is called, because a HandlerThread has no looper
        // until it runs.
        this.backgroundThread.start();
        this.backgroundHandler = new Handler(this.backgroundThread.getLooper());
    }

    public static byte[] getKeyForAppId(long appId) {
        // Checks run in the order C, B, A and the first match decides. An id that none of them
        // accepts gives null.
        if (isAppIdC(appId)) {
            return keyOne;
        }
        if (isAppIdB(appId)) {
            return keyTwo;
        }
        if (isAppIdA(appId)) {
            return keyThree;
        }
        return null;
    }

    // Expects 32 comma-separated hex byte values.
    public static byte[] parseSignKey(String rawKey) throws NumberFormatException {
        // String.split drops trailing empty parts, so a trailing comma still leaves 32 parts. Each
        // part is parsed as base 16 and cast to byte, which keeps the low 8 bits, so "ff" gives
        // -1. Malformed hex also throws NumberFormatException.
        String[] parts = rawKey.split(",");
        if (parts.length != 32) {
            throw new NumberFormatException("App Sign Key Illegal");
        }
        byte[] result = new byte[32];
        for (int i = 0; i < 32; i++) {
            result[i] = (byte) Integer.valueOf(parts[i].trim().replace("", ""), 16).intValue();
        }
        return result;
    }

    public static boolean isAppIdA(long id) {
        return id == 4187009220L;
    }

    public static boolean isAppIdB(long id) {
        return id == 4187009220L;
    }

    public static boolean isAppIdC(long id) {
        return id == 4187009220L;
    }
}
