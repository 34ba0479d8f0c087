// Part of the stand-in for the app's own backend server: profiles, profile updates, daily tasks, the diamond account,
// the users' video albums.
package com.brarano.server;

import static com.brarano.server.BackendServer.fail;
import static com.brarano.server.BackendServer.json;
import static com.brarano.server.BackendServer.ok;
import static com.brarano.server.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import fi.iki.elonen.NanoHTTPD.Response;

public class ProfileApi implements Api {

    private final ServerState state;

    public ProfileApi(BackendServer server) {
        this.state = server.state;
    }

    @Override
    public Response serve(Call c) {
        if (c.path.startsWith("/api/user/profile/")) {
            Account a = state.accounts.get(c.path.substring("/api/user/profile/".length()));
            return json(a == null ? fail(4, "no such user") : data(profile(a)));
        }
        if (c.path.startsWith("/api/album/list/")) {
            // /api/album/list/<uid>/<type>
            String[] p = c.path.split("/");
            return json(data(album(p[4], p[5], null)));
        }
        if (c.path.equals("/api/album/group/list")) {
            return json(albumPage(c));
        }
        if (c.me == null && (c.path.startsWith("/api/user/update") || c.path.startsWith("/api/task/")
                || c.path.equals("/api/diamond/user") || c.path.startsWith("/api/album/save/")
                || c.path.startsWith("/api/album/delete/") || c.path.equals("/api/album/cover"))) {
            return json(fail(401, "not signed in"));
        }
        if (c.path.startsWith("/api/album/save/")) {
            return json(saveVideo(c.me, c.body));
        }
        if (c.path.startsWith("/api/album/delete/")) {
            for (String id : str(c.body, "id").split(",")) {
                ServerState.Video v = state.videos.get(id);
                if (v != null && v.uid.equals(c.me.uId)) {
                    state.videos.remove(id);
                }
            }
            return json(ok());
        }
        switch (c.path) {
            case "/api/user/update":
                return json(update(c.me, c.body));
            case "/api/task/list":
                return json(tasks(c.me));
            case "/api/task/detail":
                return json(claim(c.me, str(c.body, "taskId")));
            case "/api/album/cover":
                return json(setCover(c.me, str(c.body, "id")));
            case "/api/diamond/user": {
                JsonObject d = new JsonObject();
                d.addProperty("diamond", String.valueOf(c.me.diamond));
                return json(data(d));
            }
            default:
                return null;
        }
    }

    static JsonObject data(JsonElement d) {
        JsonObject o = ok();
        o.add("data", d);
        return o;
    }

    /** The account's AnchorInfo with the counts the Me tab shows, computed from the state. */
    private JsonObject profile(Account a) {
        JsonObject d = a.profile();
        int followers = 0;
        for (Account other : state.accounts.values()) {
            if (other.follows.contains(a.uId)) {
                followers++;
            }
        }
        int videos = 0;
        int privateVideos = 0;
        for (ServerState.Video v : state.videos.values()) {
            if (v.uid.equals(a.uId)) {
                if (v.type == 1) {
                    privateVideos++;
                } else {
                    videos++;
                }
            }
        }
        int gifts = 0;
        for (ServerState.GiftRecord r : state.gifts) {
            if (r.to.equals(a.uId)) {
                gifts += r.num;
            }
        }
        d.addProperty("followCount", followers);
        d.addProperty("videoCount", videos);
        d.addProperty("privateVideoCount", privateVideos);
        d.addProperty("giftCount", gifts);
        d.addProperty("checkCount", a.cardCount);
        if (a.birthday != null && !a.birthday.isEmpty()) {
            d.addProperty("age", Period.between(LocalDate.parse(a.birthday), LocalDate.now()).getYears());
        }
        return d;
    }

