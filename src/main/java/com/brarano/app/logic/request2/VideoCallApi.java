/*
 * Posts call details for a video call between two accounts. VideoCallRequest carries the stream,
 * group, caller, callee and type fields and serializes itself as the body, and VideoCallResponse
 * exposes any error payload from the reply.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

import java.io.Serializable;

public class VideoCallApi {
    public static class VideoCallRequest extends BaseRequest implements Serializable{
        private static final long serialVersionUID = -1894084830911376604L;
        /**
         * Like gid, fid, tid and typeId, this field is written into the JSON body under its own
         * name.
         */
        private String remoteStream;
        public String getRemoteStream() {
			return remoteStream;
		}

		public void setRemoteStream(String remoteStream) {
			this.remoteStream = remoteStream;
		}

		private String gid;

		public String getGid() {
			return gid;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public String getFid() {
			return fid;
		}

		public void setFid(String fid) {
			this.fid = fid;
		}

		public String getTid() {
			return tid;
		}

		public void setTid(String tid) {
			this.tid = tid;
		}
        /**
         * 发起方账号
         */
        private String fid;
        /**
         * 接收方账号
         */
        private String tid;
        
        /**
         * Stays 0 when never set, and Gson still writes it, because a primitive is never null.
         */
        private int typeId;
        
		public int getTypeId() {
			return typeId;
		}

		public void setTypeId(int typeId) {
			this.typeId = typeId;
		}

		public VideoCallRequest(){
            setCommandId(181);
        }
        
        @Override
        public String getUrl() {
             return ApiUrls.fakeGameOverTimeUrl;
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
            // Serializes every instance field here and any inherited from BaseRequest, and null
            // strings are omitted under Gson's defaults.
            return new Gson().toJson(this);
        }

        @Override
        public Object dePackage(String json) {
           return new Gson().fromJson(json, VideoCallResponse.class);
        }
    }
    
    public static class VideoCallResponse extends BaseResponse implements Serializable{
        
		private static final long serialVersionUID = -1503116273172251164L;
		/**
		 * Null when the reply carries no errdata.
		 */
		private CallProtocol.CallError errdata;

		public CallProtocol.CallError getErrdata() {
			return errdata;
		}

		public void setErrdata(CallProtocol.CallError errdata) {
			this.errdata = errdata;
		}
    }
}
