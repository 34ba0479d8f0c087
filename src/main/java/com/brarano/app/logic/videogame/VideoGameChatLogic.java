/*
 * Base chat logic for one message channel. It tracks the single open conversation and routes
 * message-store callbacks from BaseMessageLogic to a SessionListener and to ChatListManager.
 * openSession copies the selected contact, clears unread counts, sets the owner id and loads local
 * messages; closeSession undoes that state. Subclasses supply a contact's owner id and react to
 * session changes. The send helpers wrap the base send methods with the fixed value 3. Async work
 * runs on a "core_msg" thread whose handler is rebuilt when the thread has terminated.
 */
package com.brarano.app.logic.videogame;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseIntArray;

import com.brarano.app.R;
import com.brarano.app.common.AppLogger;
import com.brarano.app.logic.message.BaseMessageLogic;
import com.brarano.app.logic.message.Message3;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.model.ChatContact;
import com.brarano.app.thread.ThreadManager;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.ResourceUtil;

import java.util.List;

public abstract class VideoGameChatLogic extends BaseMessageLogic {

	/**
	 * A copy of the contact passed to openSession; null while no session is open.
	 */
	protected ChatContact currentSession;
	protected SessionListener sessionListener = null;
	protected MessageListener messageListener = null;
	
	protected VideoGameChatLogic(String channelId, SparseIntArray typeDefArr) {
		super(channelId, typeDefArr);
	}
	
	public void setMessageListener(MessageListener listener){
		this.messageListener = listener;
	}

	@Override
	protected void newMessageReceived(int type, List<Message3> msgList) {
	}

	public void openSession(ChatContact selectedChat, SessionListener listener) {
		if(selectedChat == null){
			return;
		}
		sessionListener = listener;
		// Reopening the same owner only replaces the listener, with no reload and no unread reset.
		if(currentSession!=null){
			if(getSessionOwnerId(selectedChat).equals(getSessionOwnerId(currentSession))){
				return;
			}
		}

		// The copy is posted to the chat list, and both the copy and the selected contact have
		// their unread count set to 0.
		currentSession = ChatContact.copyOf(selectedChat);
		ChatListManager.getInstance().postItemUpdate(currentSession);
		selectedChat.setUnreadNumber(0);
		currentSession.setUnreadNumber(0);
		setCurSessionOwnerId(getSessionOwnerId(currentSession));
		onSessionChanged(currentSession);
		loadLocalMessages(3, false);
	}

	public void closeSession() {
		// Clearing the listener here stops later callbacks from reaching the closed view. Queued
		// async message 7 is removed and audio playback stops.
		resetCacheNumber(3);
		currentSession = null;
		sessionListener = null;
		resetOwnerId();
		removeAsyncMessage(7);
		stopPlayAudioMessage();
	}
	
	@Override
	public void release(){
		// Closes the session first, then clears every cached message.
		closeSession();
		clearAllMsg();
	}

	protected abstract void onSessionChanged(ChatContact currentSession);

	public abstract String getSessionOwnerId(ChatContact currentSession);

	@Override
	public String LogicAudioGetter_getNextAudioId(String currentAudioId) {
		// Returns the resource URL of the audio message the base returns after currentAudioId, or
		// null when there is none.
		Message3 nextAudioMsg = getAudioMsgAndMakeReaded(3, currentAudioId);
		if(nextAudioMsg != null)
			return nextAudioMsg.getResUrl();
		return null;
	}

	@Override
	protected void localMessageListChanged(String ownerId, int localMessageCount, Message3 latestMessage) {
		// Only changes for the open session's owner reach the listener.
		if(currentSession == null){
			return;
		}
		if(ownerId!=null && ownerId.equals(getSessionOwnerId(currentSession))){
			if(sessionListener != null){
				sessionListener.onMessageUpdated(latestMessage);
			}
		}
	}

	@Override
	protected void localMessageChanged(String ownerId, int localMessageCount, Message3 latestMessage) {
		if(ownerId==null || ownerId.length()<=0){
			return;
		}
		ChatContact chat = null;
		// Channel "2" looks up contacts by user id and other channels by group id. The incoming
		// count is replaced by the contact's unread number, or 0 when no contact is found.
		if(channelId.equals("2")){
			chat = ChatListManager.getInstance().findByUid(ownerId);
		}
		else{
			chat = ChatListManager.getInstance().findByGid(ownerId);
		}
		if(chat != null){
			localMessageCount = chat.getUnreadNumber();
		}
		else{
			localMessageCount = 0;
		}
		updateSessionMessages(ownerId, localMessageCount, latestMessage, true);
		// Unlike localMessageListChanged, this notifies the listener for any owner, not only the
		// open one.
		if(sessionListener != null){
			sessionListener.onMessageUpdated(latestMessage);
		}
	}
	
