package com.brarano.app;

import android.app.Activity;

import com.brarano.app.network.NetworkManager;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.SplashActivity;
import com.brarano.app.util.AppSettings;
import com.brarano.server.Account;
import com.brarano.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** A job run from the app's start against the backend stand-in, which each test brings up and stops. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer();
        server.start(0, false); // no read timeout: the app's socket stays open between its 30 s heartbeats
        AppDriver.grantStartupPermissions();
        NetworkManager.setActiveWsClose(false); // a new start: no socket closed by an earlier test's sign-out
    }

    @After
    public void stopServer() {
        AppDriver.close();
        // requests still in flight come back while the stand-in is up, so that none fails into the next test
        for (int n = -1, i = 0; n != server.getRequests().size() && i < 10; i++) {
            n = server.getRequests().size();
            AppDriver.runUntilQuiet(500, 500);
        }
        server.stop();
    }

    /** Makes an account (with a verified phone) on the stand-in and stores it in the app, as after an earlier sign-in. */
    protected Account storeAccount(String name) {
        Account a = server.signUp(name, null, null, null, name);
        a.phoneNumber = "5550100";
        storeAccount(a.uId, a.accountName, a.accessToken, a.refreshToken);
        return a;
    }

    protected static void storeAccount(String uid, String name, String token, String refreshToken) {
        AppSettings.setUid(uid);
        AppSettings.setUsername(name);
        AppSettings.setAccessToken(token);
        AppSettings.setRefreshToken(refreshToken);
        AppSettings.setSignType(8);
    }

    /** Starts the app with a stored account of that name and runs it to the main tabs. */
    protected MainTabActivity startSignedIn(String name) {
        storeAccount(name);
        Activity main = AppDriver.runUntilFrom(SplashActivity.class, MainTabActivity.class, 20000);
        return (MainTabActivity) main;
    }
}
