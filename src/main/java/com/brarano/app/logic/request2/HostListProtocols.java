/*
 * Defines the host-list request and its reply. HostListRequest, tagged with command id 86, copies
 * each setter's value into a string map. It posts only that map as JSON to ApiUrls.hostListUrl, so
 * the body holds just the keys whose setters were called. HostListResponse maps the data key to a
 * list of AnchorInfo and keeps error details in errdata.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.AnchorInfo;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HostListProtocols {

	public static class HostListRequest extends BaseRequest implements Serializable {
		private static final long serialVersionUID = -1894084830911376604L;
		private String gid;
		private String fid;
		private String tid;
		private int typeId;
		private int callStatus;
		/**
		 * This insertion-ordered map is the whole request body; setTid("t1") followed by
		 * setGid("g1") yields {"tid":"t1","gid":"g1"}.
		 */
		private Map<String, String> body = new LinkedHashMap<String, String>();

		public HostListRequest() {
			super();
			setCommandId(86);
		}

		public String getGid() {
			return gid;
		}

		public void setGid(String gid) {
			this.gid = gid;
			body.put("gid", gid);
		}

		public String getFid() {
			return fid;
		}

		public void setFid(String fid) {
			this.fid = fid;
			body.put("fid", this.fid);
		}

		public String getTid() {
			return tid;
		}

		public void setTid(String tid) {
			this.tid = tid;
			body.put("tid", tid);
		}

		public int getTypeId() {
			return typeId;
		}

		public void setTypeId(int typeId) {
			this.typeId = typeId;
			body.put("typeId", "" + typeId);
		}

		public int getCallStatus() {
			return callStatus;
		}

		public void setCallStatus(int callStatus) {
			this.callStatus = callStatus;
			// The int goes in as a string, so callStatus 2 is sent as "2" and not as a JSON
			// number.
			body.put("callStatus", "" + callStatus);
		}

		@Override
		public String getUrl() {
			return ApiUrls.hostListUrl;
		}

		@Override
		public String getHttpEntity() {
			// Only the map is serialized; the fields of this object never appear in the body.
			return new Gson().toJson(body);
		}

		@Override
		public Object dePackage(String reponseJson) {
			return new Gson().fromJson(reponseJson, HostListResponse.class);
		}

		@Override
		public String getContentType() {
			return "application/json;charset=UTF-8";
		}

		@Override
		public int getMethod() {
			return 1;
		}
	}

	public static class HostListResponse extends BaseResponse implements Serializable {
		private static final long serialVersionUID = -1503116273172251164L;

		/**
		 * The server's data key maps to this list; it stays null if the key is missing.
		 */
		@SerializedName("data")
		private List<AnchorInfo> hostList;
		/**
		 * Filled from the reply's errdata key when present, otherwise null.
		 */
		private CallProtocol.CallError errdata;

		public CallProtocol.CallError getErrdata() {
			return errdata;
		}

		public void setErrdata(CallProtocol.CallError errdata) {
			this.errdata = errdata;
		}

		public List<AnchorInfo> getHostList() {
			return hostList;
		}

	}

}
