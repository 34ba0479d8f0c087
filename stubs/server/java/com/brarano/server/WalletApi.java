// Part of the stand-in for the app's own backend server: VIP and card packages, store orders and their results, card
// and diamond statements, invite codes, the host application, the host's call price switch, a host's daily earnings
// (from the server's call, random match, gift and private video records).
package com.brarano.server;

import static com.brarano.server.BackendServer.fail;
import static com.brarano.server.BackendServer.json;
import static com.brarano.server.BackendServer.ok;
import static com.brarano.server.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import fi.iki.elonen.NanoHTTPD.Response;

public class WalletApi implements Api {

    private static final int PAGE_SIZE = 20;
    /** statement types: a recharge, a reward */
    private static final int RECHARGE = 2;
    private static final int REWARD = 3;
    private static final long DAY = 24 * 3600 * 1000L;

    private final ServerState state;

    public WalletApi(BackendServer server) {
        this.state = server.state;
    }

    @Override
    public Response serve(Call c) {
        JsonObject o = answer(c);
        return o == null ? null : json(o);
    }

    private JsonObject answer(Call c) {
        Account a = c.me;
        switch (c.path) {
            case "/api/pay/package/vip":
                return a == null ? fail(401, "not signed in") : packages(a, "vipPackages");
            case "/api/pay/package/card":
                return a == null ? fail(401, "not signed in") : packages(a, "cardPackages");
            case "/api/pay/channel":
                JsonObject channels = ok();
                channels.add("channels", state.catalogue.get("payChannels"));
                return channels;
            case "/api/pay/order":
                return a == null ? fail(401, "not signed in") : order(a, c);
            case "/api/pay/callback":
                return a == null ? fail(401, "not signed in") : payResult(a, c);
            case "/api/diamond/points":
                return a == null ? fail(401, "not signed in") : points(a);
            case "/api/card/history":
                return a == null ? fail(401, "not signed in") : statement(a, false, c);
            case "/api/anchor/diamond/history":
                return a == null ? fail(401, "not signed in") : statement(a, true, c);
            case "/api/invite/code":
                return a == null ? fail(401, "not signed in") : inviteCode(a);
            case "/api/invite/exchange":
                return a == null ? fail(401, "not signed in") : redeem(a, c.arg("inviteCode"));
            case "/api/auth/form":
                return a == null ? fail(401, "not signed in") : authForm(a);
            case "/api/auth/info":
                return a == null ? fail(401, "not signed in") : apply(a, c.body);
            case "/api/anchor/price/switch":
                return a == null ? fail(401, "not signed in") : priceSwitch(a, c.arg("type"));
            case "/api/call/history/statis":
                return a == null ? fail(401, "not signed in") : dailyEarnings(a);
            case "/api/gift/history":
                return a == null ? fail(401, "not signed in") : page(giftsReceived(a), c);
            case "/api/video/history":
                return a == null ? fail(401, "not signed in") : page(videosSold(a), c);
            case "/api/match/diamond/history":
                return a == null ? fail(401, "not signed in") : page(matched(a), c);
            default:
                if (c.path.startsWith("/api/card/history/")) {
                    return a == null ? fail(401, "not signed in")
                            : record(a, false, c.path.substring("/api/card/history/".length()));
                }
                if (c.path.startsWith("/api/diamond/history/")) {
                    return a == null ? fail(401, "not signed in")
                            : record(a, true, c.path.substring("/api/diamond/history/".length()));
                }
                return null;
        }
    }

