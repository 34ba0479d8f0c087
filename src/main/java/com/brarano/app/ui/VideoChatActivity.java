/*
 * Runs the one-to-one video call screen through three stages: outgoing ringing, incoming ringing
 * and the connected text and video chat. The launch intent sets callType and the peer uid.
 * onCreate then shows the matching stage view, requests the peer profile and, for outgoing calls
 * only, starts the call. After that, button clicks and EventBus events delivered on the main
 * thread move the screen into chat mode, or leave the live room and finish. Video rendering goes
 * through LiveRoomManager, which gets this activity as its LiveRoomViews only when chat mode joins
 * the channel. A main-thread Handler clears the text chat after a quiet period.
 */
package com.brarano.app.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.common.AppLogger;
import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.BlockListManager;
import com.brarano.app.logic.PushManager;
import com.brarano.app.logic.liveroom.LiveRoomManager;
import com.brarano.app.logic.liveroom.LiveRoomViews;
import com.brarano.app.logic.request2.CallProtocol;
import com.brarano.app.logic.request2.TruthGame;
import com.brarano.app.logic.videogame.GiftManager;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.VideoGameChatManager;
import com.brarano.app.logic.videogame.VipCardReporter;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.DialogHelper;
import com.brarano.app.ui.dialog.DialogHelper2;
import com.brarano.app.ui.dialog.ResultCallback;
import com.brarano.app.ui.gift.GiftFragment;
import com.brarano.app.ui.video.McCalledView;
import com.brarano.app.ui.videogame.VideoTextChatMessageAdapter;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.GiftAnimLayout;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.FragmentUtils;
import com.brarano.app.util.StringUtil;
import com.brarano.app.util.ThreadUtil;
import com.brarano.app.util.ToastUtil;
import com.brarano.app.util.callback.TaskCallback;
import com.skyfishjy.library.RippleBackground;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 1V1视频通话页
 */
public class VideoChatActivity extends BaseActivity implements LiveRoomViews {

    /**
     * Incoming-call panel with accept and decline actions. showCalledView fills it, and it is
     * hidden once chat mode starts or an answer event arrives.
     */
    @BindView(R.id.calledView) McCalledView calledView;
    /**
     * Combo number shown with a received gift animation. It grows while the same gift id arrives
     * in a row and drops back to 1 on a different id.
     */
    int giftComboCount = 1;
    /**
     * Gift id of the previous gift message, compared with the next one to continue or restart the
     * combo.
     */
    String lastGiftId;

    /**
     * Stage read from the "type" extra: "send_call", "call" or "chat". startChatMode overwrites it
     * with "chat". Any other value, or none, shows no stage view.
     */
    private String callType;
    /**
     * Passed to startCallWithType. It stays 0 when the "callFromType" extra is missing or not a
     * number.
     */
    private int callFromType;

    /**
     * Taken from the "uid" extra, but replaced by the call manager's current user for the "call"
     * and "chat" stages.
     */
    private String peerUid; // 对端的uid

    @BindView(R.id.ui_videogame_chat) View ui_videogame_chat;
    @BindView(R.id.appbar) View vGameChat;
    @BindView(R.id.giftMessageAnimView) GiftAnimLayout giftMessageAnimView;
    @BindView(R.id.gift_content) FrameLayout giftContent;
    @BindView(R.id.giftLayout) RelativeLayout giftLayout;

    @BindView(R.id.tv_call_time) TextView tvCallTime;
    @BindView(R.id.ivHangUp) ImageView ivHangUp;
    @BindView(R.id.ivTextChat) ImageView ivTextChat;
    @BindView(R.id.btn_gift) ImageView btn_gift;
    @BindView(R.id.iv_finish_call) ImageView ivFinishCall;
    @BindView(R.id.local_video_view_container) FrameLayout localVideoViewContainer;
    @BindView(R.id.remote_video_view_container) FrameLayout remoteVideoViewContainer;
    @BindView(R.id.iv_bg) ImageView iv_bg;
    @BindView(R.id.iv_bg_blur) ImageView ivBlurBg;
    @BindView(R.id.layout_calling) View layout_Calling;
    @BindView(R.id.iv_head) CCCircleImageView ivHeaderCalling;
    @BindView(R.id.tv_desc_calling) TextView tvDescCalling;
    @BindView(R.id.tv_desc_info) TextView tvDescCalling1;
    @BindView(R.id.rippleBackground) RippleBackground rippleBackground;
    @BindView(R.id.btn_more) ImageView btn_more;
    @BindView(R.id.recycler_view) RecyclerView recyclerViewTextMsg;

