/*
 * Drives the video call and matching flow: it sends requests through NetworkManager with itself as
 * the callback and keeps the shared call state, which is the current peer, the
 * CallProtocol.CallInfo, the inCall/callAccepted/callFinished flags and a set of timers. Responses
 * arrive in onAsynThread, which forwards only the message codes listed in messageWhats to
 * onMainThread. There a switch updates state for each code and, unless a branch opts out, posts a
 * CallResultEvent on EventBus. Push notices and chat messages enter through the handle and on
 * methods, which start or end a call and post VideoCallEvent objects; a started-call event can be
 * held in pendingCallEvent until postPendingNotice delivers it. Timers built in initTimers post
 * CallStatusEvent countdowns, and several restart themselves to keep polling the server until they
 * are stopped.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.R;
import com.brarano.app.common.AppLogger;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.UserRelationManager;
import com.brarano.app.logic.message.Message3;
import com.brarano.app.logic.page.PageInfo;
import com.brarano.app.logic.request.HostStatusApi;
import com.brarano.app.logic.request.ReportApi;
import com.brarano.app.logic.request2.BindAccountProtocols;
import com.brarano.app.logic.request2.AuthCodeApi;
import com.brarano.app.logic.request2.AuthInfoApi;
import com.brarano.app.logic.request2.BalanceListApi;
import com.brarano.app.logic.request2.BroadcastApi;
import com.brarano.app.logic.request2.BusyCallApi;
import com.brarano.app.logic.request2.CallProtocol;
import com.brarano.app.logic.request2.CallRemoteProtocols;
import com.brarano.app.logic.request2.CallStatusProtocol;
import com.brarano.app.logic.request2.CardApi;
import com.brarano.app.logic.request2.CardCountMessages;
import com.brarano.app.logic.request2.DiamondApi2;
import com.brarano.app.logic.request2.ForumReplyProtocols;
import com.brarano.app.logic.request2.FriendCallApi;
import com.brarano.app.logic.request2.GroupActionApi;
import com.brarano.app.logic.request2.GroupDetailApi;
import com.brarano.app.logic.request2.GuideApi;
import com.brarano.app.logic.request2.HostListProtocols;
import com.brarano.app.logic.request2.InterestProtocols;
import com.brarano.app.logic.request2.InviteCodeProtocols;
import com.brarano.app.logic.request2.InviteProtocols;
import com.brarano.app.logic.request2.LevelMessages;
import com.brarano.app.logic.request2.MatchHistoryApi;
import com.brarano.app.logic.request2.MatchUserApi;
import com.brarano.app.logic.request2.PointsApi;
import com.brarano.app.logic.request2.PostActionApi;
import com.brarano.app.logic.request2.PriceApi;
import com.brarano.app.logic.request2.ReasonListApi;
import com.brarano.app.logic.request2.RoomStatusApi;
import com.brarano.app.logic.request2.SimpleActionApi;
import com.brarano.app.logic.request2.TaskData;
import com.brarano.app.logic.request2.TaskDetailProtocols;
import com.brarano.app.logic.request2.ThreadApi;
import com.brarano.app.logic.request2.TruthGame;
import com.brarano.app.logic.request2.TypeIdApi;
import com.brarano.app.logic.request2.TypeThreadApi;
import com.brarano.app.logic.request2.UserProfileApi2;
import com.brarano.app.logic.request2.VcrProtocol;
import com.brarano.app.logic.request2.VideoCallApi;
import com.brarano.app.logic.request2.WithdrawAccount;
import com.brarano.app.logic.analytics.EventTracker;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.model.CallNotice;
import com.brarano.app.logic.videogame.model.GameStatus;
import com.brarano.app.logic.videogame.model.RechargeStatus;
import com.brarano.app.logic.videogame.timer.CountdownTimer;
import com.brarano.app.logic.videogame.timer.Timer2;
import com.brarano.app.logic.videogame.timer.BaseTimer;
import com.brarano.app.logic.videogame.timer.TimerListener;
import com.brarano.app.network.NetworkManager;
import com.brarano.app.thread.ThreadDispatcher;
import com.brarano.app.ui.MainActivity;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.ResourceUtil;
import com.brarano.app.util.StringUtil;
import com.brarano.app.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoCallManager  extends ThreadDispatcher
{
	public static String callPaypalRecharge = "1";
	public static String callTypeTwo = "2";
	public static String callTypeThree = "3";
	public static String callTypeFour = "4";
	public static String callTypeFive = "5";
	public static String callTypeSix = "6";

	/**
	 * Durations in seconds used as timer defaults. defaultCallTime seeds the ring timer and is its
	 * fallback when a server timer is 0; defaultTimeout seeds the accept and expire timers and
	 * backs startCallTimer; dialTime seeds the dial timer; heartbeatInterval seeds the heartbeat
	 * timer that polls game detail.
	 */
	public static int defaultCallTime = 120;
	public static int defaultTimeout = 60;
	public static int dialTime = 60;
	public static int heartbeatInterval = 10;
	
	public static int retryCount;
	
	/**
	 * Call-status values sent to the server: sendCallStatus treats statusAccepted as its accept
	 * path, and onCallRejected sends statusDeclined.
	 */
	public static int statusAccepted = 1;
	public static int statusDeclined = 2;
	
	/**
	 * remoteStreamInterval seeds remainTimer, statusInterval seeds statusTimer, matchWaitTime is
	 * the wait period between preference polls while matching, and expireTime is the fallback when
	 * a friend-call response has no expire time.
	 */
	public static int remoteStreamInterval = 20;
	public static int statusInterval = 20;
	
	public static int matchWaitTime = 5;
	
	public static int expireTime = 30;
	
	/**
	 * Lazily created singleton; see getInstance.
	 */
	private static VideoCallManager instance;

	/**
	 * Bound account stored from code 117. The recharge methods fall back to it when no account is
	 * passed in.
	 */
	private BindAccountProtocols.BindInfo accountInfo;
	private AnchorInfo currentUser;
	/**
	 * receivedNotice is set only by handleGameRequest; notice holds the call info of the call most
	 * recently set up by the handle methods.
	 */
	private CallInfo receivedNotice;
	private CallInfo notice;
	/**
	 * Created once and reused for every countdown post; see postCallStatus.
	 */
	private CallStatusEvent statusEvent;
	private TaskData.TaskInfo[] taskList;
	private InviteCodeProtocols.InviteCodeInfo myInfo;
	private ReasonListApi.ReasonItem[] friendList;
	private GuideApi.GuideItem[] adventureList;
	private GuideApi.GuideItem[] truthList;
	/**
	 * All timers are created once in initTimers and are only restarted or stopped afterwards.
	 * stopCallTimers stops every one of them except waitTimer.
	 */
	private Timer2 acceptTimer, dialTimer, ringTimer, expireTimer, remainTimer, heartbeatTimer, waitTimer, statusTimer;
	private VideoGameRating ratingInfo;
	/**
	 * Receives onResult(1, flag) when a match response names the own user; the flag is true only
	 * for code 108.
	 */
	private TickCallback callback;
	private AnchorInfo peerUser;
	private CallProtocol.CallInfo callInfo;
	private TruthGame smallGameInfo;
	/**
	 * Compared with the own uid by isSelfCaller. Depending on the path that started the call, it
	 * holds the notice sender, the peer id or the own uid.
	 */
	private String currentSenderId = "";
	private boolean callFlag = false;
	private boolean invitecodeRequest = false;
	/**
	 * While inCall is true, the incoming-call handlers ignore new notices. callAccepted marks a
	 * call the peer has taken, and callFinished tells the expire timer's listener not to reject
	 * the call.
	 */
	private boolean callAccepted = false;
	private boolean gameStarted = false;
	private boolean callFinished = false;
	private boolean inCall = false;
	private boolean matchRequesting = false;
	/**
	 * uid of the last requestBalance call. It blocks a repeat request for the same user until code
	 * 94 clears it.
	 */
	private String lastUserId = null;
	/**
	 * Message codes that onAsynThread forwards to the main thread; the list is filled in
	 * getInstance.
	 */
	private ArrayList<Integer> messageWhats = new ArrayList<Integer>();
	/**
	 * Started-call event held while the main activity is not active; postPendingNotice delivers
	 * it.
	 */
	private VideoCallEvent pendingCallEvent = null;
	/**
	 * Request guards: each flag is set when its request goes out and cleared in the matching
	 * onMainThread branch. A second call made in between returns without sending.
	 */
	private boolean getPrefRequest = false;
	private boolean groupActionRequest = false;
	private boolean friendCallRequest = false;
	/**
	 * True while the waitTimer loop runs; startWaitTimer sets it and stopWaitTimer clears it.
	 */
	private boolean isMatching = false;
	private boolean accountStatusRequest = false;
	private boolean balanceStatusRequest = false;
	private boolean taskListRequest = false;
	/**
	 * gid whose time was extended by handleSmallGameTime. syncGameTime ignores time sync messages
	 * for that gid.
	 */
	private String matchedGid = null;
	/**
	 * Main-looper handler passed to every timer built in initTimers.
	 */
	Handler mainHandler = new Handler(Looper.getMainLooper());
	private List<Object> pendingMessages = new ArrayList<Object>();
	int[] counterA = new int[2];
	int[] counterB = new int[2];
	/**
	 * Raw websocket message held until sendPendingWsMessage replays it.
	 */
	private String pendingWsMessage = null;

	/**
	 * Timers are built here, before getInstance fills messageWhats.
	 */
	public VideoCallManager() {
		initTimers();
	}

	public boolean isInCall() {
		return inCall;
	}

	public void postPendingNotice()
	{
		// Posts the held event and then drops it, so it is delivered at most once. With nothing
		// held, the call only leaves the field null.
		if(pendingCallEvent != null)  {
			Log.e("VideoGame", "getNoticeCallEvent");
			EventBus.getDefault().post(pendingCallEvent);
		}
		pendingCallEvent = null;
	}
	
	/**
	 * Keeps the event for later delivery while the main activity is running.
	 * Returns true if the event was kept.
	 */
	public boolean onCallStarted(VideoCallEvent callInfo) {
		boolean bPending;
		// The event is kept only when it is non-null and the main activity is not active. In every
		// other case any held event is cleared and false is returned, and the caller posts the
		// event itself, as in if(!onCallStarted(...)). A null argument therefore just clears a
		// pending event.
		if(callInfo != null && !MainActivity.isActive()) {
			pendingCallEvent = callInfo;
			bPending = true;
		} else {
			pendingCallEvent = null;
			bPending = false;
		}
		return bPending;
	}
	
	public boolean isSelfCaller() {
		// True when the own uid was stored as sender, which handleIncomingCall does.
		// onCallRejected sends a missed-call message only when this is false.
		if(MeowApp.getInstance().getUid().equals(currentSenderId)) {
			return true;
		}
		return false;
	}
	
	public AnchorInfo getCurrentUser() {
		// Prefers the cached profile with the same user id, so later profile updates show without
		// replacing currentUser. Falls back to the stored object when the cache has no entry.
		if(currentUser != null) {
			AnchorInfo user = UserProfileCache.getInstance().getUser(currentUser.getUserId());
			if(user != null)
				return user;
		}
		return currentUser;
	}
	
	public void setCurrentUser(AnchorInfo currentUser) {
		// A null argument is ignored, and the first user given is always stored. After that the
		// stored user is replaced only when both ids are non-null and differ: stored id 7 with new
		// id 9 replaces it, while new id 7, or a null id on either side, keeps the old object and
		// its fields.
		if(currentUser == null)
			return;
		if(this.currentUser == null) {
			this.currentUser = currentUser;
			return;
		}
		if(this.currentUser.getUserId() != null && currentUser.getUserId() != null && !currentUser.getUserId().equals(this.currentUser.getUserId())) {
			this.currentUser = currentUser;
		}
	}
	
	public void clearCurrentUser() {
		this.currentUser = null;
	}

	public static VideoCallManager getInstance()
	{	
		// Double-checked creation: once the instance exists, the fast path skips the lock.
		if (instance != null)
		{
			return instance;
		}
		
		synchronized (VideoCallManager.class) 
		{
			if (null == instance)
			{
				instance = new VideoCallManager();
				// The field initializer already creates the list, so this branch normally clears
				// it before the forwarded codes are added.
				if (null == instance.messageWhats)
				{
					instance.messageWhats = new ArrayList<Integer>();
				}
				else
				{
					instance.messageWhats.clear();
				}
				// message codes forwarded to the main thread
				instance.messageWhats.add(81);
				instance.messageWhats.add(83);
				instance.messageWhats.add(84);
				instance.messageWhats.add(85);
				instance.messageWhats.add(86);
				instance.messageWhats.add(196);
				instance.messageWhats.add(87);
				instance.messageWhats.add(88);
				instance.messageWhats.add(89);
				instance.messageWhats.add(90);
				instance.messageWhats.add(91);
				instance.messageWhats.add(92);
				instance.messageWhats.add(93);
				instance.messageWhats.add(94);
				instance.messageWhats.add(95);
				instance.messageWhats.add(96);
				instance.messageWhats.add(97);
				instance.messageWhats.add(98);
				instance.messageWhats.add(99);
				instance.messageWhats.add(100);
				instance.messageWhats.add(101);
				instance.messageWhats.add(102);
				instance.messageWhats.add(103);
				instance.messageWhats.add(105);
				instance.messageWhats.add(106);
				instance.messageWhats.add(107);
				instance.messageWhats.add(108);
				instance.messageWhats.add(110);
				instance.messageWhats.add(112);
				instance.messageWhats.add(113);
				instance.messageWhats.add(117);
				instance.messageWhats.add(111);
				instance.messageWhats.add(119);
				instance.messageWhats.add(120);
				instance.messageWhats.add(121);
				instance.messageWhats.add(122);
				instance.messageWhats.add(80);
				instance.messageWhats.add(123);
				instance.messageWhats.add(65);
				instance.messageWhats.add(127);
				instance.messageWhats.add(128);
				instance.messageWhats.add(130);
				instance.messageWhats.add(131);
				instance.messageWhats.add(132);
				instance.messageWhats.add(180);
				instance.messageWhats.add(181);
				instance.messageWhats.add(182);
				instance.messageWhats.add(183);
				instance.messageWhats.add(185);
				instance.messageWhats.add(184);
				instance.messageWhats.add(186);
				instance.messageWhats.add(187);
			}
		}
		return instance;
	}

	public void rechargeByPaypal( int amount, String account)
	{
		// Builds a diamond request. An explicit account wins; otherwise the bound account from
		// code 117 is used, and with neither the method returns without sending. The amount is
		// sent as a decimal string, so 500 becomes "500".
		WithdrawAccount info = new WithdrawAccount(2);
		
		if(!StringUtil.isNullString(account)) {
			info.setPaypalAccount(account);
		} else {
			if(accountInfo == null || StringUtil.isNullString(accountInfo.getPaypalAccount()))
				return;
			info.setPaypalAccount(accountInfo.getPaypalAccount());
		}
		
		info.setDiamond("" + amount);
		DiamondApi2.DiamondRequest request = new DiamondApi2.DiamondRequest(info);
		NetworkManager.getInstance().request(request, this);
	}
	
	public void rechargeByEmail( int amount, String account)
	{
		// Same flow as the method above, using the email account field instead.
		WithdrawAccount info = new WithdrawAccount(2);
		
		if(!StringUtil.isNullString(account)) {
			info.setEmailAccount(account);
		} else {
			if(accountInfo == null || StringUtil.isNullString(accountInfo.getEmailAccount()))
				return;
			info.setEmailAccount(accountInfo.getEmailAccount());
		}
		
		info.setDiamond("" + amount);
		DiamondApi2.DiamondRequest request = new DiamondApi2.DiamondRequest(info);
		NetworkManager.getInstance().request(request, this);
	}

	public boolean onCallNotice(CallNotice notice) {
		
		// Returns false and changes nothing while a call is already set up; otherwise it sets up
		// the call from the notice and returns true.
		if(isInCall())
			return false;
		
		boolean bRecharge = notice == null ? false : notice.isRechargeCall();
		// The store's timer is disabled for the new call. The end paths, such as resetCall,
		// handleGameEnd and onCallRejected, enable it again.
		GameStateStore.getInstance().disableTimer();
		
		// The peer is built from the notice's to-fields, while the sender id comes from its
		// from-field.
		AnchorInfo userInfo = new AnchorInfo();
		userInfo.setNickName(notice.getToNickName());
		userInfo.setHeadImg(notice.getToAvatar());
		userInfo.setUserId(notice.getToUserId());
		
		inCall = true;
		currentSenderId = notice.getFromUserId();
		setCurrentUser(userInfo);
		
		CallProtocol.CallInfo callInfo = new CallProtocol.CallInfo();
		callInfo.setGameId(notice.getGameId());
		callInfo.setChannelKey(notice.getChannelKey());
		callInfo.setNotice(notice.getNotice());
		callInfo.setTruthCall(notice.getTruthCall());
		
		CallInfo cInfo = new CallInfo();
		cInfo.setNotice(notice.getNotice());
		cInfo.setReceptNotice(notice.getReceptNotice());
		
		this.callInfo = callInfo;
		this.notice = cInfo;
		
		gameStarted = true;
		// Starts only the accept timer, for 20 seconds. With false, no expire timer or heartbeat
		// is started for this call.
		startAcceptTimer(false, 20);
		
		VideoGameMessageSync.getInstance().switchOwner(this.callInfo.getGameId());
		VideoCallEvent event = new VideoCallEvent();
		event.setCallInfo(cInfo);
		event.setPayload(userInfo);
		// Unlike the handle methods, this posts directly and never defers through onCallStarted.
		event.setWhat(1);
	    EventBus.getDefault().post(event);
	    
	    return true;
	}

	@Override
	public void onAsynThread(Message msg) {

		// Runs on the worker thread. Codes not in messageWhats are dropped here and never reach
		// onMainThread.
		if(messageWhats.contains(msg.what))
		    sendToMainThread(msg);
		
	}
	
	@Override
	public void onMainThread(Message message) {
		
		// One result event per message. The branches fill it in, and the tail posts it unless
		// needPost was cleared or the branch returned early.
		CallResultEvent event = new CallResultEvent();
		Bundle bundle;
		
		if(message != null) {
			bundle = message.getData();
		} else {
			bundle = null;
		}
		
		int what = message.what;
		boolean needPost = true;
		int result;
		
		// Bundle.getInt returns 0 when the key is missing, so a bundle without "result" counts as
		// success. Only a null bundle defaults to failure (1).
		if(bundle != null) {
			result = bundle.getInt("result");
		} else {
			result = 1;
		}

		// Each branch reads the sent request under "req" and the server response under "resp" from
		// the bundle.
		switch(what) {
		case 83: {
			InterestProtocols.InterestRequest respGender = (InterestProtocols.InterestRequest)bundle.getSerializable("req");
			InterestProtocols.InterestResponse respInterest = (InterestProtocols.InterestResponse)bundle.getSerializable("resp");
			AnchorInfo service = UserProfileCache.getInstance().getCurrentUser();
			
			// On success, the wanted gender comes from the response data, or from the request's
			// gender when the response has no data, and otherwise stays 0. It is saved to settings
			// and to the cached own profile.
			if(result == 0) {
				int interest = 0;
				if(respInterest.getData() != null) {
				    interest = respInterest.getData().interest;
				} else if(respGender != null) {
					interest = respGender.getGender();
				}
				
				AppSettings.setWantGender(interest);
				
				if(service != null)
					service.setInterest(interest);
			}
			break;
		}
		
		case 84:
		case 108: {
			// Codes 84 and 108 share this branch. The request guard is released first, whatever
			// the outcome.
			matchRequesting = false;
			MatchUserApi.MatchUserResponse matchResp = (MatchUserApi.MatchUserResponse)bundle.getSerializable("resp");
			if(result == 0 && matchResp != null && matchResp.getData() != null) {
				// A match that returns the own user id is reported through callback, and the
				// method returns without posting a result event.
				if(("" + MeowApp.getInstance().getUid()).equals(matchResp.getData().getUserId())) {
					if(callback != null) {
						callback.onResult(1, what == 108);
					}
					return;
				}
				// Peer and current user change only when no call is active, so a match answer that
				// arrives mid-call does not replace the call partner. On failure the peer is
				// dropped and, outside a call, the current user is cleared.
				if(!inCall) {
					setCurrentUser(matchResp.getData());
					peerUser = matchResp.getData();
				}
			} else {
				peerUser = null;
				if(!inCall) {
					clearCurrentUser();
				}
			}
			// success depends only on the code: it is true for 108 and false for 84, regardless of
			// result.
			event.setSuccess(what == 108);
			break;
		}
			
		case 85: {
			CallProtocol.CallDetailResponse detailResponse = (CallProtocol.CallDetailResponse)bundle.getSerializable("resp");
			if(result == 0 && detailResponse != null && detailResponse.getData() != null) {
				// On success the server's call info replaces the local one. A non-empty remote
				// stream starts remainTimer with the server's callTime, or with defaultTimeout
				// when it is 0, so callTime 0 gives 60 seconds.
				callInfo = detailResponse.getData();
				event.setData(callInfo);
				
				VideoGameMessageSync.getInstance().switchOwner(callInfo.getGameId());
				
				if(!StringUtil.isEmpty(callInfo.getRemoteStream())) {
					int callTime = callInfo.getCallTime();
					startRemainTimer(callTime == 0 ? defaultTimeout : callTime);
				}
			} else {
				// Failure or missing data re-enables the store timer. Only a non-zero result also
				// clears the call state below; a success with no data keeps it.
				GameStateStore.getInstance().enableTimer();
			}
			// On failure, the error details and host list are handed to the UI through the event.
			if(result != 0 && detailResponse != null && detailResponse.getErrdata() != null) {
				event.setRecord(detailResponse.getErrdata());
				event.setData(detailResponse.getHostList());
			}
			
			// A failed detail request ends the call: the flags are cleared, the call timers
			// stopped and the small-game info dropped.
			if(result != 0) {
				inCall = false;
				callFinished = true;
				stopCallTimers();
				smallGameInfo = null;
			}
			break;
		}
			
		case 86: {
			HostListProtocols.HostListResponse hostResp = (HostListProtocols.HostListResponse)bundle.getSerializable("resp");
			// The error record and host list are copied to the event when present.
			if(hostResp != null && hostResp.getErrdata() != null) {
				event.setRecord(hostResp.getErrdata());
			}
			if(hostResp != null && hostResp.getHostList() != null) {
				event.setData(hostResp.getHostList());
			}
			// Error code 110107 is handled like an accepted call: the call is marked accepted and
			// finished, the remote stream is cleared and the ring timer restarts at
			// defaultCallTime (120 seconds). Any other answer clears the user id on the call info.
			if(hostResp != null && hostResp.getErrcode() != null && "110107".equals(hostResp.getErrcode())) {
				inCall = true;
				callAccepted = true;
				callFinished = true;
				if(getCallInfo() != null)
				    getCallInfo().setRemoteStream(null);
				event.setNextToken(hostResp.getErrcode());
				startRingTimer(defaultCallTime);
				break;
			}
			clearCallUserId();
			break;
		}
			
		case 87: {
			ThreadApi.ThreadRequest threadReq = (ThreadApi.ThreadRequest)bundle.getSerializable("req");
			break;
		}
			
		case 88: {
			CardApi.CardResponse respCard = (CardApi.CardResponse)bundle.getSerializable("resp");
			// The response's error code travels in the event's nextToken field.
			if(respCard != null) {
				event.setNextToken(respCard.getErrcode());
			}
			if(result == 0 && respCard != null && respCard.getData() != null) {
				respCard.getData().containsKey("cardOffset");
			}
			break;
		}
			
		case 89: {
			ForumReplyProtocols.ForumReplyRequest replyReq = (ForumReplyProtocols.ForumReplyRequest)bundle.getSerializable("req");
			break;
		}
			
		case 92:
			// On success the returned auth info becomes the event data.
			if(result == 0) {
				AuthInfoApi.AuthInfoResponse repsonse = (AuthInfoApi.AuthInfoResponse)bundle.getSerializable("resp");
				if(repsonse != null && repsonse.getData() != null) {
					event.setData(repsonse.getData());
				}
			}
			break;
			
		case 93:
			if(result == 0) {
				// After a successful send, a non-empty video URL from the sent data is added to
				// the album together with its thumbnail.
				AuthCodeApi.AuthCodeRequest request = (AuthCodeApi.AuthCodeRequest)bundle.getSerializable("req");
				if(request != null && request.getData() != null && !StringUtil.isEmpty(request.getData().getVideoUrl())) {
					VideoManager.getInstance().requestAddAlbum(request.getData().getVideoUrl(), request.getData().getVideoThumb(), "2", false);
				}
			}
			break;
			
		case 94: {
			TypeIdApi.TypeIdRequest typeReq = (TypeIdApi.TypeIdRequest)bundle.getSerializable("req");
			TypeIdApi.TypeIdResponse typeResp = (TypeIdApi.TypeIdResponse)bundle.getSerializable("resp");
			// Clears the requestBalance guard so the next call may send again.
			lastUserId = null;
			break;
		}
			
		case 95:
			// Success marks the call active and starts the ring timer; any other result leaves the
			// call. The accept timer also posts a 95 failure of its own when a virtual call times
			// out.
			if(result == 0) {
				inCall = true;
				startRingTimer(defaultCallTime);
				break;
			}
			inCall = false;
			break;
			
		case 101: {
			CardCountMessages.UpointRequest countReq = (CardCountMessages.UpointRequest)bundle.getSerializable("req");
			CardCountMessages.CardCountResponse countResp = (CardCountMessages.CardCountResponse)bundle.getSerializable("resp");
			if(result == 0 && countResp != null) {
				countResp.getData();
			}
			break;
		}
			
		case 102: {
			PointsApi.PointsResponse pointsResp = (PointsApi.PointsResponse)bundle.getSerializable("resp");
			// cardCount from the response map goes through Integer.parseInt, so a missing or
			// non-numeric value throws NumberFormatException here. The count is stored on the
			// cached own profile.
			if(result == 0 && pointsResp != null && pointsResp.getData() != null && getCurrentUserFromService() != null) {
				getCurrentUserFromService().setCardCount(Integer.parseInt(pointsResp.getData().get("cardCount")));
			}
			break;
		}
			
		case 105: {
			GuideApi.GuideResponse respGuide = (GuideApi.GuideResponse)bundle.getSerializable("resp");
			// Both guide lists are replaced together. On failure nothing is posted, so listeners
			// only ever see successful guide loads.
			if(result == 0 && respGuide != null && respGuide.getData() != null) {
				adventureList = respGuide.getData().getAdventure();
				truthList = respGuide.getData().getTruth();
			} else {
				needPost = false;
			}
			break;
		}
			
		case 106: {
			// Releases the requestBalanceList guard.
			balanceStatusRequest = false;
			BalanceListApi.BalanceListResponse balanceResp = (BalanceListApi.BalanceListResponse)bundle.getSerializable("resp");
			if(result == 0 && balanceResp != null) {
				balanceResp.getData();
			}
			break;
		}
			
		case 107: {
			LevelMessages.LevelRequest levelReq = (LevelMessages.LevelRequest)bundle.getSerializable("req");
			LevelMessages.LevelResponse levelResp = (LevelMessages.LevelResponse)bundle.getSerializable("resp");
			break;
		}
			
		case 110: {
			VcrProtocol.VcrRequest vcrReq = (VcrProtocol.VcrRequest)bundle.getSerializable("req");
			break;
		}
			
		case 111:
			if(result == 0) {
				BroadcastApi.BroadcastRequest reqBroadcast = (BroadcastApi.BroadcastRequest)bundle.getSerializable("req");
			}
			break;
			
		case 112:
			if(result == 0) {
				RoomStatusApi.RoomStatusResponse roomResp = (RoomStatusApi.RoomStatusResponse)bundle.getSerializable("resp");
			}
			break;
			
		case 113:
			if(result == 0) {
				MatchHistoryApi.MatchHistoryResponse historyResp = (MatchHistoryApi.MatchHistoryResponse)bundle.getSerializable("resp");
				// Match history data, when present, is handed to the UI as event data.
				if(historyResp.getData() != null) {
					event.setData(historyResp.getData());
				}
			}
			break;
			
		case 119:
			// Releases the requestUserTasks guard before the result is checked, so a failed load
			// can be retried.
			taskListRequest = false;
			if(result == 0) {
				TaskData.TaskResponse resp = (TaskData.TaskResponse)bundle.getSerializable("resp");
				if(resp != null && resp.getData() != null) {
					// Replaces the cached task list; code 120 later edits entries of this array in
					// place.
					taskList = resp.getData();
					event.setData(resp.getData());
				}
			}
			break;
			
		case 120:
			if(result == 0) {
				TaskDetailProtocols.TaskDetailRequest req = (TaskDetailProtocols.TaskDetailRequest)bundle.getSerializable("req");
				TaskDetailProtocols.TaskDetailResponse resp = (TaskDetailProtocols.TaskDetailResponse)bundle.getSerializable("resp");
				
				// Marks the first cached task whose id matches the request's task id, ignoring
				// case, with status 2. Only the request's id decides which entry changes.
				if(req != null && req.getTaskId() != null && taskList != null) {
					for(TaskData.TaskInfo tasks : taskList)
					{
						if(tasks.getTaskId() != null && tasks.getTaskId().equalsIgnoreCase(req.getTaskId())) {
							tasks.setStatus(2);
							break;
						}
					}
				}
			}
			break;
			
		case 121:
			if(result == 0) {
				InviteCodeProtocols.InviteCodeResponse codeResp = (InviteCodeProtocols.InviteCodeResponse)bundle.getSerializable("resp");
				if(codeResp != null && codeResp.getData() != null) {
					// Stores the invite info that getMyCode reads. The guard is cleared whatever
					// the result, so getMyCodeInfo can ask again after a failure.
					myInfo = codeResp.getData();
					event.setData(codeResp.getData());
				}
			}
			invitecodeRequest = false;
			break;
			
		case 122:
			if(result == 0) {
				InviteProtocols.InviteResponse inviteResp = (InviteProtocols.InviteResponse)bundle.getSerializable("resp");
				InviteProtocols.InviteRequest inviteReq = (InviteProtocols.InviteRequest)bundle.getSerializable("req");
				// On success the code just sent is written into the cached invite info, if there
				// is any.
				if(inviteReq != null && !StringUtil.isNullOrEmpty(inviteReq.getInviteCode()) && myInfo != null) {
					myInfo.setInviteCode(inviteReq.getInviteCode());
				}
			}
			break;
			
		case 123:
			if(result == 0) {
				DiamondApi2.DiamondRequest rspDiamond = (DiamondApi2.DiamondRequest)bundle.getSerializable("req");
			}
			break;
			
		case 131:
			if(result == 0) {
				UserProfileApi2.UserProfileResponse profileResp = (UserProfileApi2.UserProfileResponse)bundle.getSerializable("resp");
				// Puts the fetched profile into the shared cache, which getCurrentUser then
				// prefers over the stored peer.
				if(profileResp != null && profileResp.getData() != null) {
					UserProfileCache.getInstance().putUser(profileResp.getData());
					UserProfileCache.getInstance().putUser(profileResp.getData());
					event.setData(profileResp.getData());
				}
			}
			break;
			
		case 132:
			if(result == 0) {
				HostStatusApi.HostStatusResponse statusResp = (HostStatusApi.HostStatusResponse)bundle.getSerializable("resp");
				// Host status carries a call notice that dispatchCallEvent may turn into a call.
				// This code never posts a result event.
				if(statusResp != null && statusResp.getData() != null) {
					dispatchCallEvent(statusResp.getData());
				}
			}
			needPost = false;
			break;
			
		case 133:
			// Asks for host status again; requestHostStatus sends only when no call is active.
			AppLogger.log("MSG_VG_WSRECONNECT_CALLSTATUS!  get host status.");
			requestHostStatus();
			break;
			
		case 180: {
			CallRemoteProtocols.CallRemoteResponse callRemote = (CallRemoteProtocols.CallRemoteResponse)bundle.getSerializable("resp");
			if(callRemote != null) {
				event.setNextToken(callRemote.getErrcode());
			}
			// On success the remote stream from the response replaces the one on the current call
			// info.
			if(result == 0 && callRemote != null && callRemote.getData() != null) {
				if(getCallInfo() != null) {
					getCallInfo().setRemoteStream(callRemote.getRemoteStream());
				}
				callRemote.getData().containsKey("cardOffset");
			}
			break;
		}
			
		case 181: {
			String uid = null;
			// The peer id comes from the sent request's tid.
			VideoCallApi.VideoCallRequest request = (VideoCallApi.VideoCallRequest)bundle.getSerializable("req");
			if(request != null)
				uid = request.getTid();
			// A success with a peer id, on a call that still has a remote stream, restores the
			// call. Anything else resets the call and hands the error record to the UI.
			if(result == 0 && !StringUtil.isEmpty(uid) && getCallInfo() != null && !StringUtil.isEmpty(getCallInfo().getRemoteStream())) {
				handleRecoveredCall(uid);
				break;
			}
			resetCall();
			VideoCallApi.VideoCallResponse response = (VideoCallApi.VideoCallResponse)bundle.getSerializable("resp");
			if(response != null && response.getErrdata() != null) {
				event.setRecord(response.getErrdata());
			}
			break;
		}
			
		case 182:
			if(result == 0) {
				PriceApi.PriceRequest reqPrice = (PriceApi.PriceRequest)bundle.getSerializable("req");
				PriceApi.PriceResponse rspPrice = (PriceApi.PriceResponse)bundle.getSerializable("resp");
				// The price switch comes from the request type ("1" or "0", set by requestPrice)
				// and the price from the response; both are stored on the cached own profile.
				if(reqPrice != null && rspPrice != null && rspPrice.getData() != null && getCurrentUserFromService() != null) {
					getCurrentUserFromService().setPriceSwicth(reqPrice.getType());
					getCurrentUserFromService().setPrice(rspPrice.getData().price);
				}
			}
			break;
			
		case 183:
			if(result == 0) {
				GroupDetailApi.GroupDetailResponse detailResp = (GroupDetailApi.GroupDetailResponse)bundle.getSerializable("resp");
				// handleGameEnd decides whether to post, so only a matching ended game produces an
				// event. A failure or missing data posts nothing.
				if(detailResp != null && detailResp.getData() != null) {
					needPost = handleGameEnd(detailResp.getData());
					break;
				}
			}
			needPost = false;
			break;
			
		case 184:
			// Releases the startMatchRequest guard.
			groupActionRequest = false;
			break;
			
		case 185: {
			// Releases the requestWaitingMatch guard before anything else.
			friendCallRequest = false;
			FriendCallApi.FriendCallResponse friendResp = null;
			if(bundle.getSerializable("resp") != null) {
				friendResp = (FriendCallApi.FriendCallResponse)bundle.getSerializable("resp");
			}
			if(result == 0 && friendResp != null && friendResp.getData() != null) {
				callInfo = friendResp.getData();
				event.setData(callInfo);
				AnchorInfo userInfo = callInfo.getUserInfo();
				setCurrentUser(userInfo);
				// While matching, only a direct call is set up here. The session uses the
				// response's user id, and the expire time falls back to expireTime (30) when it is
				// 0. With a remote stream, remainTimer runs for that time; without one, the accept
				// timer runs together with the expire timer and heartbeat. Outside matching,
				// handleCallWithInfo sets up the call.
				if(isMatching()) {
					if(callInfo.isDirectCall()) {
						VideoGameMessageSync.getInstance().switchOwner(callInfo.getGameId());
						setCallSession(callInfo.getUserId());
						int expriseTime = callInfo.getExpriseTime();
						if(expriseTime == 0) {
							expriseTime = expireTime;
						}
						if(!StringUtil.isEmpty(callInfo.getRemoteStream())) {
							startRemainTimer(expriseTime);
						} else {
							startAcceptTimer(true, expriseTime);
						}
					}
					break;
				}
				handleCallWithInfo(userInfo, callInfo);
				break;
			}
			// On failure the error record goes to the UI.
			if(friendResp != null && friendResp.getErrdata() != null) {
				event.setRecord(friendResp.getErrdata());
			}
			break;
		}
			
		case 186:
			// Ends the call locally and shows a toast naming the matched user.
			callFinished = true;
			stopAllCallTimers();
			gameStarted = false;
			inCall = false;
			notifyMatchedUserLeft();
			break;
			
		case 187:
			getPrefRequest = false;
			break;
			
		case 80:
			if(result == 0) {
				// A success here triggers a points request, whose response arrives as code 102.
				requestPointsInfo();
			}
			break;
			
		case 117:
			accountStatusRequest = false;
			if(result == 0) {
				BindAccountProtocols.BindResponse rspBind = (BindAccountProtocols.BindResponse)bundle.getSerializable("resp");
				if(rspBind != null && rspBind.getData() != null) {
					// Stores the bound account that the recharge methods use as their fallback.
					accountInfo = rspBind.getData();
				}
			}
			break;
			
		case 127:
			if(result == 0) {
				ReasonListApi.ReasonListResponse resp = (ReasonListApi.ReasonListResponse)bundle.getSerializable("resp");
				if(resp != null && resp.getData() != null) {
					// Stores the list that getFriendList returns.
					friendList = resp.getData();
				}
			}
			break;
			
		case 196: {
			// Same handling as code 86, for the forum-reply response type.
			ForumReplyProtocols.ForumReplyResponse statusResp = (ForumReplyProtocols.ForumReplyResponse)bundle.getSerializable("resp");
			if(statusResp != null && statusResp.getErrdata() != null) {
				event.setRecord(statusResp.getErrdata());
			}
			if(statusResp != null && statusResp.getHostList() != null) {
				event.setData(statusResp.getHostList());
			}
			if(statusResp != null && statusResp.getErrcode() != null && "110107".equals(statusResp.getErrcode())) {
				inCall = true;
				callAccepted = true;
				callFinished = true;
				if(getCallInfo() != null)
				    getCallInfo().setRemoteStream(null);
				event.setNextToken(statusResp.getErrcode());
				startRingTimer(defaultCallTime);
				break;
			}
			clearCallUserId();
			break;
		}
			
		default:
			break;
		}
		
		// Branches that returned early or cleared needPost skip this. All others post with the
		// numeric code so subscribers can tell responses apart.
		if(needPost) {
			event.setResult(result);
			event.setWhat(message.what);
			EventBus.getDefault().post(event);
		}
	}

	private void notifyMatchedUserLeft(){
		CallProtocol.CallInfo info = getInstance().getCallInfo();
		// Uses an empty name when there is no call info or no nickname.
		String nickName = info != null && !StringUtil.isEmpty(info.getNickName()) ? info.getNickName() : "";
		ToastUtil.showShortToast(StringUtil.format2(ResourceUtil.getStringById(R.string.matched_user_leaved), new Object[]{nickName}));
	}

	public  void requestPreference() {
		
		// Guarded by getPrefRequest, which code 187 clears. waitTimer calls this each time its
		// listener runs, so at most one request is open at a time.
		if(getPrefRequest)
			return;
		getPrefRequest = true;
		SimpleActionApi.SimpleActionRequest request = new SimpleActionApi.SimpleActionRequest();
		NetworkManager.getInstance().request(request, this);
	}
	
	public void startMatchRequest(String gid) {
		
		if(groupActionRequest)
			return;
		
		// Clears the call's user id and stops the wait loop, which sets isMatching to false,
		// before the request goes out. Code 184 clears the guard.
		clearCallUserId();
		stopWaitTimer();
		groupActionRequest = true;
		
		GroupActionApi.GroupActionRequest request = new GroupActionApi.GroupActionRequest();
		request.setGid(gid);
		NetworkManager.getInstance().request(request, this);
	}
	
	public void clearCallUserId(){
		if(getCallInfo() != null){
			getCallInfo().setUserId(null);
		}
	}
	
	public void requestWaitingMatch() {
		
		if(friendCallRequest)
			return;
		
		// Starts the wait loop that repeats requestPreference, then sends one friend-call request.
		// Its response (185) is handled as a match answer while isMatching is still true.
		startWaitTimer();
		friendCallRequest = true;
		
		FriendCallApi.FriendCallRequest request = new FriendCallApi.FriendCallRequest();
		NetworkManager.getInstance().request(request, this);
	}
	
	public boolean isTimeLeft() {
		// False only when the accept timer is running and its seconds exceed the time left on the
		// call. For example, expire 60 and wait 25 leave 35, so a timer at 40 returns false and
		// one at 30 returns true. A negative remainder or a stopped timer returns true.
		if(acceptTimer != null && acceptTimer.isRunning() && getCallInfo() != null) {
			int timeSend = acceptTimer.getSeconds();
			int timeRemain = getCallInfo().getExpriseTime() - getCallInfo().getWaitTime();
			if(timeSend > timeRemain && timeRemain >= 0)
				return false;
		}
		return true;
	}
	
	public boolean isRequesting() {
		return groupActionRequest;
	}
	
	public boolean isMatching() {
		return isMatching;
	}
	
	public void sendCardRequest(String gid, String tid, String num){
		CardApi.CardRequest request = new CardApi.CardRequest();
		// The own uid is the sender. The answer is handled in the branch that reads
		// CardApi.CardResponse.
		request.setFid("" + MeowApp.getInstance().getUid());
		request.setNum(num);
		request.setTid(tid);
		request.setGid(gid);
		NetworkManager.getInstance().request(request, this);
	}

	public void requestCardList() {
		AuthInfoApi.AuthInfoRequest request = new AuthInfoApi.AuthInfoRequest();
		NetworkManager.getInstance().request(request, this);
	}
	
	public void sendCardData(AuthInfoApi.AuthInfo inf) {
		if(inf == null)
			return;
		
		AuthCodeApi.AuthCodeRequest request = new AuthCodeApi.AuthCodeRequest();
		// Sends the auth data with the country code. On success, the branch that reads
		// AuthCodeRequest adds its video URL to the album.
		request.setCode(AppSettings.getCountryCode());
		request.setData(inf);
		NetworkManager.getInstance().request(request, this);
	}
	
	public void startCallWithType(String notice, int callType){

		// Starts an outgoing call: the session is set to the target, any small game is stopped and
		// the store timer disabled before the relay request is sent.
		setCallSession(notice);
		if (smallGameInfo != null)
		{	
			smallGameInfo.setbSmallGamePlaying(false);
		}		
		
		GameStateStore.getInstance().disableTimer();
		
		CallProtocol.CallRelayRequest relayRequest = new CallProtocol.CallRelayRequest();
		relayRequest.setTid(notice);
		relayRequest.setFid("" + MeowApp.getInstance().getUid());
		relayRequest.setFromType(callType);
		NetworkManager.getInstance().request(relayRequest, this);
		
		UserRelationManager.getInstance().addCalledUser(notice);
		
		// Old timers are stopped before the new set starts, so the previous call's countdowns
		// cannot keep posting. startCallTimer(true) runs the accept and expire timers for
		// defaultTimeout and starts the heartbeat.
		stopAllCallTimers();
		startCallTimer(true);
	}
	
	public void setCallSession(String notice) {
		// Marks a new, not-yet-accepted call with the given id as sender. Setting callFinished to
		// false lets the expire timer's listener reject the call.
		inCall = true;
		callAccepted = false;	
		gameStarted = false;
		currentSenderId = notice;
		callFinished = false;
	}

	public  void requestRoomStatus() {
		RoomStatusApi.RoomStatusRequest request = new RoomStatusApi.RoomStatusRequest();
		NetworkManager.getInstance().request(request, this);
	}
	
	public  void requestMatchHistory() {
		MatchHistoryApi.MatchHistoryRequest request = new MatchHistoryApi.MatchHistoryRequest();
		NetworkManager.getInstance().request(request, this);
	}
		
	public  CallProtocol.CallInfo getCallInfo() {
		return callInfo;
	}
	
	public void sendCallStatus(String tid, String gameId, int callType) {
    	
		// The local call is reset before either answer is sent. An accepted status goes out as a
		// forum-reply request; any other status goes out as a host-list request carrying that
		// status.
		resetCall();
    	if(callType == statusAccepted) {
    		sendCallStatusToServer(tid, gameId);
    	} else {
    		HostListProtocols.HostListRequest request = new HostListProtocols.HostListRequest();
    		request.setFid("" + MeowApp.getInstance().getUid());
    		request.setGid(gameId);
    		request.setTid(tid);
    		request.setCallStatus(callType);
    		NetworkManager.getInstance().request(request, this);
    	}
	}

	public void sendCallStatusToServer(String tid, String gameId) {
		ForumReplyProtocols.ForumReplyRequest request = new ForumReplyProtocols.ForumReplyRequest();
		request.setFid("" + MeowApp.getInstance().getUid());
		request.setGid(gameId);
		request.setTid(tid);
		request.setCallStatus(statusAccepted);
		NetworkManager.getInstance().request(request, this);
	}
	
	private void resetCall(){
		// Ends the call locally: the call is no longer active and is marked finished, the small
		// game is dropped, all call timers stop and the store timer is enabled again.
		inCall = false;
		callFinished = true;
		smallGameInfo = null;
		stopAllCallTimers();
		GameStateStore.getInstance().enableTimer();
	}

	public void sendCallRemoteStream(String tid, String gid, String remoteStream) {
		// Sent by remainTimer with the current sender and game. Code 181 handles the answer and
		// either restores or resets the call.
		VideoCallApi.VideoCallRequest request = new VideoCallApi.VideoCallRequest();
		request.setFid("" + MeowApp.getInstance().getUid());
		request.setGid(gid);
		request.setTid(tid);
		request.setTypeId(1);
		request.setRemoteStream(remoteStream);
		NetworkManager.getInstance().request(request, this);
	}
	
	public void requestGameDetail(String gid) {
		// An empty gid sends nothing. The heartbeat timer calls this with the current game id.
		if(StringUtil.isEmpty(gid))
			return;
		GroupDetailApi.GroupDetailRequest request = new GroupDetailApi.GroupDetailRequest();
		request.setGid(gid);
		NetworkManager.getInstance().request(request, this);
	}

	private boolean handleGameEnd(GameStatus data) {
		// Acts only when the reported game has ended, has the same id as the current call, and a
		// call is active. Then the call switches to the ring countdown with the game's timer, or
		// defaultCallTime when that is 0, so 0 gives 120 seconds. The return value decides whether
		// code 183 posts.
		if(data != null && data.isEnd() && getCallInfo() != null && getCallInfo().getGameId() != null
				&& data.getGid() != null && data.getGid().equals(getCallInfo().getGameId()) && isInCall()) {
			stopCallTimers();
			callAccepted = true;
			callFinished = true;
			if(getCallInfo() != null)
			    getCallInfo().setRemoteStream(null);
			
			GameStateStore.getInstance().enableTimer();
			
			int time = data.getTimer();
			startRingTimer(time == 0 ? defaultCallTime : time);
			return true;
		}
		return false;
	}

	private void onCallRejected(String tid, String gid)
	{
		// Local cleanup happens first. A virtual call stops there and sends nothing to the server.
		inCall = false;
		callFinished = true;
		stopAllCallTimers();
		GameStateStore.getInstance().enableTimer();
		
		if(callInfo.isVirtalCall()) {
			return;
		}
		
		ForumReplyProtocols.ForumReplyRequest request = new ForumReplyProtocols.ForumReplyRequest();
		request.setFid("" + MeowApp.getInstance().getUid());
		request.setGid(gid);
		request.setTid(tid);
		request.setTypeId(1);
		request.setCallStatus(statusDeclined);
		NetworkManager.getInstance().request(request, this);
		
		// A missed-call chat message is sent only when the peer started the call and a current
		// user exists.
		if(!isSelfCaller() && getCurrentUser() != null) {
			VideoGameChatManager.getInstance().sendMissedCallMessage(getCurrentUser());
		}
	}
	
	public void setGender(int gender) {
		// Sets the own gender; the response goes through the interest branch, which also stores
		// the wanted gender.
		InterestProtocols.InterestRequest request = new InterestProtocols.InterestRequest();
		request.setUid("" + MeowApp.getInstance().getUid());
		request.setGender(gender);
		request.setSelectWantGenter(false);
		NetworkManager.getInstance().request(request, this);
	}
	
	public void setGenderWanted() {
		InterestProtocols.InterestRequest request = new InterestProtocols.InterestRequest();
		request.setUid("" + MeowApp.getInstance().getUid());
		request.setSelectWantGenter(true);
		NetworkManager.getInstance().request(request, this);
	}

	public void requestPrice(boolean bFromChatRoom) {
		PriceApi.PriceRequest request = new PriceApi.PriceRequest();
		// Type "1" when called from the chat room, otherwise "0". Code 182 copies it into the
		// profile's price switch.
		request.setType(bFromChatRoom ? "1" : "0");
		NetworkManager.getInstance().request(request, this);
	}
	
	public void requestUserInfo(String uid) {
		if(StringUtil.isNullString(uid))
			return;
		UserProfileApi2.UserProfileRequest request = new UserProfileApi2.UserProfileRequest();
		request.setUserId(uid);
		NetworkManager.getInstance().request(request, this);
	}
	
	public void sendDeclineCall(String fid, String gid) {
		// Clears inCall and stops the call timers without setting callFinished. The caller goes in
		// fid and the own uid in tid.
		inCall = false;
		stopAllCallTimers();
		PostActionApi.PostActionRequest action = new PostActionApi.PostActionRequest();
		action.setFid(fid);
		action.setGid(gid);
		action.setTid("" + MeowApp.getInstance().getUid());
		NetworkManager.getInstance().request(action, this);
	}
	
	public void sendBusyCall(String fid, String gid) {
		// Same local cleanup and field layout as sendDeclineCall, sent as a busy request.
		inCall = false;
		stopAllCallTimers();
		BusyCallApi.BusyCallRequest action = new BusyCallApi.BusyCallRequest();
		action.setFid(fid);
		action.setGid(gid);
		action.setTid("" + MeowApp.getInstance().getUid());
		NetworkManager.getInstance().request(action, this);
	}

	public void sendCallTypeStatus(String fid, String gid, String type) {
		// Type "0" also stops the call timers. For every type, the small game is stopped and the
		// store timer enabled before the request is sent.
		if(type.equals("0")) {
			stopCallTimers();
			TickCallback callback = this.callback;
		} 

		if(smallGameInfo != null)
			smallGameInfo.setbSmallGamePlaying(false);
		
		GameStateStore.getInstance().enableTimer();
		
		TypeThreadApi.TypeThreadRequest request = new TypeThreadApi.TypeThreadRequest();
		request.setFid(fid);
		request.setGid(gid);
		request.setTid("" + MeowApp.getInstance().getUid());
		request.setTypeId(type);
		NetworkManager.getInstance().request(request, this);
	}

	public  void endCallCleanup() {
		// Leaves the call without sending a status. When a peer is known, it gets a cancel message
		// and the store requests a virtual call for that peer.
		inCall = false;
		stopCallTimers();
		GameStateStore.getInstance().enableTimer();
		if(getCurrentUser() != null) {
			VideoGameChatManager.getInstance().sendCancelCallMessage(getCurrentUser());
			GameStateStore.getInstance().requestVirtualCall(getCurrentUser().getUserId());
		}
	}

	public  void requestBalance(int type) {

		// Skips when lastUserId equals the current uid, so repeated calls send only one request
		// until code 94 clears lastUserId. For example, two calls for uid 42 before the answer
		// arrives send once.
		if(lastUserId != null && MeowApp.getInstance().getUid() != null && lastUserId.equals(MeowApp.getInstance().getUid())) {
			return;
		}
		
		lastUserId = MeowApp.getInstance().getUid();
		TypeIdApi.TypeIdRequest request = new TypeIdApi.TypeIdRequest();
		request.setType_id(type);
		NetworkManager.getInstance().request(request, this);
	}

	public void requestHostStatus() {
		// Sent only while no call is active, since the host-status answer may start a call through
		// dispatchCallEvent.
		if(!isInCall()) {
			HostStatusApi.HostStatusRequest request = new HostStatusApi.HostStatusRequest();
			NetworkManager.getInstance().request(request, this);
		}
	}

	public void requestPointsInfo() {
		PointsApi.PointsRequest request = new PointsApi.PointsRequest();
		NetworkManager.getInstance().request(request, this);
	}

	public BindAccountProtocols.BindInfo getAccountInfo() {
		return accountInfo;
	}
	
	public void requestAccountStatus() {
		// Guarded by accountStatusRequest, which code 117 clears.
		if(accountStatusRequest)
			return;
		 
		accountStatusRequest = true;
		BindAccountProtocols.ExchangeCodeRequest request = new BindAccountProtocols.ExchangeCodeRequest();
		request.setCode(AppSettings.getCountryCode());
		NetworkManager.getInstance().request(request, this);
	}

	public void requestBalanceList() {
		// The guard is set after the request is queued; code 106 clears it.
		if(balanceStatusRequest)
			return;
		
		BalanceListApi.BalanceListRequest request = new BalanceListApi.BalanceListRequest();
		NetworkManager.getInstance().request(request, this);
		balanceStatusRequest = true;
	}
	
	public void requestUserTasks() {
		// Guarded by taskListRequest, which code 119 clears.
		if(taskListRequest)
			return;
		
		taskListRequest = true;
		TaskData.TaskRequest request = new TaskData.TaskRequest();
		request.setCode(AppSettings.getCountryCode());
		NetworkManager.getInstance().request(request, this);
	}
	
	public TaskData.TaskInfo[] getTaskList() {
		return taskList;
	}

	public void requestTaskDetail(String tid) {
		TaskDetailProtocols.TaskDetailRequest request = new TaskDetailProtocols.TaskDetailRequest();
		request.setTaskId(tid);
		NetworkManager.getInstance().request(request, this);
	}

	public InviteCodeProtocols.InviteCodeInfo getMyCodeInfo() {
		// Returns the cached info at once. The first call without a cache returns null and starts
		// one request, whose answer (code 121) fills the cache and posts an event.
		if(myInfo == null && !invitecodeRequest)
		{
			InviteCodeProtocols.InviteCodeRequest request = new InviteCodeProtocols.InviteCodeRequest();
			NetworkManager.getInstance().request(request, this);
			invitecodeRequest = true;
		}
		return myInfo;
	}
	
	public String getMyCode() {
		if(myInfo != null)
			return myInfo.getMyCode();
		return null;
	}
	
	public void requestInvite(String inviteCode) {
		// Empty codes are not sent. On success, code 122 writes the code into the cached invite
		// info.
		if(StringUtil.isNullOrEmpty(inviteCode))
			return;
		
		InviteProtocols.InviteRequest request = new InviteProtocols.InviteRequest();
		request.setInviteCode(inviteCode);
		NetworkManager.getInstance().request(request, this);
	}

	public  AnchorInfo getCurrentUserFromService() {
		return UserProfileCache.getInstance().getCurrentUser();
	}

	public void requestLotteryList() {
		ReasonListApi.ReasonListRequest request = new ReasonListApi.ReasonListRequest();
		NetworkManager.getInstance().request(request, this);
	}
	
	public ReasonListApi.ReasonItem[] getFriendList() {
		return friendList;
	}
	
	public void reportUser(String uid, String reason, String fromType, String type, String content) {
		ReportApi.ReportRequest request = new ReportApi.ReportRequest();
		request.setUid(uid);
		request.setReason(reason);
		request.setFromType(fromType);
		request.setType(type);
		request.setContent(content);
		NetworkManager.getInstance().request(request, this);
	}
	
	public void resetState() {
		// Drops the per-user caches and the in-call flag; timers and the current call info are
		// left as they are.
		accountInfo = null;
		taskList = null;
		myInfo = null;
		inCall = false;
	}

	private void dispatchCallEvent(CallNotice notice) {
		if(notice != null) {
			// Type 1 sets up an already accepted call, type 2 is routed by which side of the
			// notice the own user is on, and other types are ignored.
			switch(notice.getType()) {
			case 1:
				handleCallStart(notice);
				break;
			case 2:
				handleMatchCall(notice);
				break;
			default:
				break;
			}
		}
	}
	
	private void handleCallStart(CallNotice notice)
	{
		// Acts only when no call is active. The call is set up as already accepted, with the ring
		// timer at the notice's timer, or at defaultCallTime when that is not positive, so a timer
		// of -1 gives 120.
		if(!isInCall()) {
			callFinished = true;
			stopCallTimers();
			inCall = true;
			callAccepted = true;

    		int defaultTime = defaultCallTime;
			startRingTimer(notice.getTimer() > 0 ? notice.getTimer() : defaultTime);
			GameStateStore.getInstance().enableTimer();
			
			AnchorInfo userInfo = new AnchorInfo();
			userInfo.setNickName(notice.getToNickName());
			userInfo.setHeadImg(notice.getToAvatar());
			userInfo.setUserId(notice.getToUserId());
			
			CallProtocol.CallInfo callInfo = new CallProtocol.CallInfo();
			callInfo.setGameId(notice.getGameId());
			callInfo.setChannelKey(notice.getChannelKey());
			callInfo.setNotice(notice.getNotice());
			callInfo.setTruthCall(notice.getTruthCall());
			
			CallInfo info = new CallInfo();
			info.setNotice(notice.getNotice());
			info.setReceptNotice(notice.getReceptNotice());
			
			this.currentSenderId = notice.getFromUserId();
			setCurrentUser(userInfo);	
			this.callInfo = callInfo;
			this.notice = info;
			VideoGameMessageSync.getInstance().switchOwner(this.callInfo.getGameId());
			
			VideoCallEvent event1 = new VideoCallEvent();
			event1.setCallInfo(info);
			event1.setPayload(userInfo);
			event1.setWhat(19);
			
			// Posted now only when onCallStarted did not hold it for later.
			if(!onCallStarted(event1))
				EventBus.getDefault().post(event1);
		}
	}
	
	private void handleRecoveredCall(String user) {
		// Restores a call after a successful remote-stream answer. The peer is taken from the
		// profile cache or built from the id alone, and the ring timer restarts at
		// defaultCallTime.
		callFinished = true;
    	stopCallTimers();
    	inCall = true;
    	callAccepted = true;
    	GameStateStore.getInstance().enableTimer();
			
    	AnchorInfo userInfo = UserProfileCache.getInstance().findUser(user);
    	if(userInfo == null) {
    		userInfo = new AnchorInfo();
    		userInfo.setUserId(user);
    	}
    	startRingTimer(defaultCallTime);
    	setCurrentUser(userInfo);	
	}
	
	private void handleMatchCall(CallNotice notice)
	{
		String toUserId = notice.getToUserId();
		String fromUserId = notice.getFromUserId();
		
		AnchorInfo currentUser = getCurrentUserFromService();
		
		// If the own id equals the sender, the notice goes to handleCallAccepted; if it equals the
		// receiver, it goes to handleCallEnd. A notice where both match takes the first path, and
		// with no own profile nothing happens.
		if(fromUserId != null && currentUser != null && currentUser.getUserId() != null && fromUserId.equals(currentUser.getUserId())) {
			handleCallAccepted(notice);
		} else if (toUserId != null && currentUser != null && currentUser.getUserId() != null && toUserId.equals(currentUser.getUserId())) {
			handleCallEnd(notice);
		}
	}

	public void handleCallAccepted(CallNotice notice)
	{
		// Same setup as onCallNotice, but with a defaultTimeout accept timer, a
		// requestRichManFlags call for the peer, and deferral through onCallStarted.
		if(!isInCall())
		{
			boolean bRecharge = notice == null ? false : notice.isRechargeCall();
			GameStateStore.getInstance().disableTimer();
			
			AnchorInfo userInfo = new AnchorInfo();
			userInfo.setNickName(notice.getToNickName());
			userInfo.setHeadImg(notice.getToAvatar());
			userInfo.setUserId(notice.getToUserId());
			
			inCall = true;
			currentSenderId = notice.getFromUserId();
			setCurrentUser(userInfo);

			CallProtocol.CallInfo callInfo = new CallProtocol.CallInfo();
			callInfo.setGameId(notice.getGameId());
			callInfo.setChannelKey(notice.getChannelKey());
			callInfo.setNotice(notice.getNotice());
			callInfo.setTruthCall(notice.getTruthCall());
			
			CallInfo cInfo = new CallInfo();
			cInfo.setNotice(notice.getNotice());
			cInfo.setReceptNotice(notice.getReceptNotice());
			
			this.callInfo = callInfo;
			this.notice = cInfo;

			gameStarted = true;
			startCallTimer(false);

			if(!StringUtil.isNullString(userInfo.getUserId()))
				UserProfileCache.getInstance().requestRichManFlags(new String[]{userInfo.getUserId()});
			
			VideoGameMessageSync.getInstance().switchOwner(this.callInfo.getGameId());
			
			VideoCallEvent event1 = new VideoCallEvent();
			event1.setCallInfo(cInfo);
			event1.setPayload(userInfo);
			event1.setWhat(1);
			
			if(!onCallStarted(event1))
				EventBus.getDefault().post(event1);
		}
	}

	private void handleCallWithInfo(AnchorInfo user, CallProtocol.CallInfo info)
	{
		// Needs no active call and both arguments. The peer id becomes the session sender, and the
		// accept timer runs with the expire timer and heartbeat, so the expire timer's listener
		// can reject an unanswered call.
		if(!isInCall() && user != null && info != null) {
			GameStateStore.getInstance().disableTimer();
			setCallSession(user.getUserId());
			
			CallInfo notice = new CallInfo();
			notice.setNotice(info.getNotice());
			this.callInfo = info;
			this.notice = notice;
			
			startCallTimer(true);
			VideoGameMessageSync.getInstance().switchOwner(this.callInfo.getGameId());
			
			VideoCallEvent event = new VideoCallEvent();
			event.setCallInfo(notice);
			event.setPayload(user);
			event.setWhat(18);
			if(!onCallStarted(event))
				EventBus.getDefault().post(event);
		}
	}
	
	private void handleCallEnd(CallNotice notice) {

		if(!isInCall()) {
			// The peer here comes from the notice's from-fields, and a profile request refreshes
			// its details. The posted event uses what 18, like handleCallWithInfo.
			GameStateStore.getInstance().disableTimer();
			
			AnchorInfo userInfo = new AnchorInfo();
			userInfo.setNickName(notice.getFromNickName());
			userInfo.setHeadImg(notice.getFromAvatar());
			userInfo.setLvNum(notice.getFromLevel());
			userInfo.setUserId(notice.getFromUserId());
			setCallSession(notice.getFromUserId());
			setCurrentUser(userInfo);
			requestUserInfo(notice.getFromUserId());
			
			CallProtocol.CallInfo callInfo = new CallProtocol.CallInfo();
			callInfo.setGameId(notice.getGameId());
			callInfo.setChannelKey(notice.getChannelKey());
			callInfo.setNotice(notice.getNotice());
			callInfo.setTruthCall(notice.getTruthCall());
			
			CallInfo cInfo = new CallInfo();
			cInfo.setNotice(notice.getNotice());
			cInfo.setReceptNotice(notice.getReceptNotice());
			
			this.callInfo = callInfo;
			this.notice = cInfo;
			
			startCallTimer(true);
			VideoGameMessageSync.getInstance().switchOwner(this.callInfo.getGameId());
			
			VideoCallEvent event1 = new VideoCallEvent();
			event1.setCallInfo(cInfo);
			event1.setPayload(userInfo);
			event1.setWhat(18);
			if(!onCallStarted(event1))
				EventBus.getDefault().post(event1);
		}
	}

	public void handleIncomingCall(Message3 msg, CallInfo notice) {

		CallProtocol.CallInfo callInfo;
		if(msg != null && msg.extra_params_video_game != null) {
			// The extra-parameter map is turned into JSON and parsed with Gson into a call info;
			// without extras callInfo stays null.
			JSONObject json = new JSONObject(msg.extra_params_video_game);
		  	callInfo = new Gson().fromJson(json.toString(), CallProtocol.CallInfo.class);
		} else {
			callInfo = null;
		}
		
		// The game is tracked when its id is set and there is either no current call info or a
		// current one with a different non-empty id. This runs even when a call is already active.
		if(callInfo != null && !StringUtil.isEmpty(callInfo.getGameId())
				&& (this.callInfo == null || !StringUtil.isEmpty(this.callInfo.getGameId()) && !this.callInfo.getGameId().equals(callInfo.getGameId()))) {
			EventTracker.getInstance().trackGame(callInfo.getGameId());
		}
		
		if(isInCall())
			return;
		
		boolean bRecharge = notice == null ? false : notice.isRechargeCall();
		GameStateStore.getInstance().disableTimer();
		
		AnchorInfo userInfo = new AnchorInfo();
		userInfo.setNickName(msg.getSender().nickname);
		userInfo.setHeadImg(msg.getSender().avatarId);
		userInfo.setUserId(msg.getSender().userId);
		
		inCall = true;
		// The own uid is stored as sender, so isSelfCaller returns true for this call.
		currentSenderId = "" + MeowApp.getInstance().getUid();
		setCurrentUser(userInfo);
		
		// A message without call data keeps the previous call info.
		if(callInfo != null)
			this.callInfo = callInfo;

		this.notice = notice;
		
		gameStarted = true;
		startCallTimer(false);
		if(!StringUtil.isNullString(userInfo.getUserId()))
			UserProfileCache.getInstance().requestRichManFlags(new String[]{userInfo.getUserId()});

		VideoGameMessageSync.getInstance().switchOwner(this.callInfo.getGameId());
		
		VideoCallEvent event = new VideoCallEvent();
		event.setCallInfo(notice);
		event.setPayload(userInfo);
		event.setWhat(1);
		if(!onCallStarted(event))
			EventBus.getDefault().post(event);
	} 
	
	public CallInfo getReceivedNotice() {
		return receivedNotice;
	}

  	public CallInfo getNotice() {
  		return notice;
  	}

	public void handleGameRequest(Message3 msg, CallInfo notice) {

		// Acts only when the message's game id matches the current call's, ignoring case. Then the
		// call ends, and the notice's offset is formatted into the get_diamonds caption before a
		// what 2 event is posted.
		CallProtocol.CallInfo callInfo = new Gson().fromJson(new JSONObject(msg.extra_params_video_game).toString(), CallProtocol.CallInfo.class);
		
		if(callInfo != null && this.callInfo != null && callInfo.getGameId() != null && this.callInfo.getGameId() != null
				&& callInfo.getGameId().equalsIgnoreCase(this.callInfo.getGameId())) {
			GameStateStore.getInstance().enableTimer();
			
			AnchorInfo userInfo = new AnchorInfo();
			userInfo.setNickName(msg.getSender().nickname);
			userInfo.setHeadImg(msg.getSender().avatarId);
			userInfo.setUserId(msg.getSender().userId);
			
			callFinished = true;
			stopAllCallTimers();
			gameStarted = false;
			inCall = false;
			
			this.receivedNotice = notice;
			String caption = ResourceUtil.getFormattedString(R.string.get_diamonds, new Object[]{"" + receivedNotice.offset});
			this.receivedNotice.setMessageText(caption);

			VideoCallEvent event = new VideoCallEvent();
			event.setCallInfo(notice);
			event.setPayload(userInfo);
			event.setWhat(2);
			EventBus.getDefault().post(event);
			
			// After the event, the small game and any held start event are dropped and the call's
			// user id is cleared.
			smallGameInfo = null;
			onCallStarted((VideoCallEvent) null);
			clearCallUserId();
		}
	}

	private void initTimers() {
		// Posts status 1 with the seconds the timer reports.
		dialTimer = new BaseTimer(mainHandler, true, dialTime, new TimerListener() {
			@Override
			public void onTick(int seconds) {
				postCallStatus(1, seconds);
			}
		});
		
		acceptTimer = new BaseTimer(mainHandler, false, defaultTimeout, new TimerListener() {
			@Override
			public void onTick(int seconds) {
				// Posts status 2 each time. At 0 seconds on a virtual call, the call is ended
				// locally, a 95 failure result is posted as if from the server, and the game state
				// store is stopped.
				postCallStatus(2, seconds);
				
				if(seconds == 0 && callInfo != null && callInfo.isVirtalCall()) {
					endCallCleanup();
					
					CallResultEvent event = new CallResultEvent();
					event.setResult(1);
					event.setWhat(95);
					EventBus.getDefault().post(event);
					
					GameStateStore.getInstance().stop();
				}
			}
		});
		
		// Posts status 3 with the seconds the timer reports.
		ringTimer = new BaseTimer(mainHandler, false, defaultCallTime, new TimerListener() {
			@Override
			public void onTick(int seconds) {
				postCallStatus(3, seconds);
			}
		});

		expireTimer = new CountdownTimer(mainHandler, false, defaultTimeout, new TimerListener() {
			@Override
			public void onTick(int seconds) {
				// Rejects the call with the current sender unless it has already finished or has
				// no call info. Paths that accept or end the call set callFinished, which makes
				// this a no-op.
				if(!callFinished && callInfo != null) {
					onCallRejected(currentSenderId, callInfo.getGameId());
				}
			}
		});
		
		remainTimer = new CountdownTimer(mainHandler, false, remoteStreamInterval, new TimerListener() {
			@Override
			public void onTick(int seconds) {
				// Resends the remote stream for the current game; the reply (181) restores or
				// resets the call.
				if(callInfo != null) {
					sendCallRemoteStream(currentSenderId, callInfo.getGameId(), callInfo.getRemoteStream());
				}
			}
		});
		
		heartbeatTimer = new CountdownTimer(mainHandler, false, heartbeatInterval, new TimerListener() {
			@Override
			public void onTick(int seconds) {
				if(callInfo != null) {
					// Requests game detail and restarts itself, so polling repeats until
					// stopHeartbeat or stopCallTimers runs. Answers go through code 183 and
					// handleGameEnd.
					requestGameDetail(callInfo.getGameId());
					startHeartbeat();
				}
			}
		});
		
		waitTimer = new CountdownTimer(mainHandler, false, matchWaitTime, new TimerListener() {
			@Override
			public void onTick(int seconds) {				
				// Same self-restarting pattern: a guarded requestPreference, then a new wait
				// period, repeated until stopWaitTimer.
				requestPreference();
				startWaitTimer();
			}
		});
		
		statusTimer = new BaseTimer(mainHandler, false, statusInterval, new TimerListener() {
			@Override
			public void onTick(int seconds) {
				// Posts status 4 with the seconds the timer reports.
				postCallStatus(4, seconds);
			}
		});
	}

	private void stopStatusTimer() {
		if(statusTimer != null)
			statusTimer.stop();
	}

	private void startHeartbeat() {
		if(heartbeatTimer != null) {
			heartbeatTimer.reset();
			heartbeatTimer.start();
		}
	}

	private void stopHeartbeat() {
		if(heartbeatTimer != null)
			heartbeatTimer.stop();
	}
	
	private void postCallStatus(int status, int left)
	{
		// A single CallStatusEvent is created once and reused, so every post delivers the same
		// object with the latest status and seconds. A subscriber that keeps the object sees later
		// values.
		if(statusEvent == null) {
			statusEvent = new CallStatusEvent();
		}
		
		statusEvent.setTimeLeft(left);
		statusEvent.setStatus(status);
		EventBus.getDefault().post(statusEvent);
	}
	
	private void stopCallTimers() {
		// Stops every call timer except waitTimer, so a running match loop continues across call
		// ends.
		if(dialTimer != null) 
			dialTimer.stop();
			
		if(acceptTimer != null) 
			acceptTimer.stop();
			
		if(ringTimer != null) 
			ringTimer.stop();
		
		stopExpire();
		stopRemain();
		stopHeartbeat();
		stopStatusTimer();
	}

	private void startWaitTimer() {
		if(waitTimer != null) {
			waitTimer.reset();
			waitTimer.start();
		}
		// isMatching follows the wait loop; case 185 uses it to tell a match answer from a plain
		// friend-call answer.
		isMatching = true;
	}

	private void stopWaitTimer() {
		if(waitTimer != null) 
			waitTimer.stop();
		
		isMatching = false;
	}
	
	private void startCallTimer(boolean bAccenpt) {
		// Uses defaultTimeout, 60 seconds.
		startAcceptTimer(bAccenpt, defaultTimeout);
	}
	
	private void startAcceptTimer(boolean bAccenpt, int seconds) {
		if(acceptTimer != null) {
			// A positive value sets the accept timer; zero or less restores its default. With
			// bAccenpt, the expire timer gets the same seconds and the heartbeat starts, so 30
			// gives a 30-second accept countdown and a 30-second expire timer.
			if(seconds > 0)
				acceptTimer.setSeconds(seconds);
			else
				acceptTimer.reset();
			acceptTimer.start();
			if(bAccenpt) {
				startExpireTimer(seconds);
				startHeartbeat();
			}
		} 		
	}
	
	private void startRingTimer(int seconds)
	{
		if(ringTimer != null) {
			ringTimer.setSeconds(seconds);
			ringTimer.start();
		} 	
	}
	
	private void handleSmallGameTime(TruthGame event) {
		// Acts only for the current game. The ring timer restarts at its current seconds plus the
		// event's timer, so 45 left and 30 extra gives 75. The gid is remembered so that
		// syncGameTime does not overwrite the extended time.
		if(event != null && !StringUtil.isEmpty(event.gid) && getCallInfo() != null
				&& !StringUtil.isEmpty(getCallInfo().getGameId()) && getCallInfo().getGameId().equals(event.gid)) {
			matchedGid = event.gid;
			int seconds = event.getTimer();
			if(ringTimer != null) {
				startRingTimer(ringTimer.getSeconds() + seconds);
			}
		}
	}
	
	private void startExpireTimer(int seconds) {
		if(expireTimer != null) {
			// remainTimer is stopped first, so the expire countdown and the remote-stream resend
			// do not run together.
			stopRemain();
			
			if(seconds > 0)
				expireTimer.setSeconds(seconds);
			else 
				expireTimer.reset();
			
			expireTimer.start();
		}
	}
	
	private void stopExpire() {
		if(expireTimer != null)
			expireTimer.stop();
	}
	
	private void startRemainTimer(int seconds) {
		if(remainTimer != null) {
			// Every call timer is stopped first; then the accept timer and remainTimer both run
			// for the same number of seconds.
			stopCallTimers();
			acceptTimer.setSeconds(seconds);
			acceptTimer.start();
			remainTimer.setSeconds(seconds);
			remainTimer.start();
		}
	}
	
	private void stopRemain() {
		if(remainTimer != null)
			remainTimer.stop();
	}

	public void onNoticeAccept(Message3 msg, CallInfo info) {
		// A repeat accept for an already accepted call is ignored.
		if(isInCall() && callAccepted) {
			Log.e("VideoGame", "vgNoticeAccept vgAddTime bCallAccept=" + callAccepted);
			return;
		}
		
		callFinished = true;
		stopCallTimers();
		// isAccepted is true when the accept field is 0. An accepted notice makes the call active;
		// any other notice leaves it. Either way the call timers stop and the remote stream is
		// cleared.
		if(info.isAccepted()) {
			inCall = true;
			callAccepted = true;
		} else {
			inCall = false;
			callAccepted = false;
		}
		if(getCallInfo() != null)
			getCallInfo().setRemoteStream(null);
		GameStateStore.getInstance().enableTimer();
		
		AnchorInfo userInfo = new AnchorInfo();
		userInfo.setNickName(msg.getSender().nickname);
		userInfo.setHeadImg(msg.getSender().avatarId);
		userInfo.setUserId(msg.getSender().userId);
		userInfo.setGender(msg.getSender().gender);
		
		if(info.isAccepted()) {
			// An accepted call starts the ring timer with the notice's timer, or defaultCallTime
			// when that is 0. A cardCount entry in the extras also posts a successful 102 result
			// event, without data.
			int timer = info.getTimer();
			startRingTimer(timer == 0 ? defaultCallTime : timer);
			if(msg.extra_params_video_game.containsKey("cardCount")) {
				String cardCount = msg.extra_params_video_game.get("cardCount");
				CallResultEvent event = new CallResultEvent();
				event.setWhat(102);
				event.setResult(0);
				EventBus.getDefault().post(event);
			}
		}
		setCurrentUser(userInfo);
		
		VideoCallEvent event = new VideoCallEvent();
		event.setCallInfo(info);
		event.setPayload(userInfo);
		event.setWhat(3);
		EventBus.getDefault().post(event);
	}
	
	public void syncGameTime(Message3 msg) {

		// Acts only for a direct call with a game id and a non-empty extras map. The map's string
		// form is parsed with Gson; any exception is swallowed and the timer is left alone.
		if(getCallInfo() != null && getCallInfo().isDirectCall() && !StringUtil.isEmpty(getCallInfo().getGameId()) 
				&& msg != null && msg.extra_params_video_game != null && msg.extra_params_video_game.size() > 0) {
			try {
				GameTimeParams params = new Gson().fromJson(msg.extra_params_video_game.toString(), GameTimeParams.class);
				if(params != null && params.matchesGame(getCallInfo().getGameId())) {
					int time = params.getRemainSeconds();
					Log.e("VideoGame", "syncGameTime t=" + time + ",time=" + time);
					
					// A game whose time was extended by handleSmallGameTime is skipped; otherwise
					// the ring timer restarts at the remaining seconds.
					if(!StringUtil.isEmpty(matchedGid) && matchedGid.equals(params.gId)) {
						return;
					}
					startRingTimer(time);
				}
			} catch(Exception e) {
			}
		}
	}
	
	public VideoGameRating getRatingInfo() {
		return ratingInfo;
	}
	
	public void setRatingInfo(VideoGameRating ratingInfo) {
		this.ratingInfo = ratingInfo;
	}
	
	public void handleRating(Message3 msg)
	{
		if(msg != null) {
			VideoCallEvent event = new VideoCallEvent();
			VideoGameRating rating = new VideoGameRating();
			 
			if(msg.extra_params_video_game != null) {
				// score goes through Integer.valueOf, so a non-numeric value throws
				// NumberFormatException. tags are split on commas, so "kind,funny" gives two tags,
				// and keys stays null when absent.
				if (msg.extra_params_video_game.containsKey("score"))
					rating.setScore(Integer.valueOf(msg.extra_params_video_game.get("score")).intValue());
				 
				String tags = null;
				if (msg.extra_params_video_game.containsKey("tags"))
					tags = msg.extra_params_video_game.get("tags");
				 
				rating.setKeys(msg.extra_params_video_game.containsKey("keys") ? msg.extra_params_video_game.get("keys") : null);
				if(tags != null)
					rating.setTags(tags.split(","));
			}

			if(msg != null && msg.getSender() != null) {
				rating.setAvatarUrl(msg.getSender().avatarId);
				rating.setNickName(msg.getSender().nickname);
			}

			// The message time is formatted as a yyyy-MM-dd date.
			rating.setTime(DateUtils.formatTimestamp(msg.getMsgTime(), "yyyy-MM-dd"));
			 
			// The event goes out with what 16, since the second setWhat replaces 126. The rating
			// is also kept for getRatingInfo.
			event.setWhat(126);
			event.setPayload(rating);
			event.setWhat(16);
			this.setRatingInfo(rating);
			EventBus.getDefault().post(event);
		}
	}
	
	public void handleSmallGameEvent(TruthGame data, Message3 msg) {

		if(data != null) {
			// acT 6 extends the ring timer and posts acT and gT on a fresh event, acT 7 posts what
			// 11 with the data, and other values do nothing here.
			if(data.getAcT() == 6) {
				handleSmallGameTime(data);
				
				VideoCallEvent event = new VideoCallEvent();
				event.setCallTimeout(data.getAcT());
				event.setCallStatus(data.getgT());
				EventBus.getDefault().post(event);
			} else if(data.getAcT() == 7) {
				VideoCallEvent event = new VideoCallEvent();
				event.setWhat(11);
				event.setPayload(data);
				EventBus.getDefault().post(event);
			} else {
				data.getAcT();
			}
			
			// Independently of acT, a known small game gets a what 15 event with the same acT and
			// gT.
			if(smallGameInfo != null) {
				VideoCallEvent event = new VideoCallEvent();
				event.setWhat(15);
				event.setPayload(smallGameInfo);
				event.setCallTimeout(data.getAcT());
				event.setCallStatus(data.getgT());
				EventBus.getDefault().post(event);
			}
		} else {
			// Without game data, the message goes to the chat-message path.
			handleFriendMessage(msg);
		}
	}
	
	private boolean handleFriendMessage(Message3 msg)
	{
		// Only type 1 messages are posted as IncomingMessageEvent; the return value says whether
		// one was posted.
		if(msg != null && msg.getType() == 1) {
			IncomingMessageEvent event = new IncomingMessageEvent();
			event.setMessage(msg);
			EventBus.getDefault().post(event);
			return true;
		}
		return false;
	}

	public void sendMessageToFriend(String uid, String gid) {
		if(!StringUtil.isEmpty(uid)) {
			// The gid is dropped when it equals the uid, so uid "5" with gid "5" sends with a null
			// target.
			String target = gid != null && uid.equals(gid) ? null : gid;
			VideoGameMessageSync.getInstance().sendTextMessage(uid, target, null);
		}
	}

	public void stopAllCallTimers() {
		stopCallTimers();
	}

	public void setPendingWsMessage(String s) {
		pendingWsMessage = s;
	}
	
	public void sendPendingWsMessage() {
		// Replays the stored message once through the network layer and then clears it, including
		// when it was empty.
		if (!StringUtil.isEmpty(pendingWsMessage)) {
			NetworkManager.getInstance().reciveWSMessage(pendingWsMessage);
		}
		pendingWsMessage = null;
	}

	public void onEmptyHook() {
	}

	public void onRequestEvent(RechargeStatus mPtStatus) {
	}

	/**
	 * EventBus event carrying a chat message, posted by handleFriendMessage.
	 */
	public static class IncomingMessageEvent extends PageInfo
	{
		private Message3 message;
		
		public Message3 getMessage() {
			return message;
		}

		public void setMessage(Message3 message) {
			this.message = message;
		}
	}

	/**
	 * EventBus event for call start, accept, end, rating and small-game notices. what tells them
	 * apart, and payload holds the peer, rating or game data.
	 */
	public static class VideoCallEvent extends PageInfo
	{
		private Object payload;
		private CallInfo callInfo;
		private int callTimeout;
		/**
		 * Stays -1 unless a small-game event sets it.
		 */
		private int callStatus = -1;
		
		public Object getPayload() {
			return payload;
		}
		
		/**
		 * Unchecked cast: a wrong T fails with ClassCastException only where the result is used.
		 */
		public <T> T getPayloadAs() {
			return (T) payload;
		}

		public void setPayload(Object payload) {
			this.payload = payload;
		}
		
		public void setCallStatus(int callStatus) {
			this.callStatus = callStatus;
		}
		
		public void setCallTimeout(int waitTime) {
			this.callTimeout = waitTime;
		}
		
		public CallInfo getCallInfo() {
			return callInfo;
		}
		
		public void setCallInfo(CallInfo callInfo) {
			this.callInfo = callInfo;
		}
	}
	
	/**
	 * Countdown update from the call timers: status 1 is dial, 2 accept, 3 ring and 4 the status
	 * timer, with the seconds the timer reported.
	 */
	public static class CallStatusEvent extends PageInfo
	{
		private int status;
		private int timeLeft;

		public int getStatus()
		{
			return status;
		}

		public void setStatus(int status)
		{
			this.status = status;
		}

		public int getTimeLeft()
		{
			return timeLeft;
		}

		public void setTimeLeft(int timeLeft)
		{
			this.timeLeft = timeLeft;
		}
	}
	
	/**
	 * Result of a server response, posted from onMainThread with the message code as what.
	 */
	public static class CallResultEvent extends PageInfo
	{
		private boolean success;
		private Object data;
		private CallProtocol.CallError record;
		private String message;

		/**
		 * nextToken carries a server error code string here, such as the value compared against
		 * 110107.
		 */
		@Override
		public String getNextToken()
		{
			return message;
		}
		
		@Override	
		public void setNextToken(String message)
		{
			this.message = message;
		}
		
		public Object getData() {
			return data;
		}

		public <T> T getDataAs() {
			return (T) data;
		}	
		
		public void setData(Object data) {
			this.data = data;
		}

		/**
		 * Returns the same object as getData.
		 */
		public Object getResponse() { return data; }

		public void setSuccess(boolean success) {
			this.success = success;
		}

		public CallProtocol.CallError getRecord() {
			return record;
		}

		public void setRecord(CallProtocol.CallError record) {
			this.record = record;
		}
	}

	/**
	 * Gson target for syncGameTime; only gId, curTime and endTime are read.
	 */
	private static class GameTimeParams implements Serializable
	{
		private static final long serialVersionUID = 7041614651586687612L;
		
		@SerializedName("classic_code")
		private String classicCode;
		
		@SerializedName("crid")
		private String callRecordId;
		
		@SerializedName("curTime")
		private long curTime;
		
		@SerializedName("duration")
		private long duration;
		
		@SerializedName("endTime")
		private long endTime;
		
		@SerializedName("gid")
		private String gId;
		
		@SerializedName("room_id")
		private String roomId;
		
		@SerializedName("startTime")
		private long startTime;
		
		/**
		 * False when either id is empty; otherwise the ids are compared ignoring case.
		 */
		public boolean matchesGame(String gid) {
			return !StringUtil.isEmpty(gId) && !StringUtil.isEmpty(gid) && gid.equalsIgnoreCase(gId);
		}

		/** Remaining seconds until the end time, never negative. */
		public int getRemainSeconds() {
			// Integer division truncates, so an endTime minus curTime of 59,999 ms gives 59, and
			// an end time in the past gives 0.
			long i = (endTime - curTime) / 1000L;
			return (int) (i < 0L ? 0L : i);
		}
	}

	/**
	 * Holds the notice text and timer values for a call. isAccepted treats accept 0 as accepted,
	 * so an unset field counts as accepted.
	 */
	public static class CallInfo implements Serializable
	{
		private static final long serialVersionUID = -693342612937543243L;
		
		private int accept;
		private int cardCount;
		private int flv;
		private int gratuity;
		private String messageText;
		private String notice;
		private int offset;
		private int playTime;
		private int punish;
		private String receptNotice;
		private String rechargeCall;
		private int timer;
		
		public String getMessageText() {
			return messageText;
		}
		
		public void setMessageText(String messageText) {
			this.messageText = messageText;
		}
		
		public boolean isAccepted() {
			return accept == 0;			
		}
		
		public String getReceptNotice() {
			return receptNotice;
		}
		
		public void setReceptNotice(String receptNotice) {
			this.receptNotice = receptNotice;
		}

		public String getNotice() {
			return notice;
		}
		
		public void setNotice(String notice) {
			this.notice = notice;
		}
		
		public int getPlayTime() {
			return playTime;
		}
		
		/** diamonds the call brought (offset of the balance) */
		public int getDiamond() {
			return offset;
		}
		
		public int getTimer() {
			return timer;
		}
		
		public boolean isRechargeCall()
		{
			// Only the exact string "1" counts; null and all other values give false.
			return "1".equals(rechargeCall);
		}
	} 
	
	/**
	 * Rating built from a chat message by handleRating and kept as ratingInfo.
	 */
	public static class VideoGameRating implements Serializable
	{
		private static final long serialVersionUID = -3734621574154448373L;
		
		private String avatarUrl;
		private String comment;
		private String keys;
		private String nickName;
		private int score;
		private String[] tags;
		private String time;
		
		public int getScore() {
			return score;
		}
		
		public void setScore(int score) {
			this.score = score;
		}
		
		public String[] getTags() {
			return tags;
		}
		
		public void setTags(String[] tags) {
			this.tags = tags;
		}
		
		public String getKeys() {
			return keys;
		}
		
		public void setKeys(String keys) {
			this.keys = keys;
		}
		
		public String getAvatarUrl() {
			return avatarUrl;
		}
		
		public void setAvatarUrl(String avatarUrl) {
			this.avatarUrl = avatarUrl;
		}
		
		public void setTime(String time) {
			this.time = time;
		}
		
		public String getNickName() {
			return nickName;
		}
		
		public void setNickName(String name) {
			this.nickName = name;
		}
	}

	/**
	 * Callback for match results; the 84/108 branch calls it when the match names the own user.
	 */
	public interface TickCallback
	{
		void onResult(int type, boolean value);
	}
}
