/*
 * Builds a request whose only own field is the device identifier, read from DeviceInfo when the
 * object is created. The reply is decoded into DeviceResponse, with appstore, deviceId and
 * userStatus.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.util.DeviceInfo;

public class DeviceMessages {
	
	public static class DeviceRegisterRequest extends BaseRequest{

		private static final long serialVersionUID = 3925113999807914414L;
		
		/**
		 * This initializer runs before the constructor body, so the id is read once for each new
		 * request. setImei can replace it before the request is sent.
		 */
		private String imei = DeviceInfo.getDeviceId();
		
		public DeviceRegisterRequest(){
			setCommandId(28);
		}
		
		public String getImei() {
			return imei;
		}

		public void setImei(String imei) {
			this.imei = imei;
		}

		@Override
		public String getUrl() {
			return ApiUrls.syncUrl;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String response) {
			return new Gson().fromJson(response, DeviceResponse.class);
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
	
	public static class DeviceResponse extends BaseResponse{
		
		private static final long serialVersionUID = 620300942866997054L;
		
		private String appstore;
		private String deviceId;
		private int userStatus;
		
		public String getDeviceId() {
			return deviceId;
		}

		public void setDeviceId(String deviceId) {
			this.deviceId = deviceId;
		}

		public String getAppstore() {
			return appstore;
		}

		public void setAppstore(String appstore) {
			this.appstore = appstore;
		}

		public int getUserStatus() {
			return userStatus;
		}

		public void setUserStatus(int userStatus) {
			this.userStatus = userStatus;
		}
		
		public boolean isVerifyChannel(){
			
			// True only for the exact string "1". A null appstore gives false without calling
			// equals, and values such as "01" or " 1" also give false.
			return appstore!=null&&appstore.equals("1");
		}
	}
}
