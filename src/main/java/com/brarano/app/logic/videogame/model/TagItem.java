/*
 * A tag with an id and a title, compared by id alone.
 */
package com.brarano.app.logic.videogame.model;

import android.text.TextUtils;

import java.io.Serializable;

public class TagItem implements Serializable {
	private static final long serialVersionUID = 3320288296736076939L;
	public String id ;
	public String title ;

	/** The same tag, whichever answer the object came from. */
	@Override
	public boolean equals(Object o) {
		return o instanceof TagItem && TextUtils.equals(id, ((TagItem) o).id);
	}

	@Override
	public int hashCode() {
		// Hashes only the id, consistent with equals, so two items with the same id and different
		// titles count as one in a HashSet. Two null ids are equal under TextUtils.equals, and
		// both hash to 0.
		return id == null ? 0 : id.hashCode();
	}
}
