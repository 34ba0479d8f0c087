/*
 * Base paging record holding a count, tokens for the current and next page, and a position. The
 * many alias accessors read or write the same position and count fields rather than storing
 * anything new.
 */
package com.brarano.app.logic.page;

public class PageInfo {

	private int count;
	private String token;
	
	private String nextToken;
	
	/**
	 * Starts at -1 so an unset position differs from index 0.
	 */
	private int position = -1;
	
	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getNextToken() {
		return nextToken;
	}

	public void setNextToken(String nextToken) {
		this.nextToken = nextToken;
	}

	// Readers name the event code (position) and the result (count, 0 = success) in many ways.
	public int getCode() { return position; }
	public int getCmd() { return position; }
	public int getType() { return position; }
	public int getEventType() { return position; }
	public int getEventCode() { return position; }
	public int getEventId() { return position; }
	public int getCommandId() { return position; }
	public int getLogicType() { return position; }
	public int getProcId() { return position; }
	/**
	 * setCommand and setWhat write the same field as setPosition, so whichever runs last is what
	 * getPosition and every position alias return.
	 */
	public void setCommand(int command) { position = command; }
	public void setWhat(int what) { position = what; }

	public int getResult() { return count; }
	public int getResultCode() { return count; }
	public int getRetCode() { return count; }
	public int getErrorCode() { return count; }
	public int getStatus() { return count; }
	/**
	 * Writes count, so setResult and setCount overwrite each other.
	 */
	public void setResult(int result) { count = result; }

}
