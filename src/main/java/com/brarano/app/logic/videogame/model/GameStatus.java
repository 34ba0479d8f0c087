/*
 * Game state for one gid as parsed by Gson, with a timer and a status code.
 */
package com.brarano.app.logic.videogame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GameStatus  implements Serializable {
	private static final long serialVersionUID = -5093126515529456589L;
	
	private @SerializedName("gid") String gid ;
	
	private @SerializedName("gameStatus") int gameStatus ;
	private @SerializedName("isFakeCall") int isFakeCall ;
	private @SerializedName("timer") int timer ;
	
	public int getTimer() {
		return timer ;
	}
	
	public String getGid() {
		return gid ;
	}
	
	/**
	 * isStarted tests for code 1 and isEnd for code 2. Any other value, such as 0, makes both
	 * return false.
	 */
	public boolean isStarted() {
		return gameStatus == 1 ;
	}
	
	public boolean isEnd() {
		return gameStatus == 2 ;
	}
	
}
