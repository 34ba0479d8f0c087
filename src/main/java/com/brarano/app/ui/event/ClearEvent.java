package com.brarano.app.ui.event;

/** Posted when the gift panel has been cleared after sending. */
public class ClearEvent {
}
