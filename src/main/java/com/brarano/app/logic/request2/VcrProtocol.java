/*
 * Describes command 107, which posts to ApiUrls.changeCoverUrl. The request serializes itself with
 * Gson, so vcr_01 is sent under that exact key. The reply is parsed into VcrResponse, which adds
 * no fields, so only what BaseResponse declares is kept.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

import java.io.Serializable;

public class VcrProtocol {

	public static class VcrRequest extends BaseRequest implements Serializable {
		private static final long serialVersionUID = -5386790210888419422L;

		/**
		 * Sent as the JSON key "vcr_01"; a null value leaves the key out of the body.
		 */
		private String vcr_01;

		public String getVcr_01() {
			return vcr_01;
		}

		public void setVcr_01(String vcr_01) {
			this.vcr_01 = vcr_01;
		}

		public VcrRequest() {
			setCommandId(107);
		}

		@Override
		public String getUrl() {
			return ApiUrls.changeCoverUrl;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String str) {
			return new Gson().fromJson(str, VcrResponse.class);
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

	/**
	 * Has no fields of its own, so any reply keys that BaseResponse does not declare are dropped
	 * during parsing.
	 */
	public static class VcrResponse extends BaseResponse implements Serializable {
		private static final long serialVersionUID = -721390193556893283L;

	}

}
