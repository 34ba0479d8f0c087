/*
 * Records video in segments over a filtered camera preview and hands the finished segments to a
 * chat screen. Taps on pbRecord drive record(), which moves recordState through "normal",
 * "recording" and "recorded" while MagicRecorder starts and stops capture. RecordVideoListener
 * appends one entry to recordedPaths each time a capture stops. In "recorded" the bottom buttons
 * either undo the newest segment or pass recordedPaths to OnRecordFinishListener and post a
 * show-chat event. The filter strip, lomo toggle and random button set a MagicFilterType on the
 * camera and persist it in AppSettings.
 */
package com.brarano.app.ui.main;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.brarano.app.R;
import com.brarano.app.common.mcamera.MagicRecorder;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.AppHelper;
import com.brarano.app.logic.CacheUtil;
import com.brarano.app.logic.DataManager;
import com.brarano.app.logic.camera.ChatSession;
import com.brarano.app.logic.analytics.EventTracker;
import com.brarano.app.logic.request.Recipients;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.event.ObjectEvent;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.GuideManager;
import com.brarano.app.ui.widget.RecordProgressBar;
import com.brarano.app.ui.widget.recyclerview.CCRecyclerView;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.DeviceInfo;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.RandomUtil;
import com.brarano.app.util.ResourceUtil;
import com.brarano.app.util.StringUtil;
import com.ixnono.magicfilter.filter.helper.MagicFilterType;
import com.ixnono.magicfilter.widget.MagicCameraView;
import com.ixnono.magicfilter.widget.base.MagicBaseView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Every view field is filled by RecordFragment_ViewBinding and set back to null by its unbind, so
 * handlers that touch views are valid only between those two calls.
 */
public class RecordFragment extends BaseFragment {

    @BindView(R.id.magicCameraView)
    public MagicCameraView magicCameraView;

    @BindView(R.id.pbRecord)
    public RecordProgressBar pbRecord;

    @BindView(R.id.ivClose)
    public ImageView ivClose;

    @BindView(R.id.ivLight)
    public ImageView ivLight;

    @BindView(R.id.ivSwitchCamera)
    public ImageView ivSwitchCamera;


    @BindView(R.id.ccrv)
    public CCRecyclerView ccrv;

    @BindView(R.id.rlFilter)
    public View rlFilter;

    @BindView(R.id.rlRecord)
    public View rlRecord;

    @BindView(R.id.operationLayout)
    public View operationLayout;

    @BindView(R.id.ivBottomLeft)
    public ImageView ivBottomLeft;

    @BindView(R.id.ivBottomRight)
    public ImageView ivBottomRight;

    @BindView(R.id.recordDot0)
    public ImageView recordDot0;

    @BindView(R.id.recordDot2)
    public ImageView recordDot2;

    @BindView(R.id.pbCenter)
    public ProgressBar pbCenter;

    @BindView(R.id.ivLomo)
    public ImageView ivLomo;

    /**
     * Created and attached to magicCameraView in onCreateView; onResume and onPause resume and
     * pause it.
     */
    public MagicRecorder camera;

    /**
     * Filter strip adapter; its selected position is the filter that lomo() re-applies.
     */
    public FilterAdapter adapter;

    /**
     * Segment paths in recording order: one is appended per stopped capture, undo drops the
     * newest, and both reset and send clear it. It is created once in the constructor, so the same
     * list instance lasts as long as the fragment.
     */
    public ArrayList<String> recordedPaths;

    /**
     * Becomes true one second after each start or resume through handler; until then a tap on the
     * record button does not pause capture.
     */
    boolean canPause;

    /**
     * When set, receives the chat session and the segment list on send.
     */
    OnRecordFinishListener recordFinishListener;

    /**
     * Read from the "chatMessage" argument and may be null; status requests and the kick-out check
     * are skipped then, and the listener may receive null.
     */
    public ChatSession chatMessage;

    /**
     * Torch state as last confirmed by switchLight; forced to false when switching lands on the
     * front camera.
     */
    public boolean flashOn;
    /**
     * Passed to setFilter together with the filter type and the lomo flag.
     */
    public boolean frontCamera;

    @OnClick public void toChat()
    {
        ObjectEvent event = new ObjectEvent();
        event.key = "EVENT_TYPE_SHOW_CHAT";

        // The event value depends on whether AppSettings marks this chat's group as kicked out;
        // with no chat session the value is "forceShowPb".
        if(chatMessage != null && AppSettings.isKickoutGroup(chatMessage.getId()))
        {
            event.value = "forceShowStatus";
        }
        else
        {
            event.value = "forceShowPb";
        }

        EventBus.getDefault().post(event);
    }

