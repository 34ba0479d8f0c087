package com.brarano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.brarano.app.ui.main.HomeVideoFragment;
import com.brarano.server.ServerState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

/** Issue 15: the video feed, from the app's start. */
public class FeedJobsTest extends JobTest {

    /** A video in the owner's album (no album endpoint on the stand-in yet); type "1" private, "2" public. */
    private ServerState.Video video(Phone owner, int type) {
        ServerState.Video v = new ServerState.Video();
        v.id = String.valueOf(server.state.nextId.getAndIncrement());
        v.uid = owner.account.uId;
        v.type = type;
        v.albumUrl = "http://127.0.0.1:18080/cdn/" + v.id + ".mp4";
        v.thumbUrl = "http://127.0.0.1:18080/cdn/" + v.id + ".jpg";
        server.state.videos.put(v.id, v);
        return v;
    }

    @Test
    public void watchTheFeed() {
        Phone host = new Phone(server, "Hal");
        ServerState.Video oldest = video(host, 2);
        for (int i = 0; i < 10; i++) {
            video(host, 2);
        }
        Activity main = startSignedIn("ann");
        main.findViewById(R.id.rb_video).performClick();
        HomeVideoFragment feed = DiscoverJobsTest.fragment(main, HomeVideoFragment.class);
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
}
