package com.brarano.app.util;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brarano.app.R;
import com.brarano.app.common.AppLogger;
import com.brarano.app.core.MeowApp;

public class ToastUtil {
    private static Toast toast;
    private static Handler handler = new Handler();
    private static Runnable cancelRunnable = new Runnable() {
        @Override
        public void run() {
            toast.cancel();
        }
    };

    public static void showLongToast(String message) {
        try {
            showToast(message, Toast.LENGTH_LONG);
        } catch (Exception e) {
            AppLogger.logError(e);
        }

    }

    public static void showLongToast(int msgId) {
        try {
            showToast(ResourceUtil.getStringById(msgId), Toast.LENGTH_LONG);
        } catch (Exception e) {
            AppLogger.logError(e);
        }

    }

    public static void showShortToast(@StringRes int messageId) {
        try {
            showToast(ResourceUtil.getStringById(messageId), Toast.LENGTH_SHORT);
        } catch (Exception e) {

            AppLogger.logError(e);
        }

    }

    public static void showShortToast(String message) {
        try {
            showToast(message, Toast.LENGTH_SHORT);
        } catch (Exception e) {

            AppLogger.logError(e);
        }
    }


    private static void showToast(String progressMessage, int duration) {
        Context context = MeowApp.getAppContext();
        Toast toast = new Toast(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_toast, null);
        TextView tv_progress_message = (TextView) view.findViewById(R.id.message);
        tv_progress_message.setText(progressMessage);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.setDuration(duration);
        toast.show();
    }
}
