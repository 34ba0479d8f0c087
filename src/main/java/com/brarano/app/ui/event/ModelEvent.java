package com.brarano.app.ui.event;

import com.brarano.app.logic.message.Message3;

/** A chat message was long-pressed; model is that message. */
public class ModelEvent {
    private Message3 model;

    public void setModel(Message3 model) {
        this.model = model;
    }
}
