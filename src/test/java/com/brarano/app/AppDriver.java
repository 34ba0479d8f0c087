package com.brarano.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Plays the Android host for the app: launches an activity, runs the main looper while the app's network threads
 * talk to the backend stand-in, and starts each activity the app asks for, as the system would.
 */
public class AppDriver {

    public static void grantStartupPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
    }

    public static Activity launch(Class<? extends Activity> cls) {
        return start(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Launches the activity, then runs the app until it has started one of the target class. */
    public static Activity runUntilFrom(Class<? extends Activity> first, Class<? extends Activity> target, long timeoutMs) {
        launch(first);
        return runUntil(target, timeoutMs);
    }

    /** Runs the app until it has started an activity of the given class (following the ones between), or fails. */
    public static Activity runUntil(Class<? extends Activity> target, long timeoutMs) {
        Activity last = run(target, timeoutMs, timeoutMs);
        if (target.isInstance(last)) {
            return last;
        }
        throw new AssertionError("no " + target.getSimpleName() + " within " + timeoutMs + " ms; last screen: "
                + (last == null ? "none" : last.getClass().getSimpleName()));
    }

    /** Runs the app until it has opened no new screen for quietMs, and returns the last screen it opened. */
    public static Activity runUntilQuiet(long quietMs, long timeoutMs) {
        return run(null, quietMs, timeoutMs);
    }

    private static Activity run(Class<? extends Activity> target, long quietMs, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        long quietEnd = System.currentTimeMillis() + quietMs;
        Activity last = null;
        while (System.currentTimeMillis() < Math.min(end, quietEnd)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                last = start(next);
                quietEnd = System.currentTimeMillis() + quietMs;
                if (target != null && target.isInstance(last)) {
                    return last;
                }
            } else {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return last;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            System.out.println("screen: " + cls.getSimpleName());
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