    /**
     * Created on the first showGiftPanel and then reused. Only its target uid is updated
     * afterwards.
     */
    private GiftFragment giftFragment;
    private VideoTextChatMessageAdapter textChatAdapter;
    /**
     * Built lazily by showTextInputBar and kept, so the popup's listeners are attached only once.
     */
    private PopupWindow inputPopup;
    private View inputBarView;
    /**
     * Kept as a field so onVGUMessageEvent can scroll to the newest message.
     */
    CustomLinearLayoutManager messageLayoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.video_chat_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters. The stage view is drawn first from whatever profile is already cached.
        // Next comes the profile request, whose result event (code 81) re-runs dispatchCallType.
        // Only after that does an outgoing call get sent.
        initWindowAndChat();
        dispatchCallType();
        loadPeerProfile();
        startSendCall();
    }

    private void initWindowAndChat() {
        // 取消窗口常量
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // These flags let the call screen show over the lock screen, wake the display and keep it
        // on for the call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // 初始化聊天
        messageLayoutManager = new CustomLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerViewTextMsg.setLayoutManager(messageLayoutManager);
        textChatAdapter = new VideoTextChatMessageAdapter();
        recyclerViewTextMsg.setAdapter(textChatAdapter);
    }

    @Override
    protected void getExtra() {
        super.getExtra();

        // The values read here decide callType, peerUid and callFromType, which the steps in
        // onCreate use.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("uid")) {
                peerUid = extras.getString("uid");
            }
            if (extras.containsKey("type")) {
                callType = extras.getString("type");
                // For incoming and chat stages the peer comes from VideoCallManager's current
                // user, not from the extra. If that user is null, the "uid" extra stays.
                if ("call".equals(callType) || "chat".equals(callType)) {
                    // 接听者
                    AnchorInfo currentUser = VideoCallManager.getInstance().getCurrentUser();
                    if (currentUser != null) {
                        // 进入对端uid
                        peerUid = currentUser.getUId();
                    }
                }
            }
            if (extras.containsKey("callFromType")) {
                String callFromTypeStr = extras.getString("callFromType");
                // A parse failure is swallowed, leaving callFromType at its previous value, which
                // is 0 by default.
                try {
                    callFromType = Integer.parseInt(callFromTypeStr);
                } catch (NumberFormatException e) {
                }
            }
        }
    }

    private void startSendCall() {
        // Only the caller starts the call and reports it; the other stages only answer an existing
        // call.
        if ("send_call".equals(callType)) {
            VideoCallManager.getInstance().startCallWithType(peerUid, callFromType);
            VipCardReporter.getInstance().reportCallHost(this, peerUid);
        }
    }

    private void loadPeerProfile() {
        // Skips an empty uid and "0", so no profile request goes out for an unknown peer.
        if (!StringUtil.isNullString(peerUid) && !"0".equals(peerUid)) {
            UserProfileCache.getInstance().requestUser(peerUid);
        }
    }

    private void dispatchCallType() {
        // If callType is null or unrecognised, none of the three stage views are touched.
        if ("send_call".equals(callType)) {
            showCallingView();
        }
        else if ("call".equals(callType)) {
            showCalledView();
        }
        else if ("chat".equals(callType)) {
            startChatMode();
        }
    }

    private void startChatMode() {
        // Setting "chat" means a later re-dispatch from the profile event leads back to chat mode
        // rather than to a ringing view.
        callType = "chat";
        hideCallingView();
        hideCalledView();
        AppSettings.markCalled();
        ui_videogame_chat.setVisibility(View.VISIBLE);

        CallProtocol.CallInfo callInfo = VideoCallManager.getInstance().getCallInfo();
        UserProfileCache.getInstance().findUser(peerUid);
        VideoCallManager.getInstance().getCurrentUserFromService();
        VideoCallManager.getInstance().isSelfCaller();

        // Without call info no channel is joined, but the chat overlay is still shown. The local
        // container is made visible before joining so the room has somewhere to draw the camera.
        if (callInfo != null) {
            String channelId = callInfo.getGameId();
            String token = callInfo.getChannelKey();
            localVideoViewContainer.setVisibility(View.VISIBLE);
            joinGameChannel(channelId, token);
        }

    }

    private void showCallingView() {
        layout_Calling.setVisibility(View.VISIBLE);
        // findUser can return null before the profile arrives. Then only the layout and ripple
        // show, and the re-dispatch on code 81 later fills in the avatar, the background and the
        // "name, age" line.
        AnchorInfo user = UserProfileCache.getInstance().findUser(peerUid);
        if (user != null) {
            ImageLoader.getInstance().load(ivHeaderCalling, user.getHeadImg());
            ImageLoader.getInstance().loadWithDefaults(iv_bg, user.getHeadImg());
            tvDescCalling.setText(String.format(getString(R.string.sm_name_age_str), user.getNickName(), user.getAge()));
        }
        rippleBackground.startRippleAnimation();
    }

    private void hideCallingView() {
        layout_Calling.setVisibility(View.GONE);
    }

    private void showCalledView() {
        hideCallingView();

        // Both listener callbacks use this captured anchor plus the current call info. If either
        // is null, tapping accept or decline does nothing.
        final AnchorInfo anchor = UserProfileCache.getInstance().findUser(peerUid);
        final VideoCallManager.CallInfo notice = VideoCallManager.getInstance().getNotice();
        CallProtocol.CallInfo callState = VideoCallManager.getInstance().getCallInfo();
        calledView.showCall(anchor, notice, false);
        calledView.hideDescText(false);
        calledView.setListener(new McCalledView.CallActionListener() {
            @Override
            public void onAccept() {
                CallProtocol.CallInfo info = VideoCallManager.getInstance().getCallInfo();
                if (anchor != null && info != null) {
                    // Accepting opens a page, reports, clears notifications and sends call type
                    // status "0". No view changes here; chat mode starts only from the events
                    // handled further down.
                    PageRouter.openPageById(VideoChatActivity.this, "Host_Accepted");
                    VipCardReporter.getInstance().reportHostAccepted(VideoChatActivity.this, anchor.getUId(), info.getGameId());
                    PushManager.getInstance().cancelNotifications();
                    VideoCallManager.getInstance().sendCallTypeStatus(anchor.getUId(), info.getGameId(), "0");
                }
            }

            @Override
            public void onDecline() {
                CallProtocol.CallInfo info = VideoCallManager.getInstance().getCallInfo();
                if (anchor != null && info != null) {
                    // Declining sends a busy answer and reports the exit. It does not leave the
                    // room or finish the activity itself.
                    VideoCallManager.getInstance().sendBusyCall(anchor.getUId(), info.getGameId());
                    PageRouter.openPageById(VideoChatActivity.this, "Host_Exit");
                    VipCardReporter.getInstance().reportHostExit(VideoChatActivity.this, anchor.getUId(), info.getGameId());
                }
            }
        });
        // While ringing, the room is entered with null views, through joinLiveRoom.
        if (callState != null) {
            joinLiveRoom(callState.getGameId());
        }
    }

    private void hideCalledView() {
        calledView.hideCall();
    }

    private void joinLiveRoom(String gameId) {
        if (!StringUtil.isEmpty(gameId)) {
            // Null room views mean the room is joined without render containers. joinGameChannel
            // passes this activity instead, so video lands in the containers returned by
            // getFrontContainer and getBackContainer.
            LiveRoomManager.getInstance().setRoomViews(null);
            LiveRoomManager.getInstance().setActive(true);
            LiveRoomManager.getInstance().enterRoom(this, gameId);
        }
    }

    private void joinGameChannel(String gameId, String channelKey) {
        if (!StringUtil.isEmpty(gameId)) {
            LiveRoomManager.getInstance().setRoomViews(this);
            LiveRoomManager.getInstance().setActive(true);
            LiveRoomManager.getInstance().enterRoom(this, gameId);
        }
    }

    private void leaveLiveRoom() {
        LiveRoomManager.getInstance().release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserProfileMgrEvent(UserProfileCache.UserResultEvent result) {
        // Only code 81 acts. It redraws the current stage now that the profile may be cached;
        // negative and other codes are ignored.
        if (result != null && result.getCode() >= 0) {
            if (result.getCode() == 81) {
                dispatchCallType();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(VideoCallManager.CallResultEvent result) {
        switch (result.getCode()) {
        // With an error the screen leaves; on success it joins the room named in the returned call
        // info. Separately, any attached record also closes the screen and toasts its subtitle,
        // even after a successful join.
        case 85:
            if (result.getErrorCode() != 0) {
                leaveLiveRoom();
                finish();
            }
            else {
                CallProtocol.CallInfo info = (CallProtocol.CallInfo) result.getData();
                if (info != null) {
                    joinLiveRoom(info.getGameId());
                }
            }
            if (result.getRecord() != null) {
                leaveLiveRoom();
                finish();
                ToastUtil.showLongToast(result.getRecord().getSubTitle());
            }
            break;
        case 86:
            leaveLiveRoom();
            finish();
            break;
        case 96:
        // Each of these codes ends the screen the same way as 86.
        case 186:
        case 196:
            leaveLiveRoom();
            finish();
            break;
        case 95:
            // The incoming panel is hidden in both branches. Error 0 moves to chat; any other
            // error leaves and finishes.
            hideCalledView();
            if (result.getErrorCode() == 0) {
                startChatMode();
            }
            else {
                leaveLiveRoom();
                finish();
            }
            break;

        default:
            break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameNoticeEvent(VideoCallManager.VideoCallEvent notice) {
        AppLogger.logMessage("onGameNoticeEvent");
        // The base class handles the notice first, then this switch runs.
        super.onGameNoticeEvent(notice);

        VideoCallManager.getInstance().getCurrentUserFromService();

        int eventType = notice.getEventType();
        switch (eventType) {
        case 1:
            // Event types 1, 2 and 3 need both a payload and call info; if either is missing, the
            // handler returns without acting.
            if (notice.getPayload() == null || notice.getCallInfo() == null) {
                return;
            }
            AnchorInfo anchorInfo = ((AnchorInfo)notice.getPayloadAs());
            if (anchorInfo != null && !StringUtil.isNullString(anchorInfo.getUId())) {
                // The outgoing ringing view is shown only when the payload carries a non-empty
                // uid.
                showCallingView();
            }
            break;

        case 2:
            if (notice.getPayload() == null || notice.getCallInfo() == null) {
                return;
            }
            // 直接挂起
            leaveLiveRoom();
            finish();
            break;
        case 3:
            if (notice.getPayload() == null || notice.getCallInfo() == null) {
                return;
            }
            // Hands the accepted or refused call info to onGameStateChanged.
            onGameStateChanged((AnchorInfo)notice.getPayloadAs(), notice.getCallInfo());
            break;
        case 11: // 礼物消息
            if (notice.getPayload() == null) {
                return;
            }
            TruthGame truthGame = (TruthGame)notice.getPayload();
            // Worked example: gift ids A, A, B arriving in turn give combo counts 1, 2, 1. A
            // message with an empty gift id changes nothing.
            if (truthGame != null && !StringUtil.isNullString(truthGame.giftId)) {
                if (StringUtil.isNullString(lastGiftId)) {
                    giftComboCount = 1;
                }
                else if (lastGiftId.equals(truthGame.giftId)) {
                    giftComboCount++;
                }
                else {
                    giftComboCount = 1;
                }

                lastGiftId = truthGame.giftId;
                String thumbUrl = "";
                // A gift sent by this user shows the own avatar; otherwise the peer's avatar is
                // used. thumbUrl stays empty when the matching profile is not cached.
                if (truthGame.fid.equals(MeowApp.getInstance().getUid())) {
                    // 自己的气泡
                    if (UserProfileCache.getInstance().getCurrentUser() != null) {
                        thumbUrl = UserProfileCache.getInstance().getCurrentUser().getHeadImg();
                    }
                }
                else {
                    AnchorInfo peerUser = UserProfileCache.getInstance().findUser(peerUid);
                    if (peerUser != null) {
                        thumbUrl = peerUser.getHeadImg();
                    }
                }

                giftMessageAnimView.setVisibility(View.VISIBLE);
                // The combo goes in as text, so a third identical gift shows "3".
                giftMessageAnimView.showGift(thumbUrl, truthGame.imageUrl, "" + giftComboCount, truthGame.offset);
            }
            break;
        case 19:
            // Same result as the accepted branch of onGameStateChanged: both ringing views are
            // hidden and chat mode starts.
            hideCallingView();
            hideCalledView();
            startChatMode();
            break;
        default:

            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftMgrEvent(GiftManager.GiftResultEvent giftResult) {
        if (giftResult == null) {
            return;
        }

        // Only code 146 is handled. Result 0 shows a success toast. A failure with this one
        // message code offers a purchase dialog, and any other failure shows nothing.
        if (giftResult.getCode() == 146) {
            if (giftResult.getResult() == 0) {
                ToastUtil.showShortToast(R.string.send_gift_success);
            }
            else {
                if ("050101".equals(giftResult.getMessageCode())) {
                    DialogHelper2.showRemindDialog(this, new ResultCallback() {
                        @Override
                        public void onResult(int type, int which) {
                            // Only type 0 from the dialog opens the card purchase for the peer,
                            // with the source "Call".
                            if (type == 0) {
                                PageRouter.openCardBuy(peerUid, "Call");
                            }
                        }

                        @Override
                        public void onResult(int type, int which, int extra) {

                        }
                    }, getString(R.string.remind_auto_tip), R.string.buy_now, R.string.cancel,
                            0);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTimer(VideoCallManager.CallStatusEvent callStatusEvent) {
        // A null event or a negative status is ignored entirely.
        if (callStatusEvent == null || callStatusEvent.getStatus() < 0) {
            return;
        }
        VideoCallManager.getInstance().getCurrentUserFromService();
        int callTimeLeft = callStatusEvent.getTimeLeft();
        // A negative time is clamped, so -2 shows as zero and still reaches the zero-second branch
        // below.
        if (callTimeLeft < 0) {
            callTimeLeft = 0;
        }
        String callTimeDesc = DateUtils.formatDuration(callTimeLeft);
        // Status 2 skips both the label update and the countdown checks.
        if (callStatusEvent.getStatus() != 2) {
            CallProtocol.CallInfo info = VideoCallManager.getInstance().getCallInfo();
            AnchorInfo anchor = UserProfileCache.getInstance().getUser(peerUid);
            tvCallTime.setText(callTimeDesc);
            // Only the side that did not place the call acts. It fires at exactly 30 seconds and
            // exactly 0. A tick sequence that jumps from 31 to 29 triggers nothing at 30.
            if (!VideoCallManager.getInstance().isSelfCaller()) {
                if (callTimeLeft == 30) {
                    startGameIfReady(anchor, info);
                }
                else if (callTimeLeft == 0 && anchor != null && info != null) {
                    // At zero the callee sends the declined status and reports that the call
                    // stopped. Leaving the screen is left to the events that follow.
                    VideoCallManager.getInstance().sendCallStatus(anchor.getUId(), info.getGameId(),
                            VideoCallManager.statusDeclined);
                    VipCardReporter.getInstance().reportWanjiaStopped(this, anchor.getUId(), info.getGameId());
                }
            }
        }
    }

    private void startGameIfReady(AnchorInfo anchor, CallProtocol.CallInfo info) {
        if (anchor != null && info != null) {
            // A card request "1" goes out only when no remote stream is set by the time 30 seconds
            // are left.
            String remoteStream = info.getRemoteStream();
            if (StringUtil.isEmpty(remoteStream)) {
                VideoCallManager.getInstance().sendCardRequest(info.getGameId(), anchor.getUId(), "1");
            }
        }
    }

    /**
     * callCountdown counts seconds down through message 0. vguCountdown counts the seconds of
     * silence before the text chat is cleared.
     */
    int callCountdown;
    int vguCountdown = 20;
    /**
     * Bound to the main looper, so the counters and the adapter are touched on the same thread as
     * the MAIN-mode subscribers.
     */
    private Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // One tick per second until callCountdown reaches 0, then message 1 ends the chain.
            case 0:
                if (callCountdown > 0) {
                    callCountdown--;
                    sendEmptyMessageDelayed(0, 1000);
                }
                else {
                    sendEmptyMessage(1);
                }
                break;
            case 1:
                // Removes any pending tick so the countdown cannot restart from a queued message.
                callCountdown = 0;
                removeMessages(0);
                break;
            case 2:
                // Trace: started at 20, the ticks run at 0 s through 20 s. The tick that finds 0
                // clears the messages, about 20 seconds after the last incoming message.
                if (vguCountdown > 0) {
                    vguCountdown--;
                    sendEmptyMessageDelayed(2, 1000);
                }
                else {
                    if (textChatAdapter != null) {
                        textChatAdapter.clearMessages();
                    }
                }
                break;
            default:
                break;
            }
        }
    };

    // 聊天框内的信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVGUMessageEvent(VideoCallManager.IncomingMessageEvent incomingMessage) {
        // The pending tick is removed before the reset so only one countdown chain runs. Two
        // chains would count down twice per second.
        timerHandler.removeMessages(2);
        vguCountdown = 20;
        timerHandler.sendEmptyMessage(2);
        textChatAdapter.addMessage(incomingMessage.getMessage());
        // The 500 ms delay gives the list time to lay out the added item before scrolling to the
        // last position.
        ThreadUtil.runDelayed(500, new TaskCallback() {
            @Override
            public void run(Object... objects) {
                messageLayoutManager.scrollToPositionWithOffset(textChatAdapter.getItemCount() - 1, 0);
            }
        });

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showOffline() {

    }

    @Override
    public FrameLayout getPlayContainer() {
        // No separate play container; the room uses only the front and back containers.
        return null;
    }

    @Override
    public FrameLayout getFrontContainer() {
        // Remote video goes in the front container and local video in the back one.
        return remoteVideoViewContainer;
    }

    @Override
    public FrameLayout getBackContainer() {
        return localVideoViewContainer;
    }

    @Override
    public void resetViews() {

    }

    @OnClick({ R.id.btn_more })
    public void onMoreClicked() {
        showMoreMenu();
    }

    @OnClick({ R.id.ivHangUp })
    public void onHangUpClicked() {
        // With no call info nothing is sent. The cancel chat message goes out only when the peer
        // profile is cached. This handler neither leaves the room nor finishes the activity.
        CallProtocol.CallInfo currentGameState = VideoCallManager.getInstance().getCallInfo();
        if (currentGameState != null) {
            VideoCallManager.getInstance().sendCallStatus(peerUid, currentGameState.getGameId(),
                    VideoCallManager.statusDeclined);
            VipCardReporter.getInstance().reportWanjiaStopped(this, peerUid, currentGameState.getGameId());

            AnchorInfo anchorInfo = UserProfileCache.getInstance().findUser(peerUid);
            if (anchorInfo != null) {
                VideoGameChatManager.getInstance().sendCancelCallMessage(anchorInfo);
            }
        }
    }

    @OnClick({ R.id.ivTextChat })
    public void onTextChatClick() {
        showTextInputBar();
    }

    @OnClick({ R.id.iv_finish_call })
    public void onFinishCallClicked() {
        final AnchorInfo anchor = UserProfileCache.getInstance().getUser(peerUid);
        VideoCallManager.getInstance().getCurrentUserFromService();
        CallProtocol.CallInfo callState = VideoCallManager.getInstance().getCallInfo();
        // With the profile or call info missing nothing is sent, but the screen still leaves the
        // room and finishes below.
        if (anchor == null || callState == null) {
            // 资料或通话信息尚未就绪，直接退出
        }
        else if (VideoCallManager.getInstance().isSelfCaller()) {
            VideoCallManager.getInstance().sendDeclineCall(anchor.getUId(), callState.getGameId());
            PageRouter.openPageById(this, "Host_Exit");
            VipCardReporter.getInstance().reportHostExit(this, anchor.getUId(), callState.getGameId());
        }
        else {
            VideoCallManager.getInstance().sendCallStatus(anchor.getUId(), callState.getGameId(),
                    VideoCallManager.statusDeclined);
            VipCardReporter.getInstance().reportWanjiaStopped(this, anchor.getUId(), callState.getGameId());
        }
        leaveLiveRoom();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the room on every destroy, including routes that never pass through one of the
        // finish paths above.
        leaveLiveRoom();
    }

    @OnClick({ R.id.btn_gift })
    public void onGiftClick() {
        showGiftPanel(peerUid);
    }

    @OnClick({ R.id.gift_content })
    public void onGiftBlankClick() {
        hideGiftPanel();
    }

    public void onGameStateChanged(final AnchorInfo anchor, VideoCallManager.CallInfo callInfo) {
        mainActivityToFont();
        // A refused call leaves at once; an accepted one hides both ringing views and enters chat
        // mode.
        if (!callInfo.isAccepted()) {
            // 马上退出
            leaveLiveRoom();
            finish();
        }
        else {
            hideCalledView();
            hideCallingView();
            startChatMode();
        }
    }

    private void showTextInputBar() {
        // The activity root is used only as the anchor for showing the popup at the bottom.
        final View view = findViewById(R.id.root);
        if (inputBarView == null) {
            inputBarView = getLayoutInflater().inflate(R.layout.video_game_input_bar, null);
        }
        final TextView sendButton = (TextView)inputBarView.findViewById(R.id.sendmsg);
        final EditText inputEditText = (EditText)inputBarView.findViewById(R.id.inputmsg);
        // The popup is created once. Its listeners hold the send button and edit text from the
        // single inflated bar, which is reused on every later call.
        if (inputPopup == null) {
            inputPopup = new PopupWindow(inputBarView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            inputPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            inputPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = inputEditText.getText().toString();
                    // Empty text is ignored and the popup stays open.
                    if (StringUtil.isNullString(text)) {
                        return;
                    }
                    VideoCallManager.getInstance().sendMessageToFriend(text, null);
                    // The field is cleared before dismissing, and the dismiss listener then hides
                    // the keyboard.
                    inputEditText.setText("");
                    inputPopup.dismiss();
                }
            });

            inputPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // 隐藏键盘
                    hideKeyboard(inputEditText);
                }
            });
        }
        inputPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // The keyboard is requested 100 ms after the popup is shown, once the edit text is on
        // screen.
        ThreadUtil.runDelayed(100, new TaskCallback() {
            @Override
            public void run(Object... args) {
                showKeyboard(inputEditText);
            }
        });
    }

    private void showMoreMenu() {
        // The position of the chosen item matches `which`: 0 opens the report page, 1 blocks the
        // peer.
        int[] items = { R.string.report, R.string.block };
        DialogHelper.showItemsDialog(this, new ResultCallback() {
            @Override
            public void onResult(int type, int which, int extra) {
                if (type == 0) {
                    if (which == 0) {
                        PageRouter.openReport(peerUid, VideoCallManager.callTypeTwo, null, null);
                    }
                    else if (which == 1) {
                        BlockListManager.getInstance().addToBlockList(peerUid);
                    }
                }
            }

            @Override
            public void onResult(int type, int which) {

            }
        }, items, 0);
    }

    private void showGiftPanel(String targetUid) {
        if (giftFragment == null) {
            // The panel is reused: an existing fragment is only retargeted to the new uid before
            // being added to gift_content.
            giftFragment = GiftFragment.newInstance(targetUid);
        }
        else {
            giftFragment.setSendToUserId(targetUid);
        }
        giftFragment.setChatMode(false);
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.gift_content, giftFragment);

        giftLayout.setVisibility(View.VISIBLE);
        giftContent.setVisibility(View.VISIBLE);
    }

    /**
     * Back does nothing, so the screen closes only through the finish calls in the handlers above.
     */
    @Override
    public void onBackPressed() {
        // Back press is ignored
    }

    public void hideGiftPanel() {
        // Returning early when the panel is already hidden stops repeated blank taps from removing
        // the fragment again.
        if (giftLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        FragmentUtils.removeFragment(getSupportFragmentManager(), giftFragment);
        giftLayout.setVisibility(View.GONE);
        giftContent.setVisibility(View.GONE);
    }
}