	private void updateSessionMessages(String ownerId, int localMessageCount, Message3 latestMessage, boolean messageLoaded) {
		// Only channel "2" posts to the chat list; for any other channel the call does nothing.
		if(channelId.equals("2")){
			int unread = localMessageCount;
			// the open session has nothing unread
			if(currentSession != null && ownerId.equals(getSessionOwnerId(currentSession))){
				unread = 0;
			}
			ChatListManager.getInstance().postIncomingMessage(ownerId, latestMessage, 
					unread, messageLoaded);
		}
	}

	@Override
	protected void newMessageNumberAdded(int channelId, int count, Message3 latestMessage) {
		int unread = count;
		updateSessionMessages(latestMessage.getOwnerId(), unread, latestMessage, false);
		
		// For any message type other than 15, clears the match entry for the sender's owner id.
		if(latestMessage.getMsgType() != 15){
			ChatListManager.getInstance().clearMatchByUid(latestMessage.getOwnerId());
		}
	}

	@Override
	protected void setMessageReceiver(Message3 msg) {
		if(currentSession == null){
			return;
		}
		Message3.User receiver = msg.getReceiver();
		// The receiver is filled from the open session only when it has no user id; an existing
		// receiver is kept.
		if(receiver.userId == null){
			receiver.avatarId = currentSession.getPhotoId();
			receiver.nickname = currentSession.getName();
			receiver.userId = "" + currentSession.getUserId();
		}
	}

	@Override
	protected void resUploadPercentChanged(int percent, String rid, String localPath, Message3 bean) {
		if(sessionListener != null){
			sessionListener.onUploadPercentChanged(percent, bean, localPath);
		}
	}

	@Override
	protected void showAnim(Message3 msg) {
		if(sessionListener == null){
			return;
		}
		if(msg == null) {
			return;
		}
		// Only type 7 messages trigger an animation, using the message's thumbnail URL.
		if(msg.getMsgType() == 7) {
			sessionListener.onAnimationRequested(msg.getThumbnailUrl());
		}
	}
	
	public void sendMissedCallMessage(AnchorInfo currentChat) {
		// Stored with the fixed type 11 and the localized missed-call text, addressed to the given
		// contact.
		sendMessageToDB(3, 11, ResourceUtil 
				.getStringById(R.string.miss_call), null, 
				null, null, currentChat.getUId(), 
				currentChat.getNickName(), currentChat.getHeadImg(), 
				null, 0);
	}

	public SendResult sendChatText(String curSessionOwnerId, String content, Message3.Link[] extras) {
		if(content!=null && curSessionOwnerId.equals(content)){
			content = null;
		}
		return sendTextMessage(3, content, null, extras);
	}

	public SendResult sendImage(String curSessionOwnerId, String imgUrl, int imageType) {
		return sendImageMessage(3, imgUrl, imgUrl, imageType);
	}

	public SendResult sendAudio(String filePath) {
		// An empty or null path fails at once with ERROR.
		if(filePath == null || filePath.length()==0){
			return SendResult.ERROR;
		}
		return sendAudioMessage(3, filePath);
	}

	public SendResult sendVideo(String ownerId, String localPath, int time, boolean taken, String imageUrl) {
		if(localPath == null || localPath.length()==0){
			return SendResult.ERROR;
		}
		// The send counter goes up only for taken videos, before the message is sent.
		if(taken){
			AppSettings.incrementSendMsgCount();
		}
		return sendVideoMessage(3, imageUrl, localPath, time, taken, null);
	}

	public SendResult sendCancelCallMessage(AnchorInfo currentChat) {
		return super.sendCancelCallMsg(3, currentChat.getUId(), currentChat
				.getNickName(), currentChat.getHeadImg(), ResourceUtil.getStringById(R.string.canceled_call));
	}
	
	public interface SessionListener {
		public void onUploadPercentChanged(int percent, Message3 msg, String imgLocalPath);

		public void onMessageUpdated(Message3 latestMessage);

		public void onAnimationRequested(String imageId);
	}

	public interface MessageListener {
		public void onMessage(Message3 bean);
	}
	
	@Override
    public Looper getAsyncThreadLooper() {
        AppLogger.logMessage("getAsyncThreadLooper LogicThread.THREAD_CORE_MSG. ");
        // The thread and handler are rebuilt only when the thread is missing or terminated. The
        // handler passes what, arg1, arg2 and the bundle to handleAsyncThreadMessage.
        if (thread == null || thread.getState() == Thread.State.TERMINATED) {
            thread = ThreadManager.getThread("core_msg");

            asyncHandler = new Handler(thread.getLooper()) {

                @Override
                public void handleMessage(Message msg) {
                    if (msg == null) {
                        return;
                    }
                    handleAsyncThreadMessage(msg.what, msg.arg1, msg.arg2, msg.getData());
                }

            };
        }

        return thread.getLooper();
    }
}
