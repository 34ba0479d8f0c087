/*
 * Translates message-store callbacks from BaseMessageLogic into PageData events posted on the
 * default EventBus; pageNumber tells subscribers which change happened. Each callback builds a
 * fresh PageData, fills only the fields that event needs, and posts it. The base class decides
 * when each callback runs. Multi-recipient messages (isSendMore) fan out into one event per
 * sub-message so each conversation updates separately. loadChatMessage and loadChatMessageCount do
 * not set pageNumber, so subscribers tell them apart by the fields that are filled.
 */
package com.brarano.app.logic;

import android.os.Message;
import android.util.SparseIntArray;

import com.brarano.app.logic.message.BaseMessageLogic;
import com.brarano.app.logic.message.Message3;
import com.brarano.app.logic.page.PageData;
import com.brarano.app.logic.request.Recipients;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageDispatcher extends BaseMessageLogic {

	protected ChatMessageDispatcher(String chatId, SparseIntArray msgType) {
		super(chatId, msgType);
	}

	@Override
	public void onMainThread(Message msg) {

	}

	@Override
	protected boolean asyncIsMessageCorrect(Message3 message) {
		return false;
	}

	@Override
	protected void localMessageChanged(String chatId, int count, Message3 message) {
		// pageNumber 4 marks a local change. For a multi-send only the sub-messages are posted,
		// never the parent, and a null or empty sub-message array posts nothing.
		if(message.isSendMore()){
			if(message.getSendUMesssages()!=null && message.getSendUMesssages().length>0){
				for(int i = 0;i<message.getSendUMesssages().length;i++){
					PageData pdata = new PageData();
					pdata.pageNumber = 4;
					pdata.lastMessage = message.getSendUMesssages()[i];
					EventBus.getDefault().post(pdata);
				}
			}
		}else{
			PageData pdata = new PageData();
			pdata.pageNumber = 4;
			pdata.lastMessage = message;
			EventBus.getDefault().post(pdata);
		}
	}

	@Override
	protected void localMessageListChanged(String chatId, int count,
			Message3 message) {
	}

	@Override
	protected void sendOverMessageChanged(String chatId, int count,
			Message3 message) {
		// Same fan-out as localMessageChanged, tagged 5 for messages whose sending is over.
		if(message.isSendMore()){
			if(message.getSendUMesssages()!=null && message.getSendUMesssages().length>0){
				for(int i = 0;i<message.getSendUMesssages().length;i++){
					PageData pdata = new PageData();
					pdata.pageNumber = 5;
					pdata.lastMessage = message.getSendUMesssages()[i];
					EventBus.getDefault().post(pdata);
				}
			}
		}else{
			PageData pdata = new PageData();
			pdata.pageNumber = 5;
			pdata.lastMessage = message;
			EventBus.getDefault().post(pdata);
		}
	}

	@Override
	protected void newMessageNumberAdded(int count, int type, Message3 lastMessage) {
		// Only lastMessage is forwarded as page 1; count and type are not passed on.
		PageData pdata = new PageData();
        pdata.pageNumber = 1;
        pdata.lastMessage = lastMessage;
        EventBus.getDefault().post(pdata);
	}

	@Override
	protected void newMessageReceived(int count,List<Message3> newlyMessages) {
		// Page 2 carries the whole new-message list rather than a single lastMessage.
		PageData pdata = new PageData();
        pdata.pageNumber = 2;
        pdata.messages = newlyMessages;
        EventBus.getDefault().post(pdata);
	}

	@Override
	protected void otherMessageRead(Message3 lastMessage) {
		// Page 15 for a read receipt from the other side, carrying the message it refers to.
		PageData pdata = new PageData();
        pdata.pageNumber = 15;
        pdata.lastMessage = lastMessage;
        EventBus.getDefault().post(pdata);
	}
	
	@Override
	protected void newMessageList(String chatId,int count,Message3 lastMessage){
		// Page 3; chatId and count are dropped.
		PageData pdata = new PageData();
        pdata.pageNumber = 3;
        pdata.lastMessage = lastMessage;
        EventBus.getDefault().post(pdata);
	}
	
	@Override
	protected void resUploadPercentChanged(int checkSum,String path,String str,Message3 lastMessage) {
		// Upload progress as page 6: checkSum goes into totalCount, path into cursor and str into
		// title. The receiver is converted to a chat user so the event names whose row to update.
		// For a multi-send, each sub-message gets its own event with its own receiver.
		if(lastMessage.isSendMore()){
			if(lastMessage.getSendUMesssages()!=null && lastMessage.getSendUMesssages().length>0){
				for(int i = 0;i<lastMessage.getSendUMesssages().length;i++){
					PageData pdata = new PageData();
					pdata.pageNumber = 6;
					pdata.totalCount = checkSum;
					pdata.cursor = path;
					pdata.title = str;
					pdata.lastMessage = lastMessage.getSendUMesssages()[i];
					if(lastMessage!=null){
						pdata.user = Recipients.Recipient.umember2ClipChatUser(lastMessage.getSendUMesssages()[i].getReceiver());
					}
					EventBus.getDefault().post(pdata);
				}
			}
		}else{
			PageData pdata = new PageData();
			pdata.pageNumber = 6;
			pdata.totalCount = checkSum;
			pdata.cursor = path;
			pdata.title = str;
			pdata.lastMessage = lastMessage;
			if(lastMessage!=null){
				pdata.user = Recipients.Recipient.umember2ClipChatUser(lastMessage.getReceiver());
			}
			EventBus.getDefault().post(pdata);
		}
	}

	@Override
	protected void loadChatMessage(int count, ArrayList<Message3> messages,
			String sessionId,boolean isLeaveRoom) {
		// Posted without pageNumber; isLeaveRoom travels in loadFinishMore.
		PageData pdata = new PageData();
        pdata.messages = messages;
        pdata.sessionId = sessionId;
        pdata.loadFinishMore = isLeaveRoom;
        EventBus.getDefault().post(pdata);
	}

	@Override
	protected void privateVideoStatus(String message, int pcount, Message3 lastMessage) {

	}

	@Override
	protected void loadChatUnReadMessage(ArrayList<Message3> messages,
			String sessionId, boolean loadCurrentPage) {
		// Page 7 for unread messages; loadCurrentPage travels in loadFinishMore.
		PageData pdata = new PageData();
        pdata.pageNumber = 7;
        pdata.messages = messages;
        pdata.sessionId = sessionId;
        pdata.loadFinishMore = loadCurrentPage;
        EventBus.getDefault().post(pdata);
	}


	@Override
	protected void loadChatMessageCount(int count, String sessionId,
			int positions) {
		// Only sessionId and positions are set; count is dropped and pageNumber is left unset.
		PageData pdata = new PageData();
		pdata.sessionId = sessionId;
		pdata.positions = positions;
        EventBus.getDefault().post(pdata);
	}

	@Override
	protected void editStatusChanged(String sessionId, int status) {
		// Page 16 carries the session's edit status.
		PageData pdata = new PageData();
        pdata.pageNumber = 16;
        pdata.sessionId = sessionId;
        pdata.editStatus = status;
        EventBus.getDefault().post(pdata);
	}
}
