/*
 * Wraps a reply whose data key holds a single AnchorInfo, read and replaced through getData and
 * setData.
 */
package com.brarano.app.logic.request2;

import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.AnchorInfo;

public class SingleHostProtocols {
	public static class SingleHostResponse extends BaseResponse{
		private static final long serialVersionUID = 3617019586602966028L;
		private AnchorInfo data;

		public AnchorInfo getData() {
			return data;
		}

		public void setData(AnchorInfo data) {
			this.data = data;
		}
		
		
	}
	
	
}
