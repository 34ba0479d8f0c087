// Part of the stand-in for the app's own backend server: video calls (place, answer, decline, hang up, the game's
// heartbeat and state, cards spent in a call, call history) and gifts. Call signalling reaches the other party's
// socket as the app's readers take it: a channel-2 packet whose content's extra_params carry truthCall, accept or
// hangUp, and in the call's room (channel 7) acT=6 (time added) and acT=7 (a gift).
package com.brarano.server;

import static com.brarano.server.BackendServer.fail;
import static com.brarano.server.BackendServer.json;
import static com.brarano.server.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import fi.iki.elonen.NanoHTTPD.Response;

public class CallApi implements Api {

    /** errcode of a payment the sender's cards can't cover */
    static final String NO_CARDS = "050101";

    private final BackendServer server;
    private final ServerState state;

    public CallApi(BackendServer server) {
        this.server = server;
        this.state = server.state;
    }

    @Override
    public Response serve(Call c) {
        if (!c.path.startsWith("/api/call/") && !c.path.startsWith("/api/anchor/") && !c.path.startsWith("/api/game/")
                && !c.path.startsWith("/api/gift/") && !c.path.equals("/api/host/list") && !c.path.equals("/api/card/send")) {
            return null;
        }
        if (c.me == null) {
            return json(fail(401, "not signed in"));
        }
        switch (c.path) {
            case "/api/call/viewer":
                return json(placeCall(c));
            case "/api/anchor/call":
                return json(accept(c));
            case "/api/call/busy":
            case "/api/anchor/call/refuse":
            case "/api/anchor/quit":
            case "/api/host/list":
            case "/api/call/viewer/noanswer":
                return json(end(c));
            case "/api/game/heartbeat":
                return json(heartbeat(c));
            case "/api/call/status":
                return json(ok());
            case "/api/call/stream/report":
                ServerState.Game g = state.games.get(c.arg("gid"));
                if (g != null) {
                    g.streamReports.add(c.body);
                }
                return json(ok());
            case "/api/card/send":
                return json(sendCard(c));
            case "/api/gift/list": {
                JsonObject o = ok();
                o.add("data", state.catalogue.get("gifts"));
                return json(o);
            }
            case "/api/gift/send":
                return json(sendGift(c));
            default:
                break;
        }
        if (c.path.startsWith("/api/gift/all/")) {
            return json(giftsReceived(c.path.substring("/api/gift/all/".length())));
        }
        if (c.path.startsWith("/api/call/history/") && !c.path.equals("/api/call/history/statis")) {
            String[] parts = c.path.split("/");
            return json(parts.length > 5 && parts[5].equals("delete") ? deleteHistory(c, parts[4]) : history(c, parts[4]));
        }
        return null;
    }

