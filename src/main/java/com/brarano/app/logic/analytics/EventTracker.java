package com.brarano.app.logic.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Records the app's analytics events (clicks, pages, purchases, games) locally: each event is written to the
 * Android log under the tag "EventTracker", with the signed-in user, the invite code and its parameters.
 * No outside analytics service is called.
 */
public class EventTracker {
    private static final String TAG = "EventTracker";

    private static EventTracker instance;

    private String userId;
    private String inviteCode;
    private final Map<String, Long> pageStartTimes = new HashMap<>();

    public static synchronized EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public void init(Context context) {
        record("App_Start", null, null);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void track(Context context, String event) {
        record(event, null, null);
    }

    public void track(Context context, String event, Map<String, String> params) {
        record(event, null, params);
    }

    public void track(Context context, String event, String channel, Map<String, String> params) {
        record(event, channel, params);
    }

    public void trackEvent(Context context, String event) {
        record(event, null, null);
    }

    public void trackEvent(Context context, String event, Map<String, String> params) {
        record(event, null, params);
    }

    public void trackEventWithParams(Context context, String event, Map<String, String> params) {
        record(event, null, params);
    }

    public void onEvent(Context context, String event, Map<String, String> params) {
        record(event, null, params);
    }

    public void trackGame(String gameId) {
        Map<String, String> params = new HashMap<>();
        params.put("game_id", gameId);
        record("Game", null, params);
    }

    public void onPageStart(Context context, String page) {
        synchronized (pageStartTimes) {
            pageStartTimes.put(page, SystemClock.elapsedRealtime());
        }
        record("Page_Start", page, null);
    }

    /** Ends a page opened by {@link #onPageStart}, recording how long it was shown. */
    public void onPageEnd(Context context, String page) {
        Long start;
        synchronized (pageStartTimes) {
            start = pageStartTimes.remove(page);
        }
        Map<String, String> params = null;
        if (start != null) {
            params = new HashMap<>();
            params.put("duration_ms", String.valueOf(SystemClock.elapsedRealtime() - start));
        }
        record("Page_End", page, params);
    }

    public void onPageEvent(Context context, String pageId) {
        record("Page_Open", pageId, null);
    }

    private void record(String event, String channel, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(String.valueOf(event));
        if (channel != null) {
            sb.append(" channel=").append(channel);
        }
        if (userId != null) {
            sb.append(" uid=").append(userId);
        }
        if (inviteCode != null) {
            sb.append(" invite=").append(inviteCode);
        }
        if (params != null && !params.isEmpty()) {
            sb.append(' ').append(params);
        }
        Log.i(TAG, sb.toString());
    }
}
