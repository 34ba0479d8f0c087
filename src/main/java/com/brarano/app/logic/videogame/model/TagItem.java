package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

public class TagItem implements Serializable {
	private static final long serialVersionUID = 3320288296736076939L;
	public String id ;
	public String title ;
}
