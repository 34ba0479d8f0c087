package com.brarano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.request.PageArguments;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.VideoCommentActivity;
import com.brarano.app.ui.giftcard.GiftCardPayFragment;

import com.brarano.app.ui.main.HomeVideoFragment;
import com.brarano.app.ui.video.view.VGVideoPlayerView;
import com.brarano.server.Account;
import com.brarano.server.ServerState;
import com.facebook.FacebookActivity;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import java.io.File;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The video feed, from the app's start. */
public class FeedJobsTest extends JobTest {

    /** A video in the owner's album (no album endpoint on the stand-in yet); type "1" private, "2" public. */
    private ServerState.Video video(Account owner, int type) {
        ServerState.Video v = new ServerState.Video();
        v.id = String.valueOf(server.state.nextId.getAndIncrement());
        v.uid = owner.uId;
        v.type = type;
        v.albumUrl = "http://127.0.0.1:18080/cdn/" + v.id + ".mp4";
        v.thumbUrl = "http://127.0.0.1:18080/cdn/" + v.id + ".jpg";
        server.state.videos.put(v.id, v);
        return v;
    }

    /** Starts the app signed in as Ann and opens the video tab. */
    private HomeVideoFragment openFeed() {
        Activity main = startSignedIn("ann");
        main.findViewById(R.id.rb_video).performClick();
        return DiscoverJobsTest.fragment(main, HomeVideoFragment.class);
    }

    /** The first video's view of the feed, once the feed shows it. */
    private View firstVideo(HomeVideoFragment feed) {
        RecyclerView list = feed.getView().findViewById(R.id.recyclerView);
        AppDriver.until("the feed", () -> list.getChildCount() > 0, 10000);
        return list.getChildAt(0);
    }

    @Test
    public void watchTheFeed() {
        Phone host = new Phone(server, "Hal");
        ServerState.Video oldest = video(host.account, 2);
        for (int i = 0; i < 10; i++) {
            video(host.account, 2);
        }
        HomeVideoFragment feed = openFeed();
        RecyclerView list = feed.getView().findViewById(R.id.recyclerView);
        AppDriver.until("the first page", () -> list.getAdapter().getItemCount() == 10, 10000);
        AppDriver.until("the counts", () -> server.getRequests().stream().anyMatch(r -> r.startsWith("GET /api/video/statistics/")), 10000);
        assertNotNull(DiscoverJobsTest.viewWithText(list, "Hal"));

        SmartRefreshLayout refresh = feed.getView().findViewById(R.id.refreshLayout);
        list.scrollToPosition(9);
        AppDriver.pass(100);
        refresh.onNestedScroll(list, 0, 0, 0, 100);
        AppDriver.until("the next page", () -> list.getAdapter().getItemCount() == 11, 10000);
        refresh.autoRefresh();
        AppDriver.until("the first page again", () -> list.getAdapter().getItemCount() == 10, 10000);
    }

    @Test
    public void likeAVideo() {
        ServerState.Video v = video(new Phone(server, "Hal").account, 2);
        View video = firstVideo(openFeed());
        TextView likes = video.findViewById(R.id.tvLikeNum);
        String me = MeowApp.getInstance().getUid();

        video.findViewById(R.id.llLike).performClick();
        AppDriver.until("liked", () -> v.likers.contains(me) && likes.getText().toString().equals("1"), 10000);
        video.findViewById(R.id.llLike).performClick();
        AppDriver.until("unliked", () -> v.likers.isEmpty() && likes.getText().toString().equals("0"), 10000);
    }

    @Test
    public void commentOnAVideo() {
        Phone host = new Phone(server, "Hal");
        ServerState.Video v = video(host.account, 2);
        for (int i = 0; i < 11; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("vid", v.id);
            c.addProperty("text", "comment " + i);
            host.http("POST", "/api/video/comment/save", c);
        }
        firstVideo(openFeed()).findViewById(R.id.llComment).performClick();
        Activity comments = AppDriver.runUntil(VideoCommentActivity.class, 5000);
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        AppDriver.until("the first page", () -> list.getAdapter().getItemCount() == 10, 10000);
        ((BGARefreshLayout) comments.findViewById(R.id.refreshLayout)).beginLoadingMore();
        AppDriver.until("the next page", () -> list.getAdapter().getItemCount() == 11, 10000);

        comments.findViewById(R.id.btn_send).performClick();
        AppDriver.pass(500);
        assertEquals("an empty comment is not sent", 11, v.comments.size());

        ((EditText) comments.findViewById(R.id.input)).setText("Nice one");
        comments.findViewById(R.id.btn_send).performClick();
        list.scrollToPosition(0);
        AppDriver.until("the list shows it", () -> DiscoverJobsTest.viewWithText(list, "Nice one") != null, 10000);
        assertEquals(MeowApp.getInstance().getUid(), v.comments.get(11).get("uid").getAsString());
    }

