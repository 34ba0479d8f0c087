/*
 * PageInfo subclass that adds nothing, so it carries only inherited defaults such as position -1.
 */
package com.brarano.app.logic.page;

public class EmptyPageInfo extends PageInfo {
	
}
