// Part of the stand-in for the app's own backend server: the Discover list (hosts and other users), banners,
// user search and random matching.
package com.brarano.server;

import static com.brarano.server.BackendServer.fail;
import static com.brarano.server.BackendServer.json;
import static com.brarano.server.BackendServer.ok;
import static com.brarano.server.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import fi.iki.elonen.NanoHTTPD.Response;

public class DiscoverApi implements Api {

    static final int PAGE_SIZE = 10;
    static final Comparator<Account> BY_UID = new Comparator<Account>() {
        @Override
        public int compare(Account a, Account b) {
            return a.uId.compareTo(b.uId);
        }
    };

    private final BackendServer server;
    private final ServerState state;

    public DiscoverApi(BackendServer server) {
        this.server = server;
        this.state = server.state;
    }

    @Override
    public Response serve(Call c) {
        if (c.path.equals("/api/activity/list")) {
            return json(banners(c.arg("type")));
        }
        if (c.me == null) {
            return null;
        }
        if (c.path.equals("/api/match/viewer/exchange")) {
            return json(exchange(c.me, page(c.arg("page"))));
        }
        if (c.path.startsWith("/api/user/search/")) {
            Account a = state.accounts.get(c.path.substring("/api/user/search/".length()));
            return json(a == null ? fail(4, "no such user") : ProfileApi.data(a.profile()));
        }
        switch (c.path) {
            case "/api/match/call":
                return json(matchCall(c.me));
            case "/api/match/heartbeat":
                return json(state.waiting.containsKey(c.me.uId) ? ok() : fail(5, "not waiting"));
            case "/api/match/quit":
                state.waiting.remove(c.me.uId);
                return json(ok());
            default:
                return null;
        }
    }

    /**
     * Matches me with a user already waiting (a direct call to that user: the game under the id the user waits with
     * rings the user, as a placed call does), or keeps me waiting under a new game id.
     */
    private JsonObject matchCall(Account me) {
        state.waiting.remove(me.uId);
        JsonObject d = new JsonObject();
        for (String uid : state.waiting.keySet()) {
            Account other = state.accounts.get(uid);
            if (other != null && !me.blocks.contains(uid) && !other.blocks.contains(me.uId)) {
                ServerState.Game g = server.calls.ring(state.waiting.remove(uid), me, other, "match");
                d = other.profile();
                d.addProperty("gid", g.gid);
                d.addProperty("channelKey", g.channelKey);
                d.addProperty("isDirectCall", "1");
                return ProfileApi.data(d);
            }
        }
        String gid = String.valueOf(state.nextId.getAndIncrement());
        state.waiting.put(me.uId, gid);
        d.addProperty("gid", gid);
        d.addProperty("isDirectCall", "0");
        return ProfileApi.data(d);
    }

    static int page(String page) {
        try {
            return Math.max(1, Integer.parseInt(page));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** The banners of the given type from the catalogue. */
    private JsonObject banners(String type) {
        JsonArray data = new JsonArray();
        if (state.catalogue.has("banners")) {
            for (JsonElement e : state.catalogue.getAsJsonArray("banners")) {
                if (str(e.getAsJsonObject(), "type").equals(type)) {
                    data.add(e);
                }
            }
        }
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    /** One page of the hosts ("data") and of the other users ("nothostdata"), without me and the users I blocked. */
    private JsonObject exchange(Account me, int page) {
        List<Account> hosts = new ArrayList<>();
        List<Account> users = new ArrayList<>();
        for (Account a : state.accounts.values()) {
            if (!a.uId.equals(me.uId) && !me.blocks.contains(a.uId)) {
                ("1".equals(a.anchorType) ? hosts : users).add(a);
            }
        }
        hosts.sort(BY_UID);
        users.sort(BY_UID);
        JsonObject o = ok();
        o.add("data", cards(hosts, page));
        o.add("nothostdata", cards(users, page));
        o.addProperty("more", Math.max(hosts.size(), users.size()) > page * PAGE_SIZE ? 1 : 0);
        return o;
    }

    private static JsonArray cards(List<Account> accounts, int page) {
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(accounts.size(), page * PAGE_SIZE); i++) {
            a.add(accounts.get(i).profile());
        }
        return a;
    }
}