    /** A user's videos of an album type (and of a status, when given), oldest first, as VideoPost[]. */
    private JsonArray album(String uid, String type, String status) {
        List<ServerState.Video> list = new ArrayList<>();
        for (ServerState.Video v : state.videos.values()) {
            if (v.uid.equals(uid) && String.valueOf(v.type).equals(type)
                    && (status == null || String.valueOf(v.status).equals(status))) {
                list.add(v);
            }
        }
        list.sort(Comparator.comparing((ServerState.Video v) -> Integer.parseInt(v.id)));
        JsonArray a = new JsonArray();
        for (ServerState.Video v : list) {
            JsonObject o = new JsonObject();
            o.addProperty("id", v.id);
            o.addProperty("albumUrl", v.albumUrl);
            o.addProperty("thumbUrl", v.thumbUrl);
            o.addProperty("type", String.valueOf(v.type));
            o.addProperty("status", String.valueOf(v.status));
            o.addProperty("isHead", String.valueOf(v.isHead));
            o.addProperty("videoLikes", v.likers.size());
            a.add(o);
        }
        return a;
    }

    /** A page of a user's album: type, groupType (the videos' status), tid, page (from 1), size. */
    private JsonObject albumPage(Call c) {
        JsonArray all = album(c.arg("tid"), c.arg("type"), c.arg("groupType"));
        int size = Integer.parseInt(c.arg("size"));
        int from = (Integer.parseInt(c.arg("page")) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            page.add(all.get(i));
        }
        JsonObject o = data(page);
        o.addProperty("more", from + size < all.size() ? "1" : "0");
        o.addProperty("totalCount", all.size());
        return o;
    }

    private JsonObject saveVideo(Account a, JsonObject b) {
        ServerState.Video v = new ServerState.Video();
        v.id = String.valueOf(state.nextId.getAndIncrement());
        v.uid = a.uId;
        v.type = Integer.parseInt(str(b, "type"));
        v.albumUrl = str(b, "albumUrl");
        v.thumbUrl = str(b, "thumbUrl");
        state.videos.put(v.id, v);
        JsonObject d = new JsonObject();
        d.addProperty("resourceId", v.id);
        return data(d);
    }

    /** Makes one of the user's videos the cover (head) video. */
    private JsonObject setCover(Account a, String id) {
        ServerState.Video cover = state.videos.get(id);
        if (cover == null || !cover.uid.equals(a.uId)) {
            return fail(4, "no such video");
        }
        for (ServerState.Video v : state.videos.values()) {
            if (v.uid.equals(a.uId)) {
                v.isHead = v == cover ? 1 : 0;
            }
        }
        return ok();
    }

    private JsonObject update(Account a, JsonObject b) {
        if (b.has("nickName")) {
            a.nickName = str(b, "nickName");
        }
        if (b.has("headImg")) {
            a.headImg = str(b, "headImg");
        }
        if (b.has("birthday")) {
            a.birthday = str(b, "birthday");
        }
        if (b.has("signature")) {
            a.signature = str(b, "signature");
        }
        if (b.has("gender")) {
            a.gender = Integer.parseInt(str(b, "gender"));
        }
        return ok();
    }

    /** The catalogue's tasks, each with its status for the account: 0 open, 1 done (reward to claim), 2 claimed. */
    private JsonObject tasks(Account a) {
        JsonArray list = new JsonArray();
        for (JsonElement e : state.catalogue.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("status", status(a, t));
            list.add(t);
        }
        return data(list);
    }

    private int status(Account a, JsonObject task) {
        String id = str(task, "taskId");
        if (a.claimedTasks.contains(id)) {
            return 2;
        }
        String doneWhen = str(task, "doneWhen");
        if (doneWhen.equals("headImg")) {
            return a.headImg != null && !a.headImg.isEmpty() ? 1 : 0;
        }
        for (ServerState.Video v : state.videos.values()) {
            if (doneWhen.equals("video") && v.uid.equals(a.uId)) {
                return 1;
            }
        }
        return 0;
    }

    /** Pays a done task's reward once. */
    private JsonObject claim(Account a, String taskId) {
        for (JsonElement e : state.catalogue.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (str(t, "taskId").equals(taskId)) {
                if (status(a, t) != 1) {
                    return fail(5, "task not done or already claimed");
                }
                a.claimedTasks.add(taskId);
                state.credit(a, true, 5, t.get("diamond").getAsInt(), str(t, "title"));
                return ok();
            }
        }
        return fail(4, "no such task");
    }
}
