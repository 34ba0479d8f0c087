/*
 * Holds one guess entry from a reply: the selfGuess and otherGuess ints plus the actionInfo
 * profile as a UserProfileApi. It is Serializable, so a whole record can be stored or passed
 * along.
 */
package com.brarano.app.logic.request2;

import java.io.Serializable;

public class GuessRecord implements Serializable {

	private static final long serialVersionUID = 5712745158371756605L;
	private int selfGuess;
	private int otherGuess;
	private UserProfileApi actionInfo;
	public int getSelfGuess() {
		return selfGuess;
	}
	public void setSelfGuess(int selfGuess) {
		this.selfGuess = selfGuess;
	}
	public int getOtherGuess() {
		return otherGuess;
	}
	public void setOtherGuess(int otherGuess) {
		this.otherGuess = otherGuess;
	}
	public UserProfileApi getActionInfo() {
		return actionInfo;
	}
	public void setActionInfo(UserProfileApi actionInfo) {
		this.actionInfo = actionInfo;
	}
	
	
}
