/*
 * Base for the app's activities: it wraps the context for locale, installs a left-edge swipe-back
 * helper, binds the layout, registers with EventBus and PageRouter, and listens for a local
 * language-refresh broadcast that recreates the screen. Subclasses steer setup through hooks such
 * as getLayoutId, getExtra and registerEventBus. Call-notice, gift, share and profile events
 * arrive on the main thread; the call and gift handlers act only in the activity PageRouter
 * reports as current. onDestroy undoes the onCreate registrations and closes dialogs this instance
 * opened, while a static counter shared by all instances tracks how many activities are started.
 */
package com.brarano.app.ui.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.share.ShareEvent;
import com.brarano.app.logic.share.ShareManager;
import com.brarano.app.logic.videogame.PendingEventQueue;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.ui.ChatActivity;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.VideoChatActivity;
import com.brarano.app.ui.VideoCommentActivity;
import com.brarano.app.ui.KeepAlive.KeepAliveManager;
import com.brarano.app.ui.dialog.DialogHelper;
import com.brarano.app.ui.dialog.DialogHelper2;
import com.brarano.app.ui.dialog.VideoGameReceviedJudgeDialog;
import com.brarano.app.ui.video.view.GiftAnimView;
import com.brarano.app.ui.widget.ToastManager;
import com.brarano.app.util.LocaleUtils;
import com.brarano.app.util.RomUtil;
import com.brarano.app.util.StatusBarUtils;
import com.brarano.app.util.ThreadUtil;
import com.brarano.app.util.callback.TaskCallback;
import com.brarano.app.util.media.PermissionUtils;
import com.brarano.app.common.AppLogger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity
        extends AppCompatActivity
        implements BGASwipeBackHelper.Delegate {
    protected BGASwipeBackHelper mSwipeBackHelper;
    /**
     * Shared by every subclass and changed only in onStart and onStop, so it counts activities
     * between those two calls. A new activity starts before the previous one stops, so the count
     * stays above zero during in-app navigation.
     */
    private static int actForegroundNumber = 0;
    private Dialog processDialog;

    /**
     * Rating dialog shown for command 16; it is held so a new one replaces the old and so
     * onDestroy can close it.
     */
    private VideoGameReceviedJudgeDialog receviedJudgeDialog = null;

    /**
     * Public so subclasses can add RxJava subscriptions; all of them are disposed in onDestroy.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    protected void setStatusBarIconStyle() {
        StatusBarUtils.setLightMode(this, true);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every context and resource lookup of the activity goes through the LocaleUtils wrapper,
        // and recreate() after a language broadcast passes through here again.
        super.attachBaseContext(LocaleUtils.wrapContext(newBase));
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The swipe-back helper is built before super.onCreate, so mSwipeBackHelper is set for
        // every later lifecycle call and for onBackPressed.
        initSwipeBackFinish();
        super.onCreate(savedInstanceState);

        PageRouter.pushActivity(this);
        // -1 is the default from getLayoutId and means the subclass sets its own content;
        // ButterKnife binds only after a layout exists because it looks views up in it.
        if (getLayoutId() != -1) {
            setContentView(getLayoutId());
            ButterKnife.bind(this);
        }
        if (registerEventBus()) {
            EventBus.getDefault().register(this);
        }

        // Runs after binding, so a subclass reading its intent here can already use bound views.
        getExtra();

        // Any exception from hiding the support action bar is swallowed so it cannot stop
        // onCreate.
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        } catch (Exception e) {

        }

        // Paired with the unregister in onDestroy; the broadcast stays inside the app process.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        receiver = new LanguageChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("event_refresh_language");
        localBroadcastManager.registerReceiver(receiver, filter);
    }
    private LocalBroadcastManager localBroadcastManager;
    private LanguageChangeReceiver receiver;
    class LanguageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The hook runs before recreate, so subclass state tied to the old language is updated
            // before the activity is rebuilt with a freshly wrapped context.
            if (intent.getAction().equals("event_refresh_language")) {
                changeAppLanguage();
                recreate();
            }
        }
    }

    /**
     * Empty hook called just before recreate when the language changes.
     */
    public void changeAppLanguage() {

    }

    protected void getExtra() {
    }

    protected int getLayoutId() {
        return -1;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Marks this as the current activity, which the call and gift handlers compare against.
        PageRouter.getInstance().setCurrentActivity(this);
        AppLogger.logMessage("onResume: " + getClass().getName());
        // Paired with dismissPageByClass in onPause, so PageRouter sees the page open only while
        // resumed.
        PageRouter.openPageByClass(this, getClass());
    }

    @Override
    protected void onStart() {
        super.onStart();
        actForegroundNumber++;
        // Example: A starts (count 1, init runs), A opens B and B starts (2), A stops (1); init
        // runs only when the count goes from 0 to 1, that is, when the app returns from having no
        // started activity.
        if (actForegroundNumber == 1) {
            KeepAliveManager.getInstance().init();
        }
        if (!(this instanceof VideoCommentActivity) && !(this instanceof ChatActivity)) {
            return;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        PageRouter.dismissPageByClass(this, getClass());
    }

    @Override
    protected void onStop() {
        super.onStop();
        actForegroundNumber--;
    }

    @Override
    protected void onDestroy() {
        // Dropping the subscription here stops events from reaching a destroyed activity.
        if (registerEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // A toast still showing is dismissed by its id; -1 means none is tracked.
        if (ToastManager.getInstance().isBusy() && ToastManager.getInstance().getCurrentId() != -1) {
            ToastManager.getInstance().dismiss(ToastManager.getInstance().getCurrentId());
        }
        PageRouter.removeActivity(getClass());

        if(localBroadcastManager!=null && receiver!=null)
        localBroadcastManager.unregisterReceiver(receiver);

        // Cancels all RxJava work added by this screen so its callbacks do not run against a
        // destroyed activity.
        disposables.dispose();

        super.onDestroy();
        GiftAnimView.hide();



        // Dialogs are closed after super.onDestroy; dismissProcessDialog swallows any exception
        // the dismiss throws.
        dismissProcessDialog();

        hideReceviedJudgeDialog();
    }

    protected boolean registerEventBus() {
        return true;
    }

    /**
     * 是否设置全屏
     */
    protected boolean isSetFullScreen() {
        return true;
    }

    /**
     * 设置全屏
     */
    public void fullScreen() {


        // Below API 19 nothing changes. On 19 and 20 only the translucent status flag is set; from
        // 21 the layout extends behind a transparent status bar instead.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                Window window = getWindow();
                if (Build.VERSION.SDK_INT < 21) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                } else {


                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    // The flag and setStatusBarColor are looked up by name at runtime; if a lookup
                    // or call fails, the exception is printed and the remaining steps are skipped.
                    getWindow().addFlags(WindowManager.LayoutParams.class.getField("FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS").getInt(null));
                    Window.class.getDeclaredMethod("setStatusBarColor", int.class).invoke(window, Color.TRANSPARENT);
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Throwable ignored) {
                }
            }
        }
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameNoticeEvent(final VideoCallManager.VideoCallEvent event) {
        AppLogger.logMessage("onGameNoticeEvent");
        // Negative command ids are ignored.
        if (event == null || event.getCommandId() < 0) {
            return;
        }
        Activity current = PageRouter.getInstance().getCurrentActivity();
        // Every registered activity receives this event, so only the current one goes on; if the
        // current activity is not registered, every receiving activity passes this check.
        if (current != this && EventBus.getDefault().isRegistered(current)) {
            return;
        }

        Log.e("BaseActivity", "onGameNoticeEvent commandid=" + event.getCommandId());

        gotoCallChat(event);
    }

    /**
     * 根据通知的命令号跳转到对应页面
     *
     * @param event 通话通知
     */
    private void gotoCallChat(final VideoCallManager.VideoCallEvent event) {
        // Whatever the command id, nothing happens while a video chat screen is the current
        // activity.
        if (PageRouter.getInstance().getCurrentActivity() != null && PageRouter.getInstance().getCurrentActivity() instanceof VideoChatActivity) {
            return;
        }

        Log.e("BaseActivity", "gotoCallChat commandid=" + event.getCommandId());

        // Ids other than 1, 3, 16, 18 and 19 are ignored. In cases 3, 18 and 19 the navigation
        // runs 1000 ms later through ThreadUtil, after this handler has returned.
        switch (event.getCommandId()) {
            case 1:
                gotoVideoGame();
                break;

            case 3:
                // Only an accepted call is restored; a null call info or an unaccepted one does
                // nothing.
                if (event.getCallInfo() != null && event.getCallInfo().isAccepted()) {
                    ThreadUtil.runDelayed(1000, new TaskCallback() {
                        @Override
                        public void run(Object... params) {
                            PageRouter.openCallChatRecovery("chat", 1);
                        }
                    });

                }

                break;

            case 16:
                // A destroyed activity cannot host a dialog; any previous rating dialog is closed
                // first so at most one is tracked.
                if (!isDestroyed()) {
                    hideReceviedJudgeDialog();
                    receviedJudgeDialog = DialogHelper2.showJudgeDialog(this, VideoCallManager.getInstance().getRatingInfo(), VideoCallManager.getInstance().getCurrentUserFromService());
                }

                break;

            case 18:
                ThreadUtil.runDelayed(1000, new TaskCallback() {
                    @Override
                    public void run(Object... params) {
                        // The current user is read when the delayed task runs, not when the event
                        // arrived.
                        PageRouter.openCallSend(VideoCallManager.getInstance().getCurrentUser().getUId());
                    }
                });

                break;

            case 19:
                ThreadUtil.runDelayed(1000, new TaskCallback() {
                    @Override
                    public void run(Object... params) {
                        PageRouter.openCallChatRecovery("chat", 1);
                    }
                });
                break;

            default:
                break;
        }
    }

    private void hideReceviedJudgeDialog() {
        if (receviedJudgeDialog != null && receviedJudgeDialog.isShowing()) {
            receviedJudgeDialog.dismiss();
        }
        // Cleared even when the dialog was already gone, so later calls see no dialog.
        receviedJudgeDialog = null;
    }

    protected void gotoVideoGame() {
        RomUtil.isOppoRom();
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Brings this app's task forward with the home screen behind it; a second later the
        // mainActivityToFont hook runs and the call page opens.
        activityManager.moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
        ThreadUtil.runDelayed(1000, new TaskCallback() {
            @Override
            public void run(Object... params) {
                mainActivityToFont();
                PageRouter.openCallChatType("call");
            }
        });
    }

    /**
     * Empty hook run in the delayed step of gotoVideoGame, before the call page opens.
     */
    protected void mainActivityToFont() {

    }


    public void showProcessDialog() {
        // Shares processDialog with showProcessDialogNoMsg, so dismissProcessDialog closes
        // whichever was shown last.
        processDialog = DialogHelper.showLoadingDialog(this);
    }

    public void dismissProcessDialog() {
        try {
            if (processDialog != null) {
                // The field is cleared only when a showing dialog is dismissed; a dialog that is
                // not showing stays referenced.
                if (processDialog.isShowing()) {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }
        } catch (Exception e) {

        }

    }

    public void showProcessDialogNoMsg() {
        processDialog = DialogHelper.showLoadingDialogNoText(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes first to ShareManager, then to the framework, which forwards it to
        // fragments, and then to PermissionUtils.
        ShareManager.getInstance().handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        PermissionUtils.handleActivityResult(this, requestCode, resultCode, data);
    }

    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden from the window that holds the given view.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    public void showKeyboard(View view) {
        // The view must be focusable in touch mode and hold focus before showSoftInput opens the
        // keyboard for it.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager mgr = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(view, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrefectVGUserInfoEvent(final UserProfileCache.RefreshEvent event) {
        // There is no current-activity check here, so each registered activity that receives the
        // event opens the profile page in net mode.
        if (MeowApp.isNetMode()) {
            PageRouter.openSetUserInfo();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.handlePermissionResult(this, requestCode, permissions, grantResults);
    }


    public void refreshListView() {

    }

    public void scrolling() {

    }

    boolean isScrollToEnded;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftEvent(final PendingEventQueue.DispatchEvent event) {

        // Only the current activity shows the animation, and only in net mode with a non-null
        // item; onDestroy hides the view again.
        if (this == PageRouter.getInstance().getCurrentActivity()) {
            if (MeowApp.isNetMode() && event != null && event.getItem() != null) {
                GiftAnimView.show(this, event.getItem().getName(), event.getItem().getValue(), event.getItem().getExtra());

            }
        }
    }

    private void test() {

        String url = "http://cdn.example/get/images/nouser/2018/09/17/11/96e479b4-dd90-4240-ac3d-9e8c79d9730f.jpeg";
        String msg = "送了一个礼物";
        String giftUrl = "http://cdn.example/tmp/gift/gift_666.png";
        GiftAnimView.show(this, url, msg, giftUrl);
    }


    /**
     * EventBus tells apart the two handlers named onShareStartEvent by parameter type: the start
     * event shows the loading dialog without text, and the end event closes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareStartEvent(final ShareEvent.ShareStartEvent event) {
        if (event != null) {
            showProcessDialogNoMsg();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareStartEvent(final ShareEvent.ShareEndEvent event) {
        if (event != null) {
            dismissProcessDialog();
        }
    }

    // ==========
    private void initSwipeBackFinish() {
        // The activity is both host and delegate, so the swipe callbacks below are called on it.
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);

        mSwipeBackHelper.setSwipeBackEnable(true);

        mSwipeBackHelper.setIsOnlyTrackingLeftEdge(true);
        mSwipeBackHelper.setIsWeChatStyle(true);

        // 设置阴影资源id
        mSwipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);

        mSwipeBackHelper.setIsNeedShowShadow(true);
        mSwipeBackHelper.setIsShadowAlphaGradient(true);

        // 设置滑动多大的百分比距离后滑动才有效果
        mSwipeBackHelper.setSwipeBackThreshold(0.3f);
        // With the 0.3 threshold above, a 1080 px wide screen needs a 324 px swipe before the page
        // closes; shorter swipes are cancelled.
        mSwipeBackHelper.setIsNavigationBarOverlap(false);
    }

    //是否支持滑动返回
    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {

    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        // Called once a swipe passes the threshold; the helper then closes the page.
        mSwipeBackHelper.swipeBackward();
    }

    @Override
    public void onBackPressed() {
        // The back key is ignored while a swipe is in progress; otherwise the helper's backward
        // closes the page, so super.onBackPressed runs only when no helper exists.
        if (mSwipeBackHelper != null) {
            // 正在滑动返回的时候取消返回按钮事件
            if (mSwipeBackHelper.isSliding()) {
                return;
            }
            mSwipeBackHelper.backward();
        } else {
            super.onBackPressed();
        }
    }
}
