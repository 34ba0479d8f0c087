package com.brarano.app.ui.dialog;

import java.util.HashMap;

/**
 * Callback of the app's dialogs: which = 0 for the confirming button, data carries what the dialog collected.
 */
public interface DataCallback {

    void fillData(int which, DataBundle data);

    class DataBundle {
        private final HashMap<String, Object> values = new HashMap<>();

        public void put(String key, Object value) {
            values.put(key, value);
        }

        public <T> T get(String key, Class<T> type) {
            Object value = values.get(key);
            return type.isInstance(value) ? type.cast(value) : null;
        }
    }
}
