// Part of the stand-in for the app's own backend server: the video feed (the albums' videos of every user, page by
// page), a video's counts, likes and comments, and the links the app shares.
package com.brarano.server;

import static com.brarano.server.BackendServer.fail;
import static com.brarano.server.BackendServer.json;
import static com.brarano.server.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import fi.iki.elonen.NanoHTTPD.Response;

public class FeedApi implements Api {

    static final int PAGE_SIZE = 10;
    /** the statement lines of a private video's sale (the type the earnings rows give it) */
    static final int SALE = 11;

    private final BackendServer server;
    private final ServerState state;

    public FeedApi(BackendServer server) {
        this.server = server;
        this.state = server.state;
    }

    @Override
    public Response serve(Call c) {
        Account me = c.me;
        if (me == null) {
            return null;
        }
        if (c.path.equals("/api/album/matches")) {
            return json(matches(me, DiscoverApi.page(c.arg("page"))));
        }
        if (c.path.startsWith("/api/video/statistics/")) {
            ServerState.Video v = state.videos.get(c.path.substring("/api/video/statistics/".length()));
            return json(v == null ? noVideo() : statistics(me, v));
        }
        if (c.path.startsWith("/api/album/buy/")) {
            return json(buy(me, state.videos.get(c.arg("resId"))));
        }
        if (c.path.equals("/api/share/content")) {
            JsonObject principal = c.body.has("body") ? c.body.getAsJsonObject("body") : new JsonObject();
            return json(shareLink(me, c.arg("type"), BackendServer.str(principal, "principal_uid")));
        }
        if (c.path.equals("/api/share/callback")) {
            return json(shared(me, c.arg("url"), c.arg("f")));
        }
        ServerState.Video v = state.videos.get(c.arg("vid"));
        switch (c.path) {
            case "/api/video/like":
                if (v != null && !v.uid.equals(me.uId)) {
                    server.notice(v.uid, 109, me);
                }
                return json(v == null ? noVideo() : like(me, v, true));
            case "/api/video/dislike":
                return json(v == null ? noVideo() : like(me, v, false));
            case "/api/video/comment/list":
                return json(v == null ? noVideo() : comments(v, c.arg("startId")));
            case "/api/video/comment/save":
                if (v != null && !v.uid.equals(me.uId)) {
                    server.notice(v.uid, 110, me);
                }
                return json(v == null ? noVideo() : comment(me, v, c.arg("text")));
            default:
                return null;
        }
    }

    /** Unlocks a private video for me at its price in cards, which pays its owner; without cards errcode 200136. */
    private JsonObject buy(Account me, ServerState.Video v) {
        if (v == null) {
            return noVideo();
        }
        if (!v.uid.equals(me.uId) && !v.buyers.contains(me.uId)) {
            JsonObject price = state.catalogue.getAsJsonObject("privateVideo");
            synchronized (me) {
                if (me.cardCount < price.get("cards").getAsInt()) {
                    JsonObject o = fail(6, "no cards");
                    o.addProperty("errcode", "200136");
                    return o;
                }
                state.credit(me, false, SALE, -price.get("cards").getAsInt(), "private video " + v.id);
            }
            Account owner = state.accounts.get(v.uid);
            synchronized (owner) {
                state.credit(owner, true, SALE, price.get("hostDiamonds").getAsInt(), "private video " + v.id + " sold",
                        me.uId, v.id);
            }
            v.buyers.add(me.uId);
        }
        return ok();
    }

    /** The link to a user's page (type "1") or videos (type "2") that I share, kept as a share of mine. */
    private JsonObject shareLink(Account me, String type, String uid) {
        Account user = state.accounts.get(uid);
        if (user == null) {
            return fail(4, "no such user");
        }
        JsonObject share = new JsonObject();
        share.addProperty("from", me.uId);
        share.addProperty("uid", uid);
        share.addProperty("type", type);
        share.addProperty("url", "http://127.0.0.1:" + BackendServer.PORT + "/share/" + type + "/" + uid
                + "?from=" + me.uId);
        share.addProperty("shared", "0");
        state.shares.add(share);
        JsonObject d = new JsonObject();
        d.addProperty("title", user.nickName + " on Brarano");
        d.addProperty("url", BackendServer.str(share, "url"));
        JsonObject o = ok();
        o.add("data", d);
        return o;
    }

