package com.brarano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.TextureView;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brarano.app.logic.BlockListManager;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.ui.ReportActivity;
import com.brarano.app.ui.UserGiftList;
import com.brarano.app.ui.UserProfileActivity;
import com.brarano.app.ui.VideoChatActivity;
import com.brarano.app.ui.main.FindLevelOneFragment;
import com.brarano.app.ui.videogame.CallHistoryActivity;
import com.brarano.app.ui.videogame.VideoCardPayActivity;
import com.brarano.server.Account;
import com.brarano.server.ServerState;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Video calls, gifts and call history, the other party played by a Phone and its own Zego room. */
public class CallJobsTest extends JobTest {

    private Account me;
    private Phone host;

    /** A female host on her phone, and the app signed in as a viewer with the given cards. */
    private void start(int cards) {
        host = new Phone(server, "Hana").connect();
        host.account.gender = 2;
        host.account.anchorType = "1";
        me = storeAccount("vic");
        me.cardCount = cards;
        AppDriver.runUntilFrom(com.brarano.app.ui.SplashActivity.class, com.brarano.app.ui.MainTabActivity.class, 20000);
    }

    /** The host's card on Discover (ivHeader); returns the game the server made. */
    private ServerState.Game call() {
        Activity main = AppDriver.top();
        main.findViewById(R.id.rb_discover).performClick();
        FindLevelOneFragment find = DiscoverJobsTest.fragment(main, FindLevelOneFragment.class);
        AppDriver.until("the host's card", () -> find.getAdapter().getItemCount() > 0, 10000);
        find.getView().findViewById(R.id.ivHeader).performClick();
        AppDriver.runUntil(VideoChatActivity.class, 10000);
        AppDriver.until("the call placed", () -> server.state.gameOf(me.uId) != null, 10000);
        return server.state.gameOf(me.uId);
    }

    /** The host publishes her stream in the call's room and takes the call; the app is then in the call. */
    private void accepted(ServerState.Game g, Activity call) {
        ZegoLiveRoom room = new ZegoLiveRoom();
        ZegoLiveRoom.setUser(host.account.uId, "Hana");
        room.initSDK(1, null);
        room.loginRoom(g.gid, "call", 1, null);
        room.startPublishing("hana-stream", "call", 0);
        assertEquals(0, host.http("POST", "/api/anchor/call",
                body("gid", g.gid, "fid", me.uId, "tid", host.account.uId, "typeId", "0")).get("ret").getAsInt());
        AppDriver.until("in the call", () -> shown(call, R.id.ui_videogame_chat) && !shown(call, R.id.layout_Calling), 10000);
    }

    private static JsonObject body(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }

    /** A call packet's extra param (null for other frames, such as chat packets or replies). */
    private static String extra(JsonObject frame, String key) {
        JsonObject body = frame.getAsJsonObject("body");
        JsonObject c = body == null ? null : body.getAsJsonArray("contents").get(0).getAsJsonObject();
        JsonObject p = c == null ? null : c.getAsJsonObject("extra_params");
        return p != null && p.has(key) ? p.get(key).getAsString() : null;
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void placeACall() {
        start(3);
        ServerState.Game first = call();
        Activity screen = AppDriver.top();
        JsonObject ring = host.await(f -> first.gid.equals(extra(f, "gid")) && extra(f, "truthCall") != null, 5000);
        assertEquals(me.uId, ring.getAsJsonObject("body").getAsJsonArray("contents").get(0).getAsJsonObject()
                .getAsJsonObject("sender").get("uid").getAsString());
        assertTrue(shown(screen, R.id.layout_Calling));
        assertTrue("the incoming view stays hidden on the caller's side", !shown(screen, R.id.calledView));

        // hang up while it rings: ended on both sides
        screen.findViewById(R.id.ivHangUp).performClick();
        AppDriver.until("the call screen closed", () -> screen.isDestroyed(), 10000);
        assertEquals(2, first.status);
        host.await(f -> first.gid.equals(extra(f, "gid")) && extra(f, "hangUp") != null, 5000);

        // again; the host answers and publishes her stream in the call's room
        ServerState.Game g = call();
        Activity call = AppDriver.top();
        AppDriver.pass(10000);
        AppDriver.until("the heartbeat", () -> server.getRequests().contains("GET /api/game/heartbeat"), 5000);
        accepted(g, call);
        ViewGroup remote = call.findViewById(R.id.remote_video_view_container);
        assertTrue("the host's stream plays", remote.getChildAt(0) instanceof TextureView);
        assertEquals(1, g.status);
        assertEquals(2, me.cardCount);
        assertEquals(20, host.account.diamond);
    }

    @Test
    public void theCall() {
        start(2);
        ServerState.Game g = call();
        Activity call = AppDriver.top();
        accepted(g, call);
        call.findViewById(R.id.ivTextChat).performClick(); // text her
        View input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) input.findViewById(R.id.inputmsg)).setText("hello Hana");
        input.findViewById(R.id.sendmsg).performClick();
        host.await(f -> !f.has("seq") && "hello Hana".equals(text(f)), 5000);
        host.send(roomText(g, "hi Vic")); // her text shows in my call
        assertEquals(0, host.await(f -> f.has("seq"), 5000).getAsJsonObject("result").get("ret").getAsInt());
        RecyclerView texts = call.findViewById(R.id.recyclerViewTextMsg);
        AppDriver.until("her text", () -> rowWithText(texts, "hi Vic") != null, 5000);

