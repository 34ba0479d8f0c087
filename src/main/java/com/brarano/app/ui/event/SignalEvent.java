package com.brarano.app.ui.event;

/** A "liked me" item was clicked without a subscription: the VIP offer is to be shown. */
public class SignalEvent {
}
