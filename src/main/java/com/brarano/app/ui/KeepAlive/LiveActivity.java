package com.brarano.app.ui.KeepAlive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.brarano.app.R;
import com.brarano.app.common.AppLogger;

/**
 * A 1x1 pixel window at the top-left corner that takes neither touches nor focus, so the screen
 * beneath it stays usable.
 */
public class LiveActivity  extends Activity {
    public static final String TAG = "LiveActivity";


    public static void start(Context context) {
        Intent intent = new Intent(context, LiveActivity.class);
        // NEW_TASK is needed because start is called with the application context, not an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static int activityCount=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alive);
        Window window = getWindow();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE // 不可触摸
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL // 非模态窗口
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; // 不可获取焦点

        // TYPE_SYSTEM_OVERLAY is not permitted for apps from API 26 on, so there the window keeps
        // its default type.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        }
        params.format = PixelFormat.RGBA_8888;
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);

        // Registers itself so LiveActivityManager.finishActivity can close it. Only a weak
        // reference is kept.
        LiveActivityManager.getInstance().setActivity(this);
        // The counter is static and shared by all instances. It is reset here, and onStart and
        // onStop each move it by one.
        activityCount=0;
    }

    @Override
    protected void onStart() {
        super.onStart();
        activityCount++;

        AppLogger.logMessage("LiveActivity onStart actNum="+activityCount);
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityCount--;

        AppLogger.logMessage("LiveActivity onStop actNum="+activityCount);
    }

    /**
     * super is not called, so back does nothing and the activity closes only through finish().
     */
    @Override
    public void onBackPressed() {
        AppLogger.logMessage("LiveActivity onBackPressed.");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
	
}
