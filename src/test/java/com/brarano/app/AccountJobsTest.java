package com.brarano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarano.app.core.MeowApp;
import com.brarano.app.ui.GoogleStartActivity;
import com.brarano.app.ui.MainActivity;
import com.brarano.app.ui.SignInWithEmailActivity;
import com.brarano.app.ui.SplashActivity;
import com.brarano.app.ui.signup.SignInEmailCodeFragment;
import com.brarano.app.ui.videogame.RegisterActivity;
import com.brarano.server.Account;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The account jobs of issue 13, each from the app's first start (the sign-in screen) against the stand-in. */
public class AccountJobsTest extends JobTest {

    private static final String ANN = "ann@example.com";

    @Test
    public void emailSignInByCode() {
        Account ann = server.signUp(ANN, null, null, null, "Ann");
        Activity start = AppDriver.runUntilFrom(SplashActivity.class, GoogleStartActivity.class, 20000);
        tap(start, R.id.tvSigninEmail);
        Activity signIn = AppDriver.runUntil(SignInWithEmailActivity.class, 5000);
        type(signIn, R.id.etEmail, ANN);
        tap(signIn, R.id.buttonGetCode);
        AppDriver.until("the code step", () -> fragment(signIn, SignInEmailCodeFragment.class) != null, 5000);
        View codeStep = fragment(signIn, SignInEmailCodeFragment.class).getView();
        type(codeStep, R.id.etCode, server.state.pinCode(ANN));
        tap(codeStep, R.id.buttonGetCode);

        Activity main = AppDriver.runUntil(MainActivity.class, 10000);
        AppDriver.runUntilQuiet(1000, 5000);
        assertSame("one main screen", main, AppDriver.top());
        assertEquals(ann.uId, MeowApp.getInstance().getUid());
    }

    @Test
    public void emailSignInMistakesAndNewAddress() {
        Activity start = AppDriver.runUntilFrom(SplashActivity.class, GoogleStartActivity.class, 20000);
        tap(start, R.id.btn_login);
        assertEquals("Invalid email format", toast());

        type(start, R.id.et_login_email, "new@example.com");
        tap(start, R.id.tvLoginGc);
        AppDriver.until("a code issued", () -> server.state.pinCode("new@example.com") != null, 5000);
        type(start, R.id.et_login_password, "0");
        tap(start, R.id.btn_login);
        AppDriver.runUntilQuiet(1000, 5000);
        assertSame("a wrong code is refused", start, AppDriver.top());

        type(start, R.id.et_login_password, server.state.pinCode("new@example.com"));
        tap(start, R.id.btn_login);
        Activity register = AppDriver.runUntil(RegisterActivity.class, 5000);
        assertEquals("7", register.getIntent().getStringExtra("loginType"));
        assertEquals("new@example.com", register.getIntent().getStringExtra("accountName"));
    }

    static void tap(Activity screen, int id) {
        tap(screen.getWindow().getDecorView(), id);
    }

    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity screen, int id, String text) {
        type(screen.getWindow().getDecorView(), id, text);
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The text of the app's latest toast (its own view with the text in R.id.message). */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    static <T extends Fragment> T fragment(Activity screen, Class<T> cls) {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.isVisible()) {
                return cls.cast(f);
            }
        }
        return null;
    }
}
