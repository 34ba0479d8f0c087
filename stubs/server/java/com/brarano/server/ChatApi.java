// Part of the stand-in for the app's own backend server: the WebSocket relay (chat packets on channel 2, text in a
// call's room on channel 7, notices on channel 1, sync and pull of the packets a user was not online for, delivery
// receipts).
package com.brarano.server;

import static com.brarano.server.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.TreeMap;

import fi.iki.elonen.NanoHTTPD.Response;

public class ChatApi implements Api {

    private final BackendServer server;
    private final ServerState state;
    private long lastTime;

    public ChatApi(BackendServer server) {
        this.server = server;
        this.state = server.state;
    }

    @Override
    public Response serve(Call c) {
        return null;
    }

    /** Answers a packet the user sent on the WebSocket; the reply carries the packet's seq. */
    public JsonObject packet(String uid, JsonObject in) {
        JsonObject reply = new JsonObject();
        reply.add("seq", in.get("seq"));
        reply.add("channel", in.get("channel"));
        reply.add("header", in.get("header"));
        int channel = in.has("channel") ? in.get("channel").getAsInt() : 0;
        JsonObject header = in.has("header") ? in.getAsJsonObject("header") : new JsonObject();
        int tag = header.has("tag") ? header.get("tag").getAsInt() : 0;
        int type = header.has("type") ? header.get("type").getAsInt() : 0;
        JsonObject meta = in.has("meta") && in.get("meta").isJsonObject() ? in.getAsJsonObject("meta") : new JsonObject();
        int ret = 0;
        if (tag == 0 && (channel == 2 || channel == 7) && in.has("body")) {
            ret = send(uid, channel, header, in.getAsJsonObject("body").getAsJsonArray("contents"), reply);
        } else if (tag == 2 && type == 3) {
            reply.add("meta", syncs(uid, channel));
        } else if (tag == 2 && type == 4 && meta.has("extra_params")) {
            JsonElement pull = meta.getAsJsonObject("extra_params").get("pull");
            reply.add("body", pull(uid, channel, pull.isJsonObject() ? pull.getAsJsonObject()
                    : new JsonParser().parse(pull.getAsString()).getAsJsonObject()));
        } else if (tag == 2 && type == 7 && meta.has("callback")) {
            receipts(channel, meta.getAsJsonObject("callback"));
        }
        JsonObject result = new JsonObject();
        result.addProperty("ret", ret);
        reply.add("result", result);
        return reply;
    }

    /**
     * A chat packet: each content is kept for its receiver and pushed to the receiver's open socket. In a call's room
     * (channel 7, receiver crid = the game) the receiver is the call's other party.
     */
    private int send(String uid, int channel, JsonObject header, JsonArray contents, JsonObject reply) {
        JsonArray receipts = new JsonArray();
        for (JsonElement e : contents) {
            JsonObject content = e.getAsJsonObject();
            String to = channel == 7 ? party(str(content.getAsJsonObject("receiver"), "crid"), uid)
                    : str(content.getAsJsonObject("receiver"), "uid");
            Account sender = state.accounts.get(uid);
            Account receiver = state.accounts.get(to);
            if (receiver == null) {
                return 404;
            }
            if (receiver.blocks.contains(uid) || sender.blocks.contains(to)) {
                return 540101;
            }
            content.getAsJsonObject("sender").addProperty("uid", uid);
            receipts.add(deliver(to, uid, channel, header, content).uucid);
        }
        JsonObject callback = new JsonObject();
        callback.addProperty("type", 1);
        callback.add("receipts", receipts);
        JsonObject meta = new JsonObject();
        meta.add("callback", callback);
        reply.add("meta", meta);
        return 0;
    }

    /** The other party of the user's call with that gid ("" for no such call). */
    private String party(String gid, String uid) {
        ServerState.Game g = state.games.get(gid);
        return g == null ? "" : uid.equals(g.fid) ? g.tid : uid.equals(g.tid) ? g.fid : "";
    }

    /**
     * Gives the receiver a packet: it gets a server id and uucid, is stored, and is pushed to the receiver's open
     * socket (without seq); a receiver who is not online gets it at the next sync.
     */
    public ServerState.Packet deliver(String to, String from, int channel, JsonObject header, JsonObject content) {
        ServerState.Packet p = new ServerState.Packet();
        p.id = state.nextId.getAndIncrement();
        p.to = to;
        p.from = from;
        p.channel = channel;
        p.tag = header.get("tag").getAsInt();
        p.type = header.get("type").getAsInt();
        content.addProperty("msgid", p.id);
        content.addProperty("uucid", p.uucid = String.valueOf(p.id));
        content.addProperty("timeline", timeline());
        p.content = content;
        state.packets.add(p);
        JsonObject frame = new JsonObject();
        frame.addProperty("channel", channel);
        frame.add("header", header);
        frame.add("body", body(content));
        p.kept = !server.push(to, frame);
        return p;
    }

