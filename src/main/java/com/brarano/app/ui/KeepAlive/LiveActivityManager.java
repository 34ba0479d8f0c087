package com.brarano.app.ui.KeepAlive;

import android.app.Activity;
import android.os.Handler;

import com.brarano.app.core.MeowApp;

import java.lang.ref.WeakReference;

/**
 * Holds the running LiveActivity weakly, so a finished activity can be collected.
 */
public class LiveActivityManager {
    public static LiveActivityManager instance = null;

    public static LiveActivityManager getInstance() {
        if (instance == null) {
            instance = new LiveActivityManager();
        }
        return instance;
    }

    private WeakReference<LiveActivity> activityRef;
    private static Handler handler = null;

    private LiveActivityManager() {
    }

    public void setActivity(LiveActivity activity) {
        activityRef = new WeakReference<LiveActivity>(activity);
    }

    public void startLiveActivity() {
        LiveActivity.start(MeowApp.getAppContext());
    }

    /**
     * Leaves the activity alone when none was registered or it has already been collected.
     */
    public void finishActivity(){
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null) {
                activity.finish();
            }
        }

        if(handler!=null){
            handler.removeMessages(1);
        }

        handler=null;
    }

    public void dispose() {
        finishActivity();
    }

}
