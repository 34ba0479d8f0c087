/*
 * Startup screen that asks for permissions in a fixed chain and then routes to the login page, the
 * tab page or a profile page. onCreate registers a notification channel and, while the static
 * splashPending flag is true, posts a delayed message whose handler asks for the phone state
 * permission. Whatever the answer, initApp runs and camera and audio are requested next; any
 * answer to that request clears splashPending and schedules a delayed device info request. Because
 * splashPending is static, later instances in the same process skip the chain, and onResume
 * schedules the request directly. Auth result events with codes 28 and 3 then decide where the
 * user goes.
 */
package com.brarano.app.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.AccountManager;
import com.brarano.app.logic.AppHelper;
import com.brarano.app.logic.InviteManager;
import com.brarano.app.logic.PushManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.util.StringUtil;
import com.brarano.app.util.media.PermissionUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends BaseActivity{

    /**
     * Stays true until the camera and audio request has been answered once; onCreate and onResume
     * read it to choose between starting the chain and scheduling the device info request.
     */
    public static boolean splashPending = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createNotificationChannel2();

        if (splashPending) {
            // The 500 ms delay routes the phone permission request through the handler, so it runs
            // after onCreate has returned.
            handler.sendEmptyMessageDelayed(MSG_REQ_PERMISSION, 500);
        }

        InviteManager.getInstance().handleDynamicLink(this, getIntent());

        AccountManager.getInstance().requestGeoInfo();
    }

    private void createNotificationChannel2() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = getString(R.string.notifycation_channel_name);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel("channel_call", name, importance);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

    }





    @Override
    protected void onResume() {
        super.onResume();
        // Once the chain has finished, each return to this screen schedules the device info
        // request again.
        if (!splashPending) {
            scheduleEnter();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing both messages stops a queued permission request or device info request from
        // running after the activity is gone.
        handler.removeMessages(MSG_REQ_PERMISSION);
        handler.removeMessages(MSG_ENTER_APP);
    }

    private void scheduleEnter() {
        // hasMessages keeps at most one MSG_ENTER_APP queued, so the permission callbacks and
        // onResume can both call this without doubling the request.
        if (!handler.hasMessages(MSG_ENTER_APP)) {
            handler.sendEmptyMessageDelayed(MSG_ENTER_APP, 500);
        }
    }

    private void requestStartupPermissions() {
        // Granted, denied and never-ask answers are handled the same way, so startup continues
        // whatever the user chooses.
        PermissionUtils.with(this)
                .requestCode(REQUEST_STARTUP_PERMISSION_CODE)
                .permission(PermissionUtils.PermissionType.CAMERA)
                .permission(PermissionUtils.PermissionType.AUDIO)
                .request(new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted(int requestCode) {
                        splashPending = false;
                        scheduleEnter();
                    }

                    @Override
                    public void onDenied(int requestCode) {
                        splashPending = false;
                        scheduleEnter();
                    }

                    @Override
                    public void onNeverAsk(int requestCode) {
                        splashPending = false;
                        scheduleEnter();
                    }
                });
    }


    private static final int REQUEST_STARTUP_PERMISSION_CODE = 200;
    private static final int MSG_ENTER_APP = 100;
    private static final int MSG_REQ_PERMISSION = 101;
    /**
     * Created without a Looper, this handler is bound to the main thread that builds the activity,
     * and both messages run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_ENTER_APP) {
                AccountManager.getInstance().requestDeviceInfo();
            } else if(msg.what == MSG_REQ_PERMISSION){
                SplashActivity.this.requestPhonePermissions();
            }
        }
    };

    private void requestPhonePermissions() {
        // Every answer runs initApp before moving on to the camera and audio request, so caches
        // are cleared even when the permission is refused.
        PermissionUtils.with(this)
                .requestCode(10009)
                .permission(PermissionUtils.PermissionType.PHONE_STATE)
                .request(new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted(int requestCode) {
                        initApp();
                        requestStartupPermissions();
                    }

                    @Override
                    public void onDenied(int requestCode) {
                        initApp();
                        requestStartupPermissions();
                    }

                    @Override
                    public void onNeverAsk(int requestCode) {
                        initApp();
                        requestStartupPermissions();
                    }
                });
    }

    /**
     * Clears the app caches. Then, only when AppHelper.isEnabled is true, it asks Play services to
     * make itself available and registers for push only if that task succeeds.
     */
    private void initApp(){
        MeowApp.getInstance().clearCaches();

        if (AppHelper.isEnabled()) {
            GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    if (task.isSuccessful()) {
                        PushManager.getInstance().registerGooglePush();
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogicCallBack(AccountManager.AuthResultEvent authEvent) {
        // For code 28, result 0 combined with tryAutoSignIn returning true returns without
        // navigating and leaves routing to a later auth event. Any other outcome opens the login
        // page, and this screen is not finished here.
        if (authEvent.getCode() == 28) {
            if(authEvent.getResult() == 0 && AccountManager.getInstance().tryAutoSignIn()){
                return;
            } else {
                PageRouter.openLoginPage();
            }
        } else if (authEvent.getCode() == 3){
            // Result 0 opens the tab page unless the payload is an AnchorInfo with a non-empty UId
            // whose phone is unverified; that case opens the profile page at mobile_num, with the
            // gender argument true when getGender returns 0. Only this success path finishes the
            // splash screen.
            if(authEvent.getResult() == 0){
                AnchorInfo anchorInfo = (AnchorInfo)authEvent.getRawPayload();
                if(anchorInfo == null || StringUtil.isNullOrEmpty(anchorInfo.getUId()) || !anchorInfo.isPhoneUnverified()){
                    PageRouter.openTab();
                }else {
                    PageRouter.openModifyVideoProfileWithGender("mobile_num", anchorInfo.getGender() == 0, true);
                }
                finish();
            } else{
                PageRouter.openLoginPage();
            }
        }
    }






}
