/*
 * Defines the exchange-code call and its reply. ExchangeCodeRequest sends no body: setCode puts
 * the code into the URL parameters, and the request goes to ApiUrls.userDiamondUrl with method
 * code 0. dePackage parses the answer into a BindResponse whose data field holds a BindInfo.
 * BindInfo is a Serializable holder for the bind status, openId, unionId, exchange, code, account
 * strings and diamond value as the server returns them.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

import java.io.Serializable;

public class BindAccountProtocols {
	public static class BindResponse extends BaseResponse{
		private static final long serialVersionUID = -4573680295123265152L;
		/**
		 * Gson fills this from the reply's data key; it stays null when that key is absent.
		 */
		private BindInfo data;
		public BindInfo getData() {
			return data;
		}
		public void setData(BindInfo data) {
			this.data = data;
		}
		
	}
	
	public static class ExchangeCodeRequest extends BaseRequest{
		private static final long serialVersionUID = -4573855373000498597L;
		private String code;
		
		public ExchangeCodeRequest() {
			super();
			// Tags the request with command id 117.
			setCommandId(117);
		}



		public String getCode() {
			return code;
		}


		public void setCode(String code) {
			this.code = code;
			// Only a non-null code is added to the URL parameters; a null code only clears the
			// field and makes no addUrlParams call.
			if(this.code != null){
				addUrlParams("code", this.code);
			}
		}


		@Override
		public String getUrl() {
			return ApiUrls.userDiamondUrl;
		}


		@Override
		public Object dePackage(String reponseJson) {
			return new Gson().fromJson(reponseJson, BindResponse.class);
		}


		@Override
		public String getContentType() {
			return null;
		}


		@Override
		public String getHttpEntity() {
			// No body, so the code reaches the server only as the URL parameter added in setCode.
			return null;
		}


		@Override
		public int getMethod() {
			return 0;
		}
		
		
	}
	
	public static class BindInfo implements Serializable{
		
		private static final long serialVersionUID = -1978376421814299375L;
		/**
		 * Stored as an int, so a reply without this key reads as 0.
		 */
		private int bindStatus;
		private String openId;
		private String unionId;
		private String exchange;	
		private String code;
		private String paypalAccount;
		private String emailAccount;
		private String diamond;
		public String getDiamond() {
			return diamond;
		}
		public void setDiamond(String diamond) {
			this.diamond = diamond;
		}
		
		public int getBindStatus() {
			return bindStatus;
		}
		public void setBindStatus(int bindStatus) {
			this.bindStatus = bindStatus;
		}
		public String getOpenId() {
			return openId;
		}
		public void setOpenId(String openId) {
			this.openId = openId;
		}
		public String getUnionId() {
			return unionId;
		}
		public void setUnionId(String unionId) {
			this.unionId = unionId;
		}
		public String getExchange() {
			return exchange;
		}
		public void setExchange(String exchange) {
			this.exchange = exchange;
		}
		public String getCode() {
			return code;
		}
		public void setCode(String code) {
			this.code = code;
		}
		public String getPaypalAccount() {
			return paypalAccount;
		}
		public void setPaypalAccount(String paypalAccount) {
			this.paypalAccount = paypalAccount;
		}
		public String getEmailAccount() {
			return emailAccount;
		}
		public void setEmailAccount(String emailAccount) {
			this.emailAccount = emailAccount;
		}
		
	}
	
}
