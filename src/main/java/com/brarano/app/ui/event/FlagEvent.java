package com.brarano.app.ui.event;

/** Result of a store purchase: text names the screen that started it (e.g. "VIP_CENTER"), flag whether it was paid. */
public class FlagEvent {
    public String text;
    public boolean flag;
}
