/*
 * Describes a paged request whose parameters travel only in the URL, and its reply.
 * HostPageRequest fills ApiUrls.viewerMatchesUrl with type and page through StringUtil.format2 and
 * sends no body, with method code 0. dePackage turns the answer into a HostPageResponse holding an
 * AnchorInfo array and a more flag.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.util.StringUtil;

public class HostPageProtocols {
	public static class HostPageRequest extends BaseRequest{
		private static final long serialVersionUID = 2378872602580924890L;
		/**
		 * Defaults to 2 when setType is never called, while page defaults to 0.
		 */
		private int type = 2;
		private int page;
		
		public HostPageRequest() {
			super();
			setCommandId(135);
		}
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		public int getPage() {
			return page;
		}
		public void setPage(int page) {
			this.page = page;
		}
		@Override
		public String getUrl() {
			
			// The two values are passed in the order type, then page.
			return StringUtil.format2(ApiUrls.viewerMatchesUrl, type, page);
		}
		@Override
		public Object dePackage(String reponseJson) {
			return new Gson().fromJson(reponseJson, HostPageResponse.class);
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
		public int getMethod() {
			return 0;
		}
		
		
	}
	
	public static class HostPageResponse extends BaseResponse{

		private static final long serialVersionUID = 3617019586602966028L;
		private int more;
		private AnchorInfo[] data;

		public AnchorInfo[] getData() {
			return data;
		}


		public boolean hasMore() {
			// Only the exact value 1 means another page exists; both 0 and 2 give false.
			return more == 1;
		}
		
		
	}
}
