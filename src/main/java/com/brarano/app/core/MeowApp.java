/*
 * An Application subclass that holds session state for the whole process and starts shared
 * services. The getters for uid, the access and refresh tokens and the account name reload from
 * persisted storage when the field is empty, and their setters also write the value out. Static
 * volatile ints hold network, foreground and websocket status. onCreate sets the singleton,
 * initializes the SDKs and starts TransferService. It then registers lifecycle callbacks that
 * count started activities and note when a video chat screen pauses.
 */
package com.brarano.app.core;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;
import com.facebook.FacebookSdk;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.brarano.app.common.AppLogger;
import com.brarano.app.db.ChatDatabaseUpgrader;
import com.brarano.app.logic.AppHelper;
import com.brarano.app.logic.BlockListManager;
import com.brarano.app.logic.CrashLogUploader;
import com.brarano.app.logic.PushManager;
import com.brarano.app.logic.analytics.EventTracker;
import com.brarano.app.logic.videogame.GameListManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.service.HandlerServiceManager;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.SwipeBackHelper;
import com.brarano.app.ui.VideoChatActivity;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.DeviceInfo;
import com.brarano.app.util.LocaleUtils;
import com.brarano.app.util.StringUtil;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import java.util.ArrayList;

public class MeowApp extends MultiDexApplication {

    /**
     * "0" and empty both mean no user; getUid and isCurrentUid treat them the same way.
     */
    private String uid = "0";
    private String accountName;
    private boolean googleVersion;
    private boolean sessionFlag = false;
    private String ownerInfo;
    private String accessToken;
    private String refreshToken;

    /**
     * Assigned at the start of onCreate; getInstance and getAppContext return null before that.
     */
    private static MeowApp instance;
    /**
     * Changed only through static setters. They are volatile, so a value written on one thread is
     * seen by readers on other threads; each getter compares the value with 1 or 0.
     */
    private static volatile int netMode;
    private static volatile int appStatus;
    private boolean callFlag = false;
    /**
     * Number of activities between onActivityStarted and onActivityStopped; a value above 0 means
     * at least one activity is started.
     */
    int startedActivityCount = 0;
    /**
     * -1 means not yet read from AppSettings; 1 means the stored flag is set.
     */
    private int matchExitDialogHide = -1;
    private static volatile int websocketLoginStatus;
    private String appStore;
    private int signInState;
    private String matchSwitch;
    private boolean privateMode;
    private boolean uploadCover;

    public static MeowApp getInstance() {
        return instance;
    }


    public void setOwnerInfo(String data) {
        ownerInfo = data;
    }

    /**
     * Only the string "0" counts as having no owner info; null, which includes never having been
     * set, returns true.
     */
    public boolean hasOwnerInfo() {
        if (ownerInfo == null) return true;
        return !"0".equals(ownerInfo);
    }

    public boolean isAvailable() {
        return AppHelper.isAvailable();
    }

    /**
     * When the name is null or empty, falls back to the id from DeviceInfo and caches it in the
     * field.
     */
    public String getAccountName() {
        if (StringUtil.isNullString(accountName)) {
            accountName = DeviceInfo.getFallbackId();
        }
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
        DeviceInfo.storeFallbackId(accountName);
    }

    /**
     * Only the exact string "1" turns the flag on; null or any other value turns it off.
     */
    public void setGoogleVersion(String googleVersion) {
        this.googleVersion = "1".equals(googleVersion);
    }

    public boolean isGoogleVersion() {
        return googleVersion;
    }

    /**
     * Compares with the field without the AppSettings reload that getUid does. An empty or "0"
     * argument never matches, so "0" is never reported as the current user.
     */
    public boolean isCurrentUid(String uid) {
        if (StringUtil.isNullString(uid) || uid.equalsIgnoreCase("0")) {
            return false;
        }
        return uid.equals(this.uid);
    }

    /**
     * Writes the uid through to AppSettings, then asks PushManager to sync its token.
     */
    public void setUid(String uid) {
        this.uid = uid;
        AppSettings.setUid(uid);
        PushManager.getInstance().syncToken();
    }

