/*
 * Serializable base for message data that carries an attached Action and a string map of extra
 * parameters.
 */
package com.brarano.app.logic.message;

import com.brarano.app.logic.request.Action;

import java.io.Serializable;
import java.util.HashMap;

class BaseData implements Serializable{
	private static final long serialVersionUID = -3604741500842679515L;

	public void addExtraParam(String name,String value){
		// The map is created on first write; until then, lookups return null and existence checks
		// return false.
		if(extra_params==null){
			extra_params=new HashMap<String, String>();
		}
		extra_params.put(name, value);
	}
	public String getExtraParam(String name){
		if(extra_params!=null){
			return extra_params.get(name);
		}
		return null;
	}
	
	public boolean isExtraParamExsit(String name){
		if(extra_params!=null){
			return extra_params.containsKey(name);
		}
		return false;
	}
	
	public Action attach;
	public HashMap<String, String> extra_params;
}
