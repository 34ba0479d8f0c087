package com.brarano.app.ui.event;

/** A video/chat paging event named by its label ("EVENT_TYPE_SHOW_CHAT_NEXT" ...). */
public class LabelHolder {
    public String label;

    public LabelHolder(String label) {
        this.label = label;
    }
}
