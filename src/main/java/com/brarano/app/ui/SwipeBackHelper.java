package com.brarano.app.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.AppSessionController;
import com.brarano.app.logic.CacheUtil;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.DeviceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 异常拦截处理类
 */

public class SwipeBackHelper implements Thread.UncaughtExceptionHandler {

    /**
     * The handler installed before init(). It is used only when handleException returns false.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;
    private static SwipeBackHelper instance = new SwipeBackHelper();
    private Map<String, String> deviceInfo = new HashMap<String, String>();

    private SwipeBackHelper() {
    }

    public static SwipeBackHelper getInstance() {
        return instance;
    }

    /**
     * Call this once with a context before any crash. A second call would store this instance as
     * its own default handler.
     */
    public void init(Context context){
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable. Every other case writes the
        // log, waits one second and exits the app instead of reaching the previous handler.
        if (!handleException(ex) && defaultHandler != null){
            defaultHandler.uncaughtException(thread, ex);
        } else {
            //异常处理完成后，退出程序
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            AppSessionController.exitApp();
        }
    }

    private boolean handleException(Throwable ex){
        if (null == ex){
            return false;
        }
        try {
            if(PageRouter.isAppForeground()){
                // 前台时向主线程投递一个空任务
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            collectDeviceInfo(context);
            saveCrashLog(ex, MeowApp.getInstance().getCurrentActivityName());

            return true;
        }catch (Exception e){
            return true;
        }
    }

    public void collectDeviceInfo(Context ctx) {
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing versionName is stored as the text "null".
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Records every static field of Build by name. A field whose value is null throws inside
        // the loop and is skipped.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
                deviceInfo.put("Build.VERSION.SDK_INT", Build.VERSION.SDK_INT + "");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the file name on success, an empty string when external storage is not mounted, and
     * null when writing fails.
     */
    private String saveCrashLog(Throwable ex, String tag) {

        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return "";
        }

        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }

        int ava = DeviceInfo.getAvailableMemoryMb();
        int total = DeviceInfo.getTotalMemoryMb();
        // Readings of zero or below are written as "unknown".
        sb.append("AVALA=" + (ava>0 ? ava + "MB" : "unknown") + "\n");
        sb.append("TOTAL=" + (total>0 ? total + "MB" : "unknown") + "\n");

        Throwable throwable = ex;
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        // printStackTrace already includes the causes, so each cause printed here appears again in
        // the file.
        Throwable cause = throwable.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append("[gplay-release-1.0.2-5]\n");
        sb.append(result);
        sb.append("\n");

        String errorType = CacheUtil.getErrorType(result);
        try {
            String time = DateUtils.createFormat("MM-dd-HH-mm-ss").format(new Date());
            // The name is tag, error type and a month-day-hour-minute-second stamp joined by
            // dashes. There is no year, so a second crash with the same tag and type in the same
            // second overwrites the file.
            String fileName = tag + "-" + errorType + "-" + time + ".txt";
            String dirPath = CacheUtil.getTypeDir(7);
            File dir = new File(dirPath);
            if(!dir.exists()){
                dir.mkdirs();
            }
            // The file name is appended to dirPath directly, with no separator added.
            FileOutputStream fos = new FileOutputStream(dirPath + fileName);
            fos.write(sb.toString().getBytes());
            fos.close();
            System.err.print(sb.toString());
            return fileName;
        } catch (Exception e) {
        }
        return null;
    }
}