    /** My report that a link was shared ("f" 1) or not. */
    private JsonObject shared(Account me, String url, String f) {
        for (JsonObject share : state.shares) {
            if (BackendServer.str(share, "from").equals(me.uId) && BackendServer.str(share, "url").equals(url)) {
                share.addProperty("shared", f);
                return ok();
            }
        }
        return fail(4, "no such share");
    }

    private static JsonObject noVideo() {
        return fail(404, "no such video");
    }

    private static JsonObject like(Account me, ServerState.Video v, boolean like) {
        if (like) {
            v.likers.add(me.uId);
        } else {
            v.likers.remove(me.uId);
        }
        return ok();
    }

    /** One page of the videos of all users but the ones I blocked, newest first. */
    private JsonObject matches(Account me, int page) {
        List<ServerState.Video> videos = new ArrayList<>();
        for (ServerState.Video v : state.videos.values()) {
            Account owner = state.accounts.get(v.uid);
            if (owner != null && v.status == 1 && !me.blocks.contains(v.uid)) {
                videos.add(v);
            }
        }
        videos.sort(new Comparator<ServerState.Video>() {
            @Override
            public int compare(ServerState.Video a, ServerState.Video b) {
                return b.id.compareTo(a.id);
            }
        });
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(videos.size(), page * PAGE_SIZE); i++) {
            data.add(post(me, videos.get(i)));
        }
        JsonObject o = ok();
        o.add("data", data);
        o.addProperty("more", videos.size() > page * PAGE_SIZE ? "1" : "0");
        o.addProperty("totalCount", videos.size());
        return o;
    }

    private JsonObject post(Account me, ServerState.Video v) {
        Account owner = state.accounts.get(v.uid);
        JsonObject sender = new JsonObject();
        sender.addProperty("uId", owner.uId);
        sender.addProperty("nickName", owner.nickName);
        sender.addProperty("avatarUrl", owner.headImg);
        sender.addProperty("price", owner.price);
        sender.addProperty("priceUnit", owner.priceUnit);
        sender.addProperty("countryName", owner.countryName);
        JsonObject p = new JsonObject();
        p.addProperty("id", v.id);
        p.addProperty("albumUrl", v.albumUrl);
        p.addProperty("thumbUrl", v.thumbUrl);
        p.addProperty("type", String.valueOf(v.type));
        p.addProperty("isBuy", v.uid.equals(me.uId) || v.buyers.contains(me.uId) ? 1 : 0);
        p.addProperty("videoLikes", v.likers.size());
        p.add("sender", sender);
        return p;
    }

    private JsonObject statistics(Account me, ServerState.Video v) {
        JsonObject d = new JsonObject();
        d.addProperty("videoId", v.id);
        d.addProperty("videoLikes", String.valueOf(v.likers.size()));
        d.addProperty("videoComments", String.valueOf(v.comments.size()));
        d.addProperty("shareCount", "0");
        JsonObject o = ok();
        o.addProperty("isLike", v.likers.contains(me.uId) ? "1" : "0");
        o.add("data", d);
        return o;
    }

    /** One page of the video's comments, newest first, after the comment startId ("0" or empty: the first page). */
    private JsonObject comments(ServerState.Video v, String startId) {
        JsonArray data = new JsonArray();
        boolean started = startId.isEmpty() || startId.equals("0");
        int more = 0;
        for (int i = v.comments.size() - 1; i >= 0; i--) {
            JsonObject comment = v.comments.get(i);
            if (!started) {
                started = BackendServer.str(comment, "id").equals(startId);
            } else if (data.size() == PAGE_SIZE) {
                more = 1;
                break;
            } else {
                data.add(comment);
            }
        }
        JsonObject o = ok();
        o.add("data", data);
        o.addProperty("more", String.valueOf(more));
        o.addProperty("videoComments", String.valueOf(v.comments.size()));
        return o;
    }

    private JsonObject comment(Account me, ServerState.Video v, String text) {
        if (text.trim().isEmpty()) {
            return fail(400, "empty comment");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", String.valueOf(state.nextId.getAndIncrement()));
        comment.addProperty("uid", me.uId);
        comment.addProperty("nickName", me.nickName);
        comment.addProperty("headImg", me.headImg);
        comment.addProperty("comment", text);
        comment.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        v.comments.add(comment);
        return ok();
    }
}
