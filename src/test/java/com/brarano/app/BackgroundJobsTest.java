package com.brarano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.brarano.app.logic.PushManager;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.SplashActivity;
import com.brarano.app.util.AppSettings;
import com.brarano.server.Account;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The app's background jobs, from its start, with the driver running its services and time passing. */
public class BackgroundJobsTest extends JobTest {

    private int count(String request) {
        int n = 0;
        for (String r : server.getRequests()) {
            n += r.equals(request) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void heartbeatSendsPushTokenAndPosition() {
        // the device is online, and knows where it was at its last location fix
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppSettings.setLatitude("40.7");
        AppSettings.setLongitude("-74.0");
        Account me = storeAccount("ann@example.com");
        AppDriver.runUntilFrom(SplashActivity.class, MainTabActivity.class, 20000);
        AppDriver.until("the push token reaches the server", () -> me.pushId != null && !me.pushId.isEmpty(), 10000);
        assertEquals(PushManager.getInstance().getToken(), me.pushId);
        assertEquals("40.7", me.position.get("latitude").getAsString());

        int beats = count("POST /api/account/heartbeat");
        AppDriver.pass(300000);
        AppDriver.until("the timer's heartbeat", () -> count("POST /api/account/heartbeat") > beats, 5000);
    }
}
