package com.brarano.app;

import static com.brarano.app.AccountJobsTest.tap;
import static com.brarano.app.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brarano.app.logic.PushManager;
import com.brarano.app.logic.videogame.ChatListManager;
import com.brarano.app.logic.videogame.model.ChatContact;
import com.brarano.app.ui.GoogleStartActivity;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.SplashActivity;
import com.brarano.app.ui.adapter.me.MeAdapter;
import com.brarano.app.ui.dialog.CommonHintDialog;
import com.brarano.app.ui.signup.SignUpUploadPhotoFragment;
import com.brarano.app.ui.videogame.RegisterActivity;
import com.brarano.app.ui.videogame.VideoOtherSettingActivity;
import com.brarano.app.util.AppSettings;
import com.brarano.server.Account;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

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

    /** The update dialog on screen, or null. */
    private static Dialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CommonHintDialog && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void newerVersionOffersTheStoreUpdate() {
        // the device has the Play Store
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.brarano.app"));
        ResolveInfo playStore = new ResolveInfo();
        playStore.activityInfo = new ActivityInfo();
        playStore.activityInfo.packageName = "com.android.vending";
        playStore.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(store, playStore);

        startSignedIn("ann@example.com");
        AppDriver.until("the update dialog", () -> updateDialog() != null, 10000);
        Dialog dialog = updateDialog();
        assertEquals("Faster matching and fixes", ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
        dialog.findViewById(R.id.buttonOK).performClick();
        assertEquals(store.getData(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
    }

    @Test
    public void sameVersionShowsNoUpdate() {
        server.state.catalogue.getAsJsonObject("version").addProperty("version", "1.0");
        startSignedIn("ann@example.com");
        AppDriver.until("the version check", () -> server.getRequests().contains("GET /api/app/version"), 10000);
        AppDriver.runUntilQuiet(1000, 1000);
        assertNull(updateDialog());
    }

    /** The value the Me tab's list shows on the row of that title. */
    private static String rowValue(MainTabActivity main, String title) {
        RecyclerView rv = main.findViewById(R.id.rvList);
        MeAdapter list = rv == null ? null : (MeAdapter) rv.getAdapter();
        for (int i = 0; list != null && i < list.getItemCount(); i++) {
            if (list.getItem(i) != null && title.equals(list.getItem(i).getTitle())) {
                return list.getItem(i).getValue();
            }
        }
        return null;
    }

    @Test
    public void networkCheckShowsItsResultOnTheMeTab() {
        MainTabActivity main = startSignedIn("ann@example.com");
        main.findViewById(R.id.rb_me).performClick();
        // the phone's /system/bin/ping (Debian's, linked by .ci/run) measures the stand-in on loopback
        AppDriver.until("the network row's result", () -> "Good".equals(rowValue(main, "Network check")), 10000);
    }

    /** A screen's page starts when the screen is shown and ends, with its time, when another covers it. */
    @Test
    public void pagesTracked() {
        Activity main = startSignedIn("ann@example.com");
        tap(main, R.id.rb_me);
        AppDriver.until("the Me header", () -> main.findViewById(R.id.iv_setting) != null, 5000);
        tap(main, R.id.iv_setting);
        AppDriver.runUntil(VideoOtherSettingActivity.class, 5000);
        String page = "channel=" + PageRouter.getTitleForClass(MainTabActivity.class, main);
        List<String> tracked = ShadowLog.getLogsForTag("EventTracker").stream().map(l -> l.msg)
                .filter(m -> m.contains(page)).collect(Collectors.toList());
        assertTrue(tracked.toString(), tracked.size() >= 2 && tracked.get(0).startsWith("Page_Start ")
                && tracked.get(1).startsWith("Page_End ") && tracked.get(1).contains("duration_ms"));
    }

    @Test
    public void inviteLinkRecordsTheInviter() {
        Account inviter = new Phone(server, "bob@example.com").account;
        Account me = storeAccount("ann@example.com");
        Uri link = Uri.parse("https://brarano.page.link/?link=" + Uri.encode("https://brarano.app/?invitedby=" + inviter.uId));
        AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).setData(link));
        AppDriver.until("the invite reaches the server", () -> inviter.uId.equals(me.invitedBy), 10000);
    }

    @Test
    public void inviteLinkBeforeSignUpGoesToTheNewAccount() {
        Account inviter = new Phone(server, "bob@example.com").account;
        Uri link = Uri.parse("https://brarano.page.link/?link=" + Uri.encode("https://brarano.app/?invitedby=" + inviter.uId));
        // the app was opened once, which gave the device its id; then the new user opens it by the invite link
        AppDriver.runUntilFrom(SplashActivity.class, GoogleStartActivity.class, 20000);
        AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).setData(link));
        Activity start = AppDriver.runUntil(GoogleStartActivity.class, 20000);
        type(start, R.id.et_email, "new@example.com");
        tap(start, R.id.tvLogupGc);
        AppDriver.until("a code issued", () -> server.state.pinCode("new@example.com") != null, 10000);
        type(start, R.id.et_repeat_password, server.state.pinCode("new@example.com"));
        tap(start, R.id.btn_sign_up);
        Activity register = AppDriver.runUntil(RegisterActivity.class, 10000);
        type(register, R.id.etNickName, "Newbie");
        type(register, R.id.etAge, "25");
        tap(register, R.id.buttonOK);
        AppDriver.runUntil(SignUpUploadPhotoFragment.class, 10000);
        Account me = server.state.accounts.values().stream().filter(a -> "new@example.com".equals(a.accountName)).findFirst().get();
        assertEquals(inviter.uId, me.invitedBy);
    }

    @Test
    public void refusedTokenSignsTheAppOut() {
        Account me = storeAccount("ann@example.com");
        MainTabActivity main = (MainTabActivity) AppDriver.runUntilFrom(SplashActivity.class, MainTabActivity.class, 20000);
        // Ann signs out on her other phone: the server no longer accepts this phone's token
        new Phone(me).http("DELETE", "/api/account/signout", new JsonObject());

        main.findViewById(R.id.rb_me).performClick();
        AppDriver.runUntil(GoogleStartActivity.class, 10000);
        assertEquals("", AppSettings.getAccessToken());
    }

    /** A chat packet from one user to another, as the relay pushes it to a socket (without seq). */
    private static String chat(Account from, Account to, String text) {
        return "{\"channel\":2,\"header\":{\"tag\":0,\"type\":0},\"body\":{\"size\":1,\"contents\":[{\"msgid\":"
                + System.currentTimeMillis() + ",\"uucid\":\"" + System.nanoTime() + "\",\"type\":1,\"timeline\":"
                + System.currentTimeMillis() + ",\"sender\":{\"uid\":\"" + from.uId + "\",\"nickName\":\"" + from.nickName
                + "\"},\"receiver\":{\"uid\":\"" + to.uId + "\"},\"medias\":[{\"text\":{\"value\":\"" + text + "\"}}]}]}}";
    }

    /** FCM hands a data message to the app's messaging service. */
    private static void push(String mesage) {
        RuntimeEnvironment.getApplication().startService(new Intent("com.google.firebase.MESSAGING_EVENT")
                .setPackage("com.brarano.app").putExtra("title", "Bob").putExtra("body", "Hi Ann").putExtra("mesage", mesage));
    }

    private static String lastText(Account from) {
        ChatContact c = ChatListManager.getInstance().findByUid(from.uId);
        return c == null ? null : c.getLastChatText();
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void pushInTheBackgroundNotifiesAndIsReplayedWhenTheTabsOpen() {
        Account bob = new Phone(server, "bob@example.com").account;
        Account me = storeAccount("ann@example.com");
        // the app is not on screen: FCM starts it with the message
        push(chat(bob, me, "Hi Ann"));
        AppDriver.runUntil(MainTabActivity.class, 20000);
        assertEquals("channel_call", notifications().get(0).getChannelId());
        AppDriver.until("the replayed message's conversation", () -> "Hi Ann".equals(lastText(bob)), 10000);
    }

    @Test
    public void pushInFrontGoesToTheSocketReader() {
        Account bob = new Phone(server, "bob@example.com").account;
        Account me = storeAccount("ann@example.com");
        AppDriver.runUntilFrom(SplashActivity.class, MainTabActivity.class, 20000);
        push(chat(bob, me, "Hi Ann"));
        AppDriver.until("the message's conversation", () -> "Hi Ann".equals(lastText(bob)), 10000);
        assertTrue("no notification in front", notifications().isEmpty());
    }
}
