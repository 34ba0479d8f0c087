/*
 * Serializable, so a page identifier and its string argument map can be written and read back as
 * one object.
 */
package com.brarano.app.logic.request;

import java.io.Serializable;
import java.util.HashMap;

public class PageArguments implements Serializable {

	private static final long serialVersionUID = 6776577045809142892L;

	public String page_id;
	public HashMap<String, String> arguments;

}