        TextView time = call.findViewById(R.id.tv_call_time);
        AppDriver.pass(31000); // at 30 s left the viewer's app buys the next minute
        AppDriver.until("the next card spent", () -> me.cardCount == 0, 5000);
        host.await(f -> "6".equals(extra(f, "acT")) && g.gid.equals(extra(f, "gid")), 5000);
        AppDriver.until("the minute added", () -> time.getText().toString().compareTo("01:20") > 0, 5000);
        assertEquals(40, host.account.diamond);

        call.findViewById(R.id.btn_more).performClick(); // report her from the menu
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Activity report = AppDriver.runUntil(ReportActivity.class, 5000);
        TextView reason = report.findViewById(R.id.tvName1);
        AppDriver.until("the reasons", () -> reason.getText().length() > 0, 5000);
        report.findViewById(R.id.ll_report_vew1).performClick();
        AppDriver.pass(100); // ButterKnife takes one tap at a time
        report.findViewById(R.id.layoutReport).performClick();
        AppDriver.until("the report kept", () -> server.state.reports.size() == 1, 5000);
        assertEquals(host.account.uId, server.state.reports.get(0).get("uid").getAsString());
        AppDriver.until("back in the call", () -> AppDriver.top() == call, 5000);

        // block her from the menu: the call goes on (the app keeps her blocked in later tests of this class, whose
        // accounts the stand-in gives other uids)
        call.findViewById(R.id.btn_more).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AppDriver.until("blocked", () -> me.blocks.contains(host.account.uId), 5000);
        AppDriver.until("in the app's block list", () -> BlockListManager.getInstance().getBlockedGames().stream()
                .anyMatch(a -> host.account.uId.equals(a.getUId())), 5000);
        assertTrue(!call.isFinishing() && shown(call, R.id.ui_videogame_chat));

