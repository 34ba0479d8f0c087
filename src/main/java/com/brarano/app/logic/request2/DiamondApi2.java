/*
 * Sends a withdraw-account binding. DiamondRequest wraps a WithdrawAccount given at construction,
 * posts that account's data as JSON and offers its diamond count as an int.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

public class DiamondApi2 {
	public static class DiamondRequest extends BaseRequest {

		private static final long serialVersionUID = 6735511977622560283L;

		private WithdrawAccount info;

		public WithdrawAccount getInfo() {
			return info;
		}

		public DiamondRequest(WithdrawAccount info) {
			this.info = info;
			setCommandId(123);
		}

		@Override
		public String getUrl() {
			return ApiUrls.cashBindAltUrl;
		}

		@Override
		public int getMethod() {
			return 1;
		}

		@Override
		public String getContentType() {
			return null;
		}

		@Override
		public String getHttpEntity() {
			// Requires a non-null info, since the body comes from info.getData().
			return new Gson().toJson(info.getData());
		}

		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, DiamondResponse.class);
		}
		
		/**
		 * Returns 0 when info or its diamond string is null. Otherwise Integer.parseInt applies,
		 * so "120" gives 120 and a non-numeric string throws NumberFormatException.
		 */
		public int getDiamond(){
			if (info == null || info.getDiamond() == null) {
				return 0;
			}
			return Integer.parseInt(info.getDiamond());
		}
	}

	public static class DiamondResponse extends BaseResponse {

		private static final long serialVersionUID = -7668059845036486494L;

	}
}
