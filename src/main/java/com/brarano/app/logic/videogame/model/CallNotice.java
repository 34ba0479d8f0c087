package com.brarano.app.logic.videogame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 通话通知: the call state the server pushes or answers for a host (type 1 = call started, 2 = matched call)
 */
public class CallNotice implements Serializable {
	private static final long serialVersionUID = 3950627021455734417L;

	@SerializedName("type")
	private int type;
	@SerializedName("fid")
	private String fromUserId;
	@SerializedName("fNickName")
	private String fromNickName;
	@SerializedName("fHeadImg")
	private String fromAvatar;
	@SerializedName("fLevel")
	private int fromLevel;
	@SerializedName("tid")
	private String toUserId;
	@SerializedName("tNickName")
	private String toNickName;
	@SerializedName("tHeadImg")
	private String toAvatar;
	@SerializedName("gid")
	private String gameId;
	@SerializedName("channelKey")
	private String channelKey;
	@SerializedName("notice")
	private String notice;
	@SerializedName("truthCall")
	private String truthCall;
	@SerializedName("receptNotice")
	private String receptNotice;
	@SerializedName("timer")
	private int timer;
	@SerializedName("rechargeCall")
	private String rechargeCall;

	public int getType() {
		return type;
	}

	public String getFromUserId() {
		return fromUserId;
	}

	public String getFromNickName() {
		return fromNickName;
	}

	public String getFromAvatar() {
		return fromAvatar;
	}

	public int getFromLevel() {
		return fromLevel;
	}

	public String getToUserId() {
		return toUserId;
	}

	public String getToNickName() {
		return toNickName;
	}

	public String getToAvatar() {
		return toAvatar;
	}

	public String getGameId() {
		return gameId;
	}

	public String getChannelKey() {
		return channelKey;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getTruthCall() {
		return truthCall;
	}

	public String getReceptNotice() {
		return receptNotice;
	}

	public int getTimer() {
		return timer;
	}

	public boolean isRechargeCall() {
		return "1".equals(rechargeCall);
	}
}
