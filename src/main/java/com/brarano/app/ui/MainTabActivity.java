/*
 * Hosts the main screen: a bottom radio group picks one of four tab fragments, which are created
 * lazily and kept attached, with only the selected one shown. The video tab sits in its own
 * container and hides the bottom bar, while the other tabs share the main container. On create and
 * on each resume it starts refreshes through the singleton managers and runs the camera/audio
 * check, then the notification check. It listens through EventBus and a broadcast receiver to show
 * update, call and host-application dialogs and to keep the message badge count current. Tab
 * fragments are saved to and restored from the instance state under fixed keys.
 */
package com.brarano.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.PurchaseManager;
import com.brarano.app.logic.UpdateManager;
import com.brarano.app.logic.analytics.EventTracker;
import com.brarano.app.logic.videogame.ChatListManager;
import com.brarano.app.logic.videogame.GameTypeDataManager;
import com.brarano.app.logic.videogame.NoticeMessageManager;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.VideoGameListManager;
import com.brarano.app.logic.videogame.GameListManager;
import com.brarano.app.logic.videogame.VideoManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.model.WaitingGift;
import com.brarano.app.ui.KeepAlive.KeepAliveManager;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.dialog.DataCallback;
import com.brarano.app.ui.dialog.DialogHelper2;
import com.brarano.app.ui.dialog.FreeCallDialog;
import com.brarano.app.ui.dialog.ListDialog;
import com.brarano.app.ui.dialog.PermissionDialog;
import com.brarano.app.ui.dialog.ResultCallback;
import com.brarano.app.ui.event.RefreshEvent;
import com.brarano.app.ui.main.FindLevelOneFragment;
import com.brarano.app.ui.main.HomeVideoFragment;
import com.brarano.app.ui.main.MeFragment;
import com.brarano.app.ui.main.MessageFragment;
import com.brarano.app.ui.widget.RedDotRadioButton;
import com.brarano.app.util.ThreadUtil;
import com.brarano.app.util.callback.TaskCallback;
import com.brarano.app.util.media.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTabActivity extends BaseActivity {
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.clipCcontainer)
    FrameLayout clipCcontainer;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.rb_message)
    RedDotRadioButton rbMessage;
    @BindView(R.id.rlBottom)
    RelativeLayout rlBottom;
    /**
     * Static, so every instance shares it; onCreate clears it and onDestroy sets it.
     */
    private static boolean isAlive = true;
    private UpdateNumReceiver updateReceiver = null;
    /**
     * Fragments that showOnly hides when another tab is chosen. attachFragment fills it when a
     * fragment is first added, and addFragment fills it with fragments restored from saved state.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Index of the shown tab: 0 FindLevelOneFragment, 1 HomeVideoFragment, 2 MessageFragment, 3
     * MeFragment. It is not put in the saved state, so a recreated activity opens on tab 0 again.
     */
    private int currentTab = 0;
    private PermissionDialog permissionDialog;

    public int getCurrentTab() {
        return currentTab;
    }

    private static void setAlive(boolean alive) {
        isAlive = alive;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_tab_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAlive(false);
        KeepAliveManager.getInstance().init();
        // The receiver is registered on the application context, so onDestroy must unregister it,
        // or it stays registered after this activity is gone.
        registerUpdateReceiver();
        // After recreation the fragment manager has already re-added the tab fragments. Fetching
        // them back under the keys used in onSaveInstanceState stops selectTab from creating
        // duplicates. addFragment then lists them so showOnly can hide them, and attachFragment
        // skips them because isAdded is true.
        if (savedInstanceState != null) {
            findFragment = (FindLevelOneFragment) getSupportFragmentManager()
                    .getFragment(savedInstanceState, "FindFragment");
            videoMatchFragment = (HomeVideoFragment) getSupportFragmentManager()
                    .getFragment(savedInstanceState, " VideoMatchFragment");
            messageTabFragment = (MessageFragment) getSupportFragmentManager()
                    .getFragment(savedInstanceState, "MessageTabFragment");
            meFragment = (MeFragment) getSupportFragmentManager()
                    .getFragment(savedInstanceState, "MeFragment");
            addFragment(findFragment);
            addFragment(videoMatchFragment);
            addFragment(messageTabFragment);
            addFragment(meFragment);
        }
        // Shows the first tab before initTabs attaches the radio listener, so this selection comes
        // only from currentTab and not from a checked button.
        selectTab(currentTab);

        initTabs();
        VideoCallManager.getInstance().postPendingNotice();
        VideoCallManager.getInstance().sendPendingWsMessage();
        updateMessageBadge();
        VideoManager.getInstance().loadFilter("0");
        GameListManager.getInstance().requestGameList();
        // Host status is requested again one second later, on top of the immediate request made in
        // onResume.
        ThreadUtil.runDelayed(1000L, new TaskCallback() {
            @Override
            public void run(Object... args) {
                VideoCallManager.getInstance().requestHostStatus();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // Delegates to MeowApp.goHome instead of the default back handling, which would finish
        // this activity.
        MeowApp.goHome();
    }

    private void updateMessageBadge() {
        // Chat and notice unread counts are summed. For example 3 chats plus 2 notices shows a dot
        // labelled "5"; a total of 0 or less hides both the dot and the small dot.
        int totalUnread = ChatListManager.getInstance().getTotalUnread() + NoticeMessageManager.getInstance().getTotalUnread();
        if (totalUnread > 0) {
            rbMessage.showDot(true, totalUnread + "");
        } else {
            rbMessage.showDot(false, null);
            rbMessage.setShowSmallDot(false);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only fragments that were created get saved. A tab never opened has a null field and is
        // created fresh by selectTab after restore.
        if (findFragment != null) {
            getSupportFragmentManager().putFragment(outState, "FindFragment", findFragment);
        }
        if (videoMatchFragment != null) {
            getSupportFragmentManager().putFragment(outState, " VideoMatchFragment", videoMatchFragment);
        }
        if (messageTabFragment != null) {
            getSupportFragmentManager().putFragment(outState, "MessageTabFragment", messageTabFragment);
        }
        if (meFragment != null) {
            getSupportFragmentManager().putFragment(outState, "MeFragment", meFragment);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setAlive(true);
        if (updateReceiver != null) {
            // Unregisters from the same application context used in registerUpdateReceiver.
            // Nulling the field keeps a second pass from unregistering twice.
            getApplicationContext().unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the system settings re-checks the update, the
        // permission dialogs and the notification hint.
        checkVersionUpdate();
        checkPermissions();
        UserProfileCache.getInstance().refreshCurrentUser();
        VideoGameListManager.getInstance().requestList();
        VideoCallManager.getInstance().requestHostStatus();
        // Type list 0 is fetched only while nothing is cached for it.
        if (GameTypeDataManager.getInstance().getTypeList(0) == null) {
            GameTypeDataManager.getInstance().requestType(0);
        }
    }

    /**
     * Static, so the system prompt is shown at most once per process, even across recreated
     * activities.
     */
    private static boolean permissionRequested;

    private void checkPermissions() {
        // When the service reports a current user that is not valid, no prompt, dialog or hint is
        // shown. A null user does not stop the check.
        AnchorInfo userFromService = VideoCallManager.getInstance().getCurrentUserFromService();
        if (userFromService != null && !userFromService.isValid()) {
            return;
        }
        // All three outcomes set the flag and then fall into requestPermissions, so the in-app
        // dialog reflects the result of the system prompt.
        if (!permissionRequested) {
            PermissionUtils.with(this)
                    .permission(PermissionUtils.PermissionType.CAMERA)
                    .permission(PermissionUtils.PermissionType.AUDIO)
                    .request(new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGranted(int permissionMask) {
                            permissionRequested = true;
                            requestPermissions();
                        }

                        @Override
                        public void onDenied(int permissionMask) {
                            permissionRequested = true;
                            requestPermissions();
                        }

                        @Override
                        public void onNeverAsk(int permissionMask) {
                            permissionRequested = true;
                            requestPermissions();
                        }
                    });
        } else {
            requestPermissions();
        }
    }

    /**
     * Checks the current camera and audio grants and shows at most one in-app dialog: the
     * permission dialog when either is missing, otherwise the notification hint.
     */
    private void requestPermissions() {
        boolean cameraGranted = PermissionUtils.hasPermission(this, PermissionUtils.PermissionType.CAMERA);
        boolean audioGranted = PermissionUtils.hasPermission(this, PermissionUtils.PermissionType.AUDIO);
        // bit 1: camera missing, bit 2: audio missing
        int permissionDeniedCount = 0;
        // Example: camera denied and audio granted gives 1; both denied gives 1 + 2 = 3; both
        // granted leaves 0 and takes the default branch.
        if (!cameraGranted) {
            permissionDeniedCount += 1;
        }
        if (!audioGranted) {
            permissionDeniedCount += 2;
        }
        String message = null;
        switch (permissionDeniedCount) {
            case 1:
                message = getResources().getString(R.string.perm_camera_hint);
                break;
            case 2:
                message = getResources().getString(R.string.perm_audio_hint);
                break;
            case 3:
                message = getResources().getString(R.string.perm_camera_audio_hint);
                break;
            default:
                message = null;
                break;
        }

        // Any earlier permission dialog is dismissed and the field cleared before deciding. This
        // keeps repeated resumes from stacking dialogs and lets showPermissionHint see null when
        // both permissions are granted.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }

        permissionDialog = null;
        if (message != null) {
            permissionDialog = DialogHelper2.showPermissionDialog(this, new DataCallback() {
                @Override
                public void fillData(int which, DataBundle bundle) {
                    // Only choice 0 opens the app settings; other values do nothing here.
                    if (which == 0) {
                        PermissionUtils.openAppSettings(MainTabActivity.this);
                    }
                }
            });

        } else {
            showPermissionHint();
        }
    }

    /**
     * Built once and reused; its refresh and call listeners are attached only on that first build.
     */
    private FreeCallDialog.FreeCallBuilder callDialog;

    private void showScanDialog(final WaitingGift gift) {
        // Returns once the list manager reports loaded. The call button sets that through
        // markLoaded, so after a call from this dialog it is not shown again.
        if (VideoGameListManager.getInstance().isLoaded()) {
            return;
        }
        if (callDialog == null) {
            callDialog = new FreeCallDialog.FreeCallBuilder(this);
            callDialog.setRefreshListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh list request can post another ResultEvent, which comes back through
                    // onFirstCall.
                    VideoGameListManager.getInstance().requestList();
                }
            });
            callDialog.setCallListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (gift != null) {
                        PageRouter.openCallChatUserWithType("scan", gift.getUid(), 1);

                        VideoGameListManager.getInstance().markLoaded();
                        callDialog.create().dismiss();
                        EventTracker.getInstance().trackEvent(MainTabActivity.this, "weihujiaoyonghutangkuang_CALL");
                    }
                }
            });
        }
        // The cached builder is bound to the given entry each time before it is created and shown.
        callDialog.bindUser(gift);
        callDialog.create().show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVersionUpdateChecked(final UpdateManager.UpdateEvent event) {
        DialogHelper2.showUpdateDialog(this, event, new DataCallback() {
            @Override
            public void fillData(int which, DataBundle bundle) {
                UpdateManager.getInstance().downloadUpdate(MainTabActivity.this, event.packageUrl);
            }
        });
    }

    @Subscribe
    public void onFirstCall(VideoGameListManager.ResultEvent event) {
        // Only result events of type 169 with a non-empty list open the scan dialog, and only for
        // the first entry.
        if (event.getType() == 169) {
            WaitingGift[] list = VideoGameListManager.getInstance().getList();
            if (list != null && list.length > 0) {
                showScanDialog(list[0]);
            }
        }
    }

    @Subscribe
    public void onMyUserInfo(UserProfileCache.UserResultEvent event) {
        // Reacts only to profile results at position 81 for the signed-in uid; results for other
        // users are ignored.
        if (event.getPosition() == 81 && event.uid != null
                && event.uid.equals(MeowApp.getInstance().getUid())) {
            showApplyMasterDialog();
        }
    }

    /**
     * Any RefreshEvent triggers the check; showApplyMasterDialog applies its own filters.
     */
    @Subscribe
    public void onShowCheckApplyMasterDialog(RefreshEvent event) {
        showApplyMasterDialog();
    }

    private void checkVersionUpdate() {
        UpdateManager.getInstance().checkUpdate();
    }

    private PermissionDialog permissionHintDialog = null;

    private void showPermissionHint() {
        // Defers to the camera/audio dialog: while that field is set the notification hint is not
        // shown, so the two never appear together.
        if (permissionDialog != null) {
            return;
        }

        if (permissionHintDialog != null && permissionHintDialog.isShowing()) {
            permissionHintDialog.dismiss();
        }

        permissionHintDialog = null;
        // Shown only while notifications are disabled for the app. Its callback opens the
        // notification settings whatever which is.
        if (!PermissionUtils.isNotificationEnabled()) {
            permissionHintDialog = DialogHelper2.showPermissionHintDialog(this, new DataCallback() {
                @Override
                public void fillData(int which, DataBundle bundle) {
                    PermissionUtils.openNotificationSettings(MainTabActivity.this);
                }
            });

        }
    }

    /**
     * An inner class, so onReceive can call updateMessageBadge on this activity. A null action is
     * ignored, and only the update_num action refreshes the badge.
     */
    class UpdateNumReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals("com.brarano.receiver.action.update_num")) {
                updateMessageBadge();
            }
        }
    }

    /**
     * Created lazily by selectTab or restored in onCreate; a null field means that tab was never
     * opened.
     */
    HomeVideoFragment videoMatchFragment;
    MessageFragment messageTabFragment;
    FindLevelOneFragment findFragment;
    MeFragment meFragment;

    private void initTabs() {
        // Maps button ids to tab indices: discover 0, video 1, message 2, me 3. Any other id is
        // ignored.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_video:
                        selectTab(1);
                        break;
                    case R.id.rb_message:
                        selectTab(2);
                        break;
                    case R.id.rb_discover:
                        selectTab(0);
                        break;
                    case R.id.rb_me:
                        selectTab(3);
                        break;
                }
            }
        });
    }

    private void selectTab(int position) {
        currentTab = position;
        BaseFragment f = null;
        // Resets to the overlay container hidden and the bottom bar visible, so only the video
        // case has to change them. An index outside 0 to 3 leaves f null and shows nothing, but
        // this reset is still applied.
        clipCcontainer.setVisibility(View.GONE);
        rlBottom.setVisibility(View.VISIBLE);
        switch (position) {
            case 0:
                if (findFragment == null) {
                    findFragment = new FindLevelOneFragment();
                }
                f = findFragment;
                break;
            case 1:
                if (videoMatchFragment == null) {
                    videoMatchFragment = new HomeVideoFragment();
                }
                clipCcontainer.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the bottom bar's space in the layout while the
                // video tab is shown.
                rlBottom.setVisibility(View.INVISIBLE);
                f = videoMatchFragment;
                break;
            case 2:
                if (messageTabFragment == null) {
                    messageTabFragment = new MessageFragment();
                }
                f = messageTabFragment;
                break;
            case 3:
                if (meFragment == null) {
                    meFragment = new MeFragment();
                }
                f = meFragment;
                // Account status is refreshed every time the me tab is selected, not only when it
                // is created.
                VideoCallManager.getInstance().requestAccountStatus();

                break;
        }
        showFragment(f);
    }

    private void showFragment(Fragment f) {

        if (f != null) {
            attachFragment(f);
            showOnly(f);
        }
    }

    private void addFragment(Fragment f) {
        // Restored keys may be missing from the bundle, so null fragments are skipped.
        if (f != null) {
            fragmentList.add(f);
        }
    }

    private void attachFragment(Fragment f) {
        // HomeVideoFragment goes into clipCcontainer and every other tab into container.
        // commitAllowingStateLoss lets this run even after the state was saved. Any exception is
        // printed and swallowed, and the fragment is then left out of fragmentList.
        try {
            if (!f.isAdded()) {
                if (f instanceof HomeVideoFragment) {
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.clipCcontainer, f).commitAllowingStateLoss();
                } else {
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.container, f).commitAllowingStateLoss();
                }
                fragmentList.add(f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showOnly(Fragment f) {
        // Every other listed fragment is hidden in its own transaction and marked not
        // user-visible, then f is shown and marked visible, so fragments can tell which tab is in
        // front.
        for (Fragment fragment : fragmentList) {
            if (fragment != f) {
                fragment.setUserVisibleHint(false);
                getSupportFragmentManager().beginTransaction().
                        hide(fragment).commitAllowingStateLoss();
            }
        }
        getSupportFragmentManager().beginTransaction().show(f).commitAllowingStateLoss();
        f.setUserVisibleHint(true);
    }

    public void registerUpdateReceiver() {
        IntentFilter intentFilter = new IntentFilter("com.brarano.receiver.action.update_num");
        updateReceiver = new UpdateNumReceiver();
        getApplicationContext().registerReceiver(updateReceiver, intentFilter);
    }

    ListDialog.ListDialogBuilder applyMasterDialog;

    protected void showApplyMasterDialog() {
        AnchorInfo userProfile = UserProfileCache.getInstance().getCurrentUser();
        // Shown only on tab 0, and only for a cached profile whose gender is not 1 and whose auth
        // state is neither 1 nor 2; otherwise it returns without a dialog.
        if (userProfile == null || userProfile.getGender() == 1 || userProfile.getAuthState() == 1 || userProfile.getAuthState() == 2 || currentTab != 0) {
            return;
        }
        final ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onResult(int code, int pos) {
                // Code 0 comes from the positive button: it calls PageRouter.openAuthHost and logs
                // the click. Code 900 from the negative button is ignored here.
                if (code == 0) {
                    PageRouter.openAuthHost();
                    EventTracker.getInstance()
                            .trackEvent(MainTabActivity.this, "weishouquanntangkuang_auth_host");
                }
            }

            @Override
            public void onResult(int code, int pos, int subPos) {

            }
        };
        // The builder and its button listeners are set up only on the first call and reused
        // afterwards.
        if (applyMasterDialog == null) {
            applyMasterDialog = new ListDialog.ListDialogBuilder(this);
            applyMasterDialog.setIcon(R.drawable.pop_become_host);
            applyMasterDialog.setMessage(getString(R.string.dialog_apply_master_content));
            applyMasterDialog.setPositiveButton(getString(R.string.dialog_apply_master), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    if (resultCallback != null) {
                        resultCallback.onResult(0, 0);
                    }
                }

            });
            applyMasterDialog.setNegativeButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    if (resultCallback != null) {
                        resultCallback.onResult(900, -1);
                    }
                    EventTracker.getInstance().trackEvent(MainTabActivity.this, "weishouquanntangkuang_CLOSE");
                }
            });

        }
        ListDialog dialog = applyMasterDialog.create();
        // Shows the created dialog only if it is not already showing, so repeated events do not
        // open it twice.
        if (!dialog.isShowing()) {
            dialog.show();
        } else {
            return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Payment results go to the helper from PurchaseManager. They reach super only when the
        // helper reports it handled them; otherwise they stop here. All other request codes go
        // straight to super.
        if (requestCode == PurchaseManager.PAY_REQUEST_CODE) {
            if (PurchaseManager.getInstance().getPayHelper() != null
                    && PurchaseManager.getInstance().getPayHelper().handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
