package com.brarano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brarano.app.core.MeowApp;
import com.brarano.app.ui.CountryCodeActivity;
import com.brarano.app.ui.FindPasswordActivity;
import com.brarano.app.ui.FindPasswordByEmailActivity;
import com.brarano.app.ui.GoogleStartActivity;
import com.brarano.app.ui.LoginActivity;
import com.brarano.app.ui.MainActivity;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.SMSetTagActivity;
import com.brarano.app.ui.SignInWithEmailActivity;
import com.brarano.app.ui.SignUpActivity;
import com.brarano.app.ui.SplashActivity;
import com.brarano.app.ui.UserNameFragment;
import com.brarano.app.ui.signup.SignInEmailCodeFragment;
import com.brarano.app.ui.signup.SignUpSecondFragment;
import com.brarano.app.ui.signup.SignUpUploadPhotoFragment;
import com.brarano.app.ui.videogame.RegisterActivity;
import com.brarano.app.ui.videogame.VideoOtherSettingActivity;
import com.brarano.app.ui.videogame.VideoUserProfileModifyActivity;
import com.brarano.app.util.AppSettings;
import com.brarano.server.Account;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs, each from the app's first start (the sign-in screen) against the stand-in. */
public class AccountJobsTest extends JobTest {

    private static final String ANN = "ann@example.com";
    /** long enough for a loaded machine; each wait ends as soon as its condition holds */
    private static final int WAIT = 30000;
    private static final String PHOTO = "http://127.0.0.1:18080/cdn/ann.jpg";

    @Test
    public void emailSignInByCode() {
        Account ann = server.signUp(ANN, null, null, null, "Ann");
        Activity start = AppDriver.runUntilFrom(SplashActivity.class, GoogleStartActivity.class, WAIT);
        tap(start, R.id.tvSigninEmail);
        Activity signIn = AppDriver.runUntil(SignInWithEmailActivity.class, WAIT);
        type(signIn, R.id.etEmail, ANN);
        tap(signIn, R.id.buttonGetCode);
        AppDriver.until("the code step", () -> fragment(signIn, SignInEmailCodeFragment.class) != null, WAIT);
        View codeStep = fragment(signIn, SignInEmailCodeFragment.class).getView();
        type(codeStep, R.id.etCode, server.state.pinCode(ANN));
        tap(codeStep, R.id.buttonGetCode);

        Activity main = AppDriver.runUntil(MainActivity.class, WAIT);
        AppDriver.runUntilQuiet(1000, 5000);
        assertSame("one main screen", main, AppDriver.top());
        assertEquals(ann.uId, MeowApp.getInstance().getUid());
    }

    @Test
    public void emailSignInMistakesAndUnderageSignUp() {
        Activity start = AppDriver.runUntilFrom(SplashActivity.class, GoogleStartActivity.class, WAIT);
        tap(start, R.id.btn_login);
        assertEquals("Invalid email format", toast());

        type(start, R.id.et_login_email, "new@example.com");
        tap(start, R.id.tvLoginGc);
        AppDriver.until("a code issued", () -> server.state.pinCode("new@example.com") != null, WAIT);
        type(start, R.id.et_login_password, "0");
        tap(start, R.id.btn_login);
        AppDriver.runUntilQuiet(1000, 5000);
        assertSame("a wrong code is refused", start, AppDriver.top());

        type(start, R.id.et_login_password, server.state.pinCode("new@example.com"));
        tap(start, R.id.btn_login);
        Activity register = AppDriver.runUntil(RegisterActivity.class, WAIT);
        assertEquals("7", register.getIntent().getStringExtra("loginType"));
        assertEquals("new@example.com", register.getIntent().getStringExtra("accountName"));
        type(register, R.id.etNickName, "Newbie");
        type(register, R.id.etAge, "17");
        tap(register, R.id.buttonOK);
        assertEquals("Invalid input", toast());
        assertFalse(server.getRequests().contains("POST /api/account/signup"));
    }

    @Test
    public void googleSignIn() throws Exception {
        Account ann = server.signUp(ANN, null, null, "google-token-1", "Ann");
        Activity start = AppDriver.runUntilFrom(SplashActivity.class, GoogleStartActivity.class, WAIT);
        tap(start, R.id.signInButton);
        googleAnswers(start, ANN, "google-token-1");

        AppDriver.runUntil(MainActivity.class, WAIT);
        assertEquals(ann.uId, MeowApp.getInstance().getUid());
        assertTrue(server.getRequests().contains("POST /api/account/signin"));
    }

