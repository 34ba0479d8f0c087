/*
 * Describes the request that reports a payment result to ApiUrls.paymentCallbackUrl, and its
 * reply. OrderResultRequest holds the order number, result status, platform and raw payment reply
 * text. getHttpEntity sends the whole object as JSON with method code 1. dePackage parses the
 * answer into an OrderResponse, which adds no fields to BaseResponse.
 */
package com.brarano.app.logic.order;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

public class OrderProtocols{

	public static class OrderResultRequest extends BaseRequest {
		private static final long serialVersionUID = -7234985473192164889L;
		private String order_no;
		private String result_status;
		private String platform;
		private String response_msg; // 支付返回的数据

		public OrderResultRequest() {
			super();
			// Tags the request with command id 80 before any field is set.
			setCommandId(80);
		}

		public String getOrder_no() {
			return order_no;
		}

		public void setOrder_no(String order_no) {
			this.order_no = order_no;
		}

		public String getResult_status() {
			return result_status;
		}

		public void setResult_status(String result_status) {
			this.result_status = result_status;
		}

		public String getPlatform() {
			return platform;
		}

		public void setPlatform(String platform) {
			this.platform = platform;
		}

		public String getResponse_msg() {
			return response_msg;
		}

		public void setResponse_msg(String response_msg) {
			this.response_msg = response_msg;
		}
		
		@Override
		public String getUrl() {
			return ApiUrls.paymentCallbackUrl;
		}

		@Override
		public Object dePackage(String reponseJson) {
			// A new Gson parses the reply on each call; a null string gives null, and malformed
			// JSON makes Gson throw.
			return new Gson().fromJson(reponseJson, OrderResponse.class);
		}

		@Override
		public String getHttpEntity() {
			// Gson writes the fields under their Java names, so the body keys are order_no,
			// result_status, platform and response_msg.
			return new Gson().toJson(this);
		}

		@Override
		public int getMethod() {
			return 1;
		}
		@Override
		public String getContentType() {return null;}

	}

	
	public static class OrderResponse extends BaseResponse {
		private static final long serialVersionUID = -4418271877366530180L;
	}


}
