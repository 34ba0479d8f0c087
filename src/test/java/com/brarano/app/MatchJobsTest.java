package com.brarano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brarano.app.ui.VideoChatActivity;
import com.brarano.app.ui.videogame.RandomMatchActivity;

import org.junit.Test;

/** Issue 15: random match, from the app's start (its own app process: the match keeps its state in the app). */
public class MatchJobsTest extends JobTest {

    private long requests(String prefix) {
        return server.getRequests().stream().filter(r -> r.startsWith(prefix)).count();
    }

    @Test
    public void randomMatch() {
        startSignedIn("ann");
        DiscoverJobsTest.navigate("random_match");
        Activity match = AppDriver.runUntil(RandomMatchActivity.class, 5000);
        AppDriver.pass(6000);
        AppDriver.until("a heartbeat", () -> requests("GET /api/match/heartbeat") == 1, 5000);
        match.findViewById(R.id.btn_back).performClick();
        AppDriver.until("quit", () -> requests("POST /api/match/quit") == 1, 5000);
        assertTrue(server.state.waiting.isEmpty());
        AppDriver.pass(11000);
        assertEquals("the heartbeat stops", 1, requests("GET /api/match/heartbeat"));

        Phone mia = new Phone(server, "Mia");
        assertEquals("0", mia.http("GET", "/api/match/call", null).getAsJsonObject("data").get("isDirectCall").getAsString());
        DiscoverJobsTest.navigate("random_match");
        AppDriver.runUntil(VideoChatActivity.class, 10000);
        assertTrue("both matched", server.state.waiting.isEmpty());
    }
}
