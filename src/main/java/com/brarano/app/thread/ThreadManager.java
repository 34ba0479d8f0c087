/*
 * Keeps one HandlerThread per name in a static map. A thread is started on the first request for
 * its name and replaced once it has terminated. The map is seeded with three names, but any name
 * gets a thread. getLooper hands out that thread's looper for building Handlers.
 */
package com.brarano.app.thread;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;

public class ThreadManager {
    private static HashMap<String, HandlerThread> threadMap;

    public static HandlerThread getThread(String threadName) {
        if (threadMap == null) {
            synchronized (HandlerThread.class) {
                String[] arr = {"thread_common", "thread_resource", "core_msg"};
                threadMap = new HashMap<String, HandlerThread>(6);
                for (String name : arr) {
                    threadMap.put(name, null);
                }
            }
        }
        HandlerThread tmpThread = threadMap.get(threadName);
        if (tmpThread == null
                || tmpThread.getState() == Thread.State.TERMINATED) {
            tmpThread = new HandlerThread(threadName);
            if ("thread_resource".equals(threadName)){
                // Only "thread_resource" runs one step below normal priority.
                tmpThread.setPriority(Thread.NORM_PRIORITY - 1);
            }
            threadMap.put(threadName, tmpThread);
            tmpThread.start();
        }
        if (threadMap.containsKey(threadName)) {
            return tmpThread;
        }
        return null;
    }

    public static Looper getLooper(String threadName) {
        HandlerThread tmpHandleThread = ThreadManager.getThread(threadName);
        if (tmpHandleThread != null) {
            // HandlerThread.getLooper waits until the just-started thread has prepared its looper.
            return tmpHandleThread.getLooper();
        }
        return null;
    }
}
