/*
 * An OrderBase that also carries a payStatus integer, read by Gson from the key of the same name.
 */
package com.brarano.app.logic.videogame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaidOrder extends OrderBase implements Serializable {
	private static final long serialVersionUID = -1203893584208522532L;
	
	private @SerializedName("payStatus") int payStatus ;
	
	public int getPayStatus() {
		return payStatus ;
	}
}
