/*
 * A singleton chat dispatcher for channel "7" that relays base-class chat events to one optional
 * listener and sends a retried control request. Async message 1001 calls requestCallInfo, which
 * sends a control request tagged -99999 carrying the current owner id as "crid". The reply returns
 * through coreHandlerObserver_responceArrived to onLoginResponse, which retries on a failed or
 * empty reply or posts the reply to the main thread as 1001. Outgoing text is built in
 * sendTextMessage and handed to the async thread as message 30.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.util.SparseIntArray;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.ChatMessageDispatcher;
import com.brarano.app.logic.message.Message2;
import com.brarano.app.logic.message.Message3;
import com.brarano.app.logic.message.WebSocketChatManager;
import com.brarano.app.logic.request2.TruthGame;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.util.StringUtil;

import java.util.List;

public class VideoGameMessageSync extends ChatMessageDispatcher {
	public interface VideoGameListener {
		void onMessageShown(Message3 basemsg);

		void onVisibleChanged(boolean visible);

		/**
		 * In this class it is only called with 0, from prevMessageGetted.
		 */
		void onStateChanged(int state);// 0: history messages fetched
	}

	/**
	 * Created lazily by getInstance with a null check outside and inside the class lock.
	 */
	private static VideoGameMessageSync instance;
	private VideoGameListener listener;
	/**
	 * Set by main-thread message 1002, or by newMessageNumberAdded when no listener is registered.
	 */
	private boolean pending = false;
	/**
	 * Counts retries after failed replies; it is not reset on success, only after the retry limit
	 * is reached.
	 */
	private int retryCount = 0;
	/**
	 * Set true by main-thread message 15 when a listener exists; cleared by endSession.
	 */
	private boolean calling = false;

	private VideoGameMessageSync(String chanId, SparseIntArray qprofiles) {
		super(chanId, qprofiles);
	}

	public static VideoGameMessageSync getInstance() {
		if (instance != null)
			return instance;

		synchronized (VideoGameMessageSync.class) {
			if (instance == null) {
				instance = new VideoGameMessageSync("7", null);
			}
		}
		return instance;
	}

	public void setListener(VideoGameListener listener) {
		this.listener = listener;
	}

	/**
	 * The new owner id is stored before the session ends, so requests and messages made afterwards
	 * use the new owner.
	 */
	public void switchOwner(String ownerid) {
		setCurSessionOwnerId(ownerid);
		endSession();
	}

	@Override
	protected void newMessageList(String ownerid, int listtype, Message3 msg) {

	}

	@Override
	protected void newMessageReceived(int qprofileid, List<Message3> msgs) {

	}

	public void endSession() {
		// calling is cleared at once, without waiting for the async thread to handle message 23.
		sendMessageToAsyncThread(23, 0, 0, null);
		calling = false;
	}

	@Override
	public void clearFlags() {
		super.clearFlags();
	}

	private void requestCallInfo() {
		// Without an owner id no request is sent, though onLoginResponse still counts the retry.
		if (StringUtil.isNullString(curOwnerId))
			return;

		Message2.Meta meta = new Message2.Meta();
		meta.addExtraParam("crid", curOwnerId);

		// The -99999 tag is what coreHandlerObserver_responceArrived matches to route the reply to
		// onLoginResponse.
		asyncSendControllRequest(0, -99999, meta);
	}

	/**
	 * 登录返回
	 */
	private void onLoginResponse(int retcode, Message2 msg) {
		com.brarano.app.common.AppLogger.logMessage("LogicHallMgr loginResponceReceived start. result=" + retcode);

		// A reply counts as failed if the code is nonzero or the message, meta or extra params is
		// null or empty.
		if (retcode != 0 || msg == null || msg.meta == null || msg.meta.extra_params == null || msg.meta.extra_params.size() <= 0) {
			// With retryCount starting at 0, failures one to five each resend and increment it;
			// the sixth failure resets it to 0 and sends nothing.
			if (retryCount < 5) {
				requestCallInfo();
				retryCount++;
				return;
			} else {
				retryCount = 0;
			}
		} else {
			Bundle b = new Bundle();
			b.putSerializable("ret", msg);
			sendMessageToMainThread(1001, 0, 0, b);
		}
	}

	/**
	 * 异步线程消息处理
	 */
	@Override
	protected void handleAsyncThreadMessage(int msg, int param1, int param2, Bundle data) {
		super.handleAsyncThreadMessage(msg, param1, param2, data);

		if (msg == 1001) {
			requestCallInfo();
		}
	}

	/**
	 * 主线程消息处理
	 */
	@Override
	protected void handleMainThreadMessage(int msg, int param1, int param2, Bundle data) {
		super.handleMainThreadMessage(msg, param1, param2, data);

		switch (msg) {
		case 1001: {
			if (data == null)
				return;
			Message2 response = (Message2) data.getSerializable("ret");
			break;
		}

		case 1002: {
			pending = true;
			break;
		}

		// Expects the bundle keys "vgInfo" and "msg" and passes both to VideoCallManager.
		case 36: {
			if (data == null)
				return;

			TruthGame gameinfo = (TruthGame) data.getSerializable("vgInfo");
			Message3 msg3 = (Message3) data.getSerializable("msg");

			VideoCallManager.getInstance().handleSmallGameEvent(gameinfo, msg3);

			break;
		}

		case 15: {
			if (listener == null)
				return;
			calling = true;

			break;
		}

		default:
			break;
		}
	}

	@Override
	public void coreHandlerObserver_responceArrived(int method, int retcode, Object target, Object response) {
		super.coreHandlerObserver_responceArrived(method, retcode, target, response);

		if (method == -99999) {
			onLoginResponse(retcode, (Message2) response);
		}
	}

	@Override
	protected void setMessageReceiver(Message3 msg) {
		super.setMessageReceiver(msg);
		Message3.User receiver = msg.getReceiver();
		// A receiver without a user id defaults to the current session owner.
		if (receiver.userId == null) {
			receiver.userId = curOwnerId;
		}
	}

	@Override
	public void syncMessages() {
		super.syncMessages();

	}

	@Override
	public void release() {
		// Queued 1001 messages are dropped before the base release, so no queued request runs
		// afterwards.
		removeAsyncMessage(1001);
		removeMainMessage(1001);

		super.release();
	}

	@Override
	protected void showAnim(Message3 msg) {
		// Only messages of type 7 reach the listener.
		if (listener != null && msg.getMsgType() == 7) {
			listener.onMessageShown(msg);
		}
	}

	@Override
	protected void localMessageListChanged(String qpid, int listtype, Message3 msg) {
		if (listener != null) {
			// The listener sees visible only when the list type is 1.
			listener.onVisibleChanged(listtype == 1);
		}
	}

	@Override
	protected void prevMessageGetted(int qpId, boolean hasMore) {
		if (listener != null) {
			listener.onStateChanged(0);
		}
	}

	@Override
	protected boolean asyncIsMessageCorrect(Message3 msg3) {
		if (msg3 == null || msg3.getSender() == null) {
			return false;
		}
		// A null, empty or "0" sender id marks the message as invalid.
		if (msg3.getSender().userId == null || msg3.getSender().userId.length() == 0 || "0".equals(msg3.getSender().userId)) {
			return false;
		}
		return true;
	}

	@Override
	protected void newMessageNumberAdded(int qpindex, int count, Message3 msg) {

		// pending is set only when no listener is registered.
		if (listener != null) {
			return;
		}
		pending = true;
	}

	/**
	 * 发送普通消息
	 */
	public void sendTextMessage(String value, String transText, AnchorInfo info) {
		Message3 msg = new Message3();
		msg.setMsgType(1);
		// Id, uucid and time each read the clock separately, so they may differ by a millisecond.
		msg.setMsgId("" + System.currentTimeMillis());
		msg.setUucid("" + System.currentTimeMillis());
		msg.setMsgTime(System.currentTimeMillis() + "");
		msg.setChannelId(channelId);
		msg.setOwnerId(curOwnerId);
		msg.setListType(3);

		Message3.User sender = new Message3.User();
		AnchorInfo selfInfo = UserProfileCache.getInstance().getCurrentUser();

		sender.userId = MeowApp.getInstance().getUid() + "";
		// The avatar is set only when the cached user has a non-empty head image.
		if (selfInfo != null && !StringUtil.isNullOrEmpty(selfInfo.getHeadImg())) {
			sender.avatarId = selfInfo.getHeadImg();
		}

		msg.setSender(sender);

		Message3.Media[] medias = new Message3.Media[1];
		medias[0] = new Message3.Media();
		medias[0].text = new Message3.Text();
		medias[0].text.value = value;
		medias[0].text.transText = transText;

		msg.setMedias(medias);

		// The storage id from the channel and owner goes in the bundle as "name", with the message
		// under "msg".
		String table = WebSocketChatManager.getStorageID(msg.getChannelId(), msg.getOwnerId());
		Message3.User receiver = new Message3.User();
		receiver.userId = curOwnerId;
		msg.setReceiver(receiver);

		Bundle bundle = new Bundle();
		bundle.putString("name", table);
		bundle.putSerializable("msg", msg);
		sendMessageToAsyncThread(30, 0, 0, bundle);
	}
}
