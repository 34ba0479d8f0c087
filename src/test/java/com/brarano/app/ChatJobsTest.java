package com.brarano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.message.Message3;
import com.brarano.app.logic.message.MessageDao;
import com.brarano.app.logic.message.WebSocketChatManager;
import com.brarano.app.logic.videogame.VideoGameChatManager;
import com.brarano.app.logic.videogame.NoticeMessageManager;
import com.brarano.app.ui.ChatActivity;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.SplashActivity;
import com.brarano.app.ui.main.MessageFragment;
import com.brarano.app.ui.videogame.VideoMessageActivity;
import com.brarano.app.ui.widget.RedDotRadioButton;
import com.brarano.server.Account;
import com.brarano.server.ServerState;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Issue 16: chat over the WebSocket, the other user played by a Phone. */
public class ChatJobsTest extends JobTest {

    private int seq = 1;

    /** The chat packet the other phone's app sends for a text message. */
    private JsonObject text(Phone from, String toUid, String text) {
        JsonObject value = new JsonObject();
        value.addProperty("value", text);
        JsonObject media = new JsonObject();
        media.add("text", value);
        JsonObject content = new JsonObject();
        content.addProperty("msgid", System.currentTimeMillis());
        content.addProperty("uucid", "" + System.currentTimeMillis());
        content.addProperty("type", 1);
        content.addProperty("timeline", System.currentTimeMillis());
        JsonObject sender = new JsonObject();
        sender.addProperty("uid", from.account.uId);
        sender.addProperty("nickName", from.account.nickName);
        content.add("sender", sender);
        JsonObject receiver = new JsonObject();
        receiver.addProperty("uid", toUid);
        content.add("receiver", receiver);
        JsonArray medias = new JsonArray();
        medias.add(media);
        content.add("medias", medias);
        JsonArray contents = new JsonArray();
        contents.add(content);
        JsonObject body = new JsonObject();
        body.add("contents", contents);
        body.addProperty("size", 1);
        JsonObject frame = packet(2, 0, 0);
        frame.add("body", body);
        return frame;
    }

    private JsonObject packet(int channel, int tag, int type) {
        JsonObject header = new JsonObject();
        header.addProperty("tag", tag);
        header.addProperty("type", type);
        JsonObject frame = new JsonObject();
        frame.addProperty("seq", seq++);
        frame.addProperty("channel", channel);
        frame.add("header", header);
        return frame;
    }

    /** The text of the first content of a pushed chat packet, or null. */
    private static String pushedText(JsonObject f) {
        if (f.has("seq") || !f.has("body") || f.get("channel").getAsInt() != 2) {
            return null;
        }
        return f.getAsJsonObject("body").getAsJsonArray("contents").get(0).getAsJsonObject()
                .getAsJsonArray("medias").get(0).getAsJsonObject().getAsJsonObject("text").get("value").getAsString();
    }

