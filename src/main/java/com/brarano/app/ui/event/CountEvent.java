package com.brarano.app.ui.event;

/** Back was pressed on a sign-up step; count3 is the step's position. */
public class CountEvent {
    public int count3;
}
