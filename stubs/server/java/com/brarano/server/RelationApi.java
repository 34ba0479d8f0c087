// Part of the stand-in for the app's own backend server: follows, the block list, reports, the user's settings (and
// the gender wanted in a match) and the web pages (plain placeholder HTML).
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

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.Response;

public class RelationApi implements Api {

    /** the follows list's page size */
    private static final int PAGE = 20;

    private final BackendServer server;
    private final ServerState state;

    public RelationApi(BackendServer server) {
        this.server = server;
        this.state = server.state;
    }

    @Override
    public Response serve(Call c) {
        if (c.path.startsWith("/web/")) {
            return page(c.path.substring(5));
        }
        String[] p = c.path.split("/");
        if (!c.path.startsWith("/api/relation/") && !c.path.startsWith("/api/report")
                && !c.path.equals("/api/user/settings") && !c.path.equals("/api/user/config")) {
            return null;
        }
        Account me = c.me;
        if (me == null) {
            return json(fail(401, "not signed in"));
        }
        if (p.length == 5 && (p[3].equals("follow") || p[3].equals("unfollow"))) {
            if (!state.accounts.containsKey(p[4])) {
                return json(fail(4, "no such user"));
            }
            if (p[3].equals("follow")) {
                me.follows.add(p[4]);
                server.notice(p[4], 105, me);
            } else {
                me.follows.remove(p[4]);
            }
            return json(ok());
        }
        if (p.length == 5 && p[3].equals("check")) {
            JsonObject d = new JsonObject();
            d.addProperty("isLike", me.follows.contains(p[4]) ? "1" : "0");
            d.addProperty("isBlock", me.blocks.contains(p[4]) ? "1" : "0");
            JsonObject o = ok();
            o.add("data", d);
            return json(o);
        }
        if (p.length == 5 && p[3].equals("list")) {
            return json(follows(me, c.arg("page")));
        }
        switch (c.path) {
            case "/api/user/settings": {
                if (c.method.equals("POST") && !c.arg("showGeo").isEmpty()) {
                    me.showGeo = c.arg("showGeo");
                }
                JsonObject d = new JsonObject();
                d.addProperty("showGeo", me.showGeo);
                JsonObject o = ok();
                o.add("data", d);
                return json(o);
            }
            case "/api/user/config": {
                // the gender the user wants to meet (1 male, 2 female), kept as the profile's interest
                if (c.method.equals("POST") && !c.arg("interest").isEmpty()) {
                    me.interest = Integer.parseInt(c.arg("interest"));
                }
                JsonObject d = new JsonObject();
                d.addProperty("interest", me.interest);
                JsonObject o = ok();
                o.add("data", d);
                return json(o);
            }
            case "/api/relation/batches":
                if (c.body.has("list")) {
                    for (JsonElement uid : c.body.getAsJsonArray("list")) {
                        me.follows.remove(uid.getAsString());
                    }
                }
                return json(ok());
            case "/api/relation/blacklist": {
                JsonArray list = new JsonArray();
                for (String uid : me.blocks) {
                    Account a = state.accounts.get(uid);
                    if (a != null) {
                        list.add(a.profile());
                    }
                }
                JsonObject o = ok();
                o.add("data", list);
                return json(o);
            }
            case "/api/relation/blacklist/handle": {
                String tid = c.arg("tid");
                if (!state.accounts.containsKey(tid)) {
                    return json(fail(4, "no such user"));
                }
                if (c.arg("typeId").equals("0")) {
                    me.blocks.add(tid);
                } else {
                    me.blocks.remove(tid);
                }
                return json(ok());
            }
            case "/api/report/config": {
                JsonObject o = ok();
                o.add("data", state.catalogue.get("reportReasons"));
                return json(o);
            }
            case "/api/report": {
                if (!state.accounts.containsKey(c.arg("uid")) || c.arg("reason").isEmpty()) {
                    return json(fail(4, "no such user or no reason"));
                }
                JsonObject report = c.body.deepCopy();
                report.addProperty("from", me.uId);
                state.reports.add(report);
                return json(ok());
            }
            default:
                return null;
        }
    }

    /** A web page named in the catalogue, as plain HTML with its title. */
    private Response page(String name) {
        JsonObject pages = state.catalogue.getAsJsonObject("webPages");
        if (!pages.has(name)) {
            return NanoHTTPD.newFixedLengthResponse(Response.Status.NOT_FOUND, "text/html;charset=UTF-8",
                    "<html><body>no such page</body></html>");
        }
        String title = pages.get(name).getAsString();
        return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "text/html;charset=UTF-8",
                "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>");
    }

    /** One page of the users the account follows, by name (the app's index bar goes by initials). */
    private JsonObject follows(Account me, String page) {
        int first = (page.isEmpty() ? 0 : Integer.parseInt(page) - 1) * PAGE;
        List<Account> followed = new ArrayList<>();
        for (String uid : me.follows) {
            if (state.accounts.containsKey(uid)) {
                followed.add(state.accounts.get(uid));
            }
        }
        followed.sort(Comparator.comparing(a -> String.valueOf(a.nickName).toUpperCase()));
        JsonArray list = new JsonArray();
        for (Account a : followed.subList(Math.min(first, followed.size()), Math.min(first + PAGE, followed.size()))) {
            JsonObject u = new JsonObject();
            u.addProperty("uId", a.uId);
            u.addProperty("headImg", a.headImg);
            u.addProperty("nickName", a.nickName);
            u.addProperty("orderStatus", server.isOnline(a.uId) ? "1" : "0");
            list.add(u);
        }
        JsonObject o = ok();
        o.add("data", list);
        o.addProperty("more", followed.size() > first + PAGE ? "1" : "0");
        o.addProperty("ts", String.valueOf(System.currentTimeMillis()));
        return o;
    }
}
