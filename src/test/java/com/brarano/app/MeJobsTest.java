package com.brarano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.SplashActivity;
import com.brarano.server.Account;
import com.brarano.server.BackendServer;

import org.junit.Test;

/** Issue 14: the Me tab, profiles and uploads, each job run from the app's start against the stand-in. */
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

    @Test
    public void myDashboard() {
        Account me = storeAccount("ann");
        me.headImg = BASE + "/cdn/avatar/ann.jpg";
        RecyclerView list = startOnMeTab();

        AppDriver.until("the header shows my name and id",
                () -> text(row(list, 0), R.id.tv_nickname).equals("ann")
                        && text(row(list, 0), R.id.tv_meow_id).equals("ID:" + me.uId), 10000);
        assertTrue(server.getRequests().contains("GET /api/user/profile/" + me.uId));
        AppDriver.until("the task rows", () -> text(row(list, list.getAdapter().getItemCount() - 2), R.id.tvTitle)
                .equals("Upload your avatar"), 10000);
        View avatarTask = row(list, list.getAdapter().getItemCount() - 2);
        assertEquals("Upload your avatar", text(avatarTask, R.id.tvTitle));
        assertEquals("10", text(avatarTask, R.id.tvNum));

        avatarTask.findViewById(R.id.btn).performClick();
        AppDriver.until("the reward is paid", () -> me.diamond == 10, 10000);
        AppDriver.until("the task shows claimed",
                () -> !row(list, list.getAdapter().getItemCount() - 2).findViewById(R.id.btn).isEnabled(), 10000);
        assertTrue(me.claimedTasks.contains("avatar"));
        assertTrue("the video task is still open", row(list, list.getAdapter().getItemCount() - 1)
                .findViewById(R.id.btn).isEnabled());
    }
}
