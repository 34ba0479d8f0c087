/*
 * Sends a device identifier to the server as a JSON body and expects no payload back.
 * EmptyResponse adds no fields, so only what BaseResponse defines is read from the reply.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

public class FidMessages {
	
	/*
	 * app绑定设备用接口
	 */
	public static class FidRequest extends BaseRequest{
		private static final long serialVersionUID = 6775584398999768349L;
		public FidRequest(){
			setCommandId(193);
		}
		@Override
		public String getUrl() {
			return ApiUrls.fakeCallMessageUrl;
		}

		@Override
		public String getContentType() {
			return "application/json;charset=UTF-8";
		}

		@Override
		public String getHttpEntity() {
			Gson gson =new Gson();
			// Gson writes this object's fields, so the fid set through setFid ends up in the JSON
			// body. With Gson's default settings a null fid is left out.
			return gson.toJson(this);
		}

		@Override
		public int getMethod() {
			return 1;
		}

		@Override
		public Object dePackage(String body) {
			Gson gson =new Gson();
			return gson.fromJson(body, EmptyResponse.class);
		}
		//设备ID
		private String fid;
		public String getFid() {
			return fid;
		}
		public void setFid(String fid) {
			this.fid = fid;
		}
		
	}
	
	public static class EmptyResponse extends BaseResponse{
		private static final long serialVersionUID = -6082085013853044312L;
	}
}
