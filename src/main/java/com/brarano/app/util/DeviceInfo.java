package com.brarano.app.util;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.brarano.app.core.MeowApp;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.util.media.PermissionUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.NetworkInterface;
import java.util.UUID;

public class DeviceInfo {
    @SuppressWarnings("deprecation")
    public static int getSdkVersion() {
        int version = 0;
        try {
            version = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        return version;
    }

    private static boolean hasPermissions(String... permissions) {
        return PermissionUtils.hasPermissions(PageRouter.getInstance().getCurrentActivity(), permissions);
    }

    // Builds "<imei>_<mac>_<stored id>", leaving empty parts blank.
    public static String getDeviceId() {
        String imei = null;
        String sysDevId = null;
        String mac = null;
        StringBuilder builder = new StringBuilder();
        try {
            if (hasPermissions(Manifest.permission.READ_PHONE_STATE)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    imei = telephonyManager.getImei();
                } else {
                    imei = telephonyManager.getDeviceId();
                }
            }
            NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
            if (networkInterface == null) {
                networkInterface = NetworkInterface.getByName("wlan0");
            }
            if (networkInterface != null) {
                byte[] addr = networkInterface.getHardwareAddress();
                if (addr != null && addr.length > 0) {
                    StringBuffer buf = new StringBuffer();
                    for (byte b : addr) {
                        buf.append(String.format("%02X:", b));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    mac = buf.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sysDevId = getOrCreateDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        imei = (StringUtil.isEmpty(imei) ? "" : imei) + "_"
                + (StringUtil.isEmpty(mac) ? "" : mac) + "_"
                + (StringUtil.isEmpty(sysDevId) ? "" : sysDevId);
        return builder.append(imei).toString();
    }

    private static String getOrCreateDeviceId() {
        String str = getStoredId();
        if (StringUtil.isEmpty(str)) {
            try {
                str = Settings.Secure.getString(
                        MeowApp.getAppContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (StringUtil.isEmpty(str) || "9774d56d682e549c".equalsIgnoreCase(str)) {
                str = UUID.randomUUID().toString();
            }
            storeDeviceId(str);
        }
        return str;
    }

    private static void storeDeviceId(String str) {
        if (StringUtil.isEmpty(str)) {
            return;
        }
        AppSettings.setAndroidId(str);
        writeIdFile(str);
    }

    private static void writeIdFile(String fileName) {
        String configFilePath = getStorageDir() + ".smad.dat";
        File file = new File(configFilePath);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        } else {
            file.delete();
        }
        BufferedWriter out = null;
        try {
            file.createNewFile();
        } catch (Exception e) {
            return;
        }
        if (file.exists()) {
            try {
                FileOutputStream fos = new FileOutputStream(file);
                out = new BufferedWriter(new OutputStreamWriter(fos));
                out.write(fileName);
            } catch (Exception e) {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (Exception e1) {
                }
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    private static String getStoredId() {
        String str = AppSettings.getAndroidId();
        if (StringUtil.isEmpty(str)) {
            str = readIdFile();
            if (!StringUtil.isEmpty(str)) {
                AppSettings.setAndroidId(str);
            }
        }
        return str;
    }

    private static String readIdFile() {
        String idStr = "";
        String configFilePath = getStorageDir() + ".smad.dat";
        File file = new File(configFilePath);
        if (file.exists()) {
            BufferedReader in = null;
            try {
                FileInputStream fileIn = new FileInputStream(file);
                in = new BufferedReader(new InputStreamReader(fileIn));
                idStr = in.readLine();
            } catch (Exception e) {
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (Exception e1) {
                }
            }
        }
        return idStr;
    }

    public static String getFallbackId() {
        String localPathId = AppSettings.getDeviceId();
        if (StringUtil.isNullString(localPathId)) {
            localPathId = readFallbackFile();
            if (!StringUtil.isNullString(localPathId)) {
                AppSettings.setDeviceId(localPathId);
            }
        }
        return localPathId;
    }

    public static void storeFallbackId(String id) {
        AppSettings.setDeviceId(id);
        writeFallbackFile(id);
    }

    private static String getStorageDir() {
        if (DeviceUtil.hasExternalStorage()) {
            return Environment.getExternalStorageDirectory() + File.separator + ".smde" + File.separator;
        } else {
            return File.separator + ".system" + File.separator;
        }
    }

    private static String readFallbackFile() {
        String configFilePath = getStorageDir() + ".smde.dat";
        File file = new File(configFilePath);
        String idStr = "";
        if (file.exists()) {
            BufferedReader in = null;
            try {
                FileInputStream fileIn = new FileInputStream(file);
                in = new BufferedReader(new InputStreamReader(fileIn));
                idStr = in.readLine();
            } catch (Exception e) {
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (Exception e1) {
                }
            }
        }
        return idStr;
    }

    private static void writeFallbackFile(String id) {
        String configFilePath = getStorageDir() + ".smde.dat";
        File file = new File(configFilePath);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        } else {
            file.delete();
        }
        BufferedWriter out = null;
        try {
            file.createNewFile();
        } catch (Exception e) {
            return;
        }
        if (file.exists()) {
            try {
                FileOutputStream fos = new FileOutputStream(file);
                out = new BufferedWriter(new OutputStreamWriter(fos));
                out.write(id);
            } catch (Exception e) {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (Exception e1) {
                }
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public static String getSimCountry() {
        return telephonyManager.getSimCountryIso();
    }

    private static TelephonyManager telephonyManager = (TelephonyManager) MeowApp
            .getInstance().getSystemService(Context.TELEPHONY_SERVICE);

    private static String appVersion = null;
    private static long cacheTimestamp = -1;

    public static String getAppVersion() {
        if (appVersion == null) {
            try {
                PackageInfo info = MeowApp.getAppContext().getPackageManager().getPackageInfo(MeowApp.getAppContext().getPackageName(), 0);
                appVersion = info.versionName;
            } catch (Exception e) {
            }
        }
        return appVersion;
    }


    public static String getNetworkName() {
        String net;
        try {
            ConnectivityManager manager = (ConnectivityManager) MeowApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return "";
            }
            NetworkInfo networkmanager = manager.getActiveNetworkInfo();
            if (networkmanager == null) { // no default network is currently
                // active
                return "";
            }
            if (networkmanager.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            TelephonyManager tm = (TelephonyManager) MeowApp.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return "";
            }
            switch (tm.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    net = "gprs";
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    net = "edge";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                default:
                    net = "3g";
                    break;
            }
        } catch (Exception e) {
            net = "";
        }
        return net;
    }

    public static boolean isWifiConnected() {
        ConnectivityManager manager = (ConnectivityManager) MeowApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkmanager = manager.getActiveNetworkInfo();
        if (networkmanager == null) { // no default network
            // is currently active
            return false;
        }
        return networkmanager.getType() == ConnectivityManager.TYPE_WIFI;

    }

    public static int getAvailableMemoryMb() {
        int result;
        try {
            ActivityManager am = (ActivityManager) MeowApp.getInstance().getApplicationContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            result = (int) (memoryInfo.availMem / (1024 * 1024));
        } catch (Exception e) {
            result = 0;
        }
        return result;
    }

    public static String getSimOperator2() {
        Context context = MeowApp.getAppContext();
        if (context == null) {
            return "";
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String mccmnc = manager.getSimOperator();
        return mccmnc;
    }

    public static String getCountryCode() {
        String code = getSimCountry();
        if (StringUtil.isNullString(code)) {
            code = MeowApp.getInstance().getResources().getConfiguration().locale.getCountry();
        }
        if (StringUtil.isNullString(code)) {
            code = "";
        }
        return code;
    }

    public static int getTotalMemoryMb() {
        long initial_memory = 0;
        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            String str2 = localBufferedReader.readLine();
            String str3 = "";
            for (int i = 0; i < str2.length(); i++) {
                if (str2.charAt(i) >= '0' && str2.charAt(i) <= '9') {
                    str3 += str2.charAt(i);
                }
            }
            if (str3 != null && str3.length() > 0) {
                initial_memory = Integer.valueOf(str3).intValue();
            }
            localBufferedReader.close();
        } catch (Exception e) {

        }
        // kB to MB
        return (int) (initial_memory / 1024);
    }

    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) MeowApp.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        if (wm != null && wm.getDefaultDisplay() != null) {
            wm.getDefaultDisplay().getSize(size);
        }
        return size.y;
    }

    private static final int NETWORK_UNKNOWN = 0;
    private static final int NETWORK_2G = 1;
    private static final int NETWORK_3G = 2;
    private static final int NETWORK_4G = 3;

    private static final int NETWORK_ERROR = -1;
    private static final int NETWORK_WIFI = -101;

    // Maps a TelephonyManager network type (or the wifi/error markers) to a generation code.
    private static int mapNetworkType(int type) {
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G;
            case NETWORK_ERROR:
                return NETWORK_ERROR;
            case NETWORK_WIFI:
                return NETWORK_WIFI;
            default:
                return NETWORK_UNKNOWN;
        }
    }

    private static int getRawNetworkType() {
        int networkType = 0;
        try {
            ConnectivityManager manager = (ConnectivityManager) MeowApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.isAvailable() && info.isConnected()) {
                int type = info.getType();
                if (type == ConnectivityManager.TYPE_WIFI) {
                    networkType = NETWORK_WIFI;
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    TelephonyManager telephonyManager = (TelephonyManager) MeowApp.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
                    networkType = telephonyManager.getNetworkType();
                }
            } else {
                networkType = NETWORK_ERROR;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mapNetworkType(networkType);
    }

    public static String getNetworkGeneration() {
        String networkType = "";
        switch (getRawNetworkType()) {
            case NETWORK_2G:
                networkType = "2G";
                break;
            case NETWORK_3G:
                networkType = "3G";
                break;
            case NETWORK_4G:
                networkType = "4G";
                break;
            case NETWORK_WIFI:
                networkType = "WIFI";
                break;
            case NETWORK_ERROR:
            case NETWORK_UNKNOWN:
            default:
                break;
        }
        return networkType;
    }
}
