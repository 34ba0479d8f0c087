/*
 * Defines a request with no body, sent with method code 0 to a URL the caller supplies, and the
 * package reply. getUrl returns whatever setUrl stored, which is null if setUrl was never called.
 * setCode adds a non-null code to the URL parameters. VipPackageResponse exposes the packages
 * array, vipType and checkIn from the reply.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.VipPackage;

import java.io.Serializable;

public class VipPackageProtocols {

	public static class VipCodeRequest extends BaseRequest implements Serializable {

		private static final long serialVersionUID = -5448924947119800157L;
		private String code;
		/**
		 * The transient modifier keeps the URL out of Java serialization and out of the JSON that
		 * Gson writes.
		 */
		private transient String url;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
			// A null code only clears the field and adds no URL parameter.
			if (code != null) {
				addUrlParams("code", this.code);
			}
		}

		public void setUrl(String url) {
			this.url = url;
		}

		@Override
		public String getUrl() {
			return url;
		}

		@Override
		public String getHttpEntity() {
			return null;
		}

		@Override
		public Object dePackage(String reponseJson) {
			return new Gson().fromJson(reponseJson, VipPackageResponse.class);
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

	public static class VipPackageResponse extends BaseResponse implements Serializable {

		private static final long serialVersionUID = -2065339025883298871L;
		private VipPackage[] packages;
		private int vipType;
		private int checkIn;

		public VipPackage[] getPackages() {
			return packages;
		}

		public int getVipType() {
			return vipType;
		}

		public int getCheckIn() {
			return checkIn;
		}

	}

}
