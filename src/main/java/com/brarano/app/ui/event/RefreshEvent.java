package com.brarano.app.ui.event;

/** Asks the main tab screen to show the apply-as-host dialog. */
public class RefreshEvent {
}
