package com.brarano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.view.View;
import android.widget.TextView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.BlockListManager;
import com.brarano.app.network.NetworkManager;
import com.brarano.app.ui.BlockListActivity;
import com.brarano.app.ui.ChatActivity;
import com.brarano.app.ui.GoogleStartActivity;
import com.brarano.app.ui.ReportActivity;
import com.brarano.app.ui.LanguageActivity;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.SMFriendListActivity;
import com.brarano.app.ui.SplashActivity;
import com.brarano.app.ui.WebActivity;
import com.brarano.app.ui.adapter.me.MeAdapter;
import com.brarano.app.ui.main.HomeVideoFragment;
import com.brarano.app.ui.videogame.AboutActivity;
import com.brarano.app.ui.videogame.ApplyMasterActivity;
import com.brarano.app.ui.videogame.CallHistoryActivity;
import com.brarano.app.ui.videogame.VideoOtherSettingActivity;
import com.brarano.server.Account;
import com.brarano.server.ServerState;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, follows, the block list, reports, web pages and sign-out, each run from the app's start. */
public class SettingsJobsTest extends JobTest {

    /** Starts the app with the stored account and opens the settings screen: the Me tab, then its settings button. */
    private static Activity openSettings() {
        Activity main = AppDriver.runUntilFrom(SplashActivity.class, MainTabActivity.class, 20000);
        main.findViewById(R.id.rb_me).performClick();
        AppDriver.until("the Me header", () -> main.findViewById(R.id.iv_setting) != null, 5000);
        main.findViewById(R.id.iv_setting).performClick();
        return AppDriver.runUntil(VideoOtherSettingActivity.class, 5000);
    }

