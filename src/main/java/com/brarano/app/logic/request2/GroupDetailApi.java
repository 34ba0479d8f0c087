/*
 * Polls game status for a group. GroupDetailRequest places the gid in the query string and sends
 * no body, and the reply's data object is parsed into a GameStatus held by GroupDetailResponse.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.GameStatus;

public class GroupDetailApi {
    public static class GroupDetailRequest extends BaseRequest {
		private static final long serialVersionUID = 1997672501238716703L;

		private String gid;
        public String getGid() {
			return gid;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

        public GroupDetailRequest(){
            setCommandId(183);
        }
        @Override
        public String getContentType() {
            return "application/json;charset=UTF-8";
        }

        @Override
        public String getUrl() {
            // String concatenation inserts gid as it is, so an unset gid produces "?gid=null" and
            // no URL encoding is applied; setGid should run first.
            return ApiUrls.gameHeartbeatUrl+"?gid="+gid;
        }

        @Override
        public String getHttpEntity() {
            return null;
        }

        @Override
        public int getMethod() {
            return 0;
        }

        @Override
        public Object dePackage(String json) {
           return new Gson().fromJson(json, GroupDetailResponse.class);
        }
    }
    
    public static class GroupDetailResponse extends BaseResponse{
        
		private static final long serialVersionUID = -4712407853399419978L;
		
		/**
		 * The annotation maps the JSON key "data", which is the same as the field name.
		 */
		@SerializedName("data")
        private GameStatus data;

		public GameStatus getData() {
			return data;
		}

		public void setData(GameStatus data) {
			this.data = data;
		}
        
    }
}
