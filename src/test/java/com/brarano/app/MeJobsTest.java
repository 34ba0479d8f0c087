package com.brarano.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.model.VideoPost;
import com.brarano.app.ui.EditProfileActivity;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.SMSetTagActivity;
import com.brarano.app.ui.SMUserPrifileActivity;
import com.brarano.app.ui.SplashActivity;
import com.brarano.app.ui.UserProfileActivity;
import com.brarano.app.ui.VideoListActivity;
import com.brarano.app.ui.adapter.me.MeAdapter;
import com.brarano.app.ui.adapter.me.MeHeaderItem;
import com.brarano.app.ui.main.FindLevelOneFragment;
import com.brarano.app.ui.videogame.ShotVideoActivity;
import com.brarano.app.ui.videogame.VideoPlayerActivity;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.media.MediaPicker;
import com.brarano.server.Account;
import com.brarano.server.BackendServer;
import com.brarano.server.ServerState;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The Me tab, profiles and uploads, each job run from the app's start against the stand-in. */
public class MeJobsTest extends JobTest {

    private static final String BASE = "http://127.0.0.1:" + BackendServer.PORT;

    /** Starts the app with the stored account, taps the Me tab and returns its list. */
    private RecyclerView startOnMeTab() {
        Activity main = AppDriver.runUntilFrom(SplashActivity.class, MainTabActivity.class, 20000);
        main.findViewById(R.id.rb_me).performClick();
        AppDriver.until("the Me tab", () -> main.findViewById(R.id.rvList) != null, 5000);
        return main.findViewById(R.id.rvList);
    }