    /** A notice on channel 1 (105 followed, 109 liked, 110 commented) that one user's act sends another. */
    public void notice(String toUid, int type, Account from) {
        JsonObject trigger = new JsonObject();
        trigger.addProperty("uid", from.uId);
        trigger.addProperty("nick_name", from.nickName);
        trigger.addProperty("avatar_url", from.headImg);
        JsonObject params = new JsonObject();
        params.addProperty("classic_code", String.valueOf(type));
        params.addProperty("trigger", trigger.toString());
        JsonObject text = new JsonObject();
        text.addProperty("value", type == 105 ? "followed you" : type == 109 ? "liked your video" : "commented on your video");
        JsonObject media = new JsonObject();
        media.add("text", text);
        JsonArray medias = new JsonArray();
        medias.add(media);
        JsonObject sender = new JsonObject();
        sender.addProperty("uid", from.uId);
        sender.addProperty("nickName", from.nickName);
        JsonObject receiver = new JsonObject();
        receiver.addProperty("uid", toUid);
        JsonObject content = new JsonObject();
        content.addProperty("type", 1);
        content.add("sender", sender);
        content.add("receiver", receiver);
        content.add("medias", medias);
        content.add("extra_params", params);
        JsonObject header = new JsonObject();
        header.addProperty("tag", 0);
        header.addProperty("type", type);
        deliver(toUid, from.uId, 1, header, content);
    }

    /** The packets kept for the user on this channel, one pull range per tag and type. */
    private JsonObject syncs(String uid, int channel) {
        TreeMap<String, JsonObject> ranges = new TreeMap<>();
        for (ServerState.Packet p : state.packets) {
            if (p.kept && p.to.equals(uid) && p.channel == channel) {
                JsonObject r = ranges.get(p.tag + "/" + p.type);
                if (r == null) {
                    r = new JsonObject();
                    r.addProperty("tag", p.tag);
                    r.addProperty("type", p.type);
                    r.addProperty("startid", p.id - 1);
                    r.addProperty("pullId", 0);
                    ranges.put(p.tag + "/" + p.type, r);
                }
                r.addProperty("endid", p.id);
            }
        }
        JsonArray syncs = new JsonArray();
        for (JsonObject r : ranges.values()) {
            syncs.add(r);
        }
        JsonObject params = new JsonObject();
        params.addProperty("syncs", syncs.toString());
        JsonObject meta = new JsonObject();
        meta.add("extra_params", params);
        return meta;
    }

    /** The kept packets of the pull's tag and type with startid < id <= endid; they are delivered now. */
    private JsonObject pull(String uid, int channel, JsonObject pull) {
        long start = pull.get("startid").getAsLong();
        long end = pull.get("endid").getAsLong();
        JsonArray contents = new JsonArray();
        for (ServerState.Packet p : state.packets) {
            if (p.kept && p.to.equals(uid) && p.channel == channel && p.tag == pull.get("tag").getAsInt()
                    && p.type == pull.get("type").getAsInt() && p.id > start && p.id <= end) {
                contents.add(p.content);
                p.kept = false;
            }
        }
        if (contents.size() == 0) {
            return null;
        }
        JsonObject body = body(contents);
        JsonObject params = new JsonObject();
        params.addProperty("nextid", String.valueOf(end));
        params.addProperty("more", "0");
        body.add("extra_params", params);
        return body;
    }

    /** The receiver got these packets: each one's sender is told on its open socket. */
    private void receipts(int channel, JsonObject callback) {
        for (JsonElement uucid : callback.getAsJsonArray("receipts")) {
            for (ServerState.Packet p : state.packets) {
                if (p.uucid.equals(uucid.getAsString()) && !p.received) {
                    p.received = true;
                    JsonObject frame = new JsonObject();
                    frame.addProperty("channel", channel);
                    JsonObject header = new JsonObject();
                    header.addProperty("tag", 2);
                    header.addProperty("type", 6);
                    frame.add("header", header);
                    JsonObject meta = new JsonObject();
                    meta.add("callback", callback);
                    frame.add("meta", meta);
                    server.push(p.from, frame);
                }
            }
        }
    }

    /** The server's time for a packet, later than the one before: the app orders a chat by it. */
    private synchronized long timeline() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private static JsonObject body(JsonElement contents) {
        JsonArray list = contents.isJsonArray() ? contents.getAsJsonArray() : new JsonArray();
        if (!contents.isJsonArray()) {
            list.add(contents);
        }
        JsonObject body = new JsonObject();
        body.add("contents", list);
        body.addProperty("size", list.size());
        return body;
    }
}
