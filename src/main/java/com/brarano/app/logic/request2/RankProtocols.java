/*
 * Defines a paged list request and its reply. RankRequest builds its whole query string by hand
 * from genderType, page and rankid, and sends no body, with method code 0. dePackage fills a
 * RankResponse that keeps hosts from the data key apart from users in nothostdata, and reports
 * whether more pages follow.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.AnchorInfo;

import java.util.List;

public class RankProtocols {
	public static class RankRequest extends BaseRequest{
		private static final long serialVersionUID = 1735211959370189038L;
		private int page;
		private int rankid;
		private int genderType;
		public int getPage() {
			return page;
		}


		public void setPage(int page) {
			this.page = page;
		}


		public int getRankid() {
			return rankid;
		}


		public void setRankid(int rankid) {
			this.rankid = rankid;
		}


		public int getGenderType() {
			return genderType;
		}


		public void setGenderType(int genderType) {
			this.genderType = genderType;
		}


		public RankRequest() {
			super();
			// Tags the request with command id 173.
			setCommandId(173);
		}


		@Override
		public String getUrl() {
			// The query keys differ from the field names: genderType goes out as type and rankid
			// as fromType. With genderType 1, page 2 and rankid 3, the base URL gets
			// "?type=1&page=2&fromType=3" appended.
			return ApiUrls.viewerExchangeMatchesUrl + "?type=" + genderType + "&page=" + page + "&fromType=" + rankid;
		}


		@Override
		public Object dePackage(String reponseJson) {
			return new Gson().fromJson(reponseJson, RankResponse.class);
		}


		@Override
		public String getContentType() {
			return "application/json;charset=UTF-8";
		}

		
		@Override
		public String getHttpEntity() {
			return null;
		}

		@Override
		public int getMethod() {
			return 0;
		}
	}
	
	public static class RankResponse extends BaseResponse{
		private static final long serialVersionUID = -7629995346838606649L;
		@SerializedName("data")
		private List<AnchorInfo> hostList;
		/**
		 * Users from nothostdata are kept in a separate list from the hosts in data.
		 */
		@SerializedName("nothostdata")
		private List<AnchorInfo> userList;
		@SerializedName("more")
		private int more;
		
		
		public List<AnchorInfo> getHostList() {
			return hostList;
		}
		
		public List<AnchorInfo> getUserList() {
			return userList;
		}
		
		public boolean hasMore(){
			// True only when more equals 1; any other value, including 2, means no further page.
			return more == 1;
		}
			
	}
}
