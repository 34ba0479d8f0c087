/*
 * Measures the average ping time to ApiUrls.pingUrl on the IntentService worker thread. It then
 * posts the result as a ResetEvent on the EventBus from the main thread. The Handler built in the
 * constructor is the bridge: the worker sends the average in arg1, and the main-looper handler
 * wraps it in the event.
 */
package com.brarano.app.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.ui.event.ResetEvent;
import com.brarano.app.util.PingUtil;

import org.greenrobot.eventbus.EventBus;

public class PingService extends IntentService {

    private final int timeoutMillis = 2000;
    /**
     * Ten probes are averaged per run.
     */
    private final int pingCount = 10;
    private final String pingUrl = ApiUrls.pingUrl;
    private Handler resultHandler;

    public PingService() {
        super("PingService");
        // Binding to the main looper means EventBus subscribers receive the post on the main
        // thread.
        resultHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // msg.what is not checked, so any message reaching this handler is treated as a
                // ping result.
                int avg = msg.arg1;
                ResetEvent rse = new ResetEvent();
                rse.setPingAverage(avg);
                EventBus.getDefault().post(rse);
            }
        };
    }


    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // timeoutMillis / 1000 passes the timeout in whole seconds, which is 2 here.
        int avg = PingUtil.pingAverage(pingUrl, pingCount, timeoutMillis / 1000);
        Message msg = Message.obtain();
        msg.what = 0;
        msg.arg1 = avg;
        resultHandler.sendMessage(msg);
    }
}