    /** Taps the item of the menu that popped up last. */
    private static void tapMenu(String item) {
        View v = DiscoverJobsTest.viewWithText(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    @Test
    public void followAndBlockFromTheFeed() {
        Phone hal = new Phone(server, "Hal");
        video(new Phone(server, "Mia").account, 2);
        video(hal.account, 2);
        HomeVideoFragment feed = openFeed();
        View video = firstVideo(feed);
        Account me = server.state.accounts.get(MeowApp.getInstance().getUid());
        video.findViewById(R.id.ivFollow).performClick();
        AppDriver.until("followed", () -> me.follows.contains(hal.account.uId), 5000);
        video.findViewById(R.id.ivFollow).performClick();
        AppDriver.until("unfollowed", () -> !me.follows.contains(hal.account.uId), 5000);

        video.findViewById(R.id.ivMore).performClick();
        tapMenu("Block");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.until("blocked", () -> me.blocks.contains(hal.account.uId), 5000);
        ((SmartRefreshLayout) feed.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        RecyclerView list = feed.getView().findViewById(R.id.recyclerView);
        AppDriver.until("his videos leave the feed", () -> list.getAdapter().getItemCount() == 1
                && DiscoverJobsTest.viewWithText(list, "Mia") != null, 5000);
    }

    private static WebView webView(View v) {
        for (int i = 0; v instanceof ViewGroup && !(v instanceof WebView) && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return v instanceof WebView ? (WebView) v : null;
    }

    @Test
    public void shareAVideo() {
        Phone hal = new Phone(server, "Hal");
        video(hal.account, 2);
        // the system grants the manifest's INTERNET permission at install, as the Facebook SDK checks
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        View video = firstVideo(openFeed());
        video.findViewById(R.id.llShare).performClick();
        AppDriver.runUntil(FacebookActivity.class, 10000);
        // Facebook's feed dialog, once the user posted, sends its page to the redirect uri with the post's id
        WebView page = webView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        page.getWebViewClient().shouldOverrideUrlLoading(page, "fbconnect://success?post_id=100_200");
        String me = MeowApp.getInstance().getUid();
        AppDriver.until("the share reported", () -> server.state.shares.stream().anyMatch(s ->
                s.get("from").getAsString().equals(me) && s.get("uid").getAsString().equals(hal.account.uId)
                && s.get("shared").getAsString().equals("1")), 10000);
        assertTrue("the Facebook screen closed", AppDriver.top() instanceof MainTabActivity);

        // a page's share of a saved video hands the other app a uri it is let read
        PageArguments args = new PageArguments();
        args.page_id = "system_share_video";
        args.arguments = new HashMap<>();
        args.arguments.put("content", new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4").getPath());
        PageRouter.navigate(args);
        Intent share = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void setCoverAndDeleteMyVideo() {
        HomeVideoFragment feed = openFeed();
        Account me = server.state.accounts.get(MeowApp.getInstance().getUid());
        ServerState.Video cover = video(me, 2);
        cover.isHead = 1;
        ServerState.Video mine = video(me, 2);
        RecyclerView list = feed.getView().findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = feed.getView().findViewById(R.id.refreshLayout);
        AppDriver.until("the feed's first load", () -> !refresh.isRefreshing(), 10000);
        refresh.autoRefresh();
        AppDriver.until("my videos", () -> list.getAdapter().getItemCount() == 2, 10000);
        View video = firstVideo(feed);

        video.findViewById(R.id.ivMore).performClick();
        tapMenu("Set as cover");
        AppDriver.until("the new cover", () -> mine.isHead == 1 && cover.isHead == 0, 5000);
        video.findViewById(R.id.ivMore).performClick();
        tapMenu("Delete");
        AppDriver.until("deleted", () -> !server.state.videos.containsKey(mine.id), 5000);
        refresh.autoRefresh();
        AppDriver.until("it leaves the feed", () -> list.getAdapter().getItemCount() == 1, 5000);
    }

    @Test
    public void unlockAPrivateVideo() {
        Phone hal = new Phone(server, "Hal");
        ServerState.Video v = video(hal.account, 1);
        HomeVideoFragment feed = openFeed();
        View locked = firstVideo(feed).findViewById(R.id.btn_unpurchased_unlock);
        AppDriver.until("the unpurchased overlay", () -> locked.isShown(), 5000);
        locked.performClick();
        AppDriver.until("the card panel", () -> feed.getView().findViewById(R.id.card_content).getVisibility() == View.VISIBLE, 5000);
        FragmentManager fm = feed.getActivity().getSupportFragmentManager();
        AppDriver.until("the cards", () -> fm.findFragmentById(R.id.card_content) instanceof GiftCardPayFragment, 5000);
        Fragment cards = fm.findFragmentById(R.id.card_content);
        assertEquals("the panel is for the sender", hal.account.uId, cards.getArguments().getString("send2UserID"));
        assertTrue(v.buyers.isEmpty());
    }

    @Test
    public void unlockAPrivateVideoWithCards() {
        Phone hal = new Phone(server, "Hal");
        ServerState.Video v = video(hal.account, 1);
        // the device's media player can play it
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(v.albumUrl), new ShadowMediaPlayer.MediaInfo(2000, 0));
        HomeVideoFragment feed = openFeed();
        Account me = server.state.accounts.get(MeowApp.getInstance().getUid());
        me.cardCount = 3;
        View video = firstVideo(feed);
        SmartRefreshLayout refresh = feed.getView().findViewById(R.id.refreshLayout);
        AppDriver.until("the feed's first load", () -> !refresh.isRefreshing(), 10000);
        View locked = video.findViewById(R.id.btn_unpurchased_unlock);
        AppDriver.until("the unpurchased overlay", () -> locked.isShown(), 5000);
        locked.performClick();
        AppDriver.until("bought for a card", () -> v.buyers.contains(me.uId) && me.cardCount == 2, 5000);
        VGVideoPlayerView player = video.findViewById(R.id.vpView);
        AppDriver.until("it plays", () -> !locked.isShown() && player.getVideoView().isInPlayingState(), 5000);
        assertNull("no card panel", feed.getActivity().getSupportFragmentManager().findFragmentById(R.id.card_content));
    }
}
