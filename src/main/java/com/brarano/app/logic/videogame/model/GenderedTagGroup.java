/*
 * A TagGroup2 that also carries integer gender and type fields.
 */
package com.brarano.app.logic.videogame.model;

public class GenderedTagGroup extends TagGroup2 {
	private static final long serialVersionUID = -7597126701567648009L;
	public int gender ;
	public int type ;
}