    /** My calls of one kind (1 outgoing, 0 incoming, 2 answered), newest first, page by page; those I deleted left out. */
    private JsonObject history(Call c, String type) {
        List<ServerState.Game> mine = new ArrayList<>();
        for (ServerState.Game g : state.games.values()) {
            if (g.status == 2 && !g.hiddenFor.contains(c.me.uId) && c.me.uId.equals("1".equals(type) ? g.fid
                    : "0".equals(type) || "2".equals(type) && g.acceptTime != 0 ? g.tid : null)) {
                mine.add(g);
            }
        }
        mine.sort((a, b) -> Long.compare(b.startTime, a.startTime));
        int page = Math.max(1, parseInt(c.arg("page"), 1));
        int size = Math.max(1, parseInt(c.arg("size"), 30));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            ServerState.Game g = mine.get(i);
            Account other = state.accounts.get(g.fid.equals(c.me.uId) ? g.tid : g.fid);
            JsonObject r = new JsonObject();
            r.addProperty("gid", g.gid);
            r.addProperty("uId", other.uId);
            r.addProperty("nickName", other.nickName);
            r.addProperty("headUrl", other.headImg);
            r.addProperty("type", parseInt(type, 0));
            r.addProperty("startTime", String.valueOf(g.startTime));
            r.addProperty("playTime", String.valueOf(g.acceptTime == 0 ? 0 : (g.endTime - g.acceptTime) / 1000));
            r.addProperty("orderStatus", g.acceptTime == 0 ? "0" : "1");
            // 0 talked; 1 declined or not answered; 3 hung up by the caller while it rang
            r.addProperty("endType", g.acceptTime != 0 ? "0" : g.fid.equals(g.endedBy) ? "3" : "1");
            r.addProperty("price", parseInt(state.accounts.get(g.tid).price, 0));
            r.addProperty("offset", g.diamonds);
            data.add(r);
        }
        JsonObject o = ok();
        o.add("data", data);
        o.addProperty("more", mine.size() > page * size ? 1 : 0);
        return o;
    }

    private JsonObject deleteHistory(Call c, String type) {
        for (String gid : c.arg("gid").split(",")) {
            ServerState.Game g = state.games.get(gid);
            if (g != null && (c.me.uId.equals(g.fid) || c.me.uId.equals(g.tid))) {
                g.hiddenFor.add(c.me.uId);
            }
        }
        return ok();
    }

    private static int parseInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private JsonObject placeCall(Call c) {
        Account host = state.accounts.get(c.arg("tid"));
        if (host == null) {
            return fail(1, "no such user");
        }
        if (c.me.cardCount < 1) {
            return refused(NO_CARDS, "No cards left", "Buy cards to call " + host.nickName);
        }
        if (state.gameOf(host.uId) != null) {
            return refused("110101", "Busy", host.nickName + " is in another call");
        }
        ServerState.Game g = ring(String.valueOf(state.nextId.getAndIncrement()), c.me, host, c.arg("fromType"));
        JsonObject d = new JsonObject();
        d.addProperty("gid", g.gid);
        d.addProperty("channelKey", g.channelKey);
        d.addProperty("timer", cardSeconds());
        d.addProperty("price", host.price);
        d.addProperty("uId", host.uId);
        d.addProperty("nickName", host.nickName);
        d.addProperty("headImg", host.headImg);
        JsonObject o = ok();
        o.add("data", d);
        return o;
    }

    /** A new game under gid, ringing: the callee's socket gets the incoming call (truthCall). */
    ServerState.Game ring(String gid, Account caller, Account callee, String fromType) {
        ServerState.Game g = new ServerState.Game();
        g.gid = gid;
        g.fid = caller.uId;
        g.tid = callee.uId;
        g.channelKey = UUID.randomUUID().toString().replace("-", "");
        g.fromType = fromType;
        g.startTime = System.currentTimeMillis();
        state.games.put(g.gid, g);

        JsonObject call = new JsonObject();
        call.addProperty("truthCall", "1");
        call.addProperty("gid", g.gid);
        call.addProperty("channelKey", g.channelKey);
        call.addProperty("timer", String.valueOf(cardSeconds()));
        call.addProperty("price", callee.price);
        server.push(callee.uId, signal(caller, callee, call));
        return g;
    }

    /** The callee takes the call: the viewer's first card is spent and the caller is told. */
    private JsonObject accept(Call c) {
        ServerState.Game g = state.games.get(c.arg("gid"));
        if (g == null || g.status != 0 || !g.tid.equals(c.me.uId)) {
            return refused("110107", "Call ended", "The call has ended");
        }
        Account viewer = state.accounts.get(g.fid);
        if (!spendCard(viewer, c.me, g)) {
            finish(g, c.me);
            return refused(NO_CARDS, "No cards left", viewer.nickName + " has no cards left");
        }
        g.status = 1;
        g.acceptTime = System.currentTimeMillis();
        JsonObject accept = new JsonObject();
        accept.addProperty("accept", "0");
        accept.addProperty("gid", g.gid);
        accept.addProperty("timer", String.valueOf(g.seconds));
        accept.addProperty("cardCount", String.valueOf(viewer.cardCount));
        server.push(viewer.uId, signal(c.me, viewer, accept));
        return ok();
    }

    /** Declined, refused, hung up or not answered: the game ends and the other side is told. */
    private JsonObject end(Call c) {
        ServerState.Game g = state.games.get(c.arg("gid"));
        if (g == null || !g.fid.equals(c.me.uId) && !g.tid.equals(c.me.uId)) {
            return fail(1, "no such call");
        }
        if (g.status != 2) {
            finish(g, c.me);
        }
        return ok();
    }

    private void finish(ServerState.Game g, Account by) {
        g.status = 2;
        g.endTime = System.currentTimeMillis();
        g.endedBy = by.uId;
        Account other = state.accounts.get(by.uId.equals(g.fid) ? g.tid : g.fid);
        JsonObject hangUp = new JsonObject();
        hangUp.addProperty("hangUp", "1");
        hangUp.addProperty("gid", g.gid);
        hangUp.addProperty("offset", String.valueOf(other.uId.equals(g.tid) ? g.diamonds : 0));
        server.push(other.uId, signal(by, other, hangUp));
    }

    private JsonObject heartbeat(Call c) {
        ServerState.Game g = state.games.get(c.arg("gid"));
        if (g == null) {
            return fail(1, "no such call");
        }
        JsonObject d = new JsonObject();
        d.addProperty("gid", g.gid);
        d.addProperty("gameStatus", g.status);
        d.addProperty("timer", g.seconds);
        JsonObject o = ok();
        o.add("data", d);
        return o;
    }

    /** One more card for the call: the viewer pays, the host earns, and both are given the time it buys. */
    private JsonObject sendCard(Call c) {
        ServerState.Game g = state.games.get(c.arg("gid"));
        if (g == null || g.status != 1 || !g.fid.equals(c.me.uId)) {
            return refused("110107", "Call ended", "The call has ended");
        }
        Account host = state.accounts.get(g.tid);
        if (!spendCard(c.me, host, g)) {
            return refused(NO_CARDS, "No cards left", "Buy cards to go on with the call");
        }
        JsonObject time = new JsonObject();
        time.addProperty("acT", "6");
        time.addProperty("gid", g.gid);
        time.addProperty("timer", String.valueOf(cardSeconds()));
        server.push(c.me.uId, room(host, c.me, g, time));
        server.push(host.uId, room(c.me, host, g, time));
        JsonObject d = new JsonObject();
        d.addProperty("cardCount", String.valueOf(c.me.cardCount));
        d.addProperty("cardOffset", "-1");
        JsonObject o = ok();
        o.add("data", d);
        return o;
    }

    /** A gift paid with the sender's cards: the receiver earns its diamonds and, in a call, sees it (acT=7). */
    private JsonObject sendGift(Call c) {
        Account to = state.accounts.get(c.arg("receiveId"));
        JsonObject gift = null;
        for (JsonElement e : state.catalogue.getAsJsonArray("gifts")) {
            if (e.getAsJsonObject().get("giftId").getAsString().equals(c.arg("giftId"))) {
                gift = e.getAsJsonObject();
            }
        }
        if (to == null || gift == null) {
            return fail(1, "no such gift or user");
        }
        int num = Math.max(1, parseInt(c.arg("num"), 1));
        int cost = gift.get("price").getAsInt() * num;
        String name = gift.get("name").getAsString();
        synchronized (c.me) {
            if (c.me.cardCount < cost) {
                return refused(NO_CARDS, "No cards left", "Buy cards to send gifts");
            }
            state.credit(c.me, false, 1, -cost, name + " to " + to.uId);
        }
        int diamonds = gift.get("diamonds").getAsInt() * num;
        synchronized (to) {
            state.credit(to, true, 0, diamonds, name + " from " + c.me.uId);
        }
        ServerState.GiftRecord r = new ServerState.GiftRecord();
        r.from = c.me.uId;
        r.to = to.uId;
        r.giftId = gift.get("giftId").getAsString();
        r.num = num;
        r.gid = c.arg("gid");
        r.time = System.currentTimeMillis();
        state.gifts.add(r);
        ServerState.Game g = state.games.get(r.gid);
        if (g != null) {
            JsonObject shown = new JsonObject();
            shown.addProperty("acT", "7");
            shown.addProperty("gid", g.gid);
            shown.addProperty("fid", c.me.uId);
            shown.addProperty("giftId", r.giftId);
            shown.addProperty("imageUrl", gift.get("imageUrl").getAsString());
            shown.addProperty("offset", String.valueOf(diamonds));
            server.push(to.uId, room(c.me, to, g, shown));
        }
        JsonObject d = new JsonObject();
        d.addProperty("cardCount", String.valueOf(c.me.cardCount));
        JsonObject o = ok();
        o.add("data", d);
        return o;
    }

    /** The gifts the user was sent, one item per gift with the number received ("sum"). */
    private JsonObject giftsReceived(String uid) {
        JsonArray data = new JsonArray();
        for (JsonElement e : state.catalogue.getAsJsonArray("gifts")) {
            int sum = 0;
            for (ServerState.GiftRecord r : state.gifts) {
                if (r.to.equals(uid) && r.giftId.equals(e.getAsJsonObject().get("giftId").getAsString())) {
                    sum += r.num;
                }
            }
            if (sum > 0) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("sum", String.valueOf(sum));
                data.add(item);
            }
        }
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    static JsonObject refused(String errcode, String title, String subTitle) {
        JsonObject o = fail(1, title);
        o.addProperty("errcode", errcode);
        JsonObject e = new JsonObject();
        e.addProperty("title", title);
        e.addProperty("subTitle", subTitle);
        e.addProperty("status", 100);
        o.add("errdata", e);
        return o;
    }

    /** A channel-2 packet from one user to another, without seq, carrying the call's params. */
    JsonObject signal(Account from, Account to, JsonObject params) {
        JsonObject receiver = new JsonObject();
        receiver.addProperty("uid", to.uId);
        return packet(2, from, receiver, params);
    }

    /** A packet in the call's room (channel 7), to one of its parties. */
    JsonObject room(Account from, Account to, ServerState.Game g, JsonObject params) {
        JsonObject receiver = new JsonObject();
        receiver.addProperty("uid", to.uId);
        receiver.addProperty("crid", g.gid);
        return packet(7, from, receiver, params);
    }

    private JsonObject packet(int channel, Account from, JsonObject receiver, JsonElement params) {
        JsonObject sender = new JsonObject();
        sender.addProperty("uid", from.uId);
        sender.addProperty("nickName", from.nickName);
        sender.addProperty("avatarUrl", from.headImg);
        JsonObject content = new JsonObject();
        content.addProperty("msgid", state.nextId.getAndIncrement());
        content.addProperty("uucid", UUID.randomUUID().toString());
        content.addProperty("type", 0);
        content.addProperty("timeline", System.currentTimeMillis());
        content.add("sender", sender);
        content.add("receiver", receiver);
        content.add("extra_params", params);
        JsonArray contents = new JsonArray();
        contents.add(content);
        JsonObject body = new JsonObject();
        body.add("contents", contents);
        body.addProperty("size", 1);
        JsonObject header = new JsonObject();
        header.addProperty("tag", 0);
        header.addProperty("type", 0);
        JsonObject frame = new JsonObject();
        frame.addProperty("channel", channel);
        frame.add("header", header);
        frame.add("body", body);
        return frame;
    }

    /** The seconds one card buys (catalogue "videoCard"). */
    private int cardSeconds() {
        return state.catalogue.getAsJsonObject("videoCard").get("seconds").getAsInt();
    }

    /** Spends one of the viewer's cards on the call: the host earns its diamonds and the call its time. */
    private boolean spendCard(Account viewer, Account host, ServerState.Game g) {
        synchronized (viewer) {
            if (viewer.cardCount < 1) {
                return false;
            }
            state.credit(viewer, false, 0, -1, "video call with " + host.uId);
        }
        int diamonds = state.catalogue.getAsJsonObject("videoCard").get("hostDiamonds").getAsInt();
        synchronized (host) {
            state.credit(host, true, 1, diamonds, "video call with " + viewer.uId);
        }
        g.cards++;
        g.diamonds += diamonds;
        g.seconds += cardSeconds();
        return true;
    }
}
