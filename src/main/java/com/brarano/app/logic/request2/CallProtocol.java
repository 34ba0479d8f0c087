/*
 * Defines the wire format of the call relay exchange. CallRelayRequest writes itself out as JSON
 * with Gson and parses the reply into CallDetailResponse. That response holds a CallInfo payload,
 * a CallError and a list of hosts. CallInfo turns its string flags into booleans and can package
 * its user fields as an AnchorInfo. CallError turns the server's raw status into one of the two
 * action constants below, and picks a drawable from that result.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.R;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.util.StringUtil;

import java.io.Serializable;
import java.util.List;

public class CallProtocol {

	// 呼叫错误动作
	public final static int CALL_ACTION_USER_BUSY = 4;
	public final static int CALL_ACTION_USER_LEAVE = 5;

	public static class CallRelayRequest extends BaseRequest {

		private static final long serialVersionUID = 1507071227390899464L;
		/**
		 * Starts at 0, so the body carries fromType 0 unless setFromType is called first.
		 */
		private int fromType = 0;
		private String fid;
		private String tid;

		public CallRelayRequest() {
			setCommandId(85);
		}

		public int getFromType() {
			return fromType;
		}

		public void setFromType(int fromType) {
			this.fromType = fromType;
		}

		public String getFid() {
			return fid;
		}

		public void setFid(String fid) {
			this.fid = fid;
		}

		public String getTid() {
			return tid;
		}

		public void setTid(String tid) {
			this.tid = tid;
		}

		@Override
		public String getUrl() {
			return ApiUrls.viewerCallUrl;
		}

		@Override
		public String getHttpEntity() {
			// Gson leaves out static fields, so serialVersionUID never appears in the body.
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String str) {
			// Every reply is read as a CallDetailResponse, so a caller must check data and errdata
			// to tell which one the server filled.
			return new Gson().fromJson(str, CallDetailResponse.class);
		}

		@Override
		public String getContentType() {
			return null;
		}

		@Override
		public int getMethod() {
			return 1;
		}

	}

	public static class CallDetailResponse extends BaseResponse {
		private static final long serialVersionUID = -9205394775637707473L;

		/**
		 * Read from the JSON keys "data" and "errdata", since neither field is renamed.
		 */
		private CallInfo data;

		private CallError errdata;

		/**
		 * Filled from the JSON key "hosts". There is no setter, so only Gson deserialization sets
		 * it; it stays null when the key is absent.
		 */
		@SerializedName("hosts")
		private List<AnchorInfo> hostList;

		public CallInfo getData() {
			return data;
		}

		public void setData(CallInfo data) {
			this.data = data;
		}

		public CallError getErrdata() {
			return errdata;
		}

		public void setErrdata(CallError errdata) {
			this.errdata = errdata;
		}

		public List<AnchorInfo> getHostList() {
			return hostList;
		}

	}

	public static class CallInfo implements Serializable {
		private static final long serialVersionUID = -6856854772598538142L;

		/**
		 * Default for waitTime. CallInfo has an implicit no-argument constructor, so Gson runs the
		 * field initializer, and waitTime stays 10 when the JSON has no waitTime key.
		 */
		public static final int DEFAULT_WAIT_TIME = 10;

		@SerializedName("gid")
		private String gameId;

		@SerializedName("timer")
		private int timer;

		@SerializedName("pushUrl")
		private String pushUrl;

		private String channelKey;

		private String truthCall;

		private String signalingKey;

		private String notice;

		private String remoteStream;

		private int waitTime = DEFAULT_WAIT_TIME;

		private int callTime;

		@SerializedName("uId")
		private String userId;

		@SerializedName("nickName")
		private String nickName;

		@SerializedName("gender")
		private int gender;

		@SerializedName("isDirectCall")
		private String isDirectCall;

		@SerializedName("headImg")
		private String headImg;

		@SerializedName("countryName")
		private String countryName;

		@SerializedName("birthday")
		private String birthday;

		@SerializedName("matchTruthCall")
		private String matchTruthCall;

		@SerializedName("truthCallUser")
		private String truthCallUser;

		@SerializedName("price")
		private String price;

		/**
		 * Matches the JSON key "expriseTime" spelled exactly this way, so renaming the key on
		 * either side breaks the binding.
		 */
		@SerializedName("expriseTime")
		private int expriseTime;

		public String getGameId() {
			return gameId;
		}

		public void setGameId(String gameId) {
			this.gameId = gameId;
		}

		public String getChannelKey() {
			return channelKey;
		}

		public void setChannelKey(String channelKey) {
			this.channelKey = channelKey;
		}

		public String getTruthCall() {
			return truthCall;
		}

		public void setTruthCall(String truthCall) {
			this.truthCall = truthCall;
		}

		public String getSignalingKey() {
			return signalingKey;
		}

		public void setSignalingKey(String signalingKey) {
			this.signalingKey = signalingKey;
		}

		public String getNotice() {
			return notice;
		}

		public void setNotice(String notice) {
			this.notice = notice;
		}

		public int getWaitTime() {
			return waitTime;
		}

		public void setWaitTime(int waitTime) {
			this.waitTime = waitTime;
		}

		public int getCallTime() {
			return this.callTime;
		}

		public void setCallTime(int callTime) {
			this.callTime = callTime;
		}

		public String getRemoteStream() {
			return remoteStream;
		}

		public void setRemoteStream(String remoteStream) {
			this.remoteStream = remoteStream;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getNickName() {
			return nickName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public int getGender() {
			return gender;
		}

		public void setGender(int gender) {
			this.gender = gender;
		}

		public String getBirthday() {
			return birthday;
		}

		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}

		/**
		 * Returns false only when the raw value is exactly "0". A missing value (null), an empty
		 * string, "1" or any other text all give true.
		 */
		public boolean isDirectCall() {
			return !(isDirectCall != null && "0".equals(isDirectCall));
		}

		public String getIsDirectCall() {
			return isDirectCall;
		}

		public void setIsDirectCall(String isDirectCall) {
			this.isDirectCall = isDirectCall;
		}

		public String getCountryName() {
			return countryName;
		}

		public void setCountryName(String countryName) {
			this.countryName = countryName;
		}

		public String getPushUrl() {
			return pushUrl;
		}

		public void setPushUrl(String pushUrl) {
			this.pushUrl = pushUrl;
		}

		public int getTimer() {
			return timer;
		}

		public void setTimer(int timer) {
			this.timer = timer;
		}

		public String getMatchTruthCall() {
			return matchTruthCall;
		}

		public void setMatchTruthCall(String matchTruthCall) {
			this.matchTruthCall = matchTruthCall;
		}

		public boolean isMatchTruthCall() {
			// True only for the exact string "1". A null value, "0" or " 1" all give false.
			return (matchTruthCall != null && matchTruthCall.equals("1"));
		}

		public String getTruthCallUser() {
			return truthCallUser;
		}

		public void setTruthCallUser(String truthCallUser) {
			this.truthCallUser = truthCallUser;
		}

		public String getHeadImg() {
			return headImg;
		}

		public void setHeadImg(String headImg) {
			this.headImg = headImg;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public int getExpriseTime() {
			return expriseTime;
		}

		public void setExpriseTime(int expriseTime) {
			this.expriseTime = expriseTime;
		}

		/**
		 * Returns null when StringUtil.isEmpty reports the user id as empty. Otherwise each call
		 * builds a new AnchorInfo from seven of this object's fields, so later changes to the
		 * result do not reach back into this CallInfo.
		 */
		public AnchorInfo getUserInfo() {
			if (StringUtil.isEmpty(getUserId()))
				return null;

			AnchorInfo anchorInfo = new AnchorInfo();
			anchorInfo.setUId(getUserId());
			anchorInfo.setGender(getGender());
			anchorInfo.setBirthday(getBirthday());
			anchorInfo.setNickName(getNickName());
			anchorInfo.setCountryName(getCountryName());
			anchorInfo.setHeadImg(getHeadImg());
			anchorInfo.setPrice(getPrice());
			return anchorInfo;
		}

		public boolean isVirtalCall() {
			// True only when truthCall is exactly "-1". A null value or any other string gives
			// false.
			return (truthCall != null && truthCall.equals("-1"));
		}

	}

	/**
	 * Error payload read from the "errdata" key. Its title and subTitle bind by field name.
	 */
	public class CallError implements Serializable {
		private static final long serialVersionUID = 9211083657040232738L;

		private String title;
		private String subTitle;
		private int status;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getSubTitle() {
			return subTitle;
		}

		public void setSubTitle(String subTitle) {
			this.subTitle = subTitle;
		}

		public int getStatus() {
			// Maps raw status 101 to CALL_ACTION_USER_LEAVE (5). Anything else, including 0 when
			// the key is missing, maps to CALL_ACTION_USER_BUSY (4), so callers never see the raw
			// value.
			return status == 101 ? CALL_ACTION_USER_LEAVE : CALL_ACTION_USER_BUSY;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public int getExpressResId() {
			// Chooses the drawable from the mapped status, not the raw one: raw 101 gives
			// emoji_call_n and every other status gives emoji_call_busy.
			return getStatus() == CALL_ACTION_USER_LEAVE ? R.drawable.emoji_call_n : R.drawable.emoji_call_busy;
		}
	}

}
