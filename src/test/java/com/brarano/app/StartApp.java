package com.brarano.app;

import android.app.Activity;

import com.brarano.app.ui.SplashActivity;
import com.brarano.app.util.AppSettings;
import com.brarano.server.Account;
import com.brarano.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fi.iki.elonen.NanoHTTPD;

/**
 * The start command (README): brings up the backend stand-in on its port, launches SplashActivity with MeowApp as
 * Robolectric's host would, and prints each screen the app reaches until it opens no new one for 5 seconds.
 * With -Dstart.account=NAME an account of that name is made on the stand-in and stored in the app first, as after an
 * earlier sign-in (with a verified phone number). Not part of the test run (its name matches no test pattern): `mvn test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer();
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        try {
            String name = System.getProperty("start.account");
            if (name != null && !name.isEmpty()) {
                Account a = server.signUp(name, null, null, null, name);
                a.phoneNumber = "5550100";
                AppSettings.setUid(a.uId);
                AppSettings.setUsername(name);
                AppSettings.setAccessToken(a.accessToken);
                AppSettings.setRefreshToken(a.refreshToken);
                AppSettings.setSignType(8);
            }
            AppDriver.grantStartupPermissions();
            Activity last = AppDriver.launch(SplashActivity.class);
            Activity next = AppDriver.runUntilQuiet(5000, 60000);
            last = next != null ? next : last;
            System.out.println("the app rests on " + last.getClass().getSimpleName());
            for (String r : server.getRequests()) {
                System.out.println("server: " + r);
            }
        } finally {
            server.stop();
        }
    }
}
