package com.brarano.app.logic.request;

/**
 * Holder for EmptyResponse; it declares nothing of its own.
 */
public class EmptyMessages {
	
	/**
	 * A response that carries only the base response fields.
	 */
	public static class EmptyResponse extends BaseResponse{
		
		private static final long serialVersionUID = -7136714005992875299L;
		
	}

}
