/*
 * Empty interface with no methods, implemented by GridHolder.
 */
package com.brarano.app.logic.grid;

public interface GridHost {
	
}