    public boolean isSessionFlag() {
        return sessionFlag;
    }

    public void setSessionFlag(boolean sessionFlag) {
        this.sessionFlag = sessionFlag;
    }

    /**
     * Reloads lazily: when the field is empty or "0", for example after a process restart, the
     * persisted uid replaces it.
     */
    public String getUid() {
        if (StringUtil.isNullString(uid) || uid.equalsIgnoreCase("0")) {
            uid = AppSettings.getUid();
        }
        return uid;
    }

    /**
     * Same reload-when-empty pattern as getUid; getRefreshToken below follows it too.
     */
    public String getAccessToken() {
        if (StringUtil.isNullString(accessToken)) {
            accessToken = AppSettings.getAccessToken();
        }
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        AppSettings.setAccessToken(accessToken);
    }

    public String getRefreshToken() {
        if (StringUtil.isNullString(refreshToken)) {
            refreshToken = AppSettings.getRefreshToken();
        }
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        AppSettings.setRefreshToken(refreshToken);
    }

    /** the TOKEN cookie kept by CookieManager */
    public String getToken() {
        return AppSettings.getCookiesToken();
    }

    /** the JSESSIONID cookie kept by CookieManager */
    public String getSessionId() {
        return AppSettings.getJsession();
    }

    /**
     * Being logged in needs a real uid (not empty, not "0") and a non-empty access token; either
     * value may be reloaded from AppSettings here.
     */
    public boolean isLoggedIn() {
        String uid = getUid();
        return !StringUtil.isNullString(uid) && !"0".equals(uid) && !StringUtil.isNullString(getAccessToken());
    }

    public static void setWebsocketLoginStatus(int status) {
        websocketLoginStatus = status;
    }

    /**
     * Status 1 means logged in, and any non-zero status counts as connected. Example: 2 is
     * connected but not logged in; 0 is neither.
     */
    public static boolean isWebsocketloginSuccess() {
        return websocketLoginStatus == 1;
    }

    public static boolean isWebsocketConnected() {
        return websocketLoginStatus != 0;
    }

    /**
     * Linear scan of the BlockListManager list by uid; a null uid or a null list returns false.
     */
    public boolean isUserBlocked(String uid) {
        ArrayList<AnchorInfo> blocked = BlockListManager.getInstance().getBlockedGames();
        if (uid == null || blocked == null) {
            return false;
        }
        for (int i = 0; i < blocked.size(); i++) {
            if (uid.equals(blocked.get(i).getUId())) {
                return true;
            }
        }
        return false;
    }

    public void setAppStore(String appStore) {
        this.appStore = appStore;
    }

    /** prices are hidden on the store review channel (appstore "1") */
    public boolean isPriceDisabled() {
        return "1".equals(appStore);
    }

    public void setSignInState(int signInState) {
        this.signInState = signInState;
    }

    public void setMatchSwitch(String matchSwitch) {
        this.matchSwitch = matchSwitch;
    }

    public boolean isPrivateMode() {
        return privateMode;
    }

    public void setPrivateMode(boolean privateMode) {
        this.privateMode = privateMode;
    }

    public void setUploadCover(boolean uploadCover) {
        this.uploadCover = uploadCover;
    }

    /**
     * Returns null when PageRouter has no current activity.
     */
    public String getCurrentActivityName() {
        Activity activity = PageRouter.getInstance().getCurrentActivity();
        return activity == null ? null : activity.getClass().getSimpleName();
    }

    public static boolean isNetMode() {
        return netMode == 1;
    }

    public static void setNetMode(int mode) {
        netMode = mode;
    }

    public static boolean isAppActive() {
        return appStatus == 1;
    }

    public static void setAppStatus(int status) {
        MeowApp.appStatus = status;
    }

