/*
 * Plain serializable record with a name, a resource URL and a thumbnail URL, all public strings.
 */
package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

public class EmotionResource implements Serializable {
	private static final long serialVersionUID = -8007327586920975688L;
	public String emotiont_name;
	public String resource_url;
	public String thumbnails_url;
}
