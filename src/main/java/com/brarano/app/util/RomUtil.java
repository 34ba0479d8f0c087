/*
 * Classifies the device ROM from system properties, read by running getprop in a child process,
 * and from Build fields. getRomType stores its answer in romType, so after the first call it
 * answers from that field. The other checks read their sources again on every call.
 */
package com.brarano.app.util;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtil {

    /**
     * -1 means not yet checked, 1 means the opporom property is set, and 0 means it is not.
     */
    public static int romType = -1;

    public static boolean isOppoRom(){
        return getRomType() == 1;
    }

    public static int getRomType(){
        if(romType == -1){
            String romKey = "ro.build.version.opporom";
            if(!TextUtils.isEmpty(getSystemProperty(romKey))){
                romType = 1;
            }else{
                romType = 0;

            }
        }
        return romType;
    }

    // 对ROM进行分类
    public static int getRomId() {
        // The checks run in this order and the first match wins, so a device that passes both the
        // version-code test and the DISPLAY test is reported as 1.
        if (isMiuiCode()) {
            return 1; // xiaomi
        } else if (isFlyme()) {
            return 2; // meizu
        } else if (isAndroidM()) {
            return 3; // android 6.0+
        } else {
            return 4; // other
        }
    }

    private static boolean isFlyme() {
//         Build.DISPLAY 含"Flyme"且包含以4-9开头的版本号时视为魅族Flyme
        String meizuFlymeOSFlag = Build.DISPLAY;
        if (!TextUtils.isEmpty(meizuFlymeOSFlag) && meizuFlymeOSFlag.contains("Flyme")) {
            String[] array = meizuFlymeOSFlag.split(" ");
            for (String name : array) {
                if (name.matches("^[4-9]\\.(\\d+\\.)+\\S*")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isMiuiCode() {
//        尝试读取ro.miui.ui.version.code项，若读取到的值大于等于4，则认为该设备兼容小米，否则返回不兼容小米
                String version=getSystemProperty("ro.miui.ui.version.code");
        if(!TextUtils.isEmpty(version)){
            try {
                // A non-numeric value throws NumberFormatException, which is caught below and
                // counts as no match; "3" also fails.
                int code = Integer.parseInt(version);
                if (code>=4){
                    return true;
                }
            } catch (Exception e) {}

        }
        return false;
    }

    private static boolean isAndroidM() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * 读取系统的system property属性，通过runtime exec "getprop"的方式
     */
    public static String getSystemProperty(String name) {
        String line = null;
        BufferedReader input = null;
        try {
            Process p = Runtime.getRuntime().exec("getprop " + name);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // Only the first output line is read. Callers test it with TextUtils.isEmpty, so null
            // and "" both count as unset.
            line = input.readLine();
        } catch (IOException ex) {

            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return line;
    }

    public static boolean isHuawei(){
        String systemManufacturer = android.os.Build.MANUFACTURER;
        // The match is case-sensitive and by substring.
        return !TextUtils.isEmpty(systemManufacturer) && systemManufacturer.contains("HUAWEI");
    }

    public static boolean isMiuiName(){
        String str = getSystemProperty("ro.miui.ui.version.name");
        return !TextUtils.isEmpty(str);
    }

    public static boolean isFlymeUser2(){
        String user = getSystemProperty("ro.build.user");
        // equalsIgnoreCase gives false for null, so a failed read returns false.
        return "flyme".equalsIgnoreCase(user);
    }
}