        call.findViewById(R.id.ivSwitchCamera).performClick(); // the end button
        AppDriver.until("the call screen closed", () -> call.isDestroyed(), 5000);
        host.await(f -> g.gid.equals(extra(f, "gid")) && extra(f, "hangUp") != null, 5000);
        assertEquals(2, g.status);
        assertTrue(server.getRequests().contains("POST /api/host/list"));
    }

    /** The text packet the host's app sends in the call's room (channel 7, receiver crid = the game). */
    private JsonObject roomText(ServerState.Game g, String text) {
        JsonObject value = new JsonObject();
        value.addProperty("value", text);
        JsonObject media = new JsonObject();
        media.add("text", value);
        JsonArray medias = new JsonArray();
        medias.add(media);
        JsonObject content = body("uucid", "" + System.currentTimeMillis());
        content.addProperty("type", 1);
        content.add("sender", body("uid", host.account.uId));
        content.add("receiver", body("crid", g.gid));
        content.add("medias", medias);
        JsonArray contents = new JsonArray();
        contents.add(content);
        JsonObject frame = body();
        frame.addProperty("seq", 1);
        frame.addProperty("channel", 7);
        JsonObject header = new JsonObject();
        header.addProperty("tag", 0);
        header.addProperty("type", 0);
        frame.add("header", header);
        frame.add("body", body());
        frame.getAsJsonObject("body").add("contents", contents);
        return frame;
    }

    /** The text of a packet's first content (null for other frames). */
    private static String text(JsonObject frame) {
        JsonObject body = frame.getAsJsonObject("body");
        JsonObject c = body == null ? null : body.getAsJsonArray("contents").get(0).getAsJsonObject();
        JsonObject m = c != null && c.has("medias") ? c.getAsJsonArray("medias").get(0).getAsJsonObject() : null;
        return m != null && m.has("text") ? m.getAsJsonObject("text").get("value").getAsString() : null;
    }

    @Test
    public void giftInACall() {
        // four more gifts: three animations are fetched at a time, the next when one of them is done
        for (String name : new String[] {"star", "kiss", "ring", "cake"}) {
            JsonObject gift = new JsonObject();
            gift.addProperty("giftId", name);
            gift.addProperty("price", "9");
            gift.addProperty("animationUrl", "http://127.0.0.1:18080/cdn/gift/" + name + ".webp");
            server.state.catalogue.getAsJsonArray("gifts").add(gift);
        }
        start(2);
        ServerState.Game g = call();
        Activity call = AppDriver.top();
        accepted(g, call); // one card left
        call.findViewById(R.id.ibBlur).performClick(); // btn_gift
        View panel = call.findViewById(R.id.gift_content);
        AppDriver.until("the gifts", () -> panel.findViewById(R.id.recyclerView) != null
                && rowWithText(panel.findViewById(R.id.recyclerView), "1") != null, 10000);
        RecyclerView gifts = panel.findViewById(R.id.recyclerView);
        AppDriver.until("the last animation", () -> server.getRequests().contains("GET /cdn/gift/cake.webp"), 5000);
        rowWithText(gifts, "1").performClick(); // a rose, one card
        host.await(f -> "7".equals(extra(f, "acT")) && "1".equals(extra(f, "giftId")), 5000);
        assertEquals(0, me.cardCount);
        assertEquals(20 + 10, host.account.diamond);

        AppDriver.pass(100);
        rowWithText(gifts, "1").performClick(); // without cards: the app offers to buy some
        AppDriver.until("the remind dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 5000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.runUntil(VideoCardPayActivity.class, 5000);
        assertEquals(1, server.state.gifts.size());
    }

    @Test
    public void receiveAndAnswerACall() {
        Phone viewer = new Phone(server, "Vic").connect();
        viewer.account.cardCount = 3;
        me = storeAccount("hana");
        me.gender = 2;
        me.anchorType = "1";
        AppDriver.runUntilFrom(com.brarano.app.ui.SplashActivity.class, com.brarano.app.ui.MainTabActivity.class, 20000);

        // declined: the screen closes and the caller is told
        String first = ring(viewer);
        Activity screen = AppDriver.top();
        screen.findViewById(R.id.btn_decline).performClick();
        AppDriver.until("the call screen closed", () -> screen.isDestroyed(), 10000);
        viewer.await(f -> first.equals(extra(f, "gid")) && extra(f, "hangUp") != null, 5000);
        assertEquals(2, server.state.games.get(first).status);

        // answered: the call runs on both sides
        String gid = ring(viewer);
        Activity call = AppDriver.top();
        call.findViewById(R.id.btn_accept).performClick();
        AppDriver.until("in the call", () -> shown(call, R.id.ui_videogame_chat) && !shown(call, R.id.calledView), 10000);
        JsonObject accept = viewer.await(f -> gid.equals(extra(f, "gid")) && extra(f, "accept") != null, 5000);
        assertEquals("2", extra(accept, "cardCount"));
        assertEquals(1, server.state.games.get(gid).status);
        assertEquals(20, me.diamond);
        UserProfileCache.getInstance().requestUser(viewer.account.uId); // a later answer for the caller's profile
        AppDriver.pass(2000);
        assertTrue("the incoming view stays hidden in the call", !shown(call, R.id.calledView));
    }

    /** The viewer's phone calls me; returns the game once the incoming view shows the caller. */
    private String ring(Phone viewer) {
        JsonObject placed = viewer.http("POST", "/api/call/viewer", body("fid", viewer.account.uId, "tid", me.uId, "fromType", "2"));
        String gid = placed.getAsJsonObject("data").get("gid").getAsString();
        Activity screen = AppDriver.runUntil(VideoChatActivity.class, 10000);
        AppDriver.until("the caller shown", () -> shown(screen, R.id.calledView)
                && "Vic".equals(((TextView) screen.findViewById(R.id.tvNameCalling)).getText().toString()), 10000);
        return gid;
    }

    @Test
    public void callHistory() {
        Phone viewer = new Phone(server, "Vic");
        viewer.account.cardCount = 3;
        me = storeAccount("hana");
        me.anchorType = "1";
        for (int i = 0; i < 2; i++) { // two calls the viewer hung up while they rang
            String gid = viewer.http("POST", "/api/call/viewer", body("fid", viewer.account.uId, "tid", me.uId, "fromType", "2"))
                    .getAsJsonObject("data").get("gid").getAsString();
            viewer.http("POST", "/api/host/list", body("gid", gid, "fid", viewer.account.uId, "tid", me.uId, "callStatus", "2"));
        }
        Activity main = AppDriver.runUntilFrom(com.brarano.app.ui.SplashActivity.class, com.brarano.app.ui.MainTabActivity.class, 20000);
        main.findViewById(R.id.rb_me).performClick();
        AppDriver.until("the Me tab", () -> main.findViewById(R.id.rvList) != null, 5000);
        RecyclerView me = main.findViewById(R.id.rvList);
        String records = main.getString(R.string.chat_record);
        AppDriver.until("the records row", () -> rowWithText(me, records) != null, 10000);
        rowWithText(me, records).performClick(); // a host's records open on the incoming calls
        Activity history = AppDriver.runUntil(CallHistoryActivity.class, 5000);
        RecyclerView list = history.findViewById(R.id.recyclerView);
        AppDriver.until("the two calls", () -> list.getAdapter().getItemCount() == 2, 10000);
        assertTrue(server.getRequests().contains("GET /api/call/history/0"));

        history.findViewById(R.id.btnRight).performClick(); // edit
        AppDriver.pass(100);
        rowWithText(list, "Vic").performClick(); // select the newest
        AppDriver.pass(100);
        history.findViewById(R.id.btnOK).performClick(); // delete
        AppDriver.until("one call left", () -> list.getAdapter().getItemCount() == 1, 10000);
        long hidden = server.state.games.values().stream().filter(g -> g.hiddenFor.contains(this.me.uId)).count();
        assertEquals(1, hidden);
    }

    /** Another user's profile → the gifts she received, from the server's gift records. */
    @Test
    public void giftsAUserReceived() {
        Phone uma = new Phone(server, "Uma");
        uma.account.gender = 2;
        Phone viewer = new Phone(server, "Vic");
        viewer.account.cardCount = 10;
        for (String gift : new String[] {"1", "1", "2"}) {
            assertEquals(0, viewer.http("POST", "/api/gift/send", body("gid", "0", "sendId", viewer.account.uId,
                    "receiveId", uma.account.uId, "giftId", gift, "num", "1")).get("ret").getAsInt());
        }
        Activity main = startSignedIn("ann");
        main.findViewById(R.id.rb_discover).performClick();
        FindLevelOneFragment find = DiscoverJobsTest.fragment(main, FindLevelOneFragment.class);
        RecyclerView rows = find.getView().findViewById(R.id.recyclerView);
        AppDriver.until("Uma's row", () -> rowWithText(rows, "Uma") != null, 10000);
        rowWithText(rows, "Uma").performClick();
        Activity profile = AppDriver.runUntil(UserProfileActivity.class, 5000);
        profile.findViewById(R.id.tv_gift_num).performClick();
        Activity list = AppDriver.runUntil(UserGiftList.class, 5000);
        RecyclerView gifts = list.findViewById(R.id.gift_list);
        AppDriver.until("her gifts", () -> gifts.getAdapter().getItemCount() == 2, 10000);
        assertTrue(server.getRequests().contains("GET /api/gift/all/" + uma.account.uId));
        assertTrue("two roses", rowWithText(gifts, "2") != null);
        assertEquals(3, viewer.account.cardCount);
        assertEquals(10 + 10 + 60, uma.account.diamond);
    }

    /** The first row of the list showing that text, after laying the list out. */
    private static View rowWithText(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (DiscoverJobsTest.viewWithText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
