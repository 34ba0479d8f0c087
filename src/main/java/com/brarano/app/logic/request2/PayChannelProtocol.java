/*
 * Describes command 104, which asks ApiUrls.paymentChannelUrl for a list of payment channels. Its
 * inputs travel as URL parameters that the setters add. The reply is read into an array of
 * PayChannel records, and each record derives its PayType from its platform string.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

import java.io.Serializable;

public class PayChannelProtocol {
	public static class PayChannelRequest extends BaseRequest {
		private static final long serialVersionUID = -93730877555717026L;

		private String code;
		private String pkgId;

		public PayChannelRequest() {
			setCommandId(104);
		}

		public String getCode() {
			return code;
		}

		/**
		 * Stores the value and, only when it is not null, also registers it as the "code" URL
		 * parameter. Call this before the request is sent, because getHttpEntity carries nothing.
		 */
		public void setCode(String code) {
			this.code = code;

			if (null != code) {
				addUrlParams("code", code);
			}
		}

		public String getPkgId() {
			return pkgId;
		}

		/**
		 * Same pattern as setCode: a null pkgId is stored but never added as a URL parameter.
		 */
		public void setPkgId(String pkgId) {
			this.pkgId = pkgId;
			if (null != this.pkgId) {
				addUrlParams("pkgId", this.pkgId);
			}

		}

		@Override
		public String getUrl() {
			return ApiUrls.paymentChannelUrl;
		}

		@Override
		public Object dePackage(String str) {
			return new Gson().fromJson(str, ChannelListResponse.class);
		}

		@Override
		public String getContentType() {
			return null;
		}

		@Override
		public String getHttpEntity() {
			// This request builds no body, so code and pkgId reach the server only through the URL
			// parameters added in their setters.
			return null;
		}

		@Override
		public int getMethod() {
			return 0;
		}

	}

	public static class ChannelListResponse extends BaseResponse {
		private static final long serialVersionUID = -4945962950960130205L;
		/**
		 * Filled from the JSON key "channels". It stays null, not an empty array, when the key is
		 * absent.
		 */
		private PayChannel[] channels;

		public PayChannel[] getChannels() {
			return channels;
		}

		public void setChannels(PayChannel[] channels) {
			this.channels = channels;
		}
	}

	/**
	 * One channel entry. Its id binds to the JSON key "channelID" and its type to "platform"; the
	 * other fields bind by field name.
	 */
	public static class PayChannel implements Serializable {
		private static final long serialVersionUID = 790660489698639015L;
		private String pd_frpid;
		@SerializedName("channelID")
		private String id;
		private String name;
		private String logo;

		@SerializedName("platform")
		private String type;
		private String url;

		private PayType eType;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getPd_frpid() {
			return pd_frpid;
		}

		public void setPd_frpid(String pd_frpid) {
			this.pd_frpid = pd_frpid;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getLogo() {
			return logo;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		/**
		 * Derived on every call from type and compared without regard to case. For example,
		 * "WxPay" gives E_PAYTYPE_WEIXIN and "SERVER" gives E_PAYTYPE_WEB. A null type, "wxapp" or
		 * any unlisted value such as "alipay" falls back to E_PAYTYPE_CLIENT.
		 */
		public PayType geteType() {
			PayType eType = PayType.E_PAYTYPE_CLIENT;
			if (null != type) {
				if (type.equalsIgnoreCase("server")) {
					eType = PayType.E_PAYTYPE_WEB;
				} else if (type.equalsIgnoreCase("wxpay")) {
					eType = PayType.E_PAYTYPE_WEIXIN;
				} else if (type.equalsIgnoreCase("wxapp")) {
					eType = PayType.E_PAYTYPE_CLIENT;
				} else if (type.equalsIgnoreCase("googlepay")) {
					eType = PayType.E_PAYTYPE_GOOLEPAY;
				}
			}

			return eType;
		}

		public static long getSerialVersionUID() {
			return serialVersionUID;
		}

	}

	public enum PayType {
		E_PAYTYPE_CLIENT,
		E_PAYTYPE_WEB,
		E_PAYTYPE_APPSTORE, // appstore
		E_PAYTYPE_WEIXIN, // weixin pay
		E_PAYTYPE_GOOLEPAY, // google pay
	}
}