    private JsonObject points(Account a) {
        JsonObject data = new JsonObject();
        data.addProperty("cardCount", String.valueOf(a.cardCount));
        data.addProperty("diamond", String.valueOf(a.diamond));
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    /** The catalogue's packages of that kind; vipType is the account's VIP state. */
    private JsonObject packages(Account a, String kind) {
        JsonObject o = ok();
        o.add("packages", state.catalogue.get(kind));
        o.addProperty("vipType", Integer.parseInt(a.vipStatus));
        o.addProperty("checkIn", 0);
        return o;
    }

    private JsonObject findPackage(String id) {
        for (String kind : new String[] {"vipPackages", "cardPackages"}) {
            for (JsonElement e : state.catalogue.getAsJsonArray(kind)) {
                if (str(e.getAsJsonObject(), "id").equals(id)) {
                    JsonObject p = e.getAsJsonObject().deepCopy();
                    p.addProperty("vip", kind.equals("vipPackages"));
                    return p;
                }
            }
        }
        return null;
    }

    private JsonObject order(Account a, Call c) {
        JsonObject pkg = findPackage(c.arg("pkg_id"));
        if (pkg == null || !a.uId.equals(c.arg("userId"))) {
            return fail(2, "no such package");
        }
        JsonObject order = new JsonObject();
        order.addProperty("uid", a.uId);
        order.add("package", pkg);
        order.addProperty("platform", c.arg("platform"));
        order.addProperty("state", "new");
        String no = UUID.randomUUID().toString().replace("-", "");
        state.orders.put(no, order);
        JsonObject o = ok();
        o.addProperty("order_no", no);
        return o;
    }

    /** The app's report of a store purchase: a paid one credits the order's package once; any other is recorded failed. */
    private JsonObject payResult(Account a, Call c) {
        JsonObject order = state.orders.get(c.arg("order_no"));
        if (order == null || !a.uId.equals(str(order, "uid"))) {
            return fail(2, "no such order");
        }
        if (!str(order, "state").equals("new")) {
            return str(order, "state").equals("paid") ? ok() : fail(1, "purchase not made");
        }
        JsonObject pkg = order.getAsJsonObject("package");
        if (!c.arg("result_status").equals("1") || !purchased(c.arg("response_msg"), str(pkg, "ios_id"))) {
            order.addProperty("state", "failed");
            order.addProperty("response_msg", c.arg("response_msg"));
            return fail(1, "purchase not made");
        }
        order.addProperty("state", "paid");
        if (pkg.get("vip").getAsBoolean()) {
            a.vipStatus = "1";
        } else {
            state.credit(a, false, RECHARGE, pkg.get("points").getAsInt(), str(pkg, "name"));
        }
        return ok();
    }

    /** Whether the store's purchase data is a purchase of that product. */
    private static boolean purchased(String purchaseData, String productId) {
        try {
            JsonObject p = new JsonParser().parse(purchaseData).getAsJsonObject();
            return productId.equals(str(p, "productId")) && !str(p, "purchaseToken").isEmpty();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** One page of the account's card or diamond statement, newest first. */
    private JsonObject statement(Account a, boolean diamond, Call c) {
        List<ServerState.MoneyRecord> mine = new ArrayList<>();
        for (ServerState.MoneyRecord r : state.moneyRecords) {
            if (r.uid.equals(a.uId) && r.diamond == diamond) {
                mine.add(0, r);
            }
        }
        int page = c.arg("page").isEmpty() ? 1 : Integer.parseInt(c.arg("page"));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
            data.add(line(mine.get(i)));
        }
        JsonObject o = ok();
        o.add("data", data);
        o.addProperty("more", mine.size() > page * PAGE_SIZE ? 1 : 0);
        o.addProperty("diamond", a.diamond);
        return o;
    }

    private JsonObject record(Account a, boolean diamond, String hId) {
        for (ServerState.MoneyRecord r : state.moneyRecords) {
            if (r.hId.equals(hId) && r.uid.equals(a.uId) && r.diamond == diamond) {
                JsonObject d = line(r);
                d.addProperty("remarks", r.remarks);
                d.addProperty("balance", String.valueOf(r.balance));
                JsonObject o = ok();
                o.add("data", d);
                return o;
            }
        }
        return fail(2, "no such record");
    }

    private static JsonObject line(ServerState.MoneyRecord r) {
        JsonObject d = new JsonObject();
        d.addProperty("hId", r.hId);
        d.addProperty("type", String.valueOf(r.type));
        d.addProperty("offset", String.valueOf(r.offset));
        d.addProperty("startTime", String.valueOf(r.startTime));
        return d;
    }

    /** The OrderBase rows from that time on. */
    private static List<JsonObject> since(List<JsonObject> rows, long time) {
        List<JsonObject> later = new ArrayList<>();
        for (JsonObject r : rows) {
            if (Long.parseLong(str(r, "startTime")) >= time) {
                later.add(r);
            }
        }
        return later;
    }

    /** The diamonds the OrderBase rows earned. */
    private static int diamonds(List<JsonObject> rows) {
        int sum = 0;
        for (JsonObject r : rows) {
            sum += r.get("offset").getAsInt();
        }
        return sum;
    }

    /** The host's earnings since the day began (UTC): calls answered and missed, gifts, private videos sold. */
    private JsonObject dailyEarnings(Account a) {
        long dayStart = System.currentTimeMillis() / DAY * DAY;
        int answered = 0;
        int callDiamonds = 0;
        int missed = 0;
        for (ServerState.Game g : state.games.values()) {
            if (g.tid.equals(a.uId) && g.status == 2 && g.startTime >= dayStart) {
                if (g.acceptTime != 0) {
                    answered++;
                    callDiamonds += g.diamonds;
                } else {
                    missed++;
                }
            }
        }
        List<JsonObject> gifts = since(giftsReceived(a), dayStart);
        List<JsonObject> videos = since(videosSold(a), dayStart);
        int giftDiamonds = diamonds(gifts);
        int videoDiamonds = diamonds(videos);
        JsonObject d = new JsonObject();
        d.addProperty("dlAnsweredCount", answered);
        d.addProperty("dlCallDiamond", callDiamonds);
        d.addProperty("nMissedCallCount", missed);
        // what their first cards would have earned
        d.addProperty("dlMissedDiamond", missed * state.catalogue.getAsJsonObject("videoCard").get("hostDiamonds").getAsInt());
        d.addProperty("dlGiftCount", gifts.size());
        d.addProperty("dlGiftDiamond", giftDiamonds);
        d.addProperty("dlVideoCount", videos.size());
        d.addProperty("dlVideoDiamond", videoDiamonds);
        d.addProperty("dlTotalDiamond", callDiamonds + giftDiamonds + videoDiamonds);
        JsonObject o = ok();
        o.add("data", d);
        o.addProperty("timeZone0th", dayStart);
        return o;
    }

    /** The gifts the account was sent, newest first, as OrderBase rows: the sender, the cards paid, the diamonds earned. */
    private List<JsonObject> giftsReceived(Account a) {
        List<JsonObject> rows = new ArrayList<>();
        for (ServerState.GiftRecord r : state.gifts) {
            for (JsonElement e : state.catalogue.getAsJsonArray("gifts")) {
                JsonObject gift = e.getAsJsonObject();
                if (r.to.equals(a.uId) && str(gift, "giftId").equals(r.giftId)) {
                    rows.add(0, order(state.accounts.get(r.from), r.gid, 0, r.time,
                            gift.get("price").getAsInt() * r.num, gift.get("diamonds").getAsInt() * r.num));
                }
            }
        }
        return rows;
    }

    /** The account's private videos others bought (its statement's sale lines), newest first, as OrderBase rows. */
    private List<JsonObject> videosSold(Account a) {
        List<JsonObject> rows = new ArrayList<>();
        for (ServerState.MoneyRecord r : state.moneyRecords) {
            if (r.uid.equals(a.uId) && r.diamond && r.type == FeedApi.SALE) {
                rows.add(0, order(state.accounts.get(r.from), r.gid, FeedApi.SALE, r.startTime,
                        state.catalogue.getAsJsonObject("privateVideo").get("cards").getAsInt(), r.offset));
            }
        }
        return rows;
    }

    /** The random matches the host was called in (fromType "match") and talked, newest first, as OrderBase rows. */
    private List<JsonObject> matched(Account a) {
        List<ServerState.Game> games = new ArrayList<>();
        for (ServerState.Game g : state.games.values()) {
            if ("match".equals(g.fromType) && g.tid.equals(a.uId) && g.status == 2 && g.acceptTime != 0) {
                games.add(g);
            }
        }
        games.sort((x, y) -> Long.compare(y.startTime, x.startTime));
        List<JsonObject> rows = new ArrayList<>();
        for (ServerState.Game g : games) {
            rows.add(order(state.accounts.get(g.fid), g.gid, 2, g.startTime, g.cards, g.diamonds));
        }
        return rows;
    }

    private static JsonObject order(Account from, String gid, int type, long time, int price, int diamonds) {
        JsonObject r = new JsonObject();
        r.addProperty("uId", from.uId);
        r.addProperty("nickName", from.nickName);
        r.addProperty("headUrl", from.headImg);
        r.addProperty("gid", gid);
        r.addProperty("type", type);
        if (time != 0) {
            r.addProperty("startTime", String.valueOf(time));
        }
        r.addProperty("price", price);
        r.addProperty("offset", diamonds);
        return r;
    }

    /** One page (?page=&size=) of the rows, as the app's RoomListResponse reads it. */
    private static JsonObject page(List<JsonObject> rows, Call c) {
        int page = c.arg("page").isEmpty() ? 1 : Integer.parseInt(c.arg("page"));
        int size = c.arg("size").isEmpty() ? PAGE_SIZE : Integer.parseInt(c.arg("size"));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            data.add(rows.get(i));
        }
        JsonObject o = ok();
        o.add("data", data);
        o.addProperty("more", rows.size() > page * size ? 1 : 0);
        return o;
    }

    /** An account's own invite code. */
    private static String codeOf(Account a) {
        return Long.toString(Long.parseLong(a.uId), 36).toUpperCase();
    }

    private JsonObject inviteCode(Account a) {
        JsonObject rule = state.catalogue.getAsJsonObject("invite");
        JsonObject d = new JsonObject();
        d.addProperty("inviteCode", a.inviteCode);
        d.addProperty("myCode", codeOf(a));
        d.add("cardCount", rule.get("cardCount"));
        d.add("maxCard", rule.get("maxCard"));
        JsonObject o = ok();
        o.add("data", d);
        return o;
    }

    /** Redeems another user's code once: both get the rule's cards, the inviter until its code earned maxCard. */
    private synchronized JsonObject redeem(Account a, String code) {
        code = code.trim().toUpperCase();
        if (!a.inviteCode.isEmpty()) {
            return fail(3, "an invite code was redeemed already");
        }
        if (code.equals(codeOf(a))) {
            return fail(4, "your own invite code");
        }
        for (Account inviter : state.accounts.values()) {
            if (codeOf(inviter).equals(code)) {
                JsonObject rule = state.catalogue.getAsJsonObject("invite");
                int cards = rule.get("cardCount").getAsInt();
                a.inviteCode = code;
                state.credit(a, false, REWARD, cards, "invite code " + code);
                int earned = Math.min(cards, rule.get("maxCard").getAsInt() - inviter.inviteCards);
                if (earned > 0) {
                    inviter.inviteCards += earned;
                    state.credit(inviter, false, REWARD, earned, "invited " + a.uId);
                }
                JsonObject o = ok();
                o.addProperty("offset", cards);
                return o;
            }
        }
        return fail(2, "unknown invite code");
    }

    /** The account's host application as the app's AuthInfo reads it, with its audit state. */
    private static JsonObject authForm(Account a) {
        JsonObject d = a.application == null ? new JsonObject() : a.application.deepCopy();
        d.addProperty("auth_state", String.valueOf(a.auditStatus));
        JsonObject o = ok();
        o.add("data", d);
        return o;
    }

    /** A host application with its intro video: kept on the account, which is then under review (2). */
    private static JsonObject apply(Account a, JsonObject form) {
        if (str(form, "videoUrl").isEmpty()) {
            return fail(2, "no intro video");
        }
        a.application = form;
        a.auditStatus = 2;
        return authForm(a);
    }

    /** A host turns its first-call price on ("1") or off ("0"). */
    private JsonObject priceSwitch(Account a, String type) {
        if (!"1".equals(a.anchorType)) {
            return fail(2, "not a host");
        }
        if (!type.equals("0") && !type.equals("1")) {
            return fail(3, "bad type");
        }
        a.priceSwicth = type;
        JsonObject d = new JsonObject();
        d.addProperty("price", a.price);
        JsonObject o = ok();
        o.add("data", d);
        return o;
    }
}
