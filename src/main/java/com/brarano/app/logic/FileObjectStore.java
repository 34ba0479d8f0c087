/*
 * Persists objects as Base64-encoded JSON files at paths that CacheUtil derives from a flag and a
 * path string, and reads them back. saveObject deletes any previous file, serializes through
 * GsonUtil, creates the file and writes the encoded bytes. loadObject and loadObjectFromPath
 * reverse those steps, while loadString returns the decoded text without parsing it. Every public
 * method is synchronized on the class, so a save and a load do not interleave.
 */
package com.brarano.app.logic;

import android.util.Base64;

import java.io.File;

class FileObjectStore {

    /**
     * Creation errors are swallowed, and saveObject still goes on to write the bytes.
     */
    private static void createFile(int relationflag, String policy_path) {
        File hashFile = new File(CacheUtil.getCachePath(relationflag, policy_path));
        try {
            hashFile.createNewFile();
        } catch (Exception e) {
        }
    }

    public static synchronized void removeFile(int relationflag, String policy_path) {
        deleteFile(CacheUtil.getCachePath(relationflag, policy_path));
    }

    public static synchronized void saveObject(int relationflag, String policy_path, Object userDefObj) {
        if (policy_path == null || policy_path.length() == 0 || userDefObj == null) {
            return;
        }
        // The old file is removed first, so a serialization that yields null or empty text leaves
        // no file rather than stale data.
        removeFile(relationflag, policy_path);

        String cacheValue = GsonUtil.toJson(userDefObj);
        if (cacheValue != null && cacheValue.length() > 0) {
            createFile(relationflag, policy_path);

            // Flag 0 is Base64.DEFAULT, the same flag the loaders decode with.
            byte[] cacheData = Base64.encode(cacheValue.getBytes(), 0);
            if (cacheData != null) {
                FileUtils.writeFileBytes(CacheUtil.getCachePath(relationflag, policy_path), cacheData);
            }
        }
    }

    public static synchronized Object loadObject(int relationflag, String policy_path, Class<?> classOfT) {
        return loadObjectFromPath(CacheUtil.getCachePath(relationflag, policy_path), classOfT);
    }

    /**
     * Returns null when the file can't be read, when decoding or parsing throws, or when GsonUtil
     * yields null.
     */
    public static synchronized Object loadObjectFromPath(String fullPath, Class<?> classOfT) {
        Object result = null;
        byte[] buf = FileUtils.readFileBytes(fullPath);
        if (buf != null) {
            try {
                byte[] code = Base64.decode(buf, 0);
                if (code != null) {
                    result = GsonUtil.fromJson(new String(code), classOfT);
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Here policy_path is read as a full path; it is not passed through CacheUtil.
     */
    public static synchronized String loadString(String policy_path) {
        String result = null;
        byte[] buf = FileUtils.readFileBytes(policy_path);
        if (buf != null) {
            try {
                byte[] code = Base64.decode(buf, 0);
                if (code != null) {
                    result = new String(code);
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    private static void deleteFile(String fullPath) {
        if (fullPath == null || "".equals(fullPath)) {
            return;
        }
        File removeFile = new File(fullPath);
        if (removeFile.exists()) {
            removeFile.delete();
        }
    }
}
