package com.brarano.app.ui.event;

/** Result of the network check: the average ping in ms, -1 when the host could not be reached. */
public class ResetEvent {
    private int result;

    public void setPingAverage(int average) {
        this.result = average;
    }

    public int getResult() {
        return result;
    }
}
