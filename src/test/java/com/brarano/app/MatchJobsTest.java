package com.brarano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.brarano.app.core.MeowApp;
import com.brarano.app.ui.VideoChatActivity;
import com.brarano.app.ui.videogame.DailyEarnActivity;
import com.brarano.app.ui.videogame.RandomMatchActivity;
import com.brarano.server.Account;
import com.brarano.server.ServerState;
import com.google.gson.JsonObject;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.junit.Test;

/** Random match, from the app's start (its own app process: the match keeps its state in the app). */
public class MatchJobsTest extends JobTest {

    private long requests(String prefix) {
        return server.getRequests().stream().filter(r -> r.startsWith(prefix)).count();
    }

    /** A call signal's param (null for other frames). */
    private static String extra(JsonObject f, String key) {
        JsonObject c = f.has("body") ? f.getAsJsonObject("body").getAsJsonArray("contents").get(0).getAsJsonObject() : null;
        JsonObject p = c != null && c.has("extra_params") ? c.getAsJsonObject("extra_params") : null;
        return p != null && p.has(key) ? p.get(key).getAsString() : null;
    }

    @Test
    public void randomMatch() {
        startSignedIn("ann");
        Account me = server.state.accounts.get(MeowApp.getInstance().getUid());
        DiscoverJobsTest.navigate("random_match");
        Activity match = AppDriver.runUntil(RandomMatchActivity.class, 5000);
        AppDriver.pass(6000);
        AppDriver.until("a heartbeat", () -> requests("GET /api/match/heartbeat") == 1, 5000);
        match.findViewById(R.id.btn_back).performClick();
        AppDriver.until("quit", () -> requests("POST /api/match/quit") == 1, 5000);
        assertTrue(server.state.waiting.isEmpty());
        AppDriver.pass(11000);
        assertEquals("the heartbeat stops", 1, requests("GET /api/match/heartbeat"));

        // I wait, then Mia asks: the match rings me as a call from her, and we meet in its room
        Phone mia = new Phone(server, "Mia").connect();
        mia.account.cardCount = 1; // answering spends the caller's card, as in a placed call
        DiscoverJobsTest.navigate("random_match");
        AppDriver.runUntil(RandomMatchActivity.class, 5000);
        AppDriver.until("waiting", () -> server.state.waiting.containsKey(me.uId), 5000);
        JsonObject matched = mia.http("GET", "/api/match/call", null).getAsJsonObject("data");
        assertEquals("1", matched.get("isDirectCall").getAsString());
        ServerState.Game g = server.state.games.get(matched.get("gid").getAsString());
        assertEquals("match", g.fromType);
        assertEquals(mia.account.uId, g.fid);
        Activity call = AppDriver.runUntilQuiet(2000, 10000); // the call screen on top
        assertTrue(call instanceof VideoChatActivity && call.findViewById(R.id.calledView).isShown());
        call.findViewById(R.id.btn_accept).performClick();
        mia.await(f -> g.gid.equals(extra(f, "gid")) && extra(f, "accept") != null, 5000);
        assertEquals(1, g.status);
        ZegoLiveRoom room = new ZegoLiveRoom();
        ZegoLiveRoom.setUser(mia.account.uId, "Mia");
        room.initSDK(1, null);
        room.loginRoom(g.gid, "call", 1, null);
        room.startPublishing("mia-stream", "call", 0);
        ViewGroup remote = call.findViewById(R.id.remote_video_view_container);
        AppDriver.until("Mia's stream plays", () -> remote.getChildAt(0) instanceof TextureView, 10000);
        call.findViewById(R.id.ivSwitchCamera).performClick(); // the end button
        AppDriver.until("the call ended", () -> AppDriver.top() instanceof RandomMatchActivity && g.status == 2, 10000);
        room.logoutRoom();
        Activity waited = AppDriver.top();
        waited.findViewById(R.id.btn_back).performClick();
        AppDriver.until("the waiting screen closed", () -> waited.isDestroyed(), 5000);

        // the matched game is in my daily earnings' match tab: Mia, the card she spent and the diamonds it earned me
        DiscoverJobsTest.navigate("daily_earning");
        Activity daily = AppDriver.runUntil(DailyEarnActivity.class, 10000);
        AppDriver.pass(100); // ButterKnife takes one tap at a time
        daily.findViewById(R.id.rlMatch).performClick();
        RecyclerView rows = daily.findViewById(R.id.recyclerView);
        AppDriver.until("the match tab", () -> requests("GET /api/match/diamond/history") == 1, 10000);
        AppDriver.until("the matched game", () -> rows.getAdapter().getItemCount() == 1
                && "1".equals(WalletJobsTest.text(WalletJobsTest.laidOut(rows, 0), R.id.tvCard)), 10000);
        View row = WalletJobsTest.laidOut(rows, 0);
        assertEquals("Mia 20", WalletJobsTest.text(row, R.id.tvName) + " " + WalletJobsTest.text(row, R.id.tvDiamond));
        daily.findViewById(R.id.ivBack).performClick();
        AppDriver.until("the daily screen closed", () -> daily.isDestroyed(), 5000);

        // Mia waits, then I ask: my app opens the call, and hers rings
        assertEquals("0", mia.http("GET", "/api/match/call", null).getAsJsonObject("data").get("isDirectCall").getAsString());
        DiscoverJobsTest.navigate("random_match");
        AppDriver.runUntil(VideoChatActivity.class, 10000);
        assertTrue("both matched", server.state.waiting.isEmpty());
        JsonObject ring = mia.await(f -> extra(f, "truthCall") != null, 5000);
        assertEquals(me.uId, server.state.games.get(extra(ring, "gid")).fid);
    }
}
