/*
 * A singleton FIFO queue that posts one DispatchEvent at a time on the EventBus. enqueue appends
 * an item and starts dispatch only when idle. After that, the next item goes out only when
 * dispatchNext is called again, and dispatchNext turns dispatching off once the queue is empty.
 * clear drops waiting items and returns the queue to idle.
 */
package com.brarano.app.logic.videogame;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedList;
import java.util.List;

/**
 * Queues items and posts them one at a time as {@link DispatchEvent}s.
 */
public class PendingEventQueue {
    /**
     * Created on the first enqueue.
     */
    private List<PendingItem> queue = null;
    /**
     * True from the moment an item is posted until dispatchNext finds the queue empty or clear is
     * called.
     */
    private boolean dispatching = false;

    private static volatile PendingEventQueue instance;

    private PendingEventQueue() {
    }

    public static PendingEventQueue getInstance() {
        if (instance == null) {
            synchronized (PendingEventQueue.class) {
                if (instance == null) {
                    instance = new PendingEventQueue();
                }
            }
        }
        return instance;
    }

    public void enqueue(String name, String params, String extra) {
        if(queue == null)
            queue = new LinkedList<>();
        PendingItem item = new PendingItem(name, params, extra);
        queue.add(item);

        // While an item is out, new items wait. Example: enqueue A posts A; enqueue B waits;
        // dispatchNext posts B; a further dispatchNext sets the queue idle.
        if (!isDispatching()) {
            dispatchNext();
        }
    }

    public void dispatchNext() {
        if (queue == null || queue.size() <= 0) {
            setDispatching(false);
        } else {
            // Items are taken from the head, so they go out in the order they were added.
            PendingItem i = queue.remove(0);
            if (i != null) {
                DispatchEvent event = new DispatchEvent(i);
                EventBus.getDefault().post(event);
                setDispatching(true);
            }
        }
    }

    public void clear(){
        if(queue!=null){
            queue.clear();
        }
        // Resetting the flag lets the next enqueue dispatch at once.
        dispatching = false;
    }

    public boolean isDispatching() {
        return dispatching;
    }

    public void setDispatching(boolean dispatching) {
        this.dispatching = dispatching;
    }

    public static class PendingItem {
        private String name;
        private String value;
        private String extra;
        public PendingItem(String name, String params,String extra){
            this.name = name;
            this.value = params;
            this.extra = extra;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public String getExtra() {
            return extra;
        }
    }

    public static class DispatchEvent {
        PendingItem item;

        public DispatchEvent(PendingItem i) {
            this.item = i;
        }

        public PendingItem getItem() {
            return item;
        }
    }
}
