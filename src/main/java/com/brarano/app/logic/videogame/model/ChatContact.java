/*
 * Represents one entry in a chat contact list: a user or a group, with display name, photo, last
 * message text and date, unread count and flags. Contacts are built from an AnchorInfo by
 * fromGameUser or refreshed in place by updateFromGameUser, and copyOf duplicates them field by
 * field. equals matches group entries by groupId and one-to-one entries by userId.
 */
package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

public class ChatContact implements Serializable {

	private static final long serialVersionUID = -6975974472906534209L;

	private String userId;
	
	private String photoId;

	private String name;

	private String distance;

	private String lastChatText;

	private String date;

	private int unreadNumber;

	private int msgState;

	/**
	 * Starts true for every new instance, and no setter is shown, so copies and contacts built
	 * from an AnchorInfo keep true.
	 */
	private boolean isNeedNotice = true;

	private byte block;

	private byte relation;

	private String groupId;
	
	private byte lastMsgType;

	private boolean isTop;
	
	private boolean isMatch;
	private boolean isVip;
	
	public boolean isVip() {
		return isVip;
	}

	public void setVip(boolean isVip) {
		this.isVip = isVip;
	}

	public boolean isMatch() {
		return isMatch;
	}
	
	public void setMatch(boolean isMatch) {
		this.isMatch = isMatch;
	}
	
	public boolean isTop() {
		return isTop;
	}

	public void setTop(boolean isTop) {
		this.isTop = isTop;
	}

	/**
	 * A null or empty groupId counts as no group, so such a contact is matched by userId in
	 * equals.
	 */
	public boolean hasGroupId() {
		return groupId!=null&&!groupId.equals("");
	}

	public boolean isNeedNotice() {
		return isNeedNotice;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public byte getLastMsgType() {
		return lastMsgType;
	}

	public void setLastMsgType( byte lastMsgType) {
		this.lastMsgType = lastMsgType;
	}

	/**
	 * Returns null for a null anchor. Otherwise only name, photo, user id and VIP flag are set,
	 * and every other field keeps its default, e.g. unreadNumber 0.
	 */
	public static ChatContact fromGameUser( AnchorInfo anchor ) {
		if ( anchor == null )
			return null ;
		ChatContact cc = new ChatContact() ;
		cc.setName(anchor.getNickName()) ;
		cc.setPhotoId(anchor.getHeadImg()) ;
		cc.setUserId(anchor.getUId());
		cc.setVip( anchor.isVip() ) ;
		return cc ;
	}
	
	/**
	 * Creates a new instance rather than sharing orig. lastMsgType is not carried over, so the
	 * copy holds 0 there, and isNeedNotice is the new instance's true. String fields refer to the
	 * same immutable objects.
	 */
	public static ChatContact copyOf( ChatContact orig ) {
		if ( orig == null )
			return null ;
		ChatContact cc = new ChatContact() ;
		cc.setBlock(orig.getBlock()) ;
		cc.setDistance(orig.getDistance()) ;
		cc.setName(orig.getName()) ;
		cc.setPhotoId(orig.getPhotoId()) ;
		cc.setRelation(orig.getRelation()) ;
		cc.setUserId(orig.getUserId()) ;
		cc.setUnreadNumber( orig.getUnreadNumber() ) ;
		cc.setMsgState( orig.getMsgState() ) ;
		cc.setLastChatText(orig.getLastChatText());
		cc.setDate( orig.getDate());
		cc.setGroupId( orig.getGroupId() );
		cc.setTop(orig.isTop());

		cc.setMatch(orig.isMatch());
		cc.setVip(orig.isVip());
		return cc ;
	}
	
	/**
	 * Overwrites the same four fields that fromGameUser sets and leaves unread count, last message
	 * and flags untouched. anchor must not be null, since its getters are called directly.
	 */
	public void updateFromGameUser( AnchorInfo anchor ) {
		setName(anchor.getNickName()) ;
		setPhotoId(anchor.getHeadImg()) ;
		setUserId(anchor.getUId());
		setVip( anchor.isVip() ) ;
	}
	
	public int getUnreadNumber() {
		return unreadNumber;
	}

	public void setUnreadNumber(int unreadNumber) {
		this.unreadNumber = unreadNumber;
	}

	public byte getBlock() {
		return block;
	}

	public void setBlock(byte block) {
		this.block = block;
	}

	public byte getRelation() {
		return relation;
	}

	public void setRelation(byte relation) {
		this.relation = relation;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPhotoId() {
		return photoId;
	}

	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getLastChatText() {
		return lastChatText;
	}

	public void setLastChatText(String lastChatText) {
		this.lastChatText = lastChatText;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getMsgState() {
		return msgState;
	}

	public void setMsgState(int msgState) {
		this.msgState = msgState;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		if (!(o instanceof ChatContact))
			return false;
		if ( o == this )
			return true ;
		ChatContact other = (ChatContact) o;
		// Group contacts match on groupId only, so two contacts with groupId "g1" and different
		// user ids are equal, and a group contact never equals a non-group one. Without groups,
		// userId decides, and the other contact's userId must be non-null because equals is
		// invoked on it.
		if( other.hasGroupId() && hasGroupId() && other.getGroupId().equals(getGroupId()) )
			return true;
		else if ( !other.hasGroupId() && !hasGroupId() && other.getUserId().equals(getUserId()) )
			return true ;
		return false;
	}
}
