/*
 * Shows the current user's profile and lets them change the avatar, signature and other fields.
 * refreshUserInfo always re-reads the user from VideoCallManager.getCurrentUserFromService. It
 * runs at start and on resume when a user is known, and on several EventBus events. The avatar
 * goes through a chain: the picker, a square crop into a temp file, then an upload of that file.
 * When an upload event with the same key arrives, its path is saved through UserProfileCache.
 */
package com.brarano.app.ui.videogame;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.common.AppLogger;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.AccountManager;
import com.brarano.app.logic.CacheUtil;
import com.brarano.app.logic.DataManager;
import com.brarano.app.logic.UploadLogic;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.DataCallback;
import com.brarano.app.ui.dialog.DialogHelper2;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.StringUtil;
import com.brarano.app.util.media.MediaPicker;
import com.soundcloud.android.crop.Crop;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoUserProfileActivity extends BaseActivity {
    @BindView(R.id.ivHeader)
    CCCircleImageView ivHeader;
    @BindView(R.id.tvID)
    TextView tvID;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvGender)
    TextView tvGender;
    @BindView(R.id.tvAge)
    TextView tvAge;
    @BindView(R.id.tvMobileNumber)
    TextView tvMobileNumber;
    @BindView(R.id.tvSignature)
    TextView tvSignature;

    @BindView(R.id.title_text)
    TextView tvTitle;
    @BindView(R.id.right_text_button)
    TextView tvRight;
    @BindView(R.id.btnRight)
    ImageButton btnRight;
    @BindView(R.id.btn_back)
    ImageButton btnBack;

    @BindView(R.id.personalTagLayout)
    RelativeLayout personalTagLayout;
    @BindView(R.id.rlVideo)
    RelativeLayout rlVideo;
    @BindView(R.id.rlPersonalPage)
    RelativeLayout rlPersonalPage;

    /**
     * Cropped avatar file in the app cache; each pick gets a new name, "temp" followed by the
     * current milliseconds.
     */
    private String tempPhotoPath;
    /**
     * Path of the upload this screen started; upload events with any other key are ignored.
     */
    String uploadPath;

    /**
     * Snapshot taken in onCreate and on event 81. It gates the avatar picker and the page links,
     * while the shown fields come from a fresh lookup.
     */
    AnchorInfo userInfo;

    private void refreshUserInfo() {
        // Reads the user anew instead of using userInfo, so the view follows the service even when
        // the snapshot is older. If no user is returned, the old values stay on screen.
        AnchorInfo info = VideoCallManager.getInstance().getCurrentUserFromService();
        if(info == null)
            return;

        ImageLoader.getInstance().loadAvatar(ivHeader, info.getHeadImg());
        tvID.setText(info.getUId());
        tvNickName.setText(info.getNickName());
        tvGender.setText(info.getGenderText());

        // An empty signature clears the text, so no earlier value stays visible.
        if(!StringUtil.isEmpty(info.getSignature())) {
            tvSignature.setText(info.getSignature());
        } else
            tvSignature.setText("");

        // Prefixing "" turns the age number into text; an int passed to setText would be taken as
        // a string resource id.
        tvAge.setText("" + info.getAge());
        tvMobileNumber.setText(info.getPhoneNumber());

        // Hosts get the tag row and the personal-page link, other users get neither, and the video
        // row stays hidden in both cases.
        if(info.isHost()) {
            personalTagLayout.setVisibility(View.VISIBLE);
            rlVideo.setVisibility(View.GONE);
            rlPersonalPage.setVisibility(View.VISIBLE);
        } else {
            personalTagLayout.setVisibility(View.GONE);
            rlVideo.setVisibility(View.GONE);
            rlPersonalPage.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(VideoCallManager.CallResultEvent event) {
        AppLogger.logMessage("onVideoGameMgrEvent");
        // Negative codes are dropped; of the rest only code 81 is handled, by taking a new
        // snapshot and redrawing.
        if(event == null || event.getCode() < 0)
            return;

        switch(event.getCode()) {
            case 81:
                userInfo = VideoCallManager.getInstance().getCurrentUserFromService();
                refreshUserInfo();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserProfileMgrEvent(UserProfileCache.UserResultEvent event) {
        if(event == null || event.getCode() < 0)
            return;

        switch(event.getCode()) {
            case 20:
                refreshUserInfo();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileUploadEvent(UploadLogic.UploadEvent event) {
        // Both key and path must be present: the key is matched against uploadPath, and the path
        // is what gets saved as the avatar.
        if(event == null || StringUtil.isNullString(event.getKey())
                || StringUtil.isNullString(event.getPath()))
            return;
        AppLogger.logMessage("onFileUploadEvent getProgress:" + event.getProgress());

        // Only the upload started in the crop branch of onActivityResult changes the avatar;
        // uploads started elsewhere carry other keys.
        if(event.getKey().equals(uploadPath)) {
            UserProfileCache.getInstance().updateAvatar(event.getPath());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserOperateEvent(AccountManager.AuthResultEvent event) {
        // Opens the login page and closes this screen only for code 31 with status 0; every other
        // auth event is ignored.
        if (event.getCode() == 31
                && event.getStatus() == 0) {
            PageRouter.openLoginPage();
            finish();
        }
    }

    @Subscribe
    public void onRecvUserOprate(DataManager.DataEvent event) {
        if (event == null) {
            return;
        }

        // Codes 40 and 12 both redraw; all other codes are ignored.
        if (event.getCode() == 40) {
            refreshUserInfo();
        } else if (event.getCode() == 12) {
            refreshUserInfo();
        }
    }

    @OnClick(R.id.personalTagLayout)
    public void layoutPersonalTagOnClick() {
        PageRouter.openPersonalTag();
    }

    @OnClick(R.id.rlVideo)
    public void onRlVideoClick() {
        // The page links do nothing until a user snapshot exists.
        if(userInfo != null) {
            PageRouter.openNewProfile(userInfo.getUId());
        }
    }

    @OnClick(R.id.rlPersonalPage)
    public void onRlPersonalPageClick() {
        if(userInfo != null) {
            PageRouter.openProfile(userInfo.getUId());
        }
    }

    @OnClick(R.id.layoutHeader)
    public void layoutHeaderOnClick() {
        if(userInfo != null) {
            // Picking is allowed only when a user is known; the chosen photo comes back through
            // onActivityResult.
            MediaPicker.pick(this, false, false, false);
        }
    }

    @OnClick(R.id.layoutSignature)
    public void layoutSignatureOnClick() {
        // The dialog receives the current user from the service. When it calls back, the string
        // under key "input" is sent to UserProfileCache as the new signature.
        DialogHelper2.showInputDialog(this, VideoCallManager.getInstance().getCurrentUserFromService(),
                new DataCallback() {
                    @Override
                    public void fillData(int arg0, DataBundle data) {
                        String sig = data.get("input", String.class);
                        UserProfileCache.getInstance().updateSignature(sig);
                    }
                });
    }

    @OnClick(R.id.layoutMobileNumber)
    public void layoutMobileNumberOnClick() {
        // This row, the age row and the nickname row all open the same edit page, and the key
        // tells it which field to change.
        PageRouter.openModifyVideoProfile("mobile_num");
    }

    @OnClick(R.id.layoutAge)
    public void layoutAgeOnClick() {
        PageRouter.openModifyVideoProfile("age");
    }

    @OnClick(R.id.layoutNickName)
    public void layoutNickNameOnClick() {
        PageRouter.openModifyVideoProfile("nickname");
    }

    @OnClick(R.id.btnRight)
    public void btnRightOnClick() {
        DialogHelper2.showQuitDialog(this, new DataCallback() {
            @Override
            public void fillData(int requestCode, DataBundle data) {
                // Only asks AccountManager for a config check. This screen stays open here and
                // closes only in onUserOperateEvent.
                AccountManager.getInstance().requestConfigCheck();
            }
        });
    }

    @OnClick(R.id.btn_back)
    public void onBack() {
        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_user_profile;
    }

    @Override
    protected boolean registerEventBus() {
        // Subscribes the activity to EventBus, which every @Subscribe handler here needs in order
        // to be called.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // photo picker result
            case 233:
                // Stops on cancel or missing data, and also when the list is empty or its first
                // path is blank; only the first selected photo is used.
                if (resultCode != RESULT_OK || data == null) {
                    return;
                }

                ArrayList<String> list = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if(ListUtils.isEmpty(list) || StringUtil.isNullString(list.get(0)))
                    return;

                tempPhotoPath = CacheUtil.getCachePath(21, "temp" + System.currentTimeMillis());
                Uri source = Uri.parse("file://" + list.get(0));
                Uri output = Uri.parse("file://" + tempPhotoPath);
                // Crops the photo to a square written to tempPhotoPath; the result returns under
                // request code 6709 below.
                Crop.of(source, output).asSquare().start(this);
                break;

            // crop result
            case 6709:
                if (resultCode != RESULT_OK) {
                    return;
                }

                // Records which upload to watch for, shows the local file at once, then uploads
                // it. onFileUploadEvent completes the change when the returned key matches.
                uploadPath = tempPhotoPath;
                ImageLoader.getInstance().loadWithDefaults(ivHeader, "file://" + tempPhotoPath);
                UploadLogic.getInstance().uploadFile((byte) 1, tempPhotoPath, true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bound views are used only after super.onCreate returns; the quit button and the right
        // text start hidden.
        tvRight.setVisibility(View.GONE);
        btnRight.setVisibility(View.GONE);
        tvTitle.setText(R.string.userprofile);
        btnRight.setImageResource(R.drawable.nav_icon_quit);
        userInfo = VideoCallManager.getInstance().getCurrentUserFromService();
        if(userInfo != null)
            refreshUserInfo();
        DataManager.getInstance().requestSettings();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for the balance list each time the screen returns to the front, then redraws so
        // edits made on the edit pages show here.
        VideoCallManager.getInstance().requestBalanceList();

        if(userInfo != null)
            refreshUserInfo();
    }
}
