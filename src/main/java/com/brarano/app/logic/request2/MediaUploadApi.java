/*
 * Builds an album purchase request. Each setter stores its value in a field and mirrors it into
 * the params map, which becomes the JSON body, while type picks the final segment of the URL path.
 * The reply is parsed into an empty MediaUploadResponse, and only keys whose setters were called
 * appear in the body.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.message.Message3;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class MediaUploadApi {
	
	public static class MediaUploadRequest extends BaseRequest {

		private static final long serialVersionUID = -6585614772575463996L;

        /**
         * Defaults to "0", so the URL ends in "/0" until setType is called.
         */
        private String type = "0";
        /**
         * This is a HashMap, so the key order in the JSON body is not fixed.
         */
        private Map<String, String> params = new HashMap<String, String>();
 
		private String sourceType;

		//资源id
		private String resId;

		//资源所属账号信息
		private String ownerId;

		//缩略图
		private String thumbUrl;

		//原始图
		private String albumUrl;

		private String uucid;

		/**
		 * Held for callers only: it is not placed in params, so it is not sent.
		 */
		private Message3 msg;

		public String getSourceType() {
			return sourceType;
		}

		/**
		 * An empty value is stored as "" rather than omitted, so the key is present once the
		 * setter runs. The other mirroring setters below follow the same rule.
		 */
		public void setSourceType(String sourceType) {
			this.sourceType = sourceType;
			if (! StringUtil.isEmpty(sourceType)) {
				params.put("sourceType", sourceType);
			} else {
				params.put("sourceType", "");
			}
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getResId() {
			return resId;
		}

		public void setResId(String resId) {
			this.resId = resId;
			if (! StringUtil.isEmpty(resId)) {
				params.put("resId", resId);
			} else {
				params.put("resId", "");
			}
		}

		public String getOwnerId() {
			return ownerId;
		}

		public void setOwnerId(String ownerId) {
			this.ownerId = ownerId;
			if (! StringUtil.isEmpty(ownerId)) {
				params.put("ownerId", ownerId);
			} else {
				params.put("ownerId", "");
			}
		}

		public String getThumbUrl() {
			return thumbUrl;
		}

		public void setThumbUrl(String thumbUrl) {
			this.thumbUrl = thumbUrl;
			if (! StringUtil.isEmpty(thumbUrl)) {
				params.put("thumbUrl", thumbUrl);
			} else {
				params.put("thumbUrl", "");
			}
		}

		public String getAlbumUrl() {
			return albumUrl;
		}

		public void setAlbumUrl(String albumUrl) {
			this.albumUrl = albumUrl;
			if (! StringUtil.isEmpty(albumUrl)) {
				params.put("albumUrl", albumUrl);
			} else {
				params.put("albumUrl", "");
			}
		}

		public String getUucid() {
			return uucid;
		}

		public void setUucid(String uucid) {
			this.uucid = uucid;
			if (! StringUtil.isEmpty(uucid)) {
				params.put("uucid", uucid);
			} else {
				params.put("uucid", "");
			}
		}

		public Message3 getMsg() {
			return msg;
		}

		public void setMsg(Message3 msg) {
			this.msg = msg;
		}

		public MediaUploadRequest(){
            setCommandId(175);
        }
        @Override
        public String getUrl() {
            // For example, setType("2") gives albumBuyUrl + "/2".
            return ApiUrls.albumBuyUrl + "/" + type;
        }
        
        @Override
        public int getMethod() {
            return 1;
        }
        
        @Override
        public String getContentType() {
            return "application/json;charset=UTF-8";
        }
      
        @Override
        public String getHttpEntity() {
         	// Only params is serialized, so type, msg and the plain fields never reach the body.
         	return new Gson().toJson(params);
        }

        @Override
        public Object dePackage(String json) {
           return new Gson().fromJson(json, MediaUploadResponse.class);
        }
    }
    
    public static class MediaUploadResponse extends BaseResponse{
		private static final long serialVersionUID = -3979809343297221303L;

	}
    
    
}
