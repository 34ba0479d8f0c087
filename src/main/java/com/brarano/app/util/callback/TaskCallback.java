package com.brarano.app.util.callback;

/** A piece of work handed to ThreadUtil to run later or on another thread. */
public interface TaskCallback {
    void run(Object... params);
}
