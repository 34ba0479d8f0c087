/*
 * Holds the details of one call between two users, identified by fid and tid with their nick names
 * and head images, plus channelKey, gid, price, notices, gameStatus and timer. Only getters are
 * shown, so values arrive by deserialization.
 */
package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

public class CallInfo implements Serializable {
	public static final long serialVersionUID = 7082136794034471459L;
	private String notice ;
	private String fHeadImg ;
	private String tHeadImg ;
	private String channelKey ;
	private String gid ;
	private String receptNotice ;
	private String tNickName ;
	private int gameStatus ;
	private String price ;
	private String fid ;
	private String fNickName ;
	private String tid ;
	private String truthCall ;
	private int timer ;
	private String rechargeCall ;
	
	public String getFid() {
		return fid ;
	}
	
	public String getGid() {
		return gid ;
	}
	
	public String getTruthCall() {
		return truthCall ;
	}
	
	public String getTNickName() {
		return tNickName ;
	}
	
	public int getGameStatus() {
		return gameStatus ;
	}
	
	public String getTHeadImg() {
		return tHeadImg ;
	}
	
	public String getFHeadImg() {
		return fHeadImg ;
	}
	
	public String getReceptNotice() {
		return receptNotice ;
	}
	
	public String getTid() {
		return tid ;
	}
	
	public String getFNickName() {
		return fNickName ;
	}
		
	public String getChannelKey() {
		return channelKey ;
	}
	
	public String getPrice() {
		return price ;
	}

	public String getNotice() {
		return notice;
	}

	public int getTimer() {
		return timer;
	}
	
	/**
	 * True only when rechargeCall is exactly "1". Null, "0" or any other text, such as " 1",
	 * yields false, because calling equals on the constant also handles null.
	 */
	public boolean isRechargeCall() {
		return "1".equals(rechargeCall) ;
	}
	
}
