package com.brarano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;
import com.brarano.app.core.MeowApp;
import com.brarano.app.ui.GoogleStartActivity;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.SignInWithEmailActivity;
import com.brarano.app.ui.SplashActivity;
import com.brarano.app.ui.main.FindLevelOneFragment;
import com.brarano.app.ui.main.HomeVideoFragment;
import com.brarano.app.ui.main.MeFragment;
import com.brarano.app.ui.main.MessageFragment;
import com.brarano.app.ui.videogame.VideoOtherSettingActivity;
import com.brarano.server.Account;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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

    /**
     * On a phone of 360 x 740 dp the first screens are gone through by touch: on each, every control and text the app
     * shows has a size, lies on the screen (or in what scrolls) and is what a touch at its middle reaches.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screensFitAPhone() {
        AppDriver.launch(SplashActivity.class);
        Activity signIn = AppDriver.runUntil(GoogleStartActivity.class, 20000);
        assertFits(signIn);
        touch(signIn.findViewById(R.id.tvSigninEmail));
        assertFits(AppDriver.runUntil(SignInWithEmailActivity.class, 5000));
        AppDriver.close();

        Activity main = startSignedIn("ann@example.com");
        for (int tab : new int[] {R.id.rb_discover, R.id.rb_message, R.id.rb_me}) {
            touch(main.findViewById(tab));
            AppDriver.runUntilQuiet(500, 2000);
            assertFits(main);
        }
        touch(main.findViewById(R.id.iv_setting));
        Activity settings = AppDriver.runUntil(VideoOtherSettingActivity.class, 5000);
        assertFits(settings);
        touch(settings.findViewById(R.id.btn_back));
        AppDriver.runUntilQuiet(500, 2000);
        touch(main.findViewById(R.id.rb_video));
        AppDriver.runUntilQuiet(500, 2000);
        assertFits(main);
    }

    /** Each control and text shown on the screen has a size, lies on it or in what scrolls, and a touch reaches it. */
    private static void assertFits(Activity screen) {
        View root = screen.getWindow().getDecorView();
        List<View> views = new ArrayList<>();
        shown(root, views);
        for (View v : views) {
            boolean text = v instanceof TextView && (((TextView) v).length() > 0 || v.isClickable());
            if (v.getId() == View.NO_ID || !(text || v instanceof ImageView || v.isClickable())) {
                continue;
            }
            String name = screen.getClass().getSimpleName() + " " + v.getResources().getResourceEntryName(v.getId());
            assertTrue(name + " is 0 px", v.getWidth() > 0 && v.getHeight() > 0);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            boolean inside = at[0] >= 0 && at[1] >= 0 && at[0] + v.getWidth() <= root.getWidth()
                    && at[1] + v.getHeight() <= root.getHeight();
            assertTrue(name + " is off the screen", inside || scrolls(v));
            if (v.isClickable() && v.isEnabled() && inside) {
                press(v, MotionEvent.ACTION_DOWN);
                boolean reached = v.isPressed();
                press(v, MotionEvent.ACTION_CANCEL);
                assertTrue(name + " is not reached by a touch", reached);
            }
        }
    }

    private static void shown(View v, List<View> out) {
        if (v.getVisibility() == View.VISIBLE) {
            out.add(v);
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                shown(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static boolean scrolls(View v) {
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof AbsListView
                    || p instanceof RecyclerView || p instanceof ViewPager || p instanceof BGARefreshLayout) {
                return true;
            }
        }
        return false;
    }

    /** A finger on the middle of the view, sent to its window as the screen sends it. */
    private static void press(View v, int action) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + v.getWidth() / 2f,
                at[1] + v.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 1));
    }

    /** A tap by touch: the finger must reach the view, then lifts. */
    private static void touch(View v) {
        assertTrue(v + " is not reached by a touch", v.isShown());
        press(v, MotionEvent.ACTION_DOWN);
        assertTrue(v.getResources().getResourceEntryName(v.getId()) + " is not reached by a touch", v.isPressed());
        press(v, MotionEvent.ACTION_UP);
    }
}
