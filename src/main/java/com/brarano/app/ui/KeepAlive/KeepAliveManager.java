package com.brarano.app.ui.KeepAlive;

import android.content.Intent;
import android.os.Build;

import com.brarano.app.common.AppLogger;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.AppHelper;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.util.RomUtil;
import com.brarano.app.util.ServiceUtils;

/**
 * Eagerly created process-wide singleton. It picks the white or gray service for the device and
 * drives the 1x1 LiveActivity from screen on/off events.
 */
public class KeepAliveManager {

    private static KeepAliveManager instance = new KeepAliveManager();

    private LiveActivityManager liveActivityManager = null;
    private ScreenStateMonitor screenMonitor = null;

    private KeepAliveManager() {

    }

    public static KeepAliveManager getInstance() {
        return instance;
    }

    /**
     * The screen monitor is created only while liveActivityManager is null. destroy() clears both
     * fields, so the next call rebuilds them.
     */
    public void init() {
        if (liveActivityManager == null) {
            liveActivityManager = LiveActivityManager.getInstance();

            screenMonitor = new ScreenStateMonitor(MeowApp.getAppContext());
            screenMonitor.setListener(new ScreenStateMonitor.ScreenStateListener() {

                @Override
                public void onScreenOff() { //Activity出现
                    KeepAliveManager.getInstance().startKeepAlive(true);
                }
                @Override
                public void onScreenOn() { //Activity消失
                    KeepAliveManager.getInstance().removeAliveActivity();
                }
            });
        }
    }


    /**
     * 是否为白色服务模式
     */
    private boolean isWhiteServiceMode(){
        // API 25 and later always use the white service. Below that, only devices that match none
        // of the four ROM checks use it.
        if(Build.VERSION.SDK_INT>=25){
            return true;
        }
        return !RomUtil.isOppoRom() &&!RomUtil.isFlymeUser2() &&!RomUtil.isHuawei() &&!RomUtil.isMiuiName();
    }

    public void startKeepAlive(boolean isNeedTopActivity) {
        AppLogger.logMessage("MeowKeepAliveMgr startKeepAlive. isNeedTopActivity=" + isNeedTopActivity);
        // When AppHelper.isEnabled() is true, nothing starts. stopKeepAlive and the service part
        // of destroy return early the same way.
        if(AppHelper.isEnabled()){
            return;
        }

        AnchorInfo mAnchor = VideoCallManager.getInstance().getCurrentUserFromService();
        if (mAnchor == null || !mAnchor.isValid()) { //如果没有创建或已经销毁，直接退出。
            return;
        }


        // init() runs after both guards, so screen monitoring begins only once a valid anchor
        // exists.
        init();

        // The screen-off listener passes true. Other callers can start only the service, without
        // the activity.
        if(isNeedTopActivity){
            liveActivityManager.startLiveActivity();
        }

        if(!isWhiteServiceMode()){
            //启动灰色进程服务
            Intent mIntent = new Intent(MeowApp.getAppContext(), GrayService.class);
            mIntent.setAction("start");
            ServiceUtils.startService(MeowApp.getAppContext(),mIntent);

        }else{ //启动白色进程服务
            Intent mIntent = new Intent(MeowApp.getAppContext(), WhiteService.class);
            mIntent.setAction("start");
            ServiceUtils.startService(MeowApp.getAppContext(), mIntent);
        }

    }


    /**
     * 关掉Activity
     */
    public void removeAliveActivity() {
        AppLogger.logMessage("MeowKeepAliveMgr removeAliveActivity. ");
        init();
        liveActivityManager.finishActivity();
    }

    /**
     * 停止进程服务
     */
    public void stopKeepAlive() {
        AppLogger.logMessage("MeowKeepAliveMgr stopKeepAlive. ");
        if(AppHelper.isEnabled()){
            return;
        }

        AnchorInfo mAnchor = VideoCallManager.getInstance().getCurrentUserFromService();
        if (mAnchor == null || !mAnchor.isValid()) { //如果没有创建或已经销毁，直接退出。
            return;
        }

        init();
        //销毁Activity
        liveActivityManager.finishActivity();


        if(!isWhiteServiceMode()){
            Intent mIntent = new Intent(MeowApp.getAppContext(), GrayService.class);
            // Stopping is sent through startService with action "stop", and the service calls
            // stopSelf when it handles that action.
            mIntent.setAction("stop");
            ServiceUtils.startService(MeowApp.getAppContext(), mIntent);
        }else{
            //停止白色服务
            Intent mIntent = new Intent(MeowApp.getAppContext(), WhiteService.class);
            mIntent.setAction("stop");
            ServiceUtils.startService(MeowApp.getAppContext(), mIntent);
        }

    }

    /**
     * 释放屏幕监听并停止服务
     */
    public void destroy() {
        // The activity manager and screen monitor are released before the AppHelper check, so they
        // are torn down even when the service part is skipped. Unlike stopKeepAlive, no anchor
        // check applies here.
        if (liveActivityManager != null) {
            liveActivityManager.dispose();
        }

        liveActivityManager = null;

        if (screenMonitor != null) {
            screenMonitor.release();
        }

        screenMonitor = null;

        if(AppHelper.isEnabled()){
            return;
        }

        //销毁灰色服务
        if(!isWhiteServiceMode()){
            Intent mIntent = new Intent(MeowApp.getAppContext(), GrayService.class);
            mIntent.setAction("stop");
            ServiceUtils.startService(MeowApp.getAppContext(), mIntent);
        }else{
            Intent mIntent = new Intent(MeowApp.getAppContext(), WhiteService.class);
            mIntent.setAction("stop");
            ServiceUtils.startService(MeowApp.getAppContext(), mIntent);
        }

    }
}
