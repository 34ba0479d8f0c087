package com.brarano.app;

import android.app.Activity;

import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.SplashActivity;
import com.brarano.app.util.AppSettings;
import com.brarano.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fi.iki.elonen.NanoHTTPD;

/**
 * The start command (README): brings up the backend stand-in on its port, launches SplashActivity with MeowApp as
 * Robolectric's host would, and prints each screen the app reaches until it rests on sign-in or on the main tabs.
 * With -Dstart.account=NAME an account of that name is made on the stand-in and stored in the app first, as after an
 * earlier sign-in. Not part of the test run (its name matches no test pattern): `mvn test -Dtest=StartApp`.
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
                BackendServer.Account a = server.signUp("8", name, null, null, null, name);
                AppSettings.setUid(a.uId);
                AppSettings.setUsername(name);
                AppSettings.setAccessToken(a.accessToken);
                AppSettings.setRefreshToken(a.refreshToken);
                AppSettings.setSignType(8);
            }
            AppDriver.grantStartupPermissions();
            AppDriver.launch(SplashActivity.class);
            Class<? extends Activity> end = name != null && !name.isEmpty()
                    ? MainTabActivity.class : com.brarano.app.ui.GoogleStartActivity.class;
            Activity last = AppDriver.runUntil(end, 30000);
            System.out.println("the app rests on " + last.getClass().getSimpleName());
            for (String r : server.getRequests()) {
                System.out.println("server: " + r);
            }
        } finally {
            server.stop();
        }
    }
}
