package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.WalletRecord;

import java.util.List;

public class BalanceListApi {

	/**
	 * the balance records of the signed-in user
	 */
	public static class BalanceListRequest extends BaseRequest {

		private static final long serialVersionUID = 664697044344424110L;

		public BalanceListRequest() {
			setCommandId(106);
		}

		@Override
		public String getUrl() {
			return ApiUrls.balanceListUrl;
		}

		@Override
		public int getMethod() {
			return 0;
		}

		@Override
		public String getContentType() {
			return null;
		}

		@Override
		public String getHttpEntity() {
			return null;
		}

		@Override
		public Object dePackage(String data) {
			return new Gson().fromJson(data, BalanceListResponse.class);
		}
	}

	public static class BalanceListResponse extends BaseResponse {

		private static final long serialVersionUID = 862573282311974011L;

		private List<WalletRecord> data;

		public List<WalletRecord> getData() {
			return data;
		}
	}
}
