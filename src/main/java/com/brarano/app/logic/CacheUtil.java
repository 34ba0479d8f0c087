/*
 * Maps cache file types and keys to file paths under one cache root, creating directories on
 * demand. getCachePath picks the type folder through getTypeDir, URL-encodes keys that need it,
 * and appends an extension chosen by type; cacheExists checks that resolved path on disk. The root
 * is fixed on first use, on external storage when DeviceUtil reports it, otherwise inside the app
 * cache directory. Every public method is synchronized on the class, so the lazy root and folder
 * creation run under one lock.
 */
package com.brarano.app.logic;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;

import com.brarano.app.core.MeowApp;
import com.brarano.app.util.DeviceUtil;

import java.io.File;
import java.net.URLEncoder;

public class CacheUtil {
    private static String cacheRoot;

    private static Handler uiHandler;
    private static Handler backgroundHandler;
    private static HandlerThread handlerThread;



    /**
     * Unknown type codes fall back to img, like type 0; e.g. type 22 resolves to root/chat/video/.
     * mkdirs runs on every call and its result is ignored.
     */
    public synchronized static String getTypeDir(int fileType) {
        String folder;

        String baseDir = getCacheRoot();
        if (fileType == 0)
            folder = "img";
        else if (fileType == 1)
            folder = "audio";
        else if (fileType == 2)
            folder = "video";
        else if (fileType == 3)
            folder = "data";
        else if (fileType == 4)
            folder = "apk";
        else if (fileType == 7)
            folder = "cash";
        else if (fileType == 21)
            folder = "chat/image";
        else if (fileType == 22)
            folder = "chat/video";
        else if (fileType == 5)
            folder = "gift";
        else if (fileType == 23)
            folder = "share/image";
        else if (fileType == 24)
            folder = "share/video";
        else if (fileType == 1000)
            folder = "pdata";
        else if (fileType == 8)
            folder = "other";
        else {
            folder = "img";
        }

        String folderPath = baseDir + folder + File.separator;

        File modifyFile = new File(folderPath);
        modifyFile.mkdirs();
        return folderPath;
    }

    /**
     * Any exception while resolving the path is reported as false.
     */
    public synchronized static boolean cacheExists(int type, String key) {
        try {
            String path = getCachePath(type, key);
            if (path == null || path.length() == 0)
                return false;
            File file = new File(path);
            return file.exists();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The root is computed once and reused even if storage availability changes later; mkdirs
     * still runs on each call.
     */
    public synchronized static String getCacheRoot() {
        if (cacheRoot == null) {
            if (DeviceUtil.hasExternalStorage()) {
                cacheRoot = Environment.getExternalStorageDirectory()+ File.separator + ".soulmate"+ File.separator;
            } else {
                cacheRoot = MeowApp.getAppContext().getCacheDir() + File.separator + ".soulmate" + File.separator;
            }
        }
        File modifyFile = new File(cacheRoot);
        modifyFile.mkdirs();
        return cacheRoot;
    }

    /**
     * Keys flagged by DeviceUtil or containing a slash are URL-encoded as UTF-8 so they form a
     * single file name, e.g. a/b becomes a%2Fb; an encoding failure leaves the key unchanged.
     */
    public synchronized static String getCachePath(int type, String key) {
        String path = getTypeDir(type);
        try {
            if (DeviceUtil.needsUrlEncoding(key)) {
                key = URLEncoder.encode(key, "UTF-8");
            } else if (key.contains("/")) {
                key = URLEncoder.encode(key, "UTF-8");
            }
        } catch (Exception e) {
        }

        // Types 21, 23, 22 and 24 keep a matching extension already present or add .jpeg, .png or
        // .mp4; every other type always gets .mr appended, e.g. type 0 with key abc gives
        // root/img/abc.mr.
        switch (type) {
            case 21:
                return path + (key.endsWith(".jpeg") ?
                        key : key + ".jpeg");

            case 23:
                return path + (key.endsWith(".png") ||
                        key.endsWith(".jpg") ?
                        key : key + ".png");
            case 22:
            case 24:
                return path + (key.endsWith(".mp4") ?
                        key : key + ".mp4");
            default:
                return path + key + "." + "mr";
        }
    }

    /**
     * Returns the first listed name found in msg, in array order, or other for null or no match; a
     * message containing both NullPointerException and IllegalStateException yields
     * IllegalStateException.
     */
    public synchronized static String getErrorType(String msg) {
        if (msg == null)
            return "other";
        String[] errorTypes = {"IllegalStateException", "NullPointerException", "OutOfMemoryError", "IllegalArgumentException", "IndexOutOfBoundsException"};
        for (String e : errorTypes) {
            if (msg.contains(e))
                return e;
        }
        return "other";
    }
}