    private static MessageFragment messageFragment(MainTabActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) {
                return (MessageFragment) f;
            }
        }
        throw new AssertionError("no message tab");
    }

    /** The conversation rows of the message tab, laid out. */
    private static RecyclerView rows(MainTabActivity main) {
        RecyclerView rows = messageFragment(main).getView().findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return rows;
    }

    private static String rowText(RecyclerView rows, int position, int id) {
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Opens the message tab and the conversation row with that name. */
    private ChatActivity openConversation(MainTabActivity main, String name) {
        main.findViewById(R.id.rb_message).performClick();
        AppDriver.pass(100);
        AppDriver.until("a conversation row", () -> rows(main).getAdapter().getItemCount() > 0, 10000);
        RecyclerView rows = rows(main);
        assertEquals(name, rowText(rows, 0, R.id.tvTitle));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        return (ChatActivity) AppDriver.runUntil(ChatActivity.class, 5000);
    }

    /** The number the message tab's badge shows, or null. */
    private static String badge(MainTabActivity main) {
        try {
            Field text = RedDotRadioButton.class.getDeclaredField("dotText");
            text.setAccessible(true);
            return (String) text.get(main.findViewById(R.id.rb_message));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The messages the app stored for the conversation with that user, latest first. */
    private static List<Message3> stored(String uid) {
        ArrayList<Message3> list = new ArrayList<>();
        MessageDao.getSingleton().getHistorys("c" + uid, 3, 0, 20, list, "desc");
        return list;
    }

    /** The text the chat's row at that position shows, bound as the list binds it. */
    @SuppressWarnings("unchecked")
    private static String shownText(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return ((TextView) row.itemView.findViewById(R.id.msgtext)).getText().toString();
    }

    @Test
    public void sendText() {
        MainTabActivity main = startSignedIn("ann");
        Phone bob = new Phone(server, "bob").connect();
        bob.send(text(bob, MeowApp.getInstance().getUid(), "hello ann"));
        ChatActivity chat = openConversation(main, "bob");
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        AppDriver.until("the history shows", () -> list.getAdapter().getItemCount() == 1, 5000);
        EditText input = chat.findViewById(R.id.inputmsg);
        input.setText("   ");
        chat.findViewById(R.id.sendmsg).performClick();
        AppDriver.pass(100);
        assertEquals("a blank message is not sent", 1, list.getAdapter().getItemCount());
        input.setText("hi bob");
        chat.findViewById(R.id.sendmsg).performClick();

        AppDriver.until("the sent message shows", () -> list.getAdapter().getItemCount() == 2, 5000);
        assertEquals("hi bob", shownText(list, 1));
        AppDriver.until("stored as sent", () -> stored(bob.account.uId).stream()
                .anyMatch(m -> "hi bob".equals(m.getContent()) && m.getStatus() == 2), 5000);
        JsonObject got = bob.await(f -> pushedText(f) != null, 10000);
        assertEquals("hi bob", pushedText(got));
        assertEquals(2, server.state.packets.size());
    }

    @Test
    public void conversations() {
        MainTabActivity main = startSignedIn("ann");
        String ann = MeowApp.getInstance().getUid();
        Phone bob = new Phone(server, "bob").connect();
        Phone carl = new Phone(server, "carl").connect();
        main.findViewById(R.id.rb_message).performClick();
        AppDriver.pass(100);
        bob.send(text(bob, ann, "hello from bob"));
        AppDriver.until("bob's row", () -> rows(main).getAdapter().getItemCount() == 1, 10000);
        carl.send(text(carl, ann, "hello from carl"));
        AppDriver.until("carl's row on top", () -> rows(main).getAdapter().getItemCount() == 2
                && rowText(rows(main), 0, R.id.tvTitle).equals("carl"), 10000);
        bob.send(text(bob, ann, "still there?"));
        AppDriver.until("bob's row lifted", () -> rowText(rows(main), 0, R.id.tvTitle).equals("bob"), 10000);
        RecyclerView rows = rows(main);
        assertEquals("still there?", rowText(rows, 0, R.id.tvDesc));
        assertEquals("2", rowText(rows, 0, R.id.tv_unReadCount));
        assertEquals("1", rowText(rows, 1, R.id.tv_unReadCount));

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        ChatActivity chat = (ChatActivity) AppDriver.runUntil(ChatActivity.class, 5000);
        assertEquals("bob", ((TextView) chat.findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void receiveText() {
        MainTabActivity main = startSignedIn("ann");
        String ann = MeowApp.getInstance().getUid();
        Phone bob = new Phone(server, "bob").connect();
        bob.send(text(bob, ann, "hello ann"));
        AppDriver.until("the badge counts it", () -> "1".equals(badge(main)), 10000);
        ChatActivity chat = openConversation(main, "bob");
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        AppDriver.until("the history shows", () -> list.getAdapter().getItemCount() == 1, 5000);

        bob.send(text(bob, ann, "how are you?"));
        AppDriver.until("the message shows", () -> list.getAdapter().getItemCount() == 2, 10000);
        assertEquals("how are you?", shownText(list, 1));
        AppDriver.until("stored", () -> stored(bob.account.uId).stream()
                .anyMatch(m -> "how are you?".equals(m.getContent())), 5000);
        ServerState.Packet sent = server.state.packets.get(1);
        JsonObject receipt = bob.await(f -> f.getAsJsonObject("header").get("type").getAsInt() == 6
                && f.toString().contains(sent.uucid), 5000);
        assertFalse(receipt.has("seq"));
    }

    @Test
    public void history() {
        MainTabActivity main = startSignedIn("ann");
        Phone bob = new Phone(server, "bob").connect();
        for (int i = 1; i <= 16; i++) {
            bob.send(text(bob, MeowApp.getInstance().getUid(), "message " + i));
        }
        AppDriver.until("all stored", () -> stored(bob.account.uId).size() == 16, 10000);
        ChatActivity chat = openConversation(main, "bob");
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        AppDriver.until("the latest page shows", () -> list.getAdapter().getItemCount() == 14, 5000);
        assertEquals("message 16", shownText(list, 13));

        ((BGARefreshLayout) chat.findViewById(R.id.refreshLayout)).beginRefreshing();
        AppDriver.until("older ones load", () -> list.getAdapter().getItemCount() == 16, 5000);
        assertEquals("message 1", shownText(list, 0));

        chat.findViewById(R.id.btn_back).performClick();
        chat = openConversation(main, "bob");
        RecyclerView again = chat.findViewById(R.id.recyclerView);
        AppDriver.until("the history shows again", () -> again.getAdapter().getItemCount() >= 14, 5000);
        assertEquals("message 16", shownText(again, again.getAdapter().getItemCount() - 1));
    }

    @Test
    public void offlineMessages() {
        Account ann = storeAccount("ann");
        Phone bob = new Phone(server, "bob").connect();
        bob.send(text(bob, ann.uId, "are you there?"));
        bob.send(text(bob, ann.uId, "call me back"));
        bob.await(f -> f.has("seq") && f.get("seq").getAsInt() == seq - 1, 5000);
        WebSocketChatManager.isSendingRetryWebSocket = false; // a new process: an earlier test's run left it set
        MainTabActivity main = (MainTabActivity) AppDriver.runUntilFrom(SplashActivity.class, MainTabActivity.class, 20000);
        ChatActivity chat = openConversation(main, "bob");
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        AppDriver.until("both messages show", () -> list.getAdapter().getItemCount() == 2, 10000);
        assertEquals("call me back", shownText(list, 1));
        assertEquals(2, stored(bob.account.uId).size());
        assertFalse("pulled, no longer kept", server.state.packets.get(1).kept);
    }

    @Test
    public void notices() {
        MainTabActivity main = startSignedIn("ann");
        String ann = MeowApp.getInstance().getUid();
        Phone bob = new Phone(server, "bob");
        assertEquals(0, bob.http("POST", "/api/relation/follow/" + ann, new JsonObject()).get("ret").getAsInt());
        AppDriver.until("the notice is stored", () -> MessageDao.getSingleton()
                .getHistorys("notice", 105, 0, 20, new ArrayList<>(), "desc") != null, 10000);
        NoticeMessageManager.getInstance().clearCacheOnly(105); // as after a restart: only the stored notices remain

        PageRouter.openVideoMessage("105"); // the server's action
        VideoMessageActivity notices = (VideoMessageActivity) AppDriver.runUntil(VideoMessageActivity.class, 5000);
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        AppDriver.until("the notice shows", () -> list.getAdapter().getItemCount() == 1, 5000);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertEquals("bob", ((TextView) row.itemView.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("followed you", ((TextView) row.itemView.findViewById(R.id.tvDesc)).getText().toString());
    }
}
