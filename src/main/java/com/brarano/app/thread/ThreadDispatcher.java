/*
 * Lets a subclass hand a Message either to the main thread or to the shared "thread_common"
 * background thread, where it arrives in onMainThread or onAsynThread. Each handler is created on
 * the first send and reused afterwards. The Message itself is never enqueued: a Runnable captures
 * it, so its what and target play no part in routing.
 */
package com.brarano.app.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class ThreadDispatcher {

    private int POPUP_MSG_MAIN = -10;
    Handler mainHandle = null;
    Handler asyncHandle = null;

    protected Handler getMainHandle() {
        if (mainHandle == null) {
            mainHandle = new Handler(Looper.getMainLooper());
        }
        return mainHandle;
    }

    /**
     * Asking ThreadManager for the looper also starts the "thread_common" thread if it is absent
     * or has terminated.
     */
    protected Handler getAsyncHandle() {
        if (asyncHandle == null) {
            asyncHandle = new Handler(ThreadManager.getLooper("thread_common"));
        }
        return asyncHandle;
    }

    /**
     * 控件调用 (任务抛给main线程，不能做耗时操作)
     */
    public void sendToMainThread(final Message m) {
        getMainHandle().post(new Runnable() {
            @Override
            public void run() {
                onMainThread(m);
            }
        });
    }

    /**
     * 控件调用 (任务抛给main线程，不能做耗时操作)
     */
    public void sendToMainThread(final Message m, long delayMillis) {
        getMainHandle().postDelayed(new Runnable() {
            @Override
            public void run() {
                onMainThread(m);
            }
        }, delayMillis);
    }

    public abstract void onMainThread(Message msg);

    /**
     * 耗时任务调用(任务抛给后台线程)
     */
    public void sendToAsynThread(final Message m) {
        // Tasks posted here run one at a time, in posting order, on the one background thread
        // every dispatcher shares.
        getAsyncHandle().post(new Runnable() {
            @Override
            public void run() {
                onAsynThread(m);
            }
        });
    }

    /**
     * 耗时任务调用(任务抛给后台线程)
     */
    public void sendToAsynThread(final Message m, long delayMillis) {
        getAsyncHandle().postDelayed(new Runnable() {
            @Override
            public void run() {
                onAsynThread(m);
            }
        }, delayMillis);
    }


    public abstract void onAsynThread(Message msg);
}
