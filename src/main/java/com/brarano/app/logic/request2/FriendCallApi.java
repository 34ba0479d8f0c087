/*
 * Starts a call to a friend. FriendCallRequest sends a JSON body holding the fid, and
 * FriendCallResponse exposes either the call info or an error payload from the reply.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class FriendCallApi {
    public static class FriendCallRequest extends BaseRequest {
		private static final long serialVersionUID = 1867609251435401192L;

		/**
		 * The LinkedHashMap keeps keys in insertion order in the JSON, and a repeated setFid
		 * overwrites the earlier value.
		 */
		private HashMap<String, Object> bodyMap = new LinkedHashMap<String, Object>();

        public FriendCallRequest(){
            setCommandId(185);
        }
        
        public void setFid(String fid){
            bodyMap.put("fid", fid);
        }
        
        @Override
        public String getUrl() {
             return ApiUrls.matchCallUrl;
        }
        
        @Override
        public int getMethod() {
            return 0;
        }
        
        @Override
        public String getContentType() {
            return "application/json;charset=UTF-8";
        }

        @Override
        public String getHttpEntity() {
            return new Gson().toJson(bodyMap);
        }

        @Override
        public Object dePackage(String json) {
           return new Gson().fromJson(json, FriendCallResponse.class);
        }
    }
    
    public static class FriendCallResponse extends BaseResponse{
        
		private static final long serialVersionUID = 1463639295347743608L;
		private CallProtocol.CallInfo data;
		/**
		 * Normalizes the parsed info on every read: a missing isDirectCall becomes "0" and
		 * matchTruthCall is set to "1", so callers see these values even when the reply omitted
		 * them. A null data is returned unchanged.
		 */
		public CallProtocol.CallInfo getData() {
			if (data != null) {
				if (data.getIsDirectCall() == null) {
					data.setIsDirectCall("0");
				}
				data.setMatchTruthCall("1");
			}
			return data;
		}

		public CallProtocol.CallError getErrdata() {
			return errdata;
		}

		/**
		 * Filled by Gson from the reply's errdata field, and null when that field is absent.
		 */
		private CallProtocol.CallError errdata;
    }
}
