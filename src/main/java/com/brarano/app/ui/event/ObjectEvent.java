package com.brarano.app.ui.event;

/** An event of the recording screen: key names it ("EVENT_TYPE_SHOW_CHAT"), value carries its object. */
public class ObjectEvent {
    public String key;
    public Object value;
}
