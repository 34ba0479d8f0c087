package com.brarano.app.ui.event;

/** A message-list event named by name ("EVENT_TYPE_UPDATE_NOTICE_MESSAGE" ...). */
public class NameHolder {
    public String name;
}
