/*
 * Decodes a reply that carries uId, and reports the name as used whenever
 * StringUtil.isNullString(uId) returns false.
 */
package com.brarano.app.logic.request;

import com.brarano.app.util.StringUtil;

public class NameMessages {
	
	public static class NameUsedResponse extends BaseResponse{
		
		private static final long serialVersionUID = -7536479827982864728L;
		
		private String uId;
		
		public boolean isNameUsed(){
			return !StringUtil.isNullString(uId);
		}
		
	}

}
