package com.brarano.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.AudioRecorder;
import com.brarano.app.logic.CacheUtil;
import com.brarano.app.logic.message.Message3;
import com.brarano.app.logic.message.MessageDao;
import com.brarano.app.logic.message.WebSocketChatManager;
import com.brarano.app.logic.videogame.VideoGameChatManager;
import com.brarano.app.logic.videogame.NoticeMessageManager;
import com.brarano.app.logic.videogame.VoiceRecorder;
import com.brarano.app.ui.ChatActivity;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.SplashActivity;
import com.brarano.app.ui.WndMediaRecorder;
import com.brarano.app.ui.main.MessageFragment;
import com.brarano.app.ui.videogame.VideoMessageActivity;
import com.brarano.app.ui.widget.RedDotRadioButton;
import com.brarano.server.Account;
import com.brarano.server.BackendServer;
import com.brarano.server.ServerState;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Chat over the WebSocket, the other user played by a Phone. */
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

    /** The chat packet the other phone's app sends for a voice, photo or video: its type, text and URLs (name, value...). */
    private JsonObject media(Phone from, String toUid, int type, String text, String... urls) {
        JsonObject frame = text(from, toUid, text);
        JsonObject content = frame.getAsJsonObject("body").getAsJsonArray("contents").get(0).getAsJsonObject();
        content.addProperty("type", type);
        for (int i = 0; i < urls.length; i += 2) {
            content.getAsJsonArray("medias").get(0).getAsJsonObject().addProperty(urls[i], urls[i + 1]);
        }
        return frame;
    }

    /** The first media of the first content of a pushed chat packet, or null. */
    private static JsonObject pushedMedia(JsonObject f) {
        if (f.has("seq") || !f.has("body") || f.get("channel").getAsInt() != 2) {
            return null;
        }
        return f.getAsJsonObject("body").getAsJsonArray("contents").get(0).getAsJsonObject()
                .getAsJsonArray("medias").get(0).getAsJsonObject();
    }

    /** The text of the first content of a pushed chat packet, or null. */
    private static String pushedText(JsonObject f) {
        JsonObject media = pushedMedia(f);
        return media == null ? null : media.getAsJsonObject("text").get("value").getAsString();
    }

    /** Uploads a file as the other phone's app does (Cognito token, STS keys, S3 PUT); returns the URL the CDN serves. */
    private static String upload(Phone from, String key, byte[] bytes) throws IOException {
        String base = "http://127.0.0.1:" + BackendServer.PORT;
        String token = from.http("GET", "/api/upload/cognito/token", null).getAsJsonObject("cognito").get("oidToken").getAsString();
        OkHttpClient client = new OkHttpClient();
        String sts;
        try (Response r = client.newCall(new Request.Builder()
                .url(base + "/sts?Action=AssumeRoleWithWebIdentity&WebIdentityToken=" + token).build()).execute()) {
            sts = r.body().string();
        }
        String keyId = sts.replaceAll("(?s).*<AccessKeyId>(.*)</AccessKeyId>.*", "$1");
        try (Response r = client.newCall(new Request.Builder().url(base + "/s3/brarano/" + key).put(RequestBody.create(null, bytes))
                .header("Authorization", "AWS4-HMAC-SHA256 Credential=" + keyId + "/us-east-1/s3/aws4_request").build()).execute()) {
            assertEquals(200, r.code());
        }
        return base + "/cdn/" + key;
    }

    private static byte[] download(String url) throws IOException {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, r.code());
            return r.body().bytes();
        }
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
    private static String shownText(RecyclerView list, int position) {
        return shown(list, position, R.id.msgtext);
    }

    @SuppressWarnings("unchecked")
    private static String shown(RecyclerView list, int position, int id) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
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

    /** Touches the view as a finger does. */
    private static void touch(View v, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, 10, 0));
    }

    /** The microphone: the device's recorder writes the sound to the file the app gave it, of that length. */
    private static void speak(byte[] sound, int ms) throws Exception {
        Field recorder = AudioRecorder.class.getDeclaredField("recorder");
        recorder.setAccessible(true);
        String path = shadowOf((MediaRecorder) recorder.get(VoiceRecorder.getInstance())).getOutputPath();
        Files.write(Paths.get(path), sound);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + ms);
    }

    @Test
    public void voice() throws Exception {
        MainTabActivity main = startSignedIn("ann");
        String ann = MeowApp.getInstance().getUid();
        Phone bob = new Phone(server, "bob").connect();
        bob.send(text(bob, ann, "say something"));
        ChatActivity chat = openConversation(main, "bob");
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        AppDriver.until("the history shows", () -> list.getAdapter().getItemCount() == 1, 5000);
        chat.findViewById(R.id.btnVoice).performClick();
        View hold = chat.findViewById(R.id.recordbutton);
        touch(hold, MotionEvent.ACTION_DOWN);
        touch(hold, MotionEvent.ACTION_UP);
        LinearLayout toast = (LinearLayout) ShadowToast.getLatestToast().getView();
        assertEquals("Recording too short", ((TextView) toast.getChildAt(1)).getText().toString());

        touch(hold, MotionEvent.ACTION_DOWN);
        byte[] sound = "a voice of two seconds".getBytes();
        speak(sound, 2000);
        long start = System.currentTimeMillis();
        AppDriver.until("held for two seconds", () -> System.currentTimeMillis() - start > 2000, 5000);
        touch(hold, MotionEvent.ACTION_UP);
        AppDriver.until("uploaded and sent", () -> server.state.packets.size() == 2, 20000);
        JsonObject got = pushedMedia(bob.await(f -> pushedMedia(f) != null && pushedMedia(f).has("audio_url"), 5000));
        assertEquals("2", got.getAsJsonObject("text").get("value").getAsString());
        assertEquals("its whole seconds", "2\"", shownText(list, 1));
        assertArrayEquals(sound, download(got.get("audio_url").getAsString()));
        assertEquals("the short one was not sent", 2, list.getAdapter().getItemCount());

        String url = upload(bob, "audio/bob.m4a", "bob's answer".getBytes());
        bob.send(media(bob, ann, 3, "4", "audio_url", url));
        AppDriver.until("bob's voice shows", () -> list.getAdapter().getItemCount() == 3, 10000);
        assertEquals("4\"", shownText(list, 2));
        AppDriver.until("and is fetched", () -> server.getRequests().contains("GET /cdn/audio/bob.m4a"), 5000);
    }

    /** The device's camera app, which answers the capture intents. */
    private static void cameraApp(String... actions) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.camera";
        info.activityInfo.name = "com.android.camera.Camera";
        for (String action : actions) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(action), info);
        }
    }

    /** Taps the button; the camera app writes what it took where the app asked and answers OK. Returns that file. */
    private static String capture(ChatActivity chat, int button, String action, byte[] taken) throws Exception {
        chat.findViewById(button).performClick();
        Activity recorder = AppDriver.runUntil(WndMediaRecorder.class, 5000);
        Field output = WndMediaRecorder.class.getDeclaredField("outputPath");
        output.setAccessible(true);
        String path = (String) output.get(recorder);
        Files.write(Paths.get(path), taken);
        if (action.equals(MediaStore.ACTION_VIDEO_CAPTURE)) { // six seconds of 64x48, as the media framework reads it
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "6000");
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
            ShadowMediaMetadataRetriever.addFrame(path, 3000000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        }
        shadowOf(recorder).receiveResult(new Intent(action), Activity.RESULT_OK, null);
        return path;
    }

    @Test
    public void photoAndVideo() throws Exception {
        MainTabActivity main = startSignedIn("ann");
        Phone bob = new Phone(server, "bob").connect();
        bob.send(text(bob, MeowApp.getInstance().getUid(), "show me"));
        ChatActivity chat = openConversation(main, "bob");
        cameraApp(MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE);
        Field cacheRoot = CacheUtil.class.getDeclaredField("cacheRoot");
        cacheRoot.setAccessible(true);
        cacheRoot.set(null, null); // a new process: an earlier test's run left its app's folder there
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        capture(chat, R.id.btn_takePhoto, MediaStore.ACTION_IMAGE_CAPTURE, jpeg.toByteArray());
        AppDriver.until("the photo uploaded and sent", () -> server.state.packets.size() == 2, 20000);
        JsonObject photo = pushedMedia(bob.await(f -> pushedMedia(f) != null && pushedMedia(f).has("img_url"), 5000));
        assertArrayEquals(jpeg.toByteArray(), download(photo.get("img_url").getAsString()));
        assertArrayEquals(jpeg.toByteArray(), download(photo.get("thumbnails_url").getAsString()));

        byte[] video = "six seconds of video".getBytes();
        capture(chat, R.id.btn_video, MediaStore.ACTION_VIDEO_CAPTURE, video);
        AppDriver.until("the video and its thumbnail uploaded and sent", () -> server.state.packets.size() == 3, 20000);
        JsonObject clip = pushedMedia(bob.await(f -> pushedMedia(f) != null && pushedMedia(f).has("video_url"), 5000));
        assertArrayEquals(video, download(clip.get("video_url").getAsString()));
        assertTrue(download(clip.get("thumbnails_url").getAsString()).length > 0);
        assertEquals(3, ((RecyclerView) chat.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void blocked() {
        MainTabActivity main = startSignedIn("ann");
        String ann = MeowApp.getInstance().getUid();
        Phone bob = new Phone(server, "bob").connect();
        bob.send(text(bob, ann, "hello ann"));
        ChatActivity chat = openConversation(main, "bob");
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        AppDriver.until("the history shows", () -> list.getAdapter().getItemCount() == 1, 5000);
        JsonObject block = new JsonObject();
        block.addProperty("tid", ann);
        block.addProperty("typeId", "0");
        assertEquals(0, bob.http("POST", "/api/relation/blacklist/handle", block).get("ret").getAsInt());

        EditText input = chat.findViewById(R.id.inputmsg);
        input.setText("why so quiet?");
        chat.findViewById(R.id.sendmsg).performClick();
        assertEquals("it shows while it is sent", 2, list.getAdapter().getItemCount());
        // the refusal (540101) takes it out of the chat: its row in the list and its stored row
        AppDriver.until("refused, it leaves the chat", () -> list.getAdapter().getItemCount() == 1, 5000);
        bob.send(text(bob, ann, "bye"));
        JsonObject refused = bob.await(f -> f.has("seq") && f.get("seq").getAsInt() == seq - 1, 5000);
        assertEquals(540101, refused.getAsJsonObject("result").get("ret").getAsInt());
        AppDriver.pass(2000);
        assertEquals("nothing passed either way", 1, server.state.packets.size());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("hello ann", shownText(list, 0));
        assertEquals("only bob's first message is stored", 1, stored(bob.account.uId).size());
    }

    @Test
    public void translate() {
        MainTabActivity main = startSignedIn("ann");
        Phone bob = new Phone(server, "bob").connect();
        bob.send(text(bob, MeowApp.getInstance().getUid(), "hello ann"));
        ChatActivity chat = openConversation(main, "bob");
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        AppDriver.until("the history shows", () -> list.getAdapter().getItemCount() == 1, 5000);
        ((EditText) chat.findViewById(R.id.inputmsg)).setText("hola bob");
        chat.findViewById(R.id.btnTranslate).performClick();

        AppDriver.until("sent with its translation", () -> stored(bob.account.uId).stream()
                .anyMatch(m -> "hola bob".equals(m.getContent()) && m.getStatus() == 2), 10000);
        assertEquals("hola bob", shownText(list, 1));
        assertEquals("[en] hola bob", shown(list, 1, R.id.translateText));
        JsonObject got = pushedMedia(bob.await(f -> "hola bob".equals(pushedText(f)), 5000));
        assertEquals("[en] hola bob", got.getAsJsonObject("text").get("transText").getAsString());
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