    /** The view of the list row at that position, after scrolling the list to it. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    private static String text(View parent, int id) {
        TextView v = parent == null ? null : (TextView) parent.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }

    /** The text of the app's latest toast (its own toast view). */
    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null : text(ShadowToast.getLatestToast().getView(), R.id.message);
    }

    @Test
    public void myDashboard() {
        Account me = storeAccount("ann");
        me.headImg = BASE + "/cdn/avatar/ann.jpg";
        me.cardCount = 7;
        Phone bob = new Phone(server, "bob");
        bob.account.cardCount = 2;
        JsonObject roses = new JsonObject();
        roses.addProperty("receiveId", me.uId);
        roses.addProperty("giftId", "1");
        roses.addProperty("num", "2");
        bob.http("POST", "/api/gift/send", roses);
        RecyclerView list = startOnMeTab();

        AppDriver.until("the header shows my name, id and the gifts I received",
                () -> text(row(list, 0), R.id.tv_nickname).equals("ann")
                        && text(row(list, 0), R.id.tv_meow_id).equals("ID:" + me.uId)
                        && text(row(list, 0), R.id.tv_gift_count).equals("2"), 10000);
        assertTrue(server.getRequests().contains("GET /api/user/profile/" + me.uId));
        int cards = 1;
        while (((MeAdapter) list.getAdapter()).getItem(cards).getType() != 501) {
            cards++;
        }
        assertEquals("the cards I hold", String.valueOf(me.cardCount), text(row(list, cards), R.id.tv_value));
        AppDriver.until("the task rows", () -> text(row(list, list.getAdapter().getItemCount() - 2), R.id.tvTitle)
                .equals("Upload your avatar"), 10000);
        View avatarTask = row(list, list.getAdapter().getItemCount() - 2);
        assertEquals("Upload your avatar", text(avatarTask, R.id.tvTitle));
        assertEquals("10", text(avatarTask, R.id.tvNum));

        avatarTask.findViewById(R.id.btn).performClick();
        AppDriver.until("the reward is paid", () -> me.diamond == 20 + 10, 10000);
        AppDriver.until("the task shows claimed",
                () -> !row(list, list.getAdapter().getItemCount() - 2).findViewById(R.id.btn).isEnabled(), 10000);
        assertTrue(me.claimedTasks.contains("avatar"));
        assertTrue("the video task is still open", row(list, list.getAdapter().getItemCount() - 1)
                .findViewById(R.id.btn).isEnabled());
    }

    /** Taps the Me header row: the edit screen opens showing what the app holds of my profile. */
    private static EditProfileActivity openEditProfile(RecyclerView list) {
        row(list, 0).performClick();
        return (EditProfileActivity) AppDriver.runUntil(EditProfileActivity.class, 5000);
    }

    /** Picks a photo from the gallery (written by the test as the gallery app holds it) and crops it; returns the crop. */
    private File pickAndCropPhoto(Activity screen) throws Exception {
        screen.findViewById(R.id.rl_photo).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Activity picker = AppDriver.runUntil(MediaPicker.PickActivity.class, 5000);
        File photo = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "gallery.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        CropImageActivity crop = (CropImageActivity) AppDriver.runUntil(CropImageActivity.class, 5000);
        // "done" works once the photo is shown with its crop frame
        AppDriver.until("the crop is saved", () -> crop.isSaving() || crop.isFinishing()
                || crop.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick() && false, 10000);
        return new File(((Uri) crop.getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
    }

    private static byte[] download(String url) throws Exception {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, r.code());
            return r.body().bytes();
        }
    }

    @Test
    public void editMyProfile() throws Exception {
        Account me = storeAccount("ann");
        me.birthday = "1990-05-01";
        JsonArray catalogue = server.state.catalogue.getAsJsonArray("tags");
        me.tags.add(catalogue.get(0).getAsJsonObject().getAsJsonArray("list").get(1)); // Travel
        me.tags.add(catalogue.get(1).getAsJsonObject().getAsJsonArray("list").get(1)); // Tall
        RecyclerView list = startOnMeTab();
        AppDriver.until("my profile", () -> text(row(list, 0), R.id.tv_nickname).equals("ann"), 10000);

        EditProfileActivity edit = openEditProfile(list);
        ((EditText) edit.findViewById(R.id.et_nickname)).setText("Annie");
        ((EditText) edit.findViewById(R.id.et_age)).setText("25");
        edit.findViewById(R.id.right_text_button).performClick();
        AppDriver.until("the edit screen closes", edit::isDestroyed, 10000);
        assertEquals("Annie", me.nickName);
        assertEquals(DateUtils.getDateBeforeYears(25), me.birthday);
        AppDriver.until("the header shows my new name", () -> text(row(list, 0), R.id.tv_nickname).equals("Annie"), 10000);
        edit = openEditProfile(list);
        assertEquals("the app keeps every changed field", "25", ((EditText) edit.findViewById(R.id.et_age)).getText().toString());

        tap(edit.findViewById(R.id.tag_label));
        Activity tags = AppDriver.runUntil(SMSetTagActivity.class, 5000);
        ViewGroup flow = tags.findViewById(R.id.id_flowlayout);
        AppDriver.until("the catalogue's tags", () -> flow.getChildCount() == 7, 5000);
        List<String> selected = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            if (flow.getChildAt(i).isSelected()) {
                selected.add(((TextView) flow.getChildAt(i)).getText().toString());
            }
        }
        assertEquals("my tags are chosen", "[Travel, Tall]", selected.toString());
        flow.getChildAt(4).performClick(); // Calm
        tap(tags.findViewById(R.id.buttonOK));
        AppDriver.until("the tags saved", tags::isFinishing, 5000);
        assertEquals("[\"Travel\", \"Tall\", \"Calm\"]", titles(me.tags));
        assertEquals(3, UserProfileCache.getInstance().getCurrentUser().getNewTags().length);

        File cropped = pickAndCropPhoto(edit);
        AppDriver.until("the avatar saved", () -> me.headImg != null, 20000);
        assertTrue(me.headImg, me.headImg.startsWith(BASE + "/cdn/image/"));
        assertArrayEquals("the stand-in serves the bytes the app uploaded", Files.readAllBytes(cropped.toPath()),
                download(me.headImg));
        AppDriver.until("the header shows my new avatar",
                () -> me.headImg.equals(((MeHeaderItem) ((MeAdapter) list.getAdapter()).getItem(0)).getAvatar()), 10000);
    }

    private static String titles(JsonArray tags) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tags.size(); i++) {
            titles.add(tags.get(i).getAsJsonObject().get("title").toString());
        }
        return titles.toString();
    }

    /** A video the user uploaded earlier: its album entry and the bytes the stand-in keeps. */
    private ServerState.Video storeVideo(Account owner, String id, int type, byte[] bytes) {
        ServerState.Video v = new ServerState.Video();
        v.id = id;
        v.uid = owner.uId;
        v.type = type;
        v.albumUrl = BASE + "/cdn/video/" + id + ".mp4";
        v.thumbUrl = BASE + "/cdn/thumbnails/" + id + ".jpg";
        server.state.videos.put(id, v);
        server.state.files.put("video/" + id + ".mp4", bytes);
        // the device's media player can play it
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(v.albumUrl), new ShadowMediaPlayer.MediaInfo(2000, 0));
        return v;
    }

    /** The player screen shows the video once its surface is up and the player has prepared it. */
    private static void assertPlays(Activity player) {
        SurfaceView surface = player.findViewById(R.id.surface_view);
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(surface.getHolder());
        }
        AppDriver.until("the video plays", () -> player.findViewById(R.id.iv_cover).getVisibility() == View.GONE, 5000);
    }

    @Test
    public void myProfileCard() throws Exception {
        Account me = storeAccount("ann");
        me.birthday = DateUtils.getDateBeforeYears(30);
        ServerState.Video video = storeVideo(me, "900", 2, "my clip".getBytes());
        RecyclerView list = startOnMeTab();
        AppDriver.until("my profile", () -> text(row(list, 0), R.id.tv_nickname).equals("ann"), 10000);
        tap(row(list, 0).findViewById(R.id.iv_avatar));

        Activity card = AppDriver.runUntil(SMUserPrifileActivity.class, 5000);
        View page = card.getWindow().getDecorView();
        RecyclerView videos = card.findViewById(R.id.video_list_view);
        AppDriver.until("my name, age and video", () -> text(page, R.id.tv_name_age).equals("ann")
                && text(page, R.id.tv_age).equals("30") && row(videos, 0) != null, 10000);
        assertTrue(server.getRequests().contains("GET /api/album/list/" + me.uId + "/2"));
        tap(row(videos, 0));
        assertPlays(AppDriver.runUntil(VideoPlayerActivity.class, 5000));
        assertArrayEquals("my clip".getBytes(), download(video.albumUrl));
    }

    /** Taps a view as a user does, after the app's last frame (ButterKnife takes one tap per frame). */
    private static void tap(View v) {
        AppDriver.pass(100);
        assertTrue(v.performClick());
    }

    /** The add tile → upload from the gallery, which answers with a video of that many bytes (written by the test). */
    private File pickVideo(Activity screen, GridLayout grid, int bytes) throws Exception {
        tap(grid.getChildAt(grid.getChildCount() - 1));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Activity picker = AppDriver.runUntil(MediaPicker.PickActivity.class, 5000);
        File video = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "clip" + bytes + ".mp4");
        try (RandomAccessFile f = new RandomAccessFile(video, "rw")) {
            f.setLength(bytes);
            f.write(("clip of " + bytes).getBytes());
        }
        // the device's media decoder knows the clip: 64x48, 2 s, and the frame in its middle
        DataSource source = DataSource.toDataSource(video.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLUE);
        ShadowMediaMetadataRetriever.addFrame(source, 1000000, frame);
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("video/*").addCategory(Intent.CATEGORY_OPENABLE);
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        return video;
    }

    @Test
    public void myVideos() throws Exception {
        Account me = storeAccount("ann");
        ServerState.Video old = storeVideo(me, "900", 2, "old clip".getBytes());
        RecyclerView list = startOnMeTab();
        AppDriver.until("my profile", () -> text(row(list, 0), R.id.tv_nickname).equals("ann"), 10000);
        tap(openEditProfile(list).findViewById(R.id.video_shadown));
        VideoListActivity screen = (VideoListActivity) AppDriver.runUntil(VideoListActivity.class, 5000);
        GridLayout grid = screen.findViewById(R.id.inreviewVideoGrid);
        AppDriver.until("my video and the add tile", () -> grid.getChildCount() == 2, 10000);

        File video = pickVideo(screen, grid, 200 * 1024);
        AppDriver.until("the new video shown", () -> grid.getChildCount() == 3, 30000);
        ServerState.Video added = null;
        for (ServerState.Video v : server.state.videos.values()) {
            added = v != old ? v : added;
        }
        assertEquals(me.uId, added.uid);
        assertEquals(2, added.type);
        assertArrayEquals("the stand-in serves the bytes the app uploaded", Files.readAllBytes(video.toPath()),
                download(added.albumUrl));
        assertTrue(added.thumbUrl.startsWith(BASE + "/cdn/image/"));
        assertTrue("the thumbnail is served", download(added.thumbUrl).length > 0);

        tap(screen.findViewById(R.id.btn_set_cover));
        tap(grid.getChildAt(1));
        tap(screen.findViewById(R.id.btn_set));
        final ServerState.Video cover = added;
        AppDriver.until("the new video is my cover", () -> cover.isHead == 1, 10000);

        AppDriver.until("the delete button", () -> screen.findViewById(R.id.btnRight).getVisibility() == View.VISIBLE, 10000);
        tap(screen.findViewById(R.id.btnRight));
        tap(grid.getChildAt(0));
        tap(screen.findViewById(R.id.right_text_button));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.buttonOK));
        AppDriver.until("the old video deleted", () -> !server.state.videos.containsKey("900"), 10000);
        AppDriver.until("the grid shows the rest", () -> grid.getChildCount() == 2, 10000);
        assertEquals(1, server.state.videos.size());
    }

    /** The video the short-video screen shows. */
    private static String shownVideo(Activity shot) {
        AppDriver.pass(100);
        for (Fragment f : ((FragmentActivity) shot).getSupportFragmentManager().getFragments()) {
            if (f.isResumed() && f.getArguments() != null && f.getArguments().getSerializable("item") != null) {
                return ((VideoPost) f.getArguments().getSerializable("item")).getId();
            }
        }
        return null;
    }

    @Test
    public void anotherUsersProfile() {
        Phone bea = new Phone(server, "Bea");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(BASE + "/cdn/video/bea.mp4"),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        JsonObject video = new JsonObject();
        video.addProperty("type", "2");
        video.addProperty("albumUrl", BASE + "/cdn/video/bea.mp4");
        video.addProperty("thumbUrl", BASE + "/cdn/thumbnails/bea.jpg");
        String publicVideo = bea.http("POST", "/api/album/save/2", video).getAsJsonObject("data").get("resourceId").getAsString();
        video.addProperty("type", "1");
        String privateVideo = bea.http("POST", "/api/album/save/1", video).getAsJsonObject("data").get("resourceId").getAsString();
        Activity main = startSignedIn("ann");
        Account me = server.state.accounts.get(MeowApp.getInstance().getUid());
        main.findViewById(R.id.rb_discover).performClick();
        FindLevelOneFragment find = DiscoverJobsTest.fragment(main, FindLevelOneFragment.class);
        AppDriver.until("Bea listed", () -> DiscoverJobsTest.viewWithText(find.getView(), "Bea") != null, 10000);
        View row = DiscoverJobsTest.viewWithText(find.getView(), "Bea");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        tap(row);

        Activity profile = AppDriver.runUntil(UserProfileActivity.class, 5000);
        View page = profile.getWindow().getDecorView();
        GridLayout videos = profile.findViewById(R.id.grid_video);
        AppDriver.until("Bea's profile and public video", () -> text(page, R.id.tv_nickname).equals("Bea")
                && videos.getChildCount() == 1, 10000);
        // the profile's relation check answers first, as a user sees the button before tapping it
        AppDriver.until("relation checked",
                () -> server.getRequests().contains("GET /api/relation/check/" + bea.account.uId), 10000);
        AppDriver.runUntilQuiet(1000, 1000);
        tap(profile.findViewById(R.id.btn_follow));
        AppDriver.until("followed", () -> me.follows.contains(bea.account.uId)
                && text(page, R.id.tv_follow).equals(profile.getString(R.string.followed)), 10000);
        tap(profile.findViewById(R.id.btn_follow));
        AppDriver.until("unfollowed", () -> !me.follows.contains(bea.account.uId)
                && text(page, R.id.tv_follow).equals(profile.getString(R.string.follow)), 10000);
        tap(profile.findViewById(R.id.btn_follow));
        AppDriver.until("followed again", () -> me.follows.contains(bea.account.uId), 10000);

        tap(videos.getChildAt(0));
        Activity shot = AppDriver.runUntil(ShotVideoActivity.class, 5000);
        assertEquals(publicVideo, shownVideo(shot));
        assertEquals("the video of a user I follow shows her", "Bea", text(shot.getWindow().getDecorView(), R.id.tvName));
        shot.onBackPressed();
        AppDriver.pass(100);
        profile.findViewById(R.id.rb_private_video).performClick();
        GridLayout privateVideos = profile.findViewById(R.id.grid_private_video);
        AppDriver.until("Bea's private video", () -> privateVideos.getChildCount() == 1, 10000);
        tap(privateVideos.getChildAt(0));
        assertEquals("the private video opens", privateVideo, shownVideo(AppDriver.runUntil(ShotVideoActivity.class, 5000)));
    }

    @Test
    public void mistakesAreRefused() throws Exception {
        storeAccount("ann");
        RecyclerView list = startOnMeTab();
        AppDriver.until("my profile", () -> text(row(list, 0), R.id.tv_nickname).equals("ann"), 10000);

        EditProfileActivity edit = openEditProfile(list);
        for (String age : new String[] {"17", "120"}) {
            ShadowToast.reset();
            ((EditText) edit.findViewById(R.id.et_age)).setText(age);
            AppDriver.pass(500);
            edit.findViewById(R.id.right_text_button).performClick();
            assertEquals(edit.getString(R.string.error_input), toast());
        }
        AppDriver.pass(1000);
        assertFalse("nothing sent", server.getRequests().contains("POST /api/user/update"));
        assertFalse(edit.isFinishing());

        tap(edit.findViewById(R.id.video_shadown));
        VideoListActivity screen = (VideoListActivity) AppDriver.runUntil(VideoListActivity.class, 5000);
        GridLayout grid = screen.findViewById(R.id.inreviewVideoGrid);
        AppDriver.until("the add tile", () -> grid.getChildCount() == 1, 10000);
        pickVideo(screen, grid, 20 * 1024 * 1024 + 1);
        AppDriver.until("the video is refused", () -> screen.getString(R.string.video_too_large)
                .equals(ShadowToast.getTextOfLatestToast()), 5000);
        AppDriver.pass(1000);
        assertTrue("nothing uploaded", server.state.files.isEmpty());
    }
}