    @Override
    public void onCreate() {
        // instance is set before anything else, so code run by the SDK and manager setup below can
        // reach getInstance and getAppContext.
        super.onCreate();
        instance = this;
        // initSdks applies the locale before the rest of the setup.
        initSdks();
        Fresco.initialize(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        //init event tracker
        EventTracker.getInstance().init(instance);

        //init handler service
        HandlerServiceManager.getInstance().init(instance);
        SwipeBackHelper.getInstance().init(getApplicationContext());
        //start aws upload service
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            Intent intent = new Intent(getApplicationContext(), TransferService.class);
            String NOTIFICATION_CHANNEL_ID = "channel_background";
            String channelName = "Channel human readable title";
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);
            Notification notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setContentTitle("")
                    .setContentText("")
                    .build();
            // The notification, id 1 and the remove flag go to TransferService as intent extras.
            intent.putExtra("notification", notification);
            intent.putExtra("ongoing-notification-id", 1);
            intent.putExtra("remove-notification", true);
            getApplicationContext().startForegroundService(intent);
        }else {
            Intent intent = new Intent(getApplicationContext(), TransferService.class);
            getApplicationContext().startService(intent);
        }

        BGASwipeBackHelper.init(this, null);
        // Registered last, after every SDK and manager above has been set up.
        registerLifecycleCallbacks();
    }

    /**
     * Read and clear: returns the flag and resets it, so only the first caller after a set sees
     * true.
     */
    public boolean consumeCallFlag() {
        boolean isCall = callFlag;
        callFlag = false;
        return isCall;
    }

    public void setCallFlag(boolean callFlag) {
        this.callFlag = callFlag;
    }


    private void registerLifecycleCallbacks() {
        // The count starts at 0 because the callbacks only see activities started after
        // registration.
        startedActivityCount = 0;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.d("MeowApp", "onActivityCreated");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivityCount++;
                // A count of 1 means the app went from no started activity to one. If that
                // activity is MainTabActivity on tab 0, the game list is requested again.
                if (startedActivityCount == 1) {
                    if (activity instanceof MainTabActivity && ((MainTabActivity)activity).getCurrentTab() == 0) {
                        GameListManager.getInstance().requestGameList();
                    }
                }
                Log.d("MeowApp", "onActivityStarted activityCount=" + startedActivityCount);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.d("MeowApp", "onActivityResumed");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.d("MeowApp", "onActivityPaused");
                // Pausing a VideoChatActivity sets callFlag. The next onActivityStopped log line
                // reads it through consumeCallFlag, which also clears it.
                if (activity instanceof VideoChatActivity) {
                    setCallFlag(true);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivityCount--;
                Log.e("MeowApp", "onActivityStopped activityCount=" + startedActivityCount + " " + activity + " isCALL=" + consumeCallFlag());
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Log.d("MeowApp", "onActivitySaveInstanceState");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.d("MeowApp", "onActivityDestroyed");
            }
        });
    }

    public boolean hasStartedActivities() {
        return startedActivityCount > 0;
    }


    public void clearCaches() {
        CrashLogUploader.getInstance().uploadCrashLogs();
        AppLogger.loadConfig();
    }

    public void stopBackgroundTasks() {
        ChatDatabaseUpgrader.getInstance().reset();
    }

    public void initSdks() {
        LocaleUtils.applyLocale(this); // init locale
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Returns null before onCreate has run.
     */
    public static Context getAppContext() {
        if (getInstance() != null) return getInstance().getApplicationContext();
        return null;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the intent is started from the application
     * context, not from an activity. Calling this before onCreate fails because getAppContext
     * returns null.
     */
    public static void goHome() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startMain.addCategory(Intent.CATEGORY_HOME);
        getAppContext().startActivity(startMain);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Reads the stored flag once and caches it; returns true unless the value is 1. markLaunched
     * sets it to 1 both in memory and in storage.
     */
    public boolean isFirstLaunch() {
        if (matchExitDialogHide == -1) {
            matchExitDialogHide = AppSettings.getMatchExitDialogHide();
        }
        return matchExitDialogHide != 1;
    }


    public void markLaunched() {
        AppSettings.hideMatchExitDialog();
        matchExitDialogHide = 1;
    }

    /**
     * Always returns false; nothing in this class changes it.
     */
    public boolean isTestMode() {
        return false;
    }
}
