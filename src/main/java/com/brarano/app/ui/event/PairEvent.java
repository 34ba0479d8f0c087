package com.brarano.app.ui.event;

/** A comment author was picked to reply to: first is the user id, second the nickname. */
public class PairEvent {
    public String first;
    public String second;
}
