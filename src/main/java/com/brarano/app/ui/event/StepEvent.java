package com.brarano.app.ui.event;

/** A step of a profile pop-up is done: progress is its stage; limit FORGOT_PASSWORD switches to password reset. */
public class StepEvent {
    public static final int FORGOT_PASSWORD = 1;

    public int progress;
    public int limit;
}
