/*
 * A titled group of tags with an id and an array of TagItem.
 */
package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

public class TagGroup2 implements Serializable {
	private static final long serialVersionUID = -4752188479122189883L;
	public String id ;
	public String title ;
	public TagItem[] list ;
}
