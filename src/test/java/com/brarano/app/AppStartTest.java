package com.brarano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;
import com.brarano.app.core.MeowApp;
import com.brarano.app.ui.GoogleStartActivity;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.SplashActivity;
import com.brarano.app.ui.main.FindLevelOneFragment;
import com.brarano.app.ui.main.HomeVideoFragment;
import com.brarano.app.ui.main.MeFragment;
import com.brarano.app.ui.main.MessageFragment;
import com.brarano.server.Account;

import org.junit.Test;

/** The app's start, from the launcher activity, against the backend stand-in. */
public class AppStartTest extends JobTest {

    @Test
    public void firstLaunchEndsOnSignIn() {
        AppDriver.launch(SplashActivity.class);
        Activity signIn = AppDriver.runUntil(GoogleStartActivity.class, 20000);
        assertNotNull(signIn.findViewById(R.id.layoutContainer));
        AppDriver.until("the device registered", () -> server.getRequests().contains("GET /api/device/sync"), 10000);
    }

    @Test
    public void storedAccountSignsInByTokenAndOpensTheTabs() {
        Account account = server.signUp("ann@example.com", null, null, null, "Ann");
        account.phoneNumber = "5550100";
        storeAccount(account.uId, account.accountName, account.accessToken, account.refreshToken);

        Activity main = AppDriver.runUntilFrom(SplashActivity.class, MainTabActivity.class, 20000);
        assertEquals(account.uId, MeowApp.getInstance().getUid());
        assertTrue(server.getRequests().contains("POST /api/account/signin"));
        assertNotNull(main.findViewById(R.id.radio_group));
        assertNotNull("the upload service runs", AppDriver.service(TransferService.class));

        int[] tabs = {R.id.rb_discover, R.id.rb_video, R.id.rb_message, R.id.rb_me};
        Class<?>[] shown = {FindLevelOneFragment.class, HomeVideoFragment.class, MessageFragment.class, MeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(shown[i], visibleFragment((FragmentActivity) main).getClass());
        }
    }

    private static Fragment visibleFragment(FragmentActivity activity) {
        Fragment visible = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                assertNull("one tab at a time", visible);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void refusedStoredTokenLandsOnSignIn() {
        Account account = server.signUp("bob@example.com", null, null, null, "Bob");
        storeAccount(account.uId, account.accountName, "stale-token", account.refreshToken);

        AppDriver.runUntilFrom(SplashActivity.class, GoogleStartActivity.class, 20000);
        assertTrue(server.getRequests().contains("POST /api/account/signin"));
    }
}
