/*
 * Defines a paged list request whose URL depends on type, and its reply. setPage records the page
 * and pushes both page and the fixed size into the URL parameters. getUrl then picks a fixed URL
 * for type 2000, 2001 or 2002, and otherwise fills ApiUrls.callHistoryUrl with the type. Replies
 * parse into a RoomListResponse with an OrderBase array and a more flag.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.OrderBase;
import com.brarano.app.util.StringUtil;

import java.io.Serializable;

public class RoomListProtocols {
	public static class RoomListRequest extends BaseRequest implements Serializable {
		private static final long serialVersionUID = 4531880698376559748L;
		private int page;
		private int type;
		/**
		 * The page size is fixed at 30. It reaches the URL parameters only inside setPage, so a
		 * request that never calls setPage sends neither page nor size.
		 */
		private int size = 30;

		public RoomListRequest() {
			super();
			setCommandId(82);
		}

		public int getPage() {
			return page;
		}

		public void setPage(int page) {
			this.page = page;
			this.addUrlParams("page", "" + page);
			this.addUrlParams("size", "" + size);
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		@Override
		public String getUrl() {
			if (type == 2000) {
				return ApiUrls.giftHistoryUrl;
			} else if (type == 2001) {
				return ApiUrls.videoHistoryUrl;
			}else if(type == 2002){
				return ApiUrls.matchDiamondHistoryUrl;
			}
			 
			// Any other type, such as 0 or 5, goes through StringUtil.format2 with the
			// call-history URL pattern.
			return StringUtil.format2(ApiUrls.callHistoryUrl, getType());
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String reponseJson) {
			return new Gson().fromJson(reponseJson, RoomListResponse.class);
		}

		@Override
		public String getContentType() {
			return null;
		}

		@Override
		public int getMethod() {
			return 0;
		}
	}

	public static class RoomListResponse extends BaseResponse implements Serializable {
		private static final long serialVersionUID = 1273635184696337446L;
		private int more;
		private OrderBase[] data;

		public boolean hasMore() {
			// Any non-zero value counts, so more 2 gives true.
			return more != 0;
		}

		public OrderBase[] getData() {
			return data;
		}

	}

}
