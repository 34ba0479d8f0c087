package com.brarano.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;

import androidx.test.platform.app.InstrumentationRegistry;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Plays the Android host for the app: launches an activity, runs the main looper while the app's network threads
 * talk to the backend stand-in, starts each activity and service the app asks for, destroys the activities it
 * finishes (handing a result back to the one that asked for it) and lets time pass for its timers, as the system would.
 */
public class AppDriver {

    private static Application app;
    /** The back stack, bottom first; each screen with the screen that started it for a result, and its request. */
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private static final Map<Activity, Object[]> resultTo = new HashMap<>();
    private static final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();

    public static void grantStartupPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
    }

    public static Activity launch(Class<? extends Activity> cls) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static Activity launch(Intent intent) {
        return start(intent, -1);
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

    /** Lets the given span of the app's time pass on the main looper, running timers, services and screens it starts. */
    public static void pass(long ms) {
        for (long t = 0; t < ms; t += 1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(1000, ms - t)));
            step();
        }
    }

    /** Runs the app (screens, services, network answers) until the condition holds, or fails naming it. */
    public static void until(String what, BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not within " + timeoutMs + " ms: " + what);
            }
            run(null, 50, 50);
        }
    }

    /** Ends what an earlier run left: its screens and services are destroyed, so none reacts to later events. */
    public static void close() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                if (i == screens.size() - 1) {
                    screens.get(i).pause().stop();
                }
                screens.get(i).destroy();
            } catch (RuntimeException e) {
                // a screen of an earlier run that can't end cleanly no longer matters
            }
        }
        screens.clear();
        resultTo.clear();
        for (ServiceController<? extends Service> c : new ArrayList<>(services.values())) {
            try {
                c.destroy();
            } catch (RuntimeException e) {
                // as above
            }
        }
        services.clear();
    }

    /** The screen on top of the back stack, or null. */
    public static Activity top() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1).get();
    }

    /** The running service of the given class, or null. */
    public static Service service(Class<? extends Service> cls) {
        ServiceController<? extends Service> c = services.get(cls);
        return c == null ? null : c.get();
    }

    private static Activity run(Class<? extends Activity> target, long quietMs, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        long quietEnd = System.currentTimeMillis() + quietMs;
        Activity last = null;
        while (System.currentTimeMillis() < Math.min(end, quietEnd)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            List<Activity> started = step();
            if (!started.isEmpty()) {
                quietEnd = System.currentTimeMillis() + quietMs;
                for (Activity a : started) {
                    last = a;
                    if (target != null && target.isInstance(a)) {
                        return a;
                    }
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

    /** Does what the system does after the app's code ran: services, new screens, finished screens. */
    private static List<Activity> step() {
        Application application = RuntimeEnvironment.getApplication();
        List<Activity> started = new ArrayList<>();
        boolean changed = true;
        while (changed) {
            changed = false;
            Intent svc;
            while ((svc = shadowOf(application).getNextStartedService()) != null) {
                startService(svc);
                changed = true;
            }
            while ((svc = shadowOf(application).getNextStoppedService()) != null) {
                stopService(services.get(component(svc)));
            }
            for (ServiceController<? extends Service> c : new ArrayList<>(services.values())) {
                if (shadowOf(c.get()).isStoppedBySelf()) {
                    stopService(c);
                }
            }
            ShadowActivity.IntentForResult next = nextStartedActivity();
            if (next != null) {
                shadowOf(application).getNextStartedActivity();
                if (next.intent.getComponent() != null) {
                    started.add(start(next.intent, next.requestCode));
                }
                changed = true;
            }
            for (int i = screens.size() - 1; i >= 0; i--) {
                if (i < screens.size() && screens.get(i).get().isFinishing()) {
                    destroy(screens.get(i));
                    changed = true;
                }
            }
        }
        return started;
    }

    /** The next activity the app started, with its request code (-1 when not for a result). */
    private static ShadowActivity.IntentForResult nextStartedActivity() {
        try {
            Object instrumentation = Shadow.extract(InstrumentationRegistry.getInstrumentation());
            Method next = ShadowInstrumentation.class.getDeclaredMethod("getNextStartedActivityForResult");
            next.setAccessible(true);
            return (ShadowActivity.IntentForResult) next.invoke(instrumentation);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Class<?> component(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static void startService(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
        if (info == null) {
            System.out.println("service: none for " + intent);
            return;
        }
        intent.setClassName(info.serviceInfo.packageName, info.serviceInfo.name);
        Class<? extends Service> cls = (Class<? extends Service>) component(intent);
        ServiceController<? extends Service> c = services.get(cls);
        if (c == null) {
            c = Robolectric.buildService(cls, intent).create();
            services.put(cls, c);
            System.out.println("service: " + cls.getSimpleName());
        }
        c.withIntent(intent).startCommand(0, 1);
    }

    private static void stopService(ServiceController<? extends Service> c) {
        if (c != null) {
            services.values().remove(c);
            c.destroy();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent, int requestCode) {
        if (app != RuntimeEnvironment.getApplication()) {
            app = RuntimeEnvironment.getApplication();
            close();
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) component(intent);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = screens.size() - 1; i >= 0; i--) {
                if (cls.isInstance(screens.get(i).get())) {
                    while (screens.size() > i) {
                        destroy(screens.get(screens.size() - 1));
                    }
                    break;
                }
            }
        }
        Activity caller = top();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        if (caller != null && !caller.isFinishing()) {
            screens.get(screens.size() - 1).pause().stop();
        }
        screens.add(c);
        if (requestCode >= 0 && caller != null) {
            resultTo.put(c.get(), new Object[] {caller, intent});
        }
        System.out.println("screen: " + cls.getSimpleName());
        return c.get();
    }

    /** Destroys a screen the app finished, hands its result back, and brings back the one below if it was on top. */
    private static void destroy(ActivityController<? extends Activity> c) {
        boolean onTop = top() == c.get();
        if (onTop) {
            c.pause().stop();
        }
        c.destroy();
        screens.remove(c);
        Object[] to = resultTo.remove(c.get());
        if (to != null && !((Activity) to[0]).isDestroyed()) {
            ShadowActivity done = shadowOf(c.get());
            shadowOf((Activity) to[0]).receiveResult((Intent) to[1], done.getResultCode(), done.getResultIntent());
        }
        if (onTop && !screens.isEmpty()) {
            ActivityController<? extends Activity> below = screens.get(screens.size() - 1);
            if (!below.get().isFinishing()) {
                below.restart().resume();
            }
        }
    }
}
