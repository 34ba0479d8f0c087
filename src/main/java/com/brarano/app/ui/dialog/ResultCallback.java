package com.brarano.app.ui.dialog;

/**
 * Callback of DialogHelper's dialogs.
 * onResult(button, requestCode): button 0 = positive, 1 = negative.
 * onResult(0, item, requestCode): an item of a list dialog was chosen.
 */
public interface ResultCallback {

    void onResult(int button, int requestCode);

    void onResult(int button, int item, int requestCode);
}
