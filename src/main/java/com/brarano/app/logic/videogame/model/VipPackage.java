/*
 * A VIP package offer with id, points, amount, name, remark, renewal flag and day count, read
 * through getters.
 */
package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

public class VipPackage implements Serializable {
	private static final long serialVersionUID = -7031874033493969048L;
	
	private int id ;
	private int points ;
	private String amount ;
	private String name ;
	private String remark ;
	private int autoRenew ;
	private int days ;
	private String ios_id ;

	public int getId() {
		return id ;
	}
	
	public int getPoints() {
		return points ;
	}
	
	public String getName() {
		return name ;
	}
	
	public String getAmount() {
		return amount ;
	}
	
	public String getIosId() {
		return ios_id ;
	}
	
	public void setDays( int days ) {
		this.days = days ;
	}
	
	/**
	 * hasDays is true only for a positive day count, so 0 or a negative value set through setDays
	 * reads as none. isAutoRenew needs autoRenew to be exactly 1.
	 */
	public boolean hasDays() {
		return days > 0 ;
	}
	
	public boolean isAutoRenew() {
		return autoRenew == 1 ;
	}
}
