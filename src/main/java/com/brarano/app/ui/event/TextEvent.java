package com.brarano.app.ui.event;

/** Edit mode of the call record list in call history: "normal" or "check". */
public class TextEvent {
    private final String text;

    public TextEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
