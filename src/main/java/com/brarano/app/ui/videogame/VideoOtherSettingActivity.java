/*
 * Settings screen that shows the current language and a location-visibility switch, and links to
 * the language, block list, about and help pages and a quit dialog. refreshSettings fills the
 * language name and the switch from AppSettings, but only while VideoCallManager has a current
 * user. It runs on create and resume when session is set, after call-manager event 81, and after
 * profile event 20 or data event 40 when their result is 0. Toggling the switch flips the stored
 * showGeo value, saves it locally and sends it with requestGeoSetting. An auth event of type 31
 * with result 0 opens login and closes this screen.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.common.AppLogger;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.AccountManager;
import com.brarano.app.logic.DataManager;
import com.brarano.app.logic.request.ShowGeoApi;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.DataCallback;
import com.brarano.app.ui.dialog.DialogHelper2;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.LocaleUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoOtherSettingActivity extends BaseActivity {
    /**
     * A snapshot of the current user, taken in onCreate and again on event 81. onCreate and
     * onResume refresh the views only while it is non-null.
     */
    AnchorInfo session;
    @BindView(R.id.title_text)
    TextView tvTitle;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.tvLanguage)
    TextView tvLanguage;
    @BindView(R.id.scLocationSwitch)
    SwitchCompat scLocationSwitch;

    /**
     * Returns early when there is no current user, leaving the views as they were. The switch is
     * checked only for a stored showGeo of exactly "1"; any other value, including null, unchecks
     * it. With no stored data the switch is not touched.
     */
    private void refreshSettings() {
        if (VideoCallManager.getInstance().getCurrentUserFromService() == null) {
            return;
        }

        tvLanguage.setText(LocaleUtils.getCurrentLanguageName());

        //位置显示
        ShowGeoApi.ShowGeoData data = AppSettings.getSettings();
        if (data != null) {
            String showGeo = data.getShowGeo();
            if ("1".equals(showGeo))
                scLocationSwitch.setChecked(true);
            else
                scLocationSwitch.setChecked(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(VideoCallManager.CallResultEvent event) {
        AppLogger.logMessage("onVideoGameMgrEvent");

        if (event == null || event.getEventType() < 0) {
            return;
        }

        switch (event.getEventType()) {
            // The session is re-read before the refresh, so onResume's non-null check also sees
            // the new user from then on.
            case 81:
                session = VideoCallManager.getInstance().getCurrentUserFromService();
                refreshSettings();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserProfileMgrEvent(UserProfileCache.UserResultEvent event) {
        AppLogger.logMessage("onUserProfileMgrEvent");

        if (event == null || event.getEventType() < 0) {
            return;
        }

        switch (event.getEventType()) {
            case 20:
                if (event.getResultCode() == 0) {
                    refreshSettings();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserAuthEvent(AccountManager.AuthResultEvent event) {
        switch (event.getEventType()) {
            case 31:
                if (event.getResultCode() == 0) {
                    // The login page is opened before finish, so the user lands there when this
                    // screen closes.
                    PageRouter.openLoginPage();
                    finish();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserOperateEvent(DataManager.DataEvent event) {
        switch (event.getEventType()) {
            case 40:
                if (event.getResultCode() == 0) {
                    refreshSettings();
                }
                break;
        }
    }

    @OnClick(R.id.tvLanguage)
    public void goToLanguageScreen() {
        PageRouter.openLanguage();
    }

    @OnClick(R.id.tvSettingBlockList)
    public void goToBlockList() {
        PageRouter.openBlockList();
    }

    @OnClick(R.id.tvAbout)
    public void goToAbout() {
        PageRouter.openAbout();
    }

    @OnClick(R.id.tvSettingQuit)
    public void quitClick() {
        // The callback ignores showid and data; any fillData call sends requestConfigCheck.
        DialogHelper2.showQuitDialog(this, new DataCallback() {
            @Override
            public void fillData(int showid, DataCallback.DataBundle data) {
                AccountManager.getInstance().requestConfigCheck();
            }
        });
    }

    @OnClick(R.id.tvHelp)
    public void goToHelp() {
        PageRouter.openWeb(ApiUrls.explanationUrl);
    }

    @OnClick(R.id.btn_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.scLocationSwitch)
    public void scLocationSwitchOnClick() {
        // With no stored settings the value defaults to "1", so the first tap turns location off:
        // "1" becomes "0" and the switch unchecks.
        String showGeoS;
        ShowGeoApi.ShowGeoData data = AppSettings.getSettings();
        if (data == null) {
            data = new ShowGeoApi.ShowGeoData();
            data.setShowGeo("1");
        }
        // getShowGeo is called without a null check, so stored data must hold a non-null showGeo.
        if (data.getShowGeo().equals("1")) {
            showGeoS = "0";
        } else {
            showGeoS = "1";
        }
        data.setShowGeo(showGeoS);
        // The value is saved locally and the switch is updated before the request is sent, so the
        // screen shows the new value at once.
        AppSettings.setSettings(data);
        // SwitchCompat toggles itself on click; setting it from showGeoS keeps it matched to the
        // stored value.
        scLocationSwitch.setChecked(showGeoS.equals("1"));
        DataManager.getInstance().requestGeoSetting(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_other_setting;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvTitle.setText(R.string.action_settings);

        session = VideoCallManager.getInstance().getCurrentUserFromService();

        //获取设置
        DataManager.getInstance().requestSettings();

        // The views are refreshed right away only if a user is already known; otherwise
        // refreshSettings waits for event 81 to set session.
        if (session != null) {
            refreshSettings();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The balance list is requested on every resume, whether or not session is set.
        VideoCallManager.getInstance().requestBalanceList();

        if (session != null) {
            refreshSettings();
        }
    }

}