    @OnClick void onBottomLeftClick(View v)
    {
        //: remove last record

        EventTracker.getInstance().track(getActivity(), "取消录制");

        // Acts only in "recorded". With two or more segments the newest is dropped from both the
        // bar and the list, e.g. three segments become two. With one or none left, the state
        // returns to "normal" and everything is cleared.
        if("recorded".equals(recordState))
        {
            if(recordedPaths.size() > 1)
            {
                //: remove the last slice
                pbRecord.removeLastSegment();
                recordedPaths.remove(recordedPaths.size() - 1);
            }
            else
            {
                //: reset to normal state
                recordState = "normal";

                recordedPaths.clear();

                //: UI
                updateBottomButtons();
                resetRecordProgress();
            }
        }
    }

    /**
     * Returns the progress bar to empty through reset(); called when the last segment is undone
     * and after sending.
     */
    protected void resetRecordProgress() {

        pbRecord.reset();
    }

    @OnClick void onBottomRightClick(View v)
    {
        // Only "recorded" can be sent; the spinner shown here stays until onResume hides it again.
        if("recorded".equals(recordState))
        {
            EventTracker.getInstance().track(getActivity(), "发送录制");

            //: go to send the record
            pbCenter.setVisibility(View.VISIBLE);

            // The state goes back to "normal" before the listener runs, so the bottom buttons are
            // already hidden by then.
            recordState = "normal";
            updateBottomButtons();

            //: 发送到聊天页面显示
            if(recordFinishListener != null) {
                // The listener receives recordedPaths itself, not a copy, and the list is cleared
                // as soon as the call returns, so a listener that keeps the paths must copy them
                // first.
                recordFinishListener.onRecordFinish(chatMessage, recordedPaths);
            }

            recordedPaths.clear();

            //: release record button and progress to normal state
            resetRecordProgress();

            //: send to chat screen
            toChat();


            // Marking the send guide as seen stops updateBottomButtons from scheduling it again.
            if(!AppSettings.isGuideSendMessage())
            {
                AppSettings.setGuideSendMessage(true);
            }
        }
    }

    private boolean lomoEnabled;
    @OnClick void lomo(View v)
    {
        EventTracker.getInstance().track(getActivity(), "滤镜");

        // Toggles and persists the lomo flag, then re-applies the selected filter so the change
        // shows at once. With no valid selection the flag is still saved, but nothing is applied.
        lomoEnabled = !lomoEnabled;
        AppSettings.setCameraLomo(lomoEnabled);

        if(camera != null) {

            int position = adapter.getSelectedPosition();

            FilterAdapter.FilterItem item = adapter.getItem(position);
            if (item == null || item.filterType < 0)
                return;

            // filterType is used as an ordinal into MagicFilterType.values().
            camera.setFilter(MagicFilterType.values()[item.filterType], frontCamera, lomoEnabled);
        }
    }

    @OnClick void switchCamera(View v)
    {
        EventTracker.getInstance().track(getActivity(), "前后摄像头");

        if(camera != null) {
            camera.switchCamera();
            // On the front camera the torch is off, so flashOn is reset and updateFlashIcon
            // redraws the icon dimmed.
            if(camera.isFrontCamera()) {
                //: force to false
                flashOn = false;
            }

            updateFlashIcon();
        }
    }

    @OnClick void switchLight()
    {
        EventTracker.getInstance().track(getActivity(), "闪光灯按钮");

        // flashOn flips only when the camera reports success. On the front camera, or with no
        // camera, the state is kept and only the icon is refreshed.
        boolean success = false;

        //: when front camera, no light
        if(camera != null && !camera.isFrontCamera()) {

            success = camera.switchLight(!flashOn);
        }

        if(success) {
            flashOn = !flashOn;
        }

        updateFlashIcon();
    }

    /**
     * Holds View.VISIBLE or View.GONE for rlFilter; the record bar rlRecord is put in the opposite
     * state each time.
     */
    public int filterPanelVisibility;

    @OnClick void switchFilter(View v)
    {
        // Swaps the filter panel and the record bar: the one being shown slides in with push_up_in
        // while the other slides out with push_up_out.
        if(filterPanelVisibility == View.GONE)
        {
            filterPanelVisibility = View.VISIBLE;
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_up_in);
            rlFilter.startAnimation(animation);
        }
        else
        {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_up_out);
            rlFilter.startAnimation(animation);

