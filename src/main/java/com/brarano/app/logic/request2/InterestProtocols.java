/*
 * Defines a request to ApiUrls.userConfigUrl that carries uid and an int set through setGender,
 * and a reply whose data holds an interest int. The isSelectWantGenter flag picks the method code.
 * getHttpEntity always serializes the whole object with Gson.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

import java.io.Serializable;

public class InterestProtocols {
	public static class InterestRequest extends BaseRequest implements Serializable {
		private static final long serialVersionUID = 8486847070821101838L;
		private String uid;
		private int interest;
		/**
		 * This field is not transient, so Gson also writes it into the JSON body.
		 */
		private boolean isSelectWantGenter = false;
		public InterestRequest() {
			super();
			setCommandId(83);
		}
		
		
		public boolean isSelectWantGenter(){
			return this.isSelectWantGenter;
		}
		
		public void setSelectWantGenter(boolean isSelectWantGenter){
			this.isSelectWantGenter = isSelectWantGenter;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		/**
		 * getGender and setGender read and write the field named interest, so Gson sends the value
		 * under the key interest.
		 */
		public int getGender() {
			return interest;
		}

		public void setGender(int gender) {
			this.interest = gender;
		}

		@Override
		public String getUrl() {
			return ApiUrls.userConfigUrl;
		}

		@Override
		public int getMethod() {
			// With the flag set the method code is 0, otherwise 1; a fresh request uses 1.
			if (isSelectWantGenter) {
				return 0;
			}
			return 1;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String reponseJson) {
			return new Gson().fromJson(reponseJson, InterestResponse.class);
		}

		@Override
		public String getContentType() {
			return null;
		}
		
	}
	
	public static class InterestResponse extends BaseResponse implements Serializable {
		private static final long serialVersionUID = -9131446548921449284L;
		private InterestData data;

		public InterestData getData() {
			return data;
		}
	}

	public static class InterestData {
		public int interest;
	}

}
