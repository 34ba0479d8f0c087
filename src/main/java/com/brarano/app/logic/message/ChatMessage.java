/*
 * A flat, serializable chat message record that keeps the sender, receiver, attachment and media
 * as JSON strings, with uucid marked as the xUtils db id. equal treats two messages as the same
 * only by uucid. changeToUMessage parses the JSON strings with Gson into a Message3 and copies the
 * plain fields across.
 */
package com.brarano.app.logic.message;

import com.lidroid.xutils.db.annotation.Id;
import com.google.gson.Gson;
import com.brarano.app.logic.request.Action;
import com.brarano.app.util.StringUtil;
import com.brarano.app.util.compare.Equivalent;

import java.io.Serializable;

public class ChatMessage implements Equivalent,Serializable {

	private static final long serialVersionUID = -922553039826821171L;

	/**
	 * 插入消息时的通道id
	 */
	private String channelId;
	/**
	 * 消息数据拥有者id
	 */
	private String ownerId;

	/**
	 * 消息的id
	 */
	private String msgId;
	/**
	 * 消息时间
	 */
	private String msgTime;

	private int listType;
	/**
	 * 发送者信息(JSON)
	 */
	private String senderStr;
	/**
	 * Receiver JSON, which is optional; changeToUMessage parses it only when the string is not
	 * null or empty.
	 */
	private String receiverStr;
	/**
	 * Attachment JSON, which changeToUMessage parses into an Action only when it is not empty.
	 */
	private String attachStr;

	private int msgType;
	/**
	 * Media JSON for a single object, which changeToUMessage wraps in a one-element Media array.
	 */
	private String mediaStr;

	/**
	 * 是否读取了该消息
	 */
	private boolean isReaded;
	/**
	 * 消息状态
	 */
	private int status = 2;

	/**
	 * 消息的唯一标识
	 */
	@Id
	private String uucid;
	/**
	 * 发送消息状态
	 */
	private int sendStatus = -1;
	/**
	 * 系统消息类型
	 */
	private int systemType;
	/**
	 * 上传图片，或文件进度
	 */
	private String progress;


	/**
	 * 控制消息类型
	 */
	private int controllType;

	/**
	 * Picture width and height are not carried into Message3 by changeToUMessage.
	 */
	private int picWidth;
	private int picHeight;

	public ChatMessage() {
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(String msgTime) {
		this.msgTime = msgTime;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public boolean isReaded() {
		return isReaded;
	}

	public void setReaded(boolean isReaded) {
		this.isReaded = isReaded;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(int sendStatus) {
		this.sendStatus = sendStatus;
	}

	public int getSystemType() {
		return systemType;
	}

	public void setSystemType(int systemType) {
		this.systemType = systemType;
	}

	public String getProgress() {
		return progress;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public int getPicWidth() {
		return picWidth;
	}

	public void setPicWidth(int picWidth) {
		this.picWidth = picWidth;
	}

	public int getPicHeight() {
		return picHeight;
	}

	public void setPicHeight(int picHeight) {
		this.picHeight = picHeight;
	}

	public String getUucid() {
		return uucid;
	}

	public void setUucid(String uucid) {
		this.uucid = uucid;
	}

	public int getListType() {
		return listType;
	}

	public void setListType(int listType) {
		this.listType = listType;
	}

	public String getSenderStr() {
		return senderStr;
	}

	public void setSenderStr(String senderStr) {
		this.senderStr = senderStr;
	}

	public String getReceiverStr() {
		return receiverStr;
	}

	public void setReceiverStr(String receiverStr) {
		this.receiverStr = receiverStr;
	}

	public String getAttachStr() {
		return attachStr;
	}

	public void setAttachStr(String attachStr) {
		this.attachStr = attachStr;
	}

	public int getControllType() {
		return controllType;
	}

	public void setControllType(int controllType) {
		this.controllType = controllType;
	}

	public String getMediaStr() {
		return mediaStr;
	}

	public void setMediaStr(String mediaStr) {
		this.mediaStr = mediaStr;
	}

	/**
	 * Distinct objects match only when the other has a non-null uucid equal to this one's. If this
	 * uucid is null the result is false, so two messages with null uucids are equal only when they
	 * are the same object.
	 */
	@Override
	public boolean equal(Object obj) {
		if (obj == null) return false;
		if (!(obj instanceof ChatMessage)) {
			return false;
		} else if (obj == this) {
			return true;
		} else {
			ChatMessage other = (ChatMessage) obj;
			if (other == null || other.getUucid() == null) {
				return false;
			}
			String otherUucid = other.getUucid();
			return otherUucid.equals(this.getUucid());
		}
	}

	/**
	 * Returns null when either uucid or the sender JSON is missing; otherwise the sender is always
	 * parsed, and the receiver, media and attachment are parsed only when their strings are
	 * present.
	 */
	public Message3 changeToUMessage() {
		if (uucid == null || StringUtil.isNullString(senderStr)) {
			return null;
		}
		// Only the sender, receiver, list type, id, time, media, uucid and attachment are set;
		// read flag, status, send status, channel and owner are not carried over.
		Message3 msg = new Message3();
		// Malformed JSON makes Gson throw JsonSyntaxException, and this method does not catch it,
		// so it reaches the caller.
		msg.setSender(new Gson().fromJson(senderStr, Message3.User.class));
		if (!StringUtil.isNullString(receiverStr)) {
			msg.setReceiver(new Gson().fromJson(receiverStr, Message3.User.class));
		}
		msg.setListType(listType);
		msg.setMsgId(msgId);
		msg.setMsgTime(msgTime);
		if (!StringUtil.isNullString(mediaStr)) {
			// For example, one stored media JSON object becomes Medias of length 1 holding that
			// parsed Media.
			msg.setMedias(new Message3.Media[]{new Gson().fromJson(mediaStr, Message3.Media.class)});
		}
		msg.setUucid(uucid);
		if (!StringUtil.isEmpty(attachStr)) {
			msg.setAttach(new Gson().fromJson(attachStr, Action.class));
		}
		return msg;
	}
}
