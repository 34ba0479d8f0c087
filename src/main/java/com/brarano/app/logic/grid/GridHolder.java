/*
 * Stores a GridView, its adapter, a context and a column count given at construction, and exposes
 * the view, adapter and count to subclasses through protected fields.
 */
package com.brarano.app.logic.grid;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.GridView;

public class GridHolder implements GridHost{

	protected GridView gridView = null;
	protected BaseAdapter adapter = null;

	private Context context;
	protected int columnCount = 0;
	
	public GridHolder(Context context, int columnCount, GridView grid, BaseAdapter adapter) {
		
		this.gridView = grid;
		this.adapter = adapter;
		this.context = context;
		
		this.columnCount = columnCount;
	}
}
