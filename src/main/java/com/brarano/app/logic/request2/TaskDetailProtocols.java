package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

public class TaskDetailProtocols {

	/**
	 * claims the reward of a finished task
	 */
	public static class TaskDetailRequest extends BaseRequest {

		private static final long serialVersionUID = 341821219981080893L;

		private String taskId;

		public TaskDetailRequest() {
			setCommandId(120);
		}

		public String getTaskId() {
			return taskId;
		}

		public void setTaskId(String taskId) {
			this.taskId = taskId;
		}

		@Override
		public String getUrl() {
			return ApiUrls.taskDetailUrl;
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
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String data) {
			return new Gson().fromJson(data, TaskDetailResponse.class);
		}
	}

	public static class TaskDetailResponse extends BaseResponse {

		private static final long serialVersionUID = 608244642464102886L;
	}
}
