package com.brarano.app.ui.event;

/** An event of the chat player: key names it ("EVENT_TYPE_..."), value carries its object. */
public class KeyValueEvent {
    public String key;
    public Object value;
}
