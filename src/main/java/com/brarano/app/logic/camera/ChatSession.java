/*
 * Persistent chat session record mapped by xutils to the ChatMessage table, covering one-to-one
 * chats keyed by the peer's uid and group chats keyed by gid. The last received and last sent
 * messages are stored as JSON strings and rebuilt into Message3 objects on first read, while the
 * @Transient fields live only in memory. The id comes from whichever of setUser or setGid ran
 * last, and getId falls back to the user's uid. Static helpers look sessions up in a list by id.
 */
package com.brarano.app.logic.camera;

import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.brarano.app.logic.message.Message3;
import com.brarano.app.logic.request.Recipients;
import com.brarano.app.util.JsonUtils;
import com.brarano.app.util.StringUtil;
import com.brarano.app.util.compare.Equivalent;

import java.io.Serializable;
import java.util.List;

@Table(name="ChatMessage")
public class ChatSession implements Equivalent, Serializable {

	@Transient
	private static final long serialVersionUID = -5099453204542346345L;
	@Id
	private String id;
	/**
	 * Persisted form of lastMsg; setLastMsg keeps the two in step, and getLastMsg parses it while
	 * lastMsg is null.
	 */
	private String lastMsgJson;
	@Transient
	private Message3 lastMsg;
	private String lastSentMsgJson;
	@Transient
	private Message3 lastSentMsg;
	private long msgTime;
	private int unreadNumber;
	/**
	 * Stored as the foreign key column clipChatUserId, which points at the Recipient's uid.
	 */
	@Foreign(column = "clipChatUserId", foreign = "uid")
	private Recipients.Recipient user;
	private int isTop;
	@Transient
	private int uploadPercent;
	
	private int totalRecCount;//总的接收消息
	
	private int chatType;
	
	private String gid;
	
	private String gname;
	
	private int mcount;
	
	private int mlimit;
	
	private int mute;//0:可讲话，1：禁言
	
	private String notice;//聊天室公告
	
	private String ownership;
	
	private String membersJson;
	
	private String extraData;
	
	@Transient
	private boolean isChecked;
	
	/**
	 * uploadPercent starts at -1 rather than the int default of 0.
	 */
	public ChatSession() {
		uploadPercent = -1;
	}

	/**
	 * Clamps stored negatives to zero, so a stored -3 reads as 0.
	 */
	public int getUnreadNumber() {
		if(unreadNumber < 0){
			return 0;
		}
		return unreadNumber;
	}

	public void setUnreadNumber(int unreadNumber) {
		this.unreadNumber = unreadNumber;
	}
	
	public Recipients.Recipient getUser() {
		return user;
	}

	public void setUser(Recipients.Recipient user) {
		this.user = user;
		// A null or empty uid leaves the current id untouched.
		if(null != user && !StringUtil.isNullString(user.getUid())){
			this.id = user.getUid();
		}
	}

	public int getIsTop() {
		return isTop;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public Message3 getLastMsg() {
		// Parses lastMsgJson only while no decoded message is cached; later calls reuse the same
		// object.
		if(null == lastMsg){
			lastMsg = JsonUtils.fromJson(lastMsgJson, Message3.class);
		}
		return lastMsg;
	}

	public void setLastMsg(Message3 lastMsg) {
		// msgTime follows the message's time string parsed as a long; a null or empty string keeps
		// the old msgTime, and a non-numeric one makes Long.parseLong throw before lastMsg is set.
		if(null != lastMsg && !StringUtil.isNullString(lastMsg.getMsgTime())){
			this.msgTime = Long.parseLong(lastMsg.getMsgTime());
		}
		this.lastMsg = lastMsg;
		this.lastMsgJson = JsonUtils.toJson(this.lastMsg);
	}
	
	public Message3 getLastSentMsg() {
		if(null == lastSentMsg){
			lastSentMsg = JsonUtils.fromJson(lastSentMsgJson, Message3.class);
		}
		return lastSentMsg;
	}
	
	public void setLastSentMsg(Message3 lastMsg) {
		this.lastSentMsg = lastMsg;
		this.lastSentMsgJson = JsonUtils.toJson(this.lastSentMsg);
	}

	public int getTotalRecCount() {
		return totalRecCount;
	}

	public void setTotalRecCount(int totalRecCount) {
		this.totalRecCount = totalRecCount;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}

	public int getUploadPercent() {
		return uploadPercent;
	}

	public void setUploadPercent(int uploadPercent) {
		this.uploadPercent = uploadPercent;
	}
	

	public int getChatType() {
		return chatType;
	}

	public void setChatType(int chatType) {
		this.chatType = chatType;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
		// Group sessions are keyed by gid, which replaces any uid-based id; a null gid clears the
		// id.
		this.id = gid;
	}

	public String getGname() {
		return gname;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}

	public int getMcount() {
		return mcount;
	}

	public void setMcount(int mcount) {
		this.mcount = mcount;
	}

	public int getMlimit() {
		return mlimit;
	}

	public void setMlimit(int mlimit) {
		this.mlimit = mlimit;
	}

	/**
	 * Only 1 reads as muted, so any other stored value counts as allowed to speak.
	 */
	public boolean isMute() {
		return mute == 1;
	}

	public void setMute(int mute) {
		this.mute = mute;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getOwnership() {
		return ownership;
	}

	public void setOwnership(String ownership) {
		this.ownership = ownership;
	}

	public String getMembersJson() {
		return membersJson;
	}

	public void setMembersJson(String membersJson) {
		this.membersJson = membersJson;
	}

	public String getExtraData() {
		return extraData;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public String getId() {
		// When no id is stored, falls back to the user's uid and caches it in the field.
		if(StringUtil.isNullString(this.id) && getUser() != null && !StringUtil.isNullString(getUser().getUid())){
			this.id = getUser().getUid();
		}
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public boolean equal(Object obj) {
		// Compares the raw id fields, not getId(). A compared session with a null id never
		// matches, and two sessions whose ids are both "g1" do match.
		if(null == obj || !(obj instanceof ChatSession)){
			return false;
		}
		ChatSession comparedObj = (ChatSession)obj;
		if(null != comparedObj.id)
			return comparedObj.id.equals(this.id);
		return false;
	}

	/**
	 * Returns the first session whose id equals destId, or null. destId must be non-null, since
	 * equals is called on it.
	 */
	public synchronized static ChatSession findOut(List<ChatSession> list, String destId) {
		for(ChatSession s : list){
			if(destId.equals(s.id)){
				return s;
			}
		}
		return null;
	}
	/**
	 * A null or empty destId yields -1 without scanning; otherwise returns the index of the first
	 * match, or -1. Both lookups are static synchronized, so they lock on the ChatSession class.
	 */
	public synchronized static int findPosition(List<ChatSession> list, String destId) {
		if(StringUtil.isNullString(destId)){
			return -1;
		}
		for(int i=0;i<list.size();i++){
			ChatSession s = list.get(i);
			if(destId.equals(s.id)){
				return i;
			}
		}
		return -1;
	}
	
}