            filterPanelVisibility = View.GONE;
        }

        rlFilter.setVisibility(filterPanelVisibility);

        if(filterPanelVisibility == View.VISIBLE)
        {
            rlRecord.setVisibility(View.GONE);

            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_up_out);
            rlRecord.startAnimation(animation);
        }
        else
        {
            rlRecord.setVisibility(View.VISIBLE);

            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_up_in);
            rlRecord.startAnimation(animation);
        }
    }

    @OnClick void setRandomFilter()
    {
        if(adapter == null)
            return;

        // Asks RandomUtil for an index between 0 and size - 1, marks it selected in the strip and
        // applies it. Nothing happens without an adapter or with an empty list.
        ArrayList list = adapter.getItems(false);
        if(ListUtils.isEmpty(list))
            return;

        int index = RandomUtil.randomInRange(0, list.size() - 1);
        adapter.setSelectedPosition(index);

        //: apply the filter
        applyFilter(index);
    }

    /**
     * Touching the preview while the filter panel covers the record bar closes the panel and
     * restores the bar, and keeps filterPanelVisibility in step with it.
     */
    @OnTouch boolean onMagicCameraViewTouch(View v, MotionEvent event)
    {
        if(rlRecord.getVisibility() != View.VISIBLE)
        {
            //: show bottom bar
            rlFilter.setVisibility(View.GONE);

            rlRecord.setVisibility(View.VISIBLE);

            filterPanelVisibility = View.GONE;

            Animation showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_up_in);
            rlRecord.startAnimation(showAnimation);

            Animation hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_up_out);
            rlFilter.startAnimation(hideAnimation);

        }
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }

    /**
     * Created in the constructor on the constructing thread's looper. Any message it receives sets
     * canPause, and record() posts one with a 1000 ms delay on each start or resume.
     */
    Handler handler;

    /**
     * Called on send with the chat session, which may be null, and the list of segment paths.
     */
    public interface OnRecordFinishListener
    {
        public void onRecordFinish(ChatSession message, ArrayList<String> recordedPaths);
    }

    /**
     * One of "normal", "recording" or "recorded". It is changed by record(), the undo and send
     * buttons, the progress bar's finish callback and onStartRecord, and updateBottomButtons draws
     * from it.
     */
    public String recordState = "normal";

    @OnClick void record(View v)
    {

        // Each tap on pbRecord steps the state: "normal" and "recorded" start capture, and
        // "recording" pauses it.
        switch(recordState)
        {
            case "normal":
                //: start record
                EventTracker.getInstance().track(getActivity(), "开始/继续录制");

                // Starting capture, starting the bar and blocking pause for one second belong
                // together; the "recorded" case repeats the same steps to resume.
                camera.setRecording(true);
                recordState = "recording";

                //: start record, and play it
                pbRecord.startProgress();

                canPause = false;

                handler.sendEmptyMessageDelayed(0, 1000);

                hideOperationLayout();

                // requestFriendStatus is sent with 1 when capture starts or resumes and with 0
                // when it pauses or the bar fills. It is sent only when the chat has a user with a
                // non-empty uid.
                if(chatMessage != null && chatMessage.getUser() != null && !StringUtil.isNullString(chatMessage.getUser().getUid())){

                    Recipients.Recipient user = chatMessage.getUser();

                    DataManager.getInstance().requestFriendStatus(MeowApp.getInstance().getUid(), user.getUid(), 1);
                }

                break;

            case "recording":
            {
                //: pause, switch to next record
                EventTracker.getInstance().track(getActivity(), "暂停录制");

                // If canPause is still false, capture and state are left as they are; the
                // operation layout is shown and the 0 status is sent in either case.
                if(canPause)
                {
                    //: pause the record
                    camera.setRecording(false);
                    recordState = "recorded";

                    //: stop the progress
                    pbRecord.pauseProgress();
                }

                showOperationLayout();
            }

            if(chatMessage != null && chatMessage.getUser() != null && !StringUtil.isNullString(chatMessage.getUser().getUid())){

                Recipients.Recipient user = chatMessage.getUser();

                DataManager.getInstance().requestFriendStatus(MeowApp.getInstance().getUid(), user.getUid(), 0);
            }
            break;

            // Resuming starts another capture, whose entry is added to recordedPaths when it
            // stops.
            case "recorded":
            {
                //: continue recording
                EventTracker.getInstance().track(getActivity(), "开始/继续录制");

                camera.setRecording(true);
                recordState = "recording";

                //: start record, and play it
                pbRecord.startProgress();
                canPause = false;

                handler.sendEmptyMessageDelayed(0, 1000);

                hideOperationLayout();

                if(chatMessage != null && chatMessage.getUser() != null && !StringUtil.isNullString(chatMessage.getUser().getUid())){

                    Recipients.Recipient user = chatMessage.getUser();

                    DataManager.getInstance().requestFriendStatus(MeowApp.getInstance().getUid(), user.getUid(), 1);
                }
            }
                break;
        }

        // The buttons are redrawn after every tap, including one whose pause canPause blocked.
        updateBottomButtons();
    }

    private void showOperationLayout() {

        operationLayout.setVisibility(View.VISIBLE);
    }

    private void hideOperationLayout()
    {
        operationLayout.setVisibility(View.GONE);
    }

    @OnClick void randomFilter(View v)
    {
        //: same with setRandomFilter()
        setRandomFilter();
    }

    /**
     * Missing items and negative filter types are ignored. Otherwise the filter is applied with
     * the current facing and lomo flag, and its ordinal is saved for onCreateView to read back on
     * the next start.
     */
    private void applyFilter(int position)
    {
        FilterAdapter.FilterItem item = adapter.getItem(position);
        if(item == null || item.filterType < 0)
            return;

        camera.setFilter(MagicFilterType.values()[item.filterType], frontCamera, lomoEnabled);

        //: save the selected filter
        AppSettings.setCameraFilterType(item.filterType);
    }

    private void updateFlashIcon(){

        // Alpha 76 of 255 dims the off icon on the front camera, which has no torch; the back
        // camera gets full alpha. The on icon keeps whatever alpha was set last.
        if (flashOn) {
            ivLight.setImageResource(R.mipmap.fragment_record_flash_on);

        } else {
            ivLight.setImageResource(R.mipmap.fragment_record_flash_off);
            if (camera.isFrontCamera()){
                ivLight.setImageAlpha(76);
            } else {
                ivLight.setImageAlpha(255);
            }
        }
    }

    /**
     * Only "recorded" shows the undo and send buttons. "normal", "recording" and any other value
     * hide them, and they dismiss guide 5 while the send guide is still unseen.
     */
    public void updateBottomButtons()
    {
        switch(recordState)
        {
            default:

                ivBottomLeft.setVisibility(View.GONE);
                ivBottomRight.setVisibility(View.GONE);

                if(!AppSettings.isGuideSendMessage()) {
                    GuideManager.getInstance().dismissGuide(5);
                }
                break;

            case "recording":

                ivBottomLeft.setVisibility(View.GONE);
                ivBottomRight.setVisibility(View.GONE);

                if(!AppSettings.isGuideSendMessage()) {
                    GuideManager.getInstance().dismissGuide(5);
                }
                break;

            case "recorded":

                ivBottomLeft.setVisibility(View.VISIBLE);
                ivBottomRight.setVisibility(View.VISIBLE);

                ivBottomLeft.setImageDrawable(ResourceUtil.getDrawable2(R.mipmap.fragment_message_undo));
                ivBottomRight.setImageDrawable(ResourceUtil.getDrawable2(R.mipmap.fragment_message_send));


                if(!AppSettings.isGuideSendMessage()) {

                    // The guide on the send button is shown 500 ms later through a new Handler,
                    // after the button has been made visible above.
                    new Handler(){
                        @Override
                        public void handleMessage(Message msg) {

                            GuideManager.getInstance().showGuide(getActivity(), ivBottomRight, 5, 6);
                        }
                    }.sendEmptyMessageDelayed(0, 500);

                }

                break;
        }
    }

    /**
     * Builds the horizontal filter strip; tapping an item applies that item's filter through
     * applyFilter.
     */
    private void setupRecyclerView()
    {
        adapter = new FilterAdapter(ccrv);
        LinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ccrv.setLayoutManager(linearLayoutManager);

        ccrv.setAdapter(adapter);
        ccrv.setStopGlideWhenScrolling(false);

        ccrv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // True when the latest onScrolled moved with a positive dx; it is read only inside the
            // idle check below.
            private boolean scrolled = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                    int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();

                    int totalItemCount = layoutManager.getItemCount();

                    //: reaching the end of the list currently triggers nothing
                    if (totalItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1) {
                        boolean reachedEndWhileScrolling = scrolled;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dx > 0) {
                    scrolled = true;
                } else {
                    scrolled = false;
                }
            }
        });

        adapter.setOnItemClickListener(new FilterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                applyFilter(position);
            }
        });
    }

    @Override
    protected boolean shouldRegisterEventBus() {

        return false;
    }

    /**
     * The handler and the segment list are created here, so they exist before any view is bound
     * and are not reset when onCreateView runs again.
     */
    public RecordFragment() {
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {

                //: recording may be paused one second after it starts
                canPause = true;
            }
        };

        recordedPaths = new ArrayList<String>();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //: inflate the layout
        View root = inflater.inflate(getLayoutId(), container, false);

        ButterKnife.bind(this, root);

        //: load data
        chatMessage = (ChatSession) getArguments().getSerializable("chatMessage");

        //: init the camera
        camera = new MagicRecorder();
        camera.init(magicCameraView, true);


        //: get the filter type
        ArrayList<MagicFilterType> filters = new ArrayList<MagicFilterType>();
        // A saved value of -1 means no filter. Otherwise the enum constant with that ordinal is
        // added, e.g. 3 adds MagicFilterType.values()[3]; an ordinal outside the enum adds
        // nothing.
        int filterType = AppSettings.getCameraFilterType();
        if(filterType != -1){

            for(int i = 0; i < MagicFilterType.values().length; i++)
            {
                if(MagicFilterType.values()[i].ordinal() == filterType) {
                    filters.add(MagicFilterType.values()[i]);
                    break;
                }
            }
        }

        //: get lomo filter
        if(AppSettings.isCameraLomo()){
            filters.add(MagicFilterType.Vignette);
        }


        magicCameraView.setDefaultFilterList(filters);
        magicCameraView.setVideoRecordListener(new RecordVideoListener());

        setupRecyclerView();


        // When the bar fills, capture stops and the state becomes "recorded", as on a manual
        // pause, and the 0 status is sent.
        pbRecord.setOnProgressBarListener(new RecordProgressBar.RecordProgressListener() {
            @Override
            public void onProgressFinished() {

                camera.setRecording(false);
                recordState = "recorded";

                //: switch to view
                showOperationLayout();
                updateBottomButtons();

                if(chatMessage != null && chatMessage.getUser() != null && !StringUtil.isNullString(chatMessage.getUser().getUid())){

                    Recipients.Recipient user = chatMessage.getUser();

                    DataManager.getInstance().requestFriendStatus(MeowApp.getInstance().getUid(), user.getUid(), 0);
                }
            }

            @Override
            public void onProgressTick(int seconds) {


            }

            @Override
            public void onProgressUpdate(float rate) {


            }
        });

        pbRecord.setMax(30);

        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // setImageAlpha exists from API 16, so the icon starts dimmed only on those devices.
        if (DeviceInfo.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN) {

            ivLight.setImageAlpha(76);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Hides the spinner that send showed, once the user returns here.
        pbCenter.setVisibility(View.GONE);

        // camera.resume() here and camera.pause() in onPause tie the preview to the fragment's
        // resumed period.
        camera.resume();

        // With both z-order flags false the preview surface stays below the window, so the buttons
        // and panels drawn over it remain visible.
        magicCameraView.setZOrderOnTop(false);
        magicCameraView.setZOrderMediaOverlay(false);
    }

    @Override
    public void onPause() {
        super.onPause();

        camera.pause();

    }

    public int getLayoutId() {

        return R.layout.fragment_video_record;
    }

    /**
     * Callbacks from MagicCameraView: getVideoPath names each capture, and onStopRecord records
     * that name in recordedPaths.
     */
    public class RecordVideoListener implements MagicBaseView.VideoRecordListener{

        /**
         * The name built by the latest getVideoPath call; it is read when that capture stops.
         */
        String videoPath;

        @Override
        public String getLocalAudioPathName() {
            return null;
        }

        @Override
        public void onStartRecord(String filePath) {

            recordState = "recording";


        }

        @Override
        public void onStopRecord(String filePath) {

            //: add to list

            recordedPaths.add(videoPath);
        }

        @Override
        public String getVideoPath()
        {
            //: customized path
            AnchorInfo info = UserProfileCache.getInstance().getCurrentUser();
            videoPath = (info == null ? "" : info.getUId() + "_") + AppHelper.getCurrentTime();

            // The name kept is the app uid, an underscore and AppHelper.getCurrentTime(); the
            // returned path comes from CacheUtil.getCachePath with 22 and that name.
            videoPath = MeowApp.getInstance().getUid() + "_" + AppHelper.getCurrentTime();

            return CacheUtil.getCachePath(22, videoPath);
        }

        @Override
        public void onRecordError(String errString) {

        }

        @Override
        public void onVideoPrepared() {

        }
    }
}
