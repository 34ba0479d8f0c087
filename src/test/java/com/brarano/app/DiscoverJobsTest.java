package com.brarano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarano.app.ui.main.FindLevelOneFragment;
import com.brarano.app.ui.videogame.VideoSearchActivity;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Test;

/** Issue 15: the Discover tab, the card stack, search and random match, from the app's start. */
public class DiscoverJobsTest extends JobTest {

    @Test
    public void browseDiscover() {
        for (int i = 0; i < 11; i++) {
            new Phone(server, "Host" + i).account.anchorType = "1"; // no host-application endpoint yet
        }
        new Phone(server, "Uma");
        Activity main = startSignedIn("ann");
        main.findViewById(R.id.rb_discover).performClick();
        FindLevelOneFragment find = fragment(main, FindLevelOneFragment.class);
        AppDriver.until("the first page", () -> find.getAdapter().getItemCount() == 11, 10000);
        assertEquals(10, find.getAdapter().getHotCount());
        assertNotNull(viewWithText(find.getView(), "Host0"));

        ((BGARefreshLayout) find.getView().findViewById(R.id.refreshLayout)).beginLoadingMore();
        AppDriver.until("the next page", () -> find.getAdapter().getItemCount() == 12, 10000);
        assertTrue(server.getRequests().contains("GET /api/match/viewer/exchange"));

        ViewGroup banner = find.getView().findViewById(R.id.bvBanner);
        AppDriver.until("the banners", () -> banner.getChildCount() > 0, 10000);
        banner.getChildAt(0).performClick();
        AppDriver.runUntil(VideoSearchActivity.class, 5000);
    }

    static <T extends Fragment> T fragment(Activity activity, Class<T> cls) {
        AppDriver.pass(100);
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static TextView viewWithText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = viewWithText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
