package com.brarano.app.ui.event;

/** Asks the main screen to switch to the tab at index. */
public class IndexEvent {
    public int index;
}
