/*
 * Declares the auth-form fetch request and the AuthInfo record, which AuthCodeApi also uses as
 * both its upload body and its reply payload. AuthInfoRequest serializes itself, and its reply is
 * parsed into an AuthInfoResponse wrapping one AuthInfo. AuthInfo's getters reshape stored values
 * for display, while Gson reads and writes its fields directly.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.util.ArrayUtil;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.StringUtil;

import java.io.Serializable;

public class AuthInfoApi {

	public static class AuthInfoRequest extends BaseRequest implements Serializable{

		private static final long serialVersionUID = 7970170058362178657L;
		
		public AuthInfoRequest(){
			setCommandId(92);
		}
		@Override
		public String getUrl() {
			return ApiUrls.authFormUrl;
		}

		@Override
		public int getMethod() {
			return 0;
		}

		@Override
		public String getContentType() {
			return null;
		}

		@Override
		public String getHttpEntity() {
			// Gson serializes this object's instance fields, including any inherited from
			// BaseRequest, and skips the static serialVersionUID.
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, AuthInfoResponse.class);
		}

	}

	public static class AuthInfoResponse extends BaseResponse implements Serializable{
		
		private static final long serialVersionUID = 221569298687705273L;
		private AuthInfo data;

		public AuthInfo getData() {
			return data;
		}

		public void setData(AuthInfo data) {
			this.data = data;
		}
	}

	/**
	 * Gson fills and writes these private fields by reflection, so the derived getters below never
	 * affect the JSON.
	 */
	public static class AuthInfo implements Serializable{
		private String auth_state;
		
		
		private String qwId;

		public String getQwId() {
			return qwId;
		}

		public void setQwId(String qwId) {
			this.qwId = qwId;
		}

		private String userName;
		
		private String identifyId;
		
		/**
		 * Up to two entries are read, through getImage0 and getImage1.
		 */
		private String[] imgArray;
		
	//					视频截图
		private String videoThumb;
		
	//					视频地址
		private String videoUrl;
		
	//					认证时间
		private String authTime;
		
		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getIdentifyId() {
			return identifyId;
		}

		public void setIdentifyId(String identifyId) {
			this.identifyId = identifyId;
		}

		public String[] getImgArray() {
			return imgArray;
		}

		public void setImgArray(String[] imgArray) {
			this.imgArray = imgArray;
		}

		public String getVideoThumb() {
			return videoThumb;
		}

		public void setVideoThumb(String videoThumb) {
			this.videoThumb = videoThumb;
		}

		public String getVideoUrl() {
			return videoUrl;
		}

		public void setVideoUrl(String videoUrl) {
			this.videoUrl = videoUrl;
		}

		/**
		 * Converts the stored string with the "yyyy/MM/dd" pattern through DateUtils.parseToMillis
		 * on each call, and the raw value stays in the field.
		 */
		public String getAuthTime() {
			return DateUtils.parseToMillis(authTime, "yyyy/MM/dd");
		}

		public void setAuthTime(String authTime) {
			this.authTime = authTime;
		}
		
		/**
		 * Returns null when ArrayUtil reports the array empty or when StringUtil.isNullString
		 * flags the first entry; for example {"a.jpg"} gives "a.jpg".
		 */
		public String getImage0() {
			if (ArrayUtil.isEmpty(imgArray)) {
				return null;
			}
			return StringUtil.isNullString(imgArray[0]) ? null : imgArray[0];
		}
		
		/**
		 * Checks the length directly: {"a.jpg"} has length 1, so this returns null, while
		 * {"a.jpg","b.jpg"} returns "b.jpg".
		 */
		public String getImage1() {
			if (imgArray == null || imgArray.length < 2) {
				return null;
			}
			return StringUtil.isNullString(imgArray[1]) ? null : imgArray[1];
		}

		public String getAuth_state() {
			return auth_state;
		}

		public void setAuth_state(String auth_state) {
			this.auth_state = auth_state;
		}
	}
}