    /** Lays the Me list out (all of it) and taps its row of that type. */
    private static void tapMeRow(Activity main, int type) {
        RecyclerView list = main.findViewById(R.id.rvList);
        MeAdapter adapter = (MeAdapter) list.getAdapter();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) != null && adapter.getItem(i).getType() == type) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no Me row of type " + type);
    }

    /**
     * Plays the WebView's engine for the web screen on top: starts the page it was asked to load, fetches it, reports
     * the page's title as a loaded page does, and returns the title the screen shows.
     */
    private static String loadPage(String path) throws IOException {
        Activity web = AppDriver.runUntil(WebActivity.class, 5000);
        WebView view = web.findViewById(R.id.webView);
        String url = shadowOf(view).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/web/" + path + "?"));
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, r.code());
            String html = r.body().string();
            shadowOf(view).getWebChromeClient().onReceivedTitle(view,
                    html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>")));
        }
        return ((TextView) web.findViewById(R.id.title_text)).getText().toString();
    }

    private static View row(RecyclerView list, int i, int id) {
        return list.getChildAt(i).findViewById(id);
    }

    @Test
    public void blockList() {
        Account bob = new Phone(server, "bob").account;
        Account ann = storeAccount("ann");
        ann.blocks.add(bob.uId);
        Activity settings = openSettings();

        settings.findViewById(R.id.tvSettingBlockList).performClick();
        Activity screen = AppDriver.runUntil(BlockListActivity.class, 5000);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        AppDriver.until("bob listed", () -> list.getChildCount() == 1, 5000);
        assertEquals("bob", ((TextView) row(list, 0, R.id.tvName)).getText().toString());

        row(list, 0, R.id.btn_remove).performClick();
        AppDriver.until("the list emptied", () -> list.getChildCount() == 0, 5000);
        assertTrue(ann.blocks.isEmpty());

        // the next sign-in reloads the cached list: it must not bring bob back
        AppDriver.close();
        AppDriver.runUntilFrom(SplashActivity.class, MainTabActivity.class, 20000);
        AppDriver.pass(1000);
        assertTrue(BlockListManager.getInstance().getBlockedGames().isEmpty());
    }

    @Test
    public void locationVisibility() {
        Account ann = storeAccount("ann");
        Activity settings = openSettings();
        SwitchCompat location = settings.findViewById(R.id.scLocationSwitch);
        AppDriver.until("the stored value shown", location::isChecked, 5000);

        location.performClick();
        AppDriver.until("the server keeps it", () -> ann.showGeo.equals("0"), 5000);
        settings.findViewById(R.id.btn_back).performClick();
        AppDriver.pass(1000);
        AppDriver.top().findViewById(R.id.iv_setting).performClick();
        Activity again = AppDriver.runUntil(VideoOtherSettingActivity.class, 5000);
        AppDriver.pass(1000);
        assertFalse(((SwitchCompat) again.findViewById(R.id.scLocationSwitch)).isChecked());
    }

    @Test
    public void language() {
        Account ann = storeAccount("ann");
        Activity settings = openSettings();
        settings.findViewById(R.id.tvLanguage).performClick();
        Activity screen = AppDriver.runUntil(LanguageActivity.class, 5000);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        AppDriver.until("the languages listed", () -> list.getChildCount() > 1, 5000);
        assertEquals("Español", ((TextView) row(list, 1, R.id.name)).getText().toString());

        list.getChildAt(1).performClick();
        AppDriver.until("the next request in Spanish", () -> "es".equals(ann.language), 5000);
        assertTrue("the screens are recreated", settings.isDestroyed() && screen.isDestroyed());
        assertNotSame(screen, AppDriver.top());
    }

    @Test
    public void signOut() {
        Account ann = storeAccount("ann");
        String token = ann.accessToken;
        Activity settings = openSettings();

        // Mistake: cancel sends nothing
        settings.findViewById(R.id.tvSettingQuit).performClick();
        AppDriver.pass(100);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.buttonCancel).performClick();
        AppDriver.pass(1000);
        assertFalse(confirm.isShowing());
        assertFalse(server.getRequests().contains("DELETE /api/account/signout"));
        assertSame(settings, AppDriver.top());

        settings.findViewById(R.id.tvSettingQuit).performClick();
        AppDriver.pass(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOK).performClick();
        AppDriver.runUntil(GoogleStartActivity.class, 10000);
        assertTrue(server.getRequests().contains("DELETE /api/account/signout"));

        // the app started anew (a new process: no closed socket remembered) with the ended session's token
        AppDriver.close();
        NetworkManager.setActiveWsClose(false);
        storeAccount(ann.uId, ann.accountName, token, ann.refreshToken);
        int signIns = Collections.frequency(server.getRequests(), "POST /api/account/signin");
        AppDriver.runUntilFrom(SplashActivity.class, GoogleStartActivity.class, 20000);
        assertEquals("refused", signIns + 1, Collections.frequency(server.getRequests(), "POST /api/account/signin"));
    }

    @Test
    public void webPages() throws IOException {
        storeAccount("ann");
        Activity settings = openSettings();
        settings.findViewById(R.id.tvAbout).performClick();
        Activity about = AppDriver.runUntil(AboutActivity.class, 5000);
        about.findViewById(R.id.tvAgreement).performClick();
        assertEquals("Terms of use", loadPage("reg/convention"));
        AppDriver.top().findViewById(R.id.btn_back).performClick();
        AppDriver.pass(1000);
        assertSame("the back button leaves", about, AppDriver.top());
        about.findViewById(R.id.tvPrivacy).performClick();
        assertEquals("Privacy policy", loadPage("privacy"));
        AppDriver.top().findViewById(R.id.btn_back).performClick();
        AppDriver.pass(1000);
        about.findViewById(R.id.btn_back).performClick();
        AppDriver.pass(1000);

        settings.findViewById(R.id.tvHelp).performClick();
        assertEquals("Help", loadPage("explanation"));
        // the page's script reads the user through the bridge; a site the user follows a link to gets nothing
        WebView help = AppDriver.top().findViewById(R.id.webView);
        WebActivity.JsBridge bridge = (WebActivity.JsBridge) shadowOf(help).getJavascriptInterface("jscall");
        assertEquals(MeowApp.getInstance().getUid(), bridge.getDataFromClient("DT_UID"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, help.getSettings().getMixedContentMode());
        // the page's alert waits for the user's OK
        boolean[] confirmed = new boolean[1];
        shadowOf(help).getWebChromeClient().onJsAlert(help, "", "Saved", new JsResult(r -> confirmed[0] = r.getResult()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.until("the alert answered", () -> confirmed[0], 5000);
        shadowOf(help).getWebViewClient().onPageStarted(help, "https://elsewhere.example/", null);
        assertNull(bridge.getDataFromClient("DT_UID"));
        assertNull(bridge.getSession());
        AppDriver.top().findViewById(R.id.btn_back).performClick();
        AppDriver.pass(1000);
        settings.findViewById(R.id.btn_back).performClick();
        AppDriver.pass(1000);
        tapMeRow(AppDriver.top(), 204);
        assertEquals("Guide", loadPage("guide"));
        AppDriver.top().findViewById(R.id.btn_back).performClick();
        AppDriver.pass(1000);
        // a jump to the web screen without an address opens it empty
        DiscoverJobsTest.navigate("web");
        AppDriver.runUntil(WebActivity.class, 5000).findViewById(R.id.btn_back).performClick();
        AppDriver.pass(1000);

        // the host application's help and rules
        tapMeRow(AppDriver.top(), 205);
        Activity apply = AppDriver.runUntil(ApplyMasterActivity.class, 5000);
        apply.findViewById(R.id.layoutHelp).performClick();
        assertEquals("Host application help", loadPage("apply/help"));
        AppDriver.top().findViewById(R.id.btn_back).performClick();
        AppDriver.pass(1000);
        apply.findViewById(R.id.tvRule).performClick();
        assertEquals("Host rules", loadPage("liveman/convention"));
    }

    @Test
    public void follows() {
        Account ann = storeAccount("ann");
        for (int i = 1; i < 11; i++) {
            ann.follows.add(new Phone(server, "u" + i).account.uId);
        }
        Account nameless = new Phone(server, "u0").account;
        nameless.nickName = ""; // listed first, with no initial
        ann.follows.add(nameless.uId);
        Account zed = new Phone(server, "zed").account;
        zed.headImg = "http://127.0.0.1:18080/cdn/zed.jpg";
        ann.follows.add(zed.uId);
        Activity main = AppDriver.runUntilFrom(SplashActivity.class, MainTabActivity.class, 20000);
        main.findViewById(R.id.rb_me).performClick();
        AppDriver.pass(100);
        tapMeRow(main, 502);
        Activity screen = AppDriver.runUntil(SMFriendListActivity.class, 5000);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        AppDriver.until("the list", () -> list.getAdapter().getItemCount() == 12 && list.getChildCount() > 0, 5000);
        assertTrue("zed is below the first screen", list.findViewHolderForAdapterPosition(11) == null);

        // the index bar's Z brings zed (the last by name) into view, with his avatar from the server
        View bar = screen.findViewById(R.id.quickIndexBar);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
                bar.getWidth() / 2f, bar.getHeight() * 25.5f / 27, 0));
        AppDriver.until("zed shown", () -> list.findViewHolderForAdapterPosition(11) != null, 5000);
        // one header a first letter, whatever the order the list asks in
        StickyHeaderAdapter headers = (StickyHeaderAdapter) list.getAdapter();
        long u = headers.getHeaderId(0);
        assertNotEquals(u, headers.getHeaderId(11));
        assertEquals(u, headers.getHeaderId(0));
        View zedRow = list.findViewHolderForAdapterPosition(11).itemView;
        assertEquals("zed", ((TextView) zedRow.findViewById(R.id.tvName)).getText().toString());
        AppDriver.until("the avatar fetched", () -> server.getRequests().contains("GET /cdn/zed.jpg"), 5000);

        zedRow.performClick();
        AppDriver.runUntil(ChatActivity.class, 5000).onBackPressed();
        AppDriver.pass(1000);
        screen.findViewById(R.id.btn_back).performClick();
        AppDriver.pass(1000);

        // unfollow several: the follows tab of the call records, its edit button, two rows picked, OK
        main.findViewById(R.id.tv_record).performClick();
        Activity records = AppDriver.runUntil(CallHistoryActivity.class, 5000);
        RecyclerView follows = records.findViewById(R.id.recyclerView);
        AppDriver.until("the follows tab", () -> follows.getChildCount() > 1, 5000);
        records.findViewById(R.id.btnRight).performClick();
        AppDriver.pass(100);
        follows.getChildAt(0).performClick();
        follows.getChildAt(1).performClick();
        AppDriver.pass(100);
        records.findViewById(R.id.btnOK).performClick();
        AppDriver.until("both unfollowed", () -> ann.follows.size() == 10, 5000);
        AppDriver.until("the list shows it", () -> follows.getAdapter().getItemCount() == 10, 5000);
        assertTrue(server.getRequests().contains("POST /api/relation/batches"));
    }

    @Test
    public void reportUser() {
        Account hal = new Phone(server, "Hal").account;
        ServerState.Video v = new ServerState.Video();
        v.id = String.valueOf(server.state.nextId.getAndIncrement());
        v.uid = hal.uId;
        v.type = 2;
        server.state.videos.put(v.id, v);
        Account ann = storeAccount("ann");
        Activity main = AppDriver.runUntilFrom(SplashActivity.class, MainTabActivity.class, 20000);
        main.findViewById(R.id.rb_video).performClick();
        RecyclerView feed = DiscoverJobsTest.fragment(main, HomeVideoFragment.class).getView().findViewById(R.id.recyclerView);
        AppDriver.until("the feed", () -> feed.getChildCount() > 0, 10000);

        // the video's menu: Report
        feed.getChildAt(0).findViewById(R.id.ivMore).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View item = DiscoverJobsTest.viewWithText(menu.getContentView(), "Report");
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        Activity report = AppDriver.runUntil(ReportActivity.class, 5000);
        TextView second = report.findViewById(R.id.tvName2);
        AppDriver.until("the reasons", () -> second.getText().toString().equals("Harassment"), 5000);
        report.findViewById(R.id.ll_report_vew2).performClick();
        AppDriver.pass(100);
        report.findViewById(R.id.layoutReport).performClick();
        AppDriver.until("the server keeps the report", () -> server.state.reports.size() == 1, 5000);
        JsonObject kept = server.state.reports.get(0);
        assertEquals(hal.uId, kept.get("uid").getAsString());
        assertEquals("2", kept.get("reason").getAsString());
        assertEquals(ann.uId, kept.get("from").getAsString());
        assertEquals(v.id, kept.get("content").getAsString());
        assertTrue(report.isFinishing());
    }
}
