package com.brarano.app.ui.event;

/** Edit mode of the friend list in call history: "normal" or "check". */
public class MessageEvent {
    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
