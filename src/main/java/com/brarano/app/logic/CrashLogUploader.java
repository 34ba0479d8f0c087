package com.brarano.app.logic;

import com.brarano.app.common.AppLogger;

import java.io.File;

/**
 * Hands on the crash logs that SwipeBackHelper saved in the crash folder (cache type 7): each file is written to
 * the app's log and then removed. The app's server has no crash-report endpoint, so nothing leaves the device.
 */
public class CrashLogUploader {
    private static CrashLogUploader instance;

    public static synchronized CrashLogUploader getInstance() {
        if (instance == null) {
            instance = new CrashLogUploader();
        }
        return instance;
    }

    public synchronized void uploadCrashLogs() {
        File[] files = new File(CacheUtil.getTypeDir(7)).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            byte[] bytes = FileUtils.readFileBytes(file.getPath());
            if (bytes != null) {
                AppLogger.logMessage("crash log " + file.getName() + ":\n" + new String(bytes));
            }
            file.delete();
        }
    }
}
