package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

import java.io.Serializable;

public class TaskData {

	public static class Button implements Serializable {

		private static final long serialVersionUID = 2093318844061276357L;

		public String text;
		public String jumpui;
	}

	/**
	 * a daily task; status 0 open, 1 done (reward to claim), 2 claimed
	 */
	public static class TaskInfo implements Serializable {

		private static final long serialVersionUID = -7431968807745022311L;

		private String taskId;
		private String title;
		private String subTitle;
		private int diamond;
		private String progress;
		private Button button;
		private int status;

		public String getTaskId() {
			return taskId;
		}

		public String getTitle() {
			return title;
		}

		public String getSubTitle() {
			return subTitle;
		}

		public int getDiamond() {
			return diamond;
		}

		public String getProgress() {
			return progress;
		}

		public Button getButton() {
			return button;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}
	}

	/**
	 * the daily tasks of the signed-in user
	 */
	public static class TaskRequest extends BaseRequest {

		private static final long serialVersionUID = 317083836257102488L;

		private String code;

		public TaskRequest() {
			setCommandId(119);
		}

		public void setCode(String code) {
			this.code = code;
			addUrlParams("code", "" + code);
		}

		@Override
		public String getUrl() {
			return ApiUrls.taskListUrl;
		}

		@Override
		public int getMethod() {
			return 0;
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
		public Object dePackage(String data) {
			return new Gson().fromJson(data, TaskResponse.class);
		}
	}

	public static class TaskResponse extends BaseResponse {

		private static final long serialVersionUID = 844662166148791959L;

		private TaskInfo[] data;

		public TaskInfo[] getData() {
			return data;
		}
	}
}
