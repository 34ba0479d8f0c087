/*
 * Uploads an array of Contact records and receives an array of the same type back. Contact is a
 * serializable holder of email, linkedUid, name and phoneNumber. The request sends the array under
 * the key contacts, and ContactListResponse reads it from the key data, both through Gson's
 * field-name mapping.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

import java.io.Serializable;

public class ContactMessages {
	
	public static class Contact implements Serializable{
		
		private static final long serialVersionUID = -2459997392584376305L;
		private String email;
		private String linkedUid;
		private String name;
		private String phoneNumber;
		
		public String getEmail() {
			return email;
		}
		public void setEmail(String email) {
			this.email = email;
		}
		public String getLinkedUid() {
			return linkedUid;
		}
		public void setLinkedUid(String linkedUid) {
			this.linkedUid = linkedUid;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getPhoneNumber() {
			return phoneNumber;
		}
		public void setPhoneNumber(String phoneNumber) {
			this.phoneNumber = phoneNumber;
		}
		
	}
	
	public static class ContactUploadRequest extends BaseRequest{

		private static final long serialVersionUID = -4265847490594523605L;
		
		/**
		 * A null array is left out of the body, while an empty array is written as [].
		 */
		private Contact[] contacts;
		
		public Contact[] getContacts() {
			return contacts;
		}

		public void setContacts(Contact[] contacts) {
			this.contacts = contacts;
		}

		public ContactUploadRequest(){
			setCommandId(26);
		}
		
		@Override
		public String getUrl() {
			return ApiUrls.mobileContactsUrl;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String response) {
			// The reply is decoded into ContactListResponse, and Gson ignores any keys that type
			// does not declare.
			return new Gson().fromJson(response, ContactListResponse.class);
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
	
	public static class ContactListResponse extends BaseResponse{
		
		private static final long serialVersionUID = -8070863546650046109L;

		/**
		 * Stays null when the reply has no data key, so callers of getData must handle null as
		 * well as an empty array.
		 */
		private Contact[] data;
		
		public Contact[] getData() {
			return data;
		}

		public void setData(Contact[] data) {
			this.data = data;
		}
		
	}

}
