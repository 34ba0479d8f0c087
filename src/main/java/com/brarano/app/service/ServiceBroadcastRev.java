/*
 * Reacts to connectivity changes and boot completion. Both events try to start the background
 * service. On a connectivity change it also updates MeowApp's network mode and shows a toast when
 * offline. It re-initialises the websocket chat when the connection comes back, or whenever the
 * device is online over Wi-Fi. The last network state is kept in AppSettings, which lets the next
 * broadcast detect a reconnection.
 */
package com.brarano.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.message.WebSocketChatManager;
import com.brarano.app.ui.widget.ToastManager;
import com.brarano.app.util.DeviceInfo;
import com.brarano.app.util.DeviceUtil;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.ServiceUtils;

public class ServiceBroadcastRev extends BroadcastReceiver {

    /**
     * The context is held so startBackgroundService can use it after onReceive sets it.
     */
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;

        if (intent.getAction().equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {

            startBackgroundService();

            // The previous status must be read before it is overwritten at the end of this branch.
            boolean isLastNetStatus = AppSettings.isLastNetStatus();
            boolean isNetStatus = DeviceUtil.isNetworkAvailable();
            boolean isWifi = DeviceInfo.isWifiConnected();
            MeowApp.setNetMode(isNetStatus ? 1 : 0);

            if (!isNetStatus)
                ToastManager.getInstance().showNetworkError();

            //上一次未连接或当前为wifi，且现在已连接时，才去初始化消息连接
            if (isLastNetStatus == false || isWifi) {
                if (isNetStatus) {
                    WebSocketChatManager.getInstance().initMessages();
                }
            }
            // Saved last, so the next broadcast compares against this result.
            AppSettings.setLastNetStatus(isNetStatus);
        } else if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {
            startBackgroundService();
        }
    }

    /**
     * 启动服务
     */
    private void startBackgroundService() {
        try {
            Intent intent = new Intent(context, HandlerServiceManager.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ServiceUtils.startService(context, intent);
        } catch (Exception e) {
        }
    }
}
