/*
 * Common fields of an order as parsed by Gson. diamond is read from the JSON key "offset", and
 * every other field from its own name.
 */
package com.brarano.app.logic.videogame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderBase implements Serializable {
	private static final long serialVersionUID = -3807580212898572987L;
	
	public String playTime ;
	public String startTime ;
	public String nickName ;
	public String headUrl ;
	public String uId ;
	public String gid ;
	public int type ;
	public String orderStatus ;
	public int price ;
	public String endType ;
	public @SerializedName("offset") int diamond ;
}
