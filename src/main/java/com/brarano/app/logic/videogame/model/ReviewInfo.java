/*
 * Holds one review as public fields: author id and profile, type, time, score, tags, keys and
 * comment text.
 */
package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

public class ReviewInfo implements Serializable {
	private static final long serialVersionUID = 4152543032202679308L;
	
	public String fid ;
	public int type ;
	public String createTime ;
	public String score ;
	public String headImg ;
	public String tags ;
	public String keys ;
	public String nickName ;
	public String comment ;
}
