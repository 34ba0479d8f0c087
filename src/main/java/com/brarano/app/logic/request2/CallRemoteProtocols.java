package com.brarano.app.logic.request2;

import com.brarano.app.logic.request.BaseResponse;

import java.util.HashMap;

public class CallRemoteProtocols {

	/**
	 * the remote stream of the call, as the server pushes it
	 */
	public static class CallRemoteResponse extends BaseResponse {

		private static final long serialVersionUID = -3384570293850716249L;

		private String remoteStream;
		private HashMap<String, String> data;

		public String getRemoteStream() {
			return remoteStream;
		}

		public HashMap<String, String> getData() {
			return data;
		}
	}
}
