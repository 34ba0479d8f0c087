/*
 * Requests the current user's status, and Gson parses the reply into UserInfoResponse and its
 * UserInfo. UserInfo maps several JSON keys to differently named fields. It turns the audit and
 * order status codes into two boolean checks, isAuth and isLive, using the constants it declares.
 * The request also builds a JSON body from its own fields through getHttpEntity.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

import java.io.Serializable;

public class UserInfoMessages {
	public static class UserInfoRequest extends BaseRequest implements Serializable{
		private static final long serialVersionUID = -5386790210888419422L;
		public UserInfoRequest() {
			setCommandId(106);
		}
		@Override
		public String getUrl() {
			return ApiUrls.anchorUserStateUrl;

		}
		@Override
		public String getHttpEntity() {
			Gson gson = new Gson();
			// Gson serializes the request object itself. The class declares no instance fields of
			// its own, and Gson skips the static serialVersionUID.
			return gson.toJson(this);
		}
		@Override
		public Object dePackage(String body) {
			Gson gson=new Gson();
			return gson.fromJson(body, UserInfoResponse.class);

		}
		@Override
		public int getMethod() {
			return 0;
		}
		@Override
		public String getContentType() {
			return null;
		}
	}
	public static class UserInfoResponse extends BaseResponse implements Serializable  {
		private static final long serialVersionUID = -1145968606430195833L;
		private UserInfo data;
		public UserInfo getData() {
			return data;
		}
		public void setData(UserInfo data) {
			this.data = data;
		}
	}
 	
	/**
	 * Gson target for the data key. Int fields missing from the JSON stay 0, which matches
	 * AUTH_STATE_NO_PASS and LIVE_STATE_NO_ACCEPT_CALL, so an incomplete reply reads as not
	 * audited and not accepting calls.
	 */
	public static class UserInfo implements Serializable {
		public static final int AUTH_STATE_NO_PASS = 0;
		public static final int AUTH_STATE_PASS = 1;
		public static final int AUTH_STATE_PEDDING = 2;
		public static final int AUTH_STATE_NO_SUBMIT = 3;
		public static final int AUTH_STATE_NO_VIDEO = 4;
		public static final int LIVE_STATE_NO_ACCEPT_CALL = 0;
		public static final int LIVE_STATE_ACCEPT_CALL = 1;
		/**
		 * The JSON key auditStatus fills auth_state, so renaming this field does not change what
		 * is read; only the annotation decides the key.
		 */
		@SerializedName("auditStatus")
		private int auth_state;
		/**
		 * orderStatus is read into live_state, whose values are compared with the LIVE_STATE
		 * constants.
		 */
		@SerializedName("orderStatus")
		private int live_state;
		private String vcr_url;
		private String appraise_cnt;
		private String agencyStatus;
		private int bindInvitecode;
		private String uId;
		private String vipStatus;
		private String vipDesc;
		private String identityStatus;
		private String anchorType;
		private int followCount;
		/**
		 * Read from the JSON key pVideoCount rather than the field name.
		 */
		@SerializedName("pVideoCount")
		private int privateVideoCount;
		private int giftCnt;
		private int videoCount;
		
		public String getVipStatus() {
			return vipStatus;
		}
		public void setVipStatus(String vipStatus) {
			this.vipStatus = vipStatus;
		}
		public String getVipDesc() {
			return vipDesc;
		}
		public void setVipDesc(String vipDesc) {
			this.vipDesc = vipDesc;
		}
		public String getAnchorType() {
			return anchorType;
		}
		public void setAnchorType(String anchorType) {
			this.anchorType = anchorType;
		}
		public String getIdentityStatus() {
			return identityStatus;
		}
		public void setIdentityStatus(String identityStatus) {
			this.identityStatus = identityStatus;
		}
		public String getuId() {
			return uId;
		}
		public void setuId(String uId) {
			this.uId = uId;
		}
		public boolean isAuth(){
			// True only for AUTH_STATE_PASS (1). Not passed (0), pending (2), not submitted (3),
			// no video (4) and any other code all give false.
			if(auth_state == AUTH_STATE_PASS){
				return true;
			}
			return false;
		}
		public boolean isLive(){
			// True only when live_state equals LIVE_STATE_ACCEPT_CALL (1); 0 and any other value
			// give false.
			if(live_state == LIVE_STATE_ACCEPT_CALL){
				return true;
			}
			return false;
		}
		public int getAuth_state() {
			return auth_state;
		}
		public void setAuth_state(int auth_state) {
			this.auth_state = auth_state;
		}
		public int getLive_state() {
			return live_state;
		}
		public String getAgencyStatus() {
			return agencyStatus;
		}
		public void setAgencyStatus(String agencyStatus) {
			this.agencyStatus = agencyStatus;
		}
		public void setLive_state(int live_state) {
			this.live_state = live_state;
		}
		public String getVcr_url() {
			return vcr_url;
		}
		public void setVcr_url(String vcr_url) {
			this.vcr_url = vcr_url;
		}
		public String getAppraise_cnt() {
			return appraise_cnt;
		}
		public void setAppraise_cnt(String appraise_cnt) {
			this.appraise_cnt = appraise_cnt;
		}
		public int getBindInvitecode() {
			return bindInvitecode;
		}
		public void setBindInvitecode(int bindInvitecode) {
			this.bindInvitecode = bindInvitecode;
		}
		public int getGiftCnt() {
			return giftCnt;
		}
		public void setGiftCnt(int giftCnt) {
			this.giftCnt = giftCnt;
		}
		public int getVideoCount() {
			return videoCount;
		}
		public void setVideoCount(int videoCount) {
			this.videoCount = videoCount;
		}
		public int getFollowCount() {
			return followCount;
		}
		public void setFollowCount(int followCount) {
			this.followCount = followCount;
		}
		public int getPrivateVideoCount() {
			return privateVideoCount;
		}
		public void setPrivateVideoCount(int privateVideoCount) {
			this.privateVideoCount = privateVideoCount;
		}
		
	}
}
