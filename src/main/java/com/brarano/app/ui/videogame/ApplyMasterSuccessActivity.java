/*
 * Runs a multi-step screen for applying as a host. It shows the user's application state from
 * VideoCallManager, lets the user pick or record a video and two ID-card images, uploads each file
 * and submits the collected AuthInfo. Picker and recorder results arrive in onActivityResult,
 * where pendingAction sends the chosen path to a preview and an UploadLogic upload.
 * onFileUploadEvent matches each finished upload back by its local path and stores the remote URL
 * in applyInfo. Manager events on the EventBus redraw the status, refill the form from a saved
 * application, or open the personal tag page and finish. Which step appears depends on both the
 * user's auth state and AppHelper.isEnabled().
 */
package com.brarano.app.ui.videogame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.brarano.app.R;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.common.AppLogger;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.AppHelper;
import com.brarano.app.logic.UploadLogic;
import com.brarano.app.logic.request2.AuthInfoApi;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.DialogHelper;
import com.brarano.app.ui.dialog.ResultCallback;
import com.brarano.app.ui.video.PureVideoFragment;
import com.brarano.app.ui.video.VideoResource;
import com.brarano.app.util.FragmentUtils;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.ResourceUtil;
import com.brarano.app.util.SoftInputHelper;
import com.brarano.app.util.StringUtil;
import com.brarano.app.util.ToastUtil;
import com.brarano.app.util.media.MediaPicker;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyMasterSuccessActivity extends BaseActivity {

    @BindView(R.id.ibBottom)
    ImageButton ibBottom;
    @BindView(R.id.tvStep0Desc)
    TextView tvStep0Desc;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ivIdCard1)
    ImageView ivIdCard1;
    @BindView(R.id.ivIdCard0)
    ImageView ivIdCard0;
    @BindView(R.id.etFullname)
    EditText etFullname;
    @BindView(R.id.etIdCard)
    EditText etIdCard;
    @BindView(R.id.etWeixin)
    EditText etWeixin;
    @BindView(R.id.ivBgHeader)
    ImageView ivBgHeader;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvStep)
    TextView tvStep;
    @BindView(R.id.layoutStep0)
    View layoutStep0;
    @BindView(R.id.layoutStep1)
    View layoutStep1;
    @BindView(R.id.buttonFirst)
    Button buttonFirst;
    @BindView(R.id.buttonOK)
    Button buttonOK;
    @BindView(R.id.llGooglePoxy)
    LinearLayout llGooglePoxy;
    @BindView(R.id.rlApproved)
    RelativeLayout rlApproved;


    /**
     * The application being built. It stays null until an upload event creates it or a manager
     * event delivers a saved one, and every submit path returns early while it is null.
     */
    AuthInfoApi.AuthInfo applyInfo;

    @OnClick
    public void ivIdCard0OnClick() {
        // Records which slot is waiting, so onActivityResult previews and uploads the chosen image
        // as ID card 0.
        pendingAction = "ivIdCard0OnClick";
        MediaPicker.pick(this, false, false, false);
    }

    @OnClick
    public void ivIdCard1OnClick() {
        // Works like the handler above but for ID card 1. A later pick overwrites pendingAction,
        // so only the most recently opened picker's target is used.
        pendingAction = "ivIdCard1OnClick";
        MediaPicker.pick(this, false, false, false);
    }

    @OnClick
    public void buttonOKOnClick() {
        // isEnabledReview is true when AppHelper.isEnabled() is false, and only then are both ID
        // images required.
        boolean isEnabledReview = !AppHelper.isEnabled();
        // Nothing is sent until a video URL exists, which only onFileUploadEvent or a loaded
        // application sets. An empty string counts as missing here.
        if (applyInfo == null || StringUtil.isNullString(applyInfo.getVideoUrl())) {
           return;
        }

        if (isEnabledReview) {
            if (StringUtil.isNullString(applyInfo.getImage0()) || StringUtil.isNullString(applyInfo.getImage1())) {
                ToastUtil.showLongToast(R.string.check_identy_card);
                return;
            }
        }


        // The text fields are copied in at submit time, not on each edit, so sendCardData receives
        // whatever was typed last.
        applyInfo.setUserName(etFullname.getText().toString());
        applyInfo.setIdentifyId(etIdCard.getText().toString());
        applyInfo.setQwId(etWeixin.getText().toString());

        VideoCallManager.getInstance().sendCardData(applyInfo);
        PageRouter.openPageById(this, "Apply_host");
    }

    @OnClick
    public void buttonFirstOnClick() {
        // Only a null video URL is rejected here. When isEnabled() is false this moves to the form
        // step; otherwise the current applyInfo is sent without reading the form fields, and the
        // Apply_host page opens.
        if (applyInfo == null || applyInfo.getVideoUrl() == null) {
            return;
        }
        if (!AppHelper.isEnabled()) {
            showStep2();
        } else {
            VideoCallManager.getInstance().sendCardData(applyInfo);
            PageRouter.openPageById(this, "Apply_host");
        }
    }


    @OnClick
    public void tvGoogleRuleOnClick() {
        PageRouter.openWeb(ApiUrls.liveManConventionUrl);
    }


    @OnClick
    public void tvRuleOnClick() {
        PageRouter.openWeb(ApiUrls.liveManConventionUrl);
    }

    @OnClick
    public void layoutHelpOnClick() {
        PageRouter.openWeb(ApiUrls.applyLiveHelpUrl);
    }

    /**
     * Local paths of files being uploaded. onFileUploadEvent compares each event's source path
     * against them to decide which part of applyInfo gets the remote URL.
     */
    String videoPath;
    String image0Path;
    String image1Path;

    @OnClick
    public void ibBottomOnClick() {
        pendingAction = "ibBottomOnClick";

        int menuItemArrays[] = {
                R.string.create_video,
                R.string.video_upload
        };
        DialogHelper.showItemsDialog(this, new ResultCallback() {
            @Override
            public void onResult(int i, int i1, int i2) {
                // Only a first argument of 0 acts. i1 chooses between the two menu entries in
                // array order: 0 for create_video and 1 for video_upload, and each opens the
                // picker with different flags.
                if (i != 0) {
                    return;
                } else {
                    if (i1 == 0) {
                        MediaPicker.pick(ApplyMasterSuccessActivity.this, true, true, false);
                    } else if (i1 == 1) {
                        MediaPicker.pick(ApplyMasterSuccessActivity.this, true, false, false);
                    }
                }
            }

            @Override
            public void onResult(int i, int i1) {

            }
        }, menuItemArrays, 0);
    }

    /**
     * Request code under which onActivityResult reads the recPath and picPath extras.
     */
    private final int recordRequestCode = 10002;

    @OnClick
    public void layoutSkipOnClick() {
        // When the screen was opened with the isLogin extra, the main page opens first. The
        // activity finishes in either case.
        if (isLogin) {
            goHome();
        }

        finish();
    }

    /**
     * Remote URLs of the two ID images: slot 0 for ivIdCard0 and slot 1 for ivIdCard1. The same
     * array is reused across uploads, so finishing one slot keeps the other slot's URL.
     */
    String[] imgArray = new String[2];

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileUploadEvent(final UploadLogic.UploadEvent event) {
        // Events lacking a source path or a remote path are dropped before the progress dialog is
        // dismissed, so such an event leaves the dialog showing.
        if (event == null || StringUtil.isNullString(event.getSourcePath()) || StringUtil.isNullString(event.getPath())) {
            return;
        }
        AppLogger.logMessage("onFileUploadEvent getProgress:" + event.getProgress());
        // The dialog is dismissed for any complete event, even one whose source path matches none
        // of the three pending files.
        dismissProcessDialog();
        if (event.getSourcePath().equals(videoPath)) {
            if (applyInfo == null) {
                applyInfo = new AuthInfoApi.AuthInfo();
            }
            applyInfo.setVideoUrl(event.getPath());
        } else if (event.getSourcePath().equals(image0Path)) {
            imgArray[0] = event.getPath();
            if (applyInfo == null) {
                applyInfo = new AuthInfoApi.AuthInfo();
            }
            applyInfo.setImgArray(imgArray);
            // Clearing the image path stops a repeated event for the same file from matching
            // again. videoPath, by contrast, stays set after its upload.
            image0Path = null;
        } else if (event.getSourcePath().equals(image1Path)) {
            imgArray[1] = event.getPath();
            if (applyInfo == null) {
                applyInfo = new AuthInfoApi.AuthInfo();
            }
            applyInfo.setImgArray(imgArray);
            image1Path = null;
        }
    }
    private PureVideoFragment videoFragment;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(VideoCallManager.CallResultEvent event) {
        AppLogger.logMessage("onVideoGameMgrEvent");
        // Negative codes are ignored, and codes not listed below reach default and do nothing.
        if (event == null || event.getCode() < 0) {
            return;
        }

        int code = event.getCode();
        switch (code) {
            case 81:
                // Refreshes the cached user record, then redraws; refreshStatus reads the service
                // again on its own.
                videoGame = VideoCallManager.getInstance().getCurrentUserFromService();
                refreshStatus();
                break;
            case 93:
                // Opens the main page only when launched with isLogin and shows the toast only for
                // status 0. It then always opens the personal tag page and finishes.
                if (isLogin) {
                    goHome();
                }

                if (event.getStatus() == 0) {
                    ToastUtil.showShortToast(R.string.apply_master_success);
                }
                PageRouter.openPersonalTag();
                finish();

                break;
            case 92:

                // A null payload is ignored. Otherwise the payload is cast to AuthInfo and
                // replaces applyInfo outright, including any URL uploaded earlier on this screen.
                if (event.getData() == null) {
                    return;
                }

                applyInfo = (AuthInfoApi.AuthInfo) event.getDataAs();
                // Copying both stored image URLs into imgArray keeps them when only one card is
                // uploaded again later.
                imgArray[0] = applyInfo.getImage0();
                imgArray[1] = applyInfo.getImage1();
                fillForm();

                if (!StringUtil.isNullString(applyInfo.getVideoUrl())) {
                    VideoResource video = new VideoResource();
                    video.setMediaUrl(applyInfo.getVideoUrl());
                    video.setImageUrl(applyInfo.getVideoThumb());
                    // The old preview fragment is removed before the new one is added into
                    // R.id.replace, so previews do not stack.
                    if (videoFragment != null) {
                        FragmentUtils.removeFragment(getSupportFragmentManager(), videoFragment);
                    }
                    videoFragment = PureVideoFragment.newInstance(video);

                    FragmentUtils.addFragment(getSupportFragmentManager(), R.id.replace, videoFragment);
                    // The header fades out over 3000 ms only while it is still visible.
                    if (ivBgHeader.getVisibility() == View.VISIBLE) {
                        YoYo.with(Techniques.FadeOut).duration(3000).playOn(ivBgHeader);
                    }
                }

                break;
            case 106:
                refreshStatus();
                break;
            default:
                break;
        }
    }

    /**
     * Last user record read from the service, refreshed on code 81.
     */
    AnchorInfo videoGame;
    boolean isLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Only the key's presence is checked: extras with isLogin mapped to false still set
            // this to true.
            isLogin = bundle.containsKey("isLogin");
        }

        // The header stays visible and the form scroll view hidden until refreshStatus chooses a
        // step.
        ivBgHeader.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);

        VideoCallManager.getInstance().requestBalanceList();
        // Status is drawn now only if the service already holds a user record; otherwise it waits
        // for a manager event.
        videoGame = VideoCallManager.getInstance().getCurrentUserFromService();
        if (videoGame != null) {
            refreshStatus();
        }
        VideoCallManager.getInstance().requestCardList();
    }

    private void refreshStatus() {
        // Reads a fresh record instead of the videoGame field, so the result does not depend on
        // when that field was last updated.
        AnchorInfo videoGame = VideoCallManager.getInstance().getCurrentUserFromService();



        tvTitle.setVisibility(View.VISIBLE);
        // With no record, the title stays visible and the video step is shown enabled.
        if (videoGame == null) {
            showStep0(false);
            return;
        }

        tvTitle.setText(StringUtil.format2(getString(R.string.apply_master_title_1), videoGame.getNickName()));

        // An empty head-image URL is passed to the loader as null, together with host_c_bg as the
        // placeholder.
        String url = null;
        if (!StringUtil.isNullString(videoGame.getHeadImg())) {
            url = videoGame.getHeadImg();
        }

        ImageLoader.getInstance().loadWithPlaceholder(ivBgHeader, url, R.drawable.host_c_bg);

        if (videoGame.getAuthState() == 2) {// 审核中
            // In this state the form is locked whichever step shows; the step depends on
            // isEnabled(), and the submit button reads passing.
            if (!AppHelper.isEnabled()) {
                showStep2();
            } else {
                showStep0(true);
            }
            tvStep.setText(R.string.applay_review_tip);

            etFullname.setEnabled(false);
            etIdCard.setEnabled(false);
            etWeixin.setEnabled(false);
            ivIdCard0.setEnabled(false);
            ivIdCard1.setEnabled(false);
            buttonOK.setEnabled(false);
            buttonOK.setText(ResourceUtil.getStringById(R.string.passing));
        } else if (videoGame.getAuthState() == 1) { // 已经是主播
            // Every step is hidden and only the approved layout is shown.
            layoutStep0.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            rlApproved.setVisibility(View.VISIBLE);
            tvStep.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
        }else {
            // Any other auth state unlocks all inputs for a new submission.
            etFullname.setEnabled(true);
            etIdCard.setEnabled(true);
            etWeixin.setEnabled(true);
            ivIdCard0.setEnabled(true);
            ivIdCard1.setEnabled(true);
            buttonOK.setEnabled(true);
            buttonOK.setText(ResourceUtil.getStringById(R.string.commit_apply));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_videogame_apply_master_success;
    }

    private void goHome() {
        PageRouter.openMainMatchs();
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Created on the first showStep2 call and released in onDestroy.
     */
    SoftInputHelper stepHelper;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (stepHelper != null) {
            stepHelper.release();
        }
    }

    /**
     * Name of the click handler that opened the picker, used as the switch key in
     * onActivityResult. It is not cleared after a result, so it keeps the last handler's name.
     */
    private String pendingAction;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 233:
                // A canceled pick, missing data or no pending handler ends here. Only the first
                // selected path is used.
                if (resultCode != RESULT_OK || data == null || pendingAction == null) {
                    return;
                }

                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (ListUtils.isEmpty(photos) || StringUtil.isNullString(photos.get(0))) {
                    return;
                }

                switch (pendingAction) {
                    case "ibBottomOnClick":
                        // The video is previewed locally at once, then uploaded with type 3. The
                        // progress dialog stays until onFileUploadEvent dismisses it.
                        videoPath = photos.get(0);
                        if (!StringUtil.isNullString(videoPath)) {
                            VideoResource video = new VideoResource();
                            video.setMediaUrl(videoPath);
                            if (videoFragment != null) {
                                FragmentUtils.removeFragment(getSupportFragmentManager(), videoFragment);
                            }
                            videoFragment = PureVideoFragment.newInstance(video);

                            FragmentUtils.addFragment(getSupportFragmentManager(), R.id.replace, videoFragment);
                            if (ivBgHeader.getVisibility() == View.VISIBLE) {
                                YoYo.with(Techniques.FadeOut).duration(2000).playOn(ivBgHeader);
                            }
                        }
                        UploadLogic.getInstance().uploadFile((byte) 3, videoPath, false);
                        showProcessDialog();
                        break;
                    case "ivIdCard0OnClick":
                        // Previews from the local file, keeps the path for matching the upload
                        // event, then uploads with type 1.
                        ImageLoader.getInstance().loadFromFile(ivIdCard0, photos.get(0));

                        image0Path = photos.get(0);
                        UploadLogic.getInstance().uploadFile((byte) 1, image0Path, false);
                        showProcessDialog();
                        break;

                    case "ivIdCard1OnClick":
                        ImageLoader.getInstance().loadFromFile(ivIdCard1, photos.get(0));

                        image1Path = photos.get(0);
                        UploadLogic.getInstance().uploadFile((byte) 1, image1Path, false);
                        showProcessDialog();
                        break;
                }
                break;
            case recordRequestCode:

                // An empty recPath is ignored. picPath becomes the thumbnail on ibBottom, followed
                // by the same preview and upload steps as the picker branch.
                if (resultCode == RESULT_OK) {
                    String path = data.getStringExtra("recPath");
                    String coverPath = data.getStringExtra("picPath");

                    if (path == null || path.length() == 0) {
                        return;
                    }

                    videoPath = path;
                    Glide.with(this).load(coverPath).into(ibBottom);
                    if (!StringUtil.isNullString(videoPath)) {
                        VideoResource video = new VideoResource();
                        video.setMediaUrl(videoPath);
                        if (videoFragment != null) {
                            FragmentUtils.removeFragment(getSupportFragmentManager(), videoFragment);
                        }
                        videoFragment = PureVideoFragment.newInstance(video);

                        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.replace, videoFragment);
                        if (ivBgHeader.getVisibility() == View.VISIBLE) {
                            YoYo.with(Techniques.FadeOut).duration(2000).playOn(ivBgHeader);
                        }
                    }

                    UploadLogic.getInstance().uploadFile((byte) 3, videoPath, false);
                    showProcessDialog();
                }

                break;
        }
    }

    /**
     * Copies the saved text and image URLs into the form. An image view loads only for a non-empty
     * URL, so a blank slot keeps its current picture.
     */
    private void fillForm() {
        if (applyInfo == null) {
            return;
        }

        etFullname.setText(applyInfo.getUserName());
        etIdCard.setText(applyInfo.getIdentifyId());
        etWeixin.setText(applyInfo.getQwId());
        if (!StringUtil.isNullString(applyInfo.getImage0())) {
            ImageLoader.getInstance().loadWithDefaults(ivIdCard0, applyInfo.getImage0());
        }

        if (!StringUtil.isNullString(applyInfo.getImage1())) {
            ImageLoader.getInstance().loadWithDefaults(ivIdCard1, applyInfo.getImage1());
        }
    }

    /**
     * Switches to the form step. The SoftInputHelper around layoutStep1 is created once, attached
     * on every call, and then the form is refilled from applyInfo.
     */
    private void showStep2() {
        tvStep.setText(R.string.apply_master_step2_title);
        layoutStep0.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        rlApproved.setVisibility(View.GONE);

        if (null == stepHelper) {
            stepHelper= new SoftInputHelper(this, layoutStep1);
        }
        stepHelper.attach();
        fillForm();
    }

    /**
     * isFinished disables the video button in both modes. When isEnabled() is false, the continue
     * button stays enabled and llGooglePoxy is hidden; otherwise llGooglePoxy is shown and the
     * button is disabled and reads passing once finished.
     */
    private void showStep0(boolean isFinished) {
        layoutStep0.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        rlApproved.setVisibility(View.GONE);

        if (!AppHelper.isEnabled()) {
            if (isFinished) {
                ibBottom.setEnabled(false);
            } else {
                ibBottom.setEnabled(true);
            }
            buttonFirst.setEnabled(true);
            tvStep.setVisibility(View.VISIBLE);
            llGooglePoxy.setVisibility(View.GONE);
            buttonFirst.setText(ResourceUtil.getStringById(R.string.sm_btn_continue));
        } else {
            tvStep.setVisibility(View.VISIBLE);
            llGooglePoxy.setVisibility(View.VISIBLE);
            if (isFinished) {
                ibBottom.setEnabled(false);
                buttonFirst.setEnabled(false);
                buttonFirst.setText(ResourceUtil.getStringById(R.string.passing));
            } else {
                ibBottom.setEnabled(true);
                buttonFirst.setEnabled(true);
                buttonFirst.setText(ResourceUtil.getStringById(R.string.commit_apply));
            }
        }
    }
}
