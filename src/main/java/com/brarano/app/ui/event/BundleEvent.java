package com.brarano.app.ui.event;

import android.os.Bundle;

/** A sign-up or sign-in step is done: code is the step (position), extras what it collected. */
public class BundleEvent {
    public int code;
    public Bundle extras;
}
