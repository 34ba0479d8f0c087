package com.brarano.app.ui.event;

/** A match card was passed (liked false) or liked (liked true); uid is the card's user. */
public class StatusEvent {
    public boolean liked;
    public String uid;

    public StatusEvent(boolean liked, String uid) {
        this.liked = liked;
        this.uid = uid;
    }
}
