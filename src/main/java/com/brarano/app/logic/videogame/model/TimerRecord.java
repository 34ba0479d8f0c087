/*
 * Adds no members; a CallNotice under its own serializable type.
 */
package com.brarano.app.logic.videogame.model;

public class TimerRecord extends CallNotice
{

    private static final long serialVersionUID = -805517230569637363L;

}
