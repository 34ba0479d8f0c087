/*
 * Collects an application made of a video, etFullname, etIdCard and etWeixin text, and two card
 * images, split into a video step (layoutStep0) and a form step (scrollView/layoutStep1). Clicks
 * store pendingClickAction and start MediaPicker. onActivityResult shows a preview and starts an
 * upload, and onFileUploadEvent writes the uploaded URLs into the shared applyInfo.
 * VideoCallManager events load the saved application and the auth state, and refreshStatus uses
 * that state to show one step or the approved panel. AppHelper.isEnabled() decides whether the
 * video alone is submitted or the form is also required. Submitting sends applyInfo with
 * sendCardData and opens the Apply_host page.
 */
package com.brarano.app.ui.videogame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brarano.app.R;
import com.brarano.app.common.AppLogger;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.ResourceUtil;
import com.brarano.app.util.StringUtil;
import com.brarano.app.util.ToastUtil;
import com.brarano.app.util.FragmentUtils;
import com.brarano.app.util.SoftInputHelper;
import com.brarano.app.util.media.MediaPicker;
import com.brarano.app.logic.AppHelper;
import com.brarano.app.logic.request2.AuthInfoApi;
import com.brarano.app.logic.UploadLogic;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.DialogHelper;
import com.brarano.app.ui.dialog.ResultCallback;
import com.brarano.app.ui.video.PureVideoFragment;
import com.brarano.app.ui.video.VideoResource;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyMasterActivity extends BaseActivity{
    /**
     * Request code whose result carries recPath and picPath extras; it is handled in
     * onActivityResult.
     */
    private final int recordRequestCode = 10002;

    /**
     * Set in onCreate when the launching intent has an isLogin extra. When set, skip and a
     * finished submission open the main matches screen before finishing.
     */
    private boolean fromLogin = false;

    /**
     * Local path of the chosen or recorded video. onFileUploadEvent compares each event's request
     * path with it to recognise the video upload.
     */
    String videoPath;

    /**
     * Local path of the pending ivIdCard0 upload. It is set back to null once its upload event
     * arrives.
     */
    String idCardFrontPath;

    /**
     * Uploaded URLs of the two card images: slot 0 is filled by the ivIdCard0 upload and slot 1 by
     * the ivIdCard1 upload. The whole array goes to applyInfo.setImgArray after either upload.
     */
    String[] imagePaths = new String[2];

    String idCardBackPath;

    @BindView(R.id.etFullname)
    EditText etFullname;

    @BindView(R.id.etIdCard)
    EditText etIdCard;

    @BindView(R.id.etWeixin)
    EditText etWeixin;

    @BindView(R.id.ibBottom)
    RoundedImageView ibBottom;

    @BindView(R.id.tvStep0Desc)
    TextView tvStep0Desc;

    @BindView(R.id.buttonOK)
    Button buttonOK;

    private PureVideoFragment videoFragment;



    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.ivIdCard1)
    ImageView ivIdCard1;

    @BindView(R.id.ivIdCard0)
    ImageView ivIdCard0;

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

    @BindView(R.id.llGooglePoxy)
    LinearLayout llGooglePoxy;

    @BindView(R.id.rlApproved)
    RelativeLayout rlApproved;

    /**
     * Application being assembled. It is replaced by the data of event type 92, or created by the
     * first finished upload. Both submit buttons do nothing while it is null.
     */
    AuthInfoApi.AuthInfo applyInfo;

    AnchorInfo masterInfo;

    SoftInputHelper stepController;

    /**
     * Name of the handler that started the last media pick. onActivityResult switches on it to
     * know which view the picked file belongs to, so these strings must match the case labels
     * there.
     */
    private String pendingClickAction;

    @OnClick
    public void ivIdCard0OnClick() {
        pendingClickAction = "ivIdCard0OnClick";
        MediaPicker.pick(this,false,false,false);
    }
    @OnClick
    public void ivIdCard1OnClick(){
        pendingClickAction = "ivIdCard1OnClick";
        MediaPicker.pick(this, false,false,false);
    }
    /**
     * Needs an uploaded video URL, and when AppHelper.isEnabled() is false, also both card image
     * URLs. It then copies the three text fields into applyInfo, sends it and opens Apply_host.
     * With no video URL the click does nothing.
     */
    @OnClick
    public void buttonOKOnClick(){
        boolean needOthers = !AppHelper.isEnabled();
        if(applyInfo!=null && !StringUtil.isNullString(applyInfo.getVideoUrl())){
            if(needOthers && (StringUtil.isNullString(applyInfo.getImage0()) || StringUtil.isNullString(applyInfo.getImage1()))){
                ToastUtil.showLongToast(R.string.check_identy_card);
                return;
            }
            applyInfo.setUserName(etFullname.getText().toString());
            applyInfo.setIdentifyId(etIdCard.getText().toString());
            applyInfo.setQwId(etWeixin.getText().toString());
            VideoCallManager.getInstance().sendCardData(applyInfo);
            PageRouter.openPageById(this,"Apply_host");
        }
    }
    /**
     * From the video step: with AppHelper enabled the video alone is submitted; otherwise the card
     * form is shown. Here only a null video URL blocks the click, whereas buttonOK also rejects an
     * empty one.
     */
    @OnClick
    public void buttonFirstOnClick(){
        if(applyInfo!=null && applyInfo.getVideoUrl()!=null){
            if(AppHelper.isEnabled()){
                VideoCallManager.getInstance().sendCardData(applyInfo);
                PageRouter.openPageById(this,"Apply_host");
            } else {
                showStep2();
            }
        }
    }

    /**
     * Replaces the video step with the scrollable form, then fills the fields from applyInfo. The
     * SoftInputHelper for layoutStep1 is created once and attached on every call.
     */
    private void showStep2(){
        tvTitle.setText(R.string.apply_master_user);
        tvTitle.setGravity(Gravity.CENTER);
        tvStep.setText(R.string.apply_master_step2_title);
        layoutStep0.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        rlApproved.setVisibility(View.GONE);
        if(stepController==null){
            stepController = new SoftInputHelper(this,layoutStep1);
        }
        stepController.attach();
        fillForm();
    }

    @OnClick
    public void tvGoogleRuleOnClick(){
        PageRouter.openWeb(ApiUrls.liveManConventionUrl);
    }

    @OnClick
    public void tvRuleOnClick(){
        PageRouter.openWeb(ApiUrls.liveManConventionUrl);
    }

    @OnClick
    public void layoutHelpOnClick(){
        PageRouter.openWeb(ApiUrls.applyLiveHelpUrl);
    }
    @OnClick
    public void ibBottomOnClick(){
        pendingClickAction = "ibBottomOnClick";
        // Captured for the anonymous callback, where this would refer to the callback object.
        final Activity activity = this;
        int dialogitems[] ={R.string.create_video,R.string.video_upload};

        // Only the three-argument callback acts: group 0 with row 0 or row 1 calls
        // MediaPicker.pick with its third argument true or false. Any other group or row does
        // nothing. The picked file comes back through onActivityResult under ibBottomOnClick.
        DialogHelper.showItemsDialog(this, new ResultCallback(){
            @Override
            public void onResult(int which1, int which2) {
            }

            @Override
            public void onResult(int groupid, int rowid, int arg2) {
                if(groupid == 0){
                    if(rowid == 0){
                        MediaPicker.pick(activity,true,true,false);
                    }else if(rowid== 1){
                        MediaPicker.pick(activity,true,false,false);
                    }
                }
            }
        },dialogitems,0);

    }

    /**
     * Always finishes; when the screen came from login, it opens the main matches screen first.
     */
    @OnClick
    public void layoutSkipOnClick(){
        if(fromLogin){
            goToMain();
        }
        finish();
    }

    /**
     * Card images load only when their URLs are non-empty, so an empty slot keeps whatever the
     * view already showed.
     */
    private void fillForm(){
        if(applyInfo==null){
            return;
        }
        etFullname.setText(applyInfo.getUserName());
        etIdCard.setText(applyInfo.getIdentifyId());
        etWeixin.setText(applyInfo.getQwId());
        if(!StringUtil.isNullString(applyInfo.getImage0())) {
            ImageLoader.getInstance().loadWithDefaults(ivIdCard0, applyInfo.getImage0());
        }
        if(!StringUtil.isNullString(applyInfo.getImage1())) {
            ImageLoader.getInstance().loadWithDefaults(ivIdCard1, applyInfo.getImage1());
        }
    }

    /**
     * Chooses the screen from the current user's auth state in VideoCallManager. With no user it
     * shows the editable video step. State 2 shows the form or the video step locked, with a
     * review label. State 1 hides both steps and plays the getVcrUrl video in the approved panel.
     * Any other state shows the editable form or video step. AppHelper.isEnabled() picks the step.
     */
    private void refreshStatus(){
        AnchorInfo userInfo = VideoCallManager.getInstance().getCurrentUserFromService();
        tvTitle.setVisibility(View.VISIBLE);
        if(userInfo==null){
            showStep0(false);
        } else {
            tvTitle.setText(StringUtil.format2(getString(R.string.apply_master_title_1),userInfo.getNickName()));
            if(!StringUtil.isNullString(userInfo.getHeadImg())) {
                userInfo.getHeadImg();
            }
            // 2: under review, 1: approved
            if(userInfo.getAuthState()== 2){
                if(!AppHelper.isEnabled()){
                    showStep2();
                } else {
                    showStep0(true);
                }
                // Runs after the step switch because showStep2 writes its own title into tvStep,
                // which this label must replace.
                tvStep.setText(R.string.applay_review_tip);
                etFullname.setEnabled(false);
                etIdCard.setEnabled(false);
                etWeixin.setEnabled(false);
                ivIdCard0.setEnabled(false);
                ivIdCard1.setEnabled(false);
                buttonOK.setEnabled(false);
                buttonOK.setText(ResourceUtil.getStringById(R.string.passing));
            } else if(userInfo.getAuthState()== 1){
                layoutStep0.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                rlApproved.setVisibility(View.VISIBLE);
                tvStep.setVisibility(View.GONE);
                tvTitle.setVisibility(View.GONE);
                if(!StringUtil.isNullString(userInfo.getVcrUrl())){
                    VideoResource video = new VideoResource();
                    video.setMediaUrl(userInfo.getVcrUrl());
                    // Removes any existing player before adding a new one, so repeated refreshes
                    // do not stack players in R.id.replace.
                    if(videoFragment!=null){
                        FragmentUtils.removeFragment(getSupportFragmentManager(),videoFragment);
                    }
                    videoFragment = PureVideoFragment.newInstance(video);
                    FragmentUtils.addFragment(getSupportFragmentManager(),R.id.replace,videoFragment);
                }
            } else {
                if(!AppHelper.isEnabled()){
                    showStep2();
                } else {
                    showStep0(false);
                }
                etFullname.setEnabled(true);
                etIdCard.setEnabled(true);
                etWeixin.setEnabled(true);
                ivIdCard0.setEnabled(true);
                ivIdCard1.setEnabled(true);
                buttonOK.setEnabled(true);
                buttonOK.setText(ResourceUtil.getStringById(R.string.confirm));
            }
        }
    }

    /**
     * With AppHelper enabled, review disables both the video picker and buttonFirst and labels
     * buttonFirst as passing. Otherwise only the picker follows review, buttonFirst stays enabled
     * with the continue label, and llGooglePoxy is hidden.
     */
    private void showStep0(boolean review){
        layoutStep0.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        rlApproved.setVisibility(View.GONE);
        if(AppHelper.isEnabled()){
            tvStep.setVisibility(View.VISIBLE);
            llGooglePoxy.setVisibility(View.VISIBLE);
            if(review) {
                ibBottom.setEnabled(false);
                buttonFirst.setEnabled(false);
                buttonFirst.setText(ResourceUtil.getStringById(R.string.passing));
            } else {
                ibBottom.setEnabled(true);
                buttonFirst.setEnabled(true);
                buttonFirst.setText(ResourceUtil.getStringById(R.string.confirm));
            }
        } else {
            if(review) {
                ibBottom.setEnabled(false);
            } else {
                ibBottom.setEnabled(true);
            }
            buttonFirst.setEnabled(true);
            tvStep.setVisibility(View.VISIBLE);
            llGooglePoxy.setVisibility(View.GONE);
            buttonFirst.setText(ResourceUtil.getStringById(R.string.sm_btn_continue));
        }
    }

    /**
     * Routes finished uploads by comparing the event's request path with the local path stored
     * when the upload started. An event with an empty request path or result path returns before
     * anything else. Any other event dismisses the progress dialog, even when it matches none of
     * the three paths.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileUploadEvent(UploadLogic.UploadEvent event) {
        if (event == null || StringUtil.isNullString(event.getRequestPath()) || StringUtil.isNullString(event.getPath())) {
            return;
        }
        AppLogger.logMessage("onFileUploadEvent getProgress:"+event.getProgress());

        dismissProcessDialog();

        // The thumbnail is loaded from the local video path, not from the uploaded URL.
        if(event.getRequestPath().equals(videoPath)) {
            if (applyInfo == null) {
                applyInfo = new AuthInfoApi.AuthInfo();
            }
            applyInfo.setVideoUrl(event.getPath());
            Glide.with(this).load(videoPath).into(ibBottom);
        } else if(event.getRequestPath().equals(idCardFrontPath)) {
            imagePaths[0] = event.getPath();

            if (applyInfo == null) {
                applyInfo = new AuthInfoApi.AuthInfo();
            }

            // Keeps the other card's URL if it was not uploaded in this session, so setImgArray
            // does not drop it. Example: applyInfo already holds back image B; uploading front F
            // gives [F, B].
            if (imagePaths[1] == null) {
                imagePaths[1] = applyInfo.getImage1();
            }
            applyInfo.setImgArray(imagePaths);

            // Once cleared, the same request path no longer matches this branch in a later event.
            idCardFrontPath = null;
        } else if(event.getRequestPath().equals(idCardBackPath)) {
            imagePaths[1] = event.getPath();
            if (applyInfo == null) {
                applyInfo = new AuthInfoApi.AuthInfo();
            }

            if (imagePaths[0] == null) {
                imagePaths[0] = applyInfo.getImage0();
            }
            applyInfo.setImgArray(imagePaths);

            idCardBackPath = null;
        }
    }

    /**
     * Handles VideoCallManager results on the main thread. Null events, negative types and any
     * type other than 81, 92, 93 and 106 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(VideoCallManager.CallResultEvent event) {
        AppLogger.logMessage("onVideoGameMgrEvent");
        if (event == null || event.getEventType()<0) {
            return;
        }
        switch (event.getEventType()) {
            // Type 81 reads the current user again and redraws the status.
            case 81:
                masterInfo = VideoCallManager.getInstance().getCurrentUserFromService();
                refreshStatus();
                break;
            // Type 92 carries the stored application; with no data nothing changes. Otherwise it
            // replaces applyInfo, refills the form, redraws the status and loads the video URL
            // into the picker as its thumbnail.
            case 92:
                if(event.getData()==null){
                    return ;
                }
                applyInfo = (AuthInfoApi.AuthInfo)event.getDataAs();
                fillForm();
                refreshStatus();
                if(!StringUtil.isNullString(applyInfo.getVideoUrl())) {
                    VideoResource resource = new VideoResource();
                    resource.setMediaUrl(applyInfo.getVideoUrl());
                    resource.setImageUrl(applyInfo.getVideoThumb());
                    Glide.with(this).load(applyInfo.getVideoUrl()).into(ibBottom);
                }
                break;
            // Type 93 ends the flow: the success toast appears only for result code 0, but the
            // personal page opens and the screen finishes for any code.
            case 93:
                if(fromLogin){
                    goToMain();
                }
                if(event.getResultCode() == 0) {
                    ToastUtil.showShortToast(R.string.apply_master_success);
                }
                PageRouter.openPersonalTag();
                finish();
                break;
            // Type 106 only redraws the status from the current user.
            case 106:
                refreshStatus();
                break;
        }

    }

    private void goToMain(){
        PageRouter.openMainMatchs();
    }

    /**
     * Releases the SoftInputHelper only if showStep2 ever created it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(stepController!=null) {
            stepController.release();
        }
    }

    /**
     * Request 233 returns picker results in SELECTED_PHOTOS, and only the first path is used. It
     * goes to the view named by pendingClickAction. Each branch stores the path that
     * onFileUploadEvent will match, starts the upload and shows a progress dialog that the upload
     * event dismisses.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 233:
                // A cancelled pick, missing data or an unknown pending action leaves every field
                // unchanged.
                if (resultCode == RESULT_OK && data != null && pendingClickAction!=null) {
                    ArrayList<String> photoPaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if(ListUtils.isEmpty(photoPaths) || StringUtil.isNullString(photoPaths.get(0))){
                        return;
                    }


                    switch (pendingClickAction){
                        case "ivIdCard0OnClick":
                            ImageLoader.getInstance().loadFromFile(ivIdCard0,photoPaths.get(0));
                            idCardFrontPath = photoPaths.get(0);
                            UploadLogic.getInstance().uploadFile((byte) 1,idCardFrontPath,false);
                            showProcessDialog();
                            break;
                        case "ivIdCard1OnClick":
                            ImageLoader.getInstance().loadFromFile(ivIdCard1,photoPaths.get(0));
                            idCardBackPath = photoPaths.get(0);
                            UploadLogic.getInstance().uploadFile((byte) 1,idCardBackPath,false);
                            showProcessDialog();
                            break;
                        case "ibBottomOnClick":
                            videoPath = photoPaths.get(0);
                            if(!StringUtil.isNullString(videoPath)) {
                                VideoResource resource = new VideoResource();
                                resource.setMediaUrl(videoPath);
                                Glide.with(this).load(videoPath).into(ibBottom);
                            }
                            UploadLogic.getInstance().uploadFile((byte) 3,videoPath,false);
                            showProcessDialog();
                            break;
                    }
                }
                break;
            // For a recording, the recPath video is uploaded and the picPath image becomes the
            // thumbnail. An empty recPath leaves everything unchanged.
            case recordRequestCode:
                if (resultCode == Activity.RESULT_OK) {
                    String video = data.getStringExtra("recPath");
                    String image = data.getStringExtra("picPath");
                    if (video == null || video.length() == 0) {
                        return;
                    }
                    videoPath = video;
                    Glide.with(this).load(image).into(ibBottom);
                    if(!StringUtil.isNullString(videoPath)) {
                        VideoResource resource = new VideoResource();
                        resource.setMediaUrl(videoPath);
                    }
                    UploadLogic.getInstance().uploadFile((byte) 3,videoPath,false);
                    showProcessDialog();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_videogame_apply_master;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Starts with the form hidden and requests the balance list and the stored application. The
     * status is drawn at once only when a current user is already known; otherwise event types 81,
     * 92 or 106 draw it later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            // Only the presence of isLogin matters, not its value.
            fromLogin = bundle.containsKey("isLogin");
        }
        ivBgHeader.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        VideoCallManager.getInstance().requestBalanceList();
        masterInfo = VideoCallManager.getInstance().getCurrentUserFromService();
        if(masterInfo!=null){
            refreshStatus();
        }
        VideoCallManager.getInstance().requestCardList();
    }
}