    @Test
    public void facebookSignIn() {
        Activity start = AppDriver.runUntilFrom(SplashActivity.class, GoogleStartActivity.class, WAIT);
        // as after Facebook's own login: the SDK holds the user's current token
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token-1", FacebookSdk.getApplicationId(), "fb-8080",
                null, null, null, null, null, null));
        tap(start, R.id.signInFacebook);
        Activity register = AppDriver.runUntil(RegisterActivity.class, WAIT);
        assertEquals("3", register.getIntent().getStringExtra("loginType"));
        type(register, R.id.etNickName, "Bob");
        String uid = completeSignUp(register);
        assertEquals("fb-8080", server.state.accounts.get(uid).authId);

        // a returning user: signed out, the same Facebook login signs in to the same account
        tap(signOut(), R.id.signInFacebook);
        AppDriver.runUntil(MainActivity.class, WAIT);
        assertEquals(uid, MeowApp.getInstance().getUid());
        assertEquals(3, AppSettings.getSignType());
    }

    @Test
    public void signUp() throws Exception {
        Activity start = AppDriver.runUntilFrom(SplashActivity.class, GoogleStartActivity.class, WAIT);
        tap(start, R.id.signInButton);
        googleAnswers(start, "new@example.com", "google-token-2");
        completeSignUp(AppDriver.runUntil(RegisterActivity.class, WAIT));
        Account a = server.state.accounts.get(MeowApp.getInstance().getUid());
        assertEquals("new@example.com", a.accountName);
        assertEquals("Ann G", a.nickName);
        assertEquals(PHOTO, a.headImg);
        assertEquals(0, a.gender);
        assertEquals(1, a.interest);
        assertEquals("[{\"id\":\"11\",\"title\":\"Music\"},{\"id\":\"21\",\"title\":\"Smile\"}]", a.tags.toString());

        // a returning user: signed out, the same Google login signs in to the same account
        Activity again = signOut();
        tap(again, R.id.signInButton);
        googleAnswers(again, "new@example.com", "google-token-2");
        AppDriver.runUntil(MainActivity.class, WAIT);
        assertEquals(a.uId, MeowApp.getInstance().getUid());
    }

    @Test
    public void inlineEmailSignUp() {
        Activity start = AppDriver.runUntilFrom(SplashActivity.class, GoogleStartActivity.class, WAIT);
        type(start, R.id.et_email, "new@example.com");
        tap(start, R.id.tvLogupGc);
        AppDriver.until("a code issued", () -> server.state.pinCode("new@example.com") != null, WAIT);
        tap(start, R.id.btn_sign_up);
        assertEquals("Wrong verification code", toast());

        String code = server.state.pinCode("new@example.com");
        type(start, R.id.et_repeat_password, code);
        tap(start, R.id.btn_sign_up);
        Activity register = AppDriver.runUntil(RegisterActivity.class, WAIT);
        assertEquals("7", register.getIntent().getStringExtra("loginType"));
        assertEquals(code, register.getIntent().getStringExtra("password"));
        assertTrue(server.getRequests().contains("POST /api/account/email/pincode"));
    }

    @Test
    public void passwordResetByEmail() {
        Account ann = server.signUp(ANN, null, "old-secret", null, "Ann");
        Activity start = AppDriver.runUntilFrom(SplashActivity.class, GoogleStartActivity.class, WAIT);
        tap(start, R.id.btn_forget_passwrod);
        Activity reset = AppDriver.runUntil(FindPasswordByEmailActivity.class, WAIT);
        type(reset, R.id.etEmail, ANN);
        tap(reset, R.id.btnVerifyCode);
        AppDriver.until("a code issued", () -> server.state.pinCode(ANN) != null, WAIT);
        type(reset, R.id.etModifyMobileNumberVerifyCode, server.state.pinCode(ANN));
        type(reset, R.id.etNewPassword, "new-secret");
        type(reset, R.id.etRepeatPassword, "new-secrat");
        tap(reset, R.id.btnComfire);
        assertEquals("Passwords do not match", toast());

        type(reset, R.id.etRepeatPassword, "new-secret");
        tap(reset, R.id.btnComfire);
        AppDriver.until("the reset screen closes", () -> AppDriver.top() == start, WAIT);
        assertEquals("new-secret", ann.password);
    }

    @Test
    public void passwordResetByPhone() {
        Account ann = server.signUp(ANN, null, "old-secret", null, "Ann");
        Activity start = AppDriver.runUntilFrom(SplashActivity.class, GoogleStartActivity.class, WAIT);
        tap(start, R.id.btn_forget_passwrod);
        tap(AppDriver.runUntil(FindPasswordByEmailActivity.class, WAIT), R.id.btnPhoneFindPwd);
        Activity reset = AppDriver.runUntil(FindPasswordActivity.class, WAIT);
        tap(reset, R.id.tvCountryCode);
        Activity countries = AppDriver.runUntil(CountryCodeActivity.class, WAIT);
        RecyclerView list = countries.findViewById(R.id.recyclerview);
        AppDriver.until("the country list", () -> list.getChildCount() > 0, WAIT);
        TextView country = (TextView) list.getChildAt(0);
        ann.countryCode = country.getText().toString().replaceAll(".*\\(\\+(\\d+)\\)", "$1");
        ann.phoneNumber = "5550123";
        country.performClick();
        AppDriver.until("back with the code", () -> AppDriver.top() == reset, WAIT);
        assertEquals("+" + ann.countryCode, ((TextView) reset.findViewById(R.id.tvCountryCode)).getText().toString());

        type(reset, R.id.etModifyMobileNumber, "5550123");
        tap(reset, R.id.btnVerifyCode);
        String phone = "+" + ann.countryCode + "5550123";
        AppDriver.until("a code texted", () -> server.state.pinCode(phone) != null, WAIT);
        type(reset, R.id.etNewPassword, "new-secret");
        type(reset, R.id.etRepeatPassword, "new-secret");
        tap(reset, R.id.btnComfire);
        assertEquals("Wrong verification code", toast());

        type(reset, R.id.etModifyMobileNumberVerifyCode, server.state.pinCode(phone));
        tap(reset, R.id.btnComfire);
        AppDriver.until("the reset screen closes", () -> AppDriver.top() == start, WAIT);
        assertEquals("new-secret", ann.password);
        assertEquals("5550123", AppSettings.getPhoneNum());
    }

    /** The name-and-password screen (a server page's jump opens it), for Ann and then Bob: the tabs, the user's chat database. */
    @Test
    public void nameAndPasswordSignIn() {
        Account ann = server.signUp(ANN, null, "secret", null, "Ann");
        Account bob = server.signUp("bob@example.com", null, "secret", null, "Bob");
        AppDriver.runUntilFrom(SplashActivity.class, GoogleStartActivity.class, WAIT);
        for (Account a : new Account[] {ann, bob}) {
            DiscoverJobsTest.navigate("account_login");
            Activity login = AppDriver.runUntil(LoginActivity.class, WAIT);
            type(login, R.id.et_username, a.accountName);
            type(login, R.id.et_pwd, "secret");
            tap(login, R.id.btn_continue);
            AppDriver.runUntil(MainTabActivity.class, WAIT);
            assertEquals(a.uId, MeowApp.getInstance().getUid());
            assertTrue("the user's chat database",
                    RuntimeEnvironment.getApplication().getDatabasePath("MeowChatDB_" + a.uId).exists());
        }
    }

    /** The sign-up's user name step: after the server's answer, a second try asks again. */
    @Test
    public void userNameCheckedAgain() {
        AppDriver.runUntilFrom(SplashActivity.class, GoogleStartActivity.class, WAIT);
        DiscoverJobsTest.navigate("signup");
        Activity signUp = AppDriver.runUntil(SignUpActivity.class, WAIT);
        AppDriver.until("the name step", () -> fragment(signUp, UserNameFragment.class) != null, WAIT);
        View step = fragment(signUp, UserNameFragment.class).getView();
        type(step, R.id.et_username, "annlee");
        for (int i = 1; i <= 2; i++) {
            long asked = i;
            tap(step, R.id.btn_continue);
            AppDriver.until("check " + i, () -> server.getRequests().stream()
                    .filter(r -> r.startsWith("GET /api/account/username/verify")).count() == asked, WAIT);
            AppDriver.until("its answer", () -> step.findViewById(R.id.loding_view).getVisibility() == View.GONE, WAIT);
        }
    }

    @Test
    public void phoneVerificationAfterSignIn() {
        Account ann = server.signUp(ANN, null, null, null, "Ann");
        ann.countryCode = "1";
        storeAccount(ann.uId, ann.accountName, ann.accessToken, ann.refreshToken);
        Activity verify = AppDriver.runUntilFrom(SplashActivity.class, VideoUserProfileModifyActivity.class, WAIT);
        AppDriver.until("the profile", () -> server.getRequests().contains("GET /api/user/profile/" + ann.uId), WAIT);
        type(verify, R.id.etModifyMobileNumber, "5550123");
        tap(verify, R.id.btnVerifyCode);
        AppDriver.until("a code texted", () -> server.state.pinCode("+15550123") != null, WAIT);
        type(verify, R.id.etModifyMobileNumberVerifyCode, "0");
        tap(verify, R.id.buttonNext);
        AppDriver.runUntilQuiet(1000, 5000);
        assertSame("a wrong code is refused", verify, AppDriver.top());

        type(verify, R.id.etModifyMobileNumberVerifyCode, server.state.pinCode("+15550123"));
        tap(verify, R.id.buttonNext);
        AppDriver.runUntil(MainActivity.class, WAIT);
        assertEquals("5550123", ann.phoneNumber);
        assertEquals("5550123", AppSettings.getPhoneNum());

        AppDriver.close();
        AppDriver.runUntilFrom(SplashActivity.class, MainTabActivity.class, WAIT);
    }

    /** Fills the sign-up screens from the register screen on (a woman wanting men, no photo, two tags) to the tabs: the new uid. */
    private static String completeSignUp(Activity register) {
        type(register, R.id.etAge, "25");
        tap(register, R.id.checkBoxWoman);
        ((RadioGroup) register.findViewById(R.id.radio_group_want)).check(R.id.checkBoxWantMan);
        tap(register, R.id.buttonOK);
        Activity photo = AppDriver.runUntil(SignUpUploadPhotoFragment.class, WAIT);
        AppDriver.runUntilQuiet(500, 3000);
        assertSame("the sign-up goes on", photo, AppDriver.top());
        tap(photo, R.id.buttonOK);
        tap(AppDriver.runUntil(SignUpSecondFragment.class, WAIT), R.id.btn_skip);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Activity tags = AppDriver.runUntil(SMSetTagActivity.class, WAIT);
        ViewGroup flow = tags.findViewById(R.id.id_flowlayout);
        AppDriver.until("the catalogue's tags", () -> flow.getChildCount() == 7, WAIT);
        flow.getChildAt(0).performClick();
        flow.getChildAt(2).performClick();
        tap(tags, R.id.buttonOK);

        AppDriver.runUntil(MainTabActivity.class, WAIT);
        return MeowApp.getInstance().getUid();
    }

    /** Signs out from the tabs (Me, settings, quit, OK), back to the sign-in screen. */
    private static Activity signOut() {
        Activity main = AppDriver.top();
        tap(main, R.id.rb_me);
        AppDriver.until("the Me header", () -> main.findViewById(R.id.iv_setting) != null, WAIT);
        tap(main, R.id.iv_setting);
        tap(AppDriver.runUntil(VideoOtherSettingActivity.class, WAIT), R.id.tvSettingQuit);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOK).performClick();
        return AppDriver.runUntil(GoogleStartActivity.class, WAIT);
    }

    /** Google's sign-in activity, asked for by the screen (request 9001), hands back the signed-in account. */
    private static void googleAnswers(Activity screen, String email, String idToken) throws Exception {
        ShadowActivity.IntentForResult google = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(9001, google.requestCode);
        JSONObject account = new JSONObject().put("id", "g-" + email).put("tokenId", idToken).put("email", email)
                .put("displayName", "Ann G").put("photoUrl", PHOTO)
                .put("expirationTime", "" + (System.currentTimeMillis() / 1000 + 3600))
                .put("obfuscatedIdentifier", "g-" + email).put("grantedScopes", new JSONArray().put("email"));
        Intent data = new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa(account.toString()));
        shadowOf(screen).receiveResult(google.intent, Activity.RESULT_OK, data);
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
