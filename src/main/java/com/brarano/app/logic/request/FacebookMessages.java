/*
 * Sends an array of FacebookContact pairs, each an fbId with a linkedUid, and reads an array of
 * the same type back from the reply's data key. The request serializes itself with Gson, so the
 * array goes under the key contacts.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

import java.io.Serializable;

public class FacebookMessages {
	
	public static class FacebookContact implements Serializable{
		
		private static final long serialVersionUID = -8829922434938968110L;
		private String fbId;
		private String linkedUid;
		public String getFbId() {
			return fbId;
		}
		public void setFbId(String fbId) {
			this.fbId = fbId;
		}
		public String getLinkedUid() {
			return linkedUid;
		}
		public void setLinkedUid(String linkedUid) {
			this.linkedUid = linkedUid;
		}
		
	}
	
	public static class FacebookContactsRequest extends BaseRequest{

		private static final long serialVersionUID = 7989719465414183697L;
		/**
		 * Left out of the body when null; an empty array is sent as [].
		 */
		private FacebookContact[] contacts;
		
		public FacebookContact[] getContacts() {
			return contacts;
		}

		public void setContacts(FacebookContact[] contacts) {
			this.contacts = contacts;
		}

		public FacebookContactsRequest(){
			setCommandId(78);
		}
		@Override
		public String getUrl() {
			return ApiUrls.facebookContactsUrl;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String response) {
			// Gson builds FacebookContact objects by reflection, so the reply's keys must match
			// fbId and linkedUid exactly for the fields to be filled.
			return new Gson().fromJson(response, FacebookListResponse.class);
		}

		@Override
		public int getMethod() {
			return 1;
		}

		@Override
		public String getContentType() {
			return null;
		}
	}
	
	public static class FacebookListResponse extends BaseResponse{
		
		private static final long serialVersionUID = 2976672880542502945L;
		
		/**
		 * Null when the reply has no data key.
		 */
		private FacebookContact[] data;

		public FacebookContact[] getData() {
			return data;
		}

		public void setData(FacebookContact[] data) {
			this.data = data;
		}
		
	}

}
