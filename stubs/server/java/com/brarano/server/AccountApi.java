// Part of the stand-in for the app's own backend server: devices, geo info, sign-up, sign-in, pin codes (e-mailed or
// texted by a real server), password reset, phone verification, heartbeat, sign-out, and the user's tags.
package com.brarano.server;

import static com.brarano.server.BackendServer.fail;
import static com.brarano.server.BackendServer.json;
import static com.brarano.server.BackendServer.ok;
import static com.brarano.server.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import fi.iki.elonen.NanoHTTPD.Response;

public class AccountApi implements Api {

    private final BackendServer server;
    private final ServerState state;

    public AccountApi(BackendServer server) {
        this.server = server;
        this.state = server.state;
    }

    @Override
    public Response serve(Call c) {
        JsonObject b = c.body;
        switch (c.path) {
            case "/api/geo/info":
                return json(geoInfo(c));
            case "/api/geo/callback":
                state.locations.put(c.header("device_id"), b);
                return json(ok());
            case "/api/device/sync":
                return json(deviceSync(c));
            case "/api/account/bind":
                state.issuePin(str(b, "accountName"));
                return json(ok());
            case "/api/account/email/pincode":
                return json(state.pinMatches(str(b, "email"), str(b, "pinCode")) ? ok() : fail(4, "wrong code"));
            case "/api/account/appeal":
                return json(resetByEmail(b));
            case "/api/account/pincode/apply":
                state.issuePin("+" + str(b, "code") + str(b, "phoneNumber"));
                return json(ok());
            case "/api/account/phone/verify":
                return json(verifyPhone(c));
            case "/api/account/signin":
                return json(signIn(b));
            case "/api/account/signup":
                return json(signUp(c));
            case "/api/tag/list":
                return json(tagList());
            case "/api/tag/user/set":
                return json(setTags(c));
            case "/api/account/heartbeat":
                return json(heartbeat(c));
            case "/api/account/signout":
                if (c.me == null) {
                    return json(fail(401, "not signed in"));
                }
                // the session ends: its token no longer matches
                c.me.accessToken = UUID.randomUUID().toString();
                return json(ok());
            default:
                return null;
        }
    }

    private JsonObject geoInfo(Call c) {
        JsonObject o = ok();
        String region = c.header("region");
        o.addProperty("country", region.isEmpty() ? "US" : region.toUpperCase());
        o.addProperty("region", region);
        o.addProperty("city", "");
        o.addProperty("cityLatLong", "0,0");
        o.addProperty("userIP", c.session.getRemoteIpAddress());
        return o;
    }

    /** Registers the device: a known device id is kept, a device without one (its first start) gets a new one. */
    private JsonObject deviceSync(Call c) {
        String id = c.header("device_id");
        if (!state.devices.contains(id)) {
            id = UUID.randomUUID().toString();
            state.devices.add(id);
        }
        JsonObject o = ok();
        o.addProperty("deviceId", id);
        o.addProperty("appstore", "0");
        o.addProperty("userStatus", c.me != null ? 1 : 0);
        return o;
    }

    /**
     * Signs in by phone and password (2), name and password (5), e-mail and its pin code (7), Facebook id and token
     * (3, 6) or Google address and token (8). An e-mail, Google or Facebook user the server doesn't know yet gets
     * uId "0" and no authorization: the app then signs the user up.
     */
    private JsonObject signIn(JsonObject b) {
        String type = str(b, "signType");
        String name = !str(b, "email").isEmpty() ? str(b, "email") : str(b, "accountName");
        if (type.equals("7") && !state.pinMatches(name, str(b, "pincode"))) {
            return fail(2, "wrong code");
        }
        boolean known = false;
        for (Account a : state.accounts.values()) {
            boolean match;
            if (type.equals("2")) {
                match = str(b, "phoneNumber").equals(a.phoneNumber) && str(b, "password").equals(a.password);
            } else if (type.equals("5")) {
                match = name.equals(a.accountName) && str(b, "password").equals(a.password);
            } else if (type.equals("7")) {
                match = name.equals(a.accountName);
            } else if (type.equals("3") || type.equals("6")) {
                known |= str(b, "authId").equals(a.authId);
                match = str(b, "authId").equals(a.authId) && a.takes(str(b, "accessToken"));
            } else if (type.equals("8")) {
                known |= name.equals(a.accountName);
                match = name.equals(a.accountName) && a.takes(str(b, "accessToken"));
            } else {
                match = false;
            }
            if (match) {
                return session(a);
            }
        }
        if (!known && (type.equals("7") || type.equals("8") || type.equals("3"))) {
            JsonObject o = ok();
            JsonObject d = new JsonObject();
            d.addProperty("uId", "0");
            o.add("data", d);
            o.addProperty("matchSwitch", "1");
            o.addProperty("appstore", "0");
            return o;
        }
        return fail(2, "sign-in refused");
    }

    private JsonObject signUp(Call c) {
        JsonObject b = c.body;
        String name = str(b, "accountName");
        if (str(b, "authType").equals("7") && !state.pinMatches(name, str(b, "password"))) {
            return fail(4, "wrong code");
        }
        for (Account a : state.accounts.values()) {
            if (!name.isEmpty() && name.equals(a.accountName)) {
                return fail(3, "account exists");
            }
        }
        Account a = state.signUp(name, str(b, "authId"), str(b, "password"),
                str(b, "accessToken").isEmpty() ? null : str(b, "accessToken"), str(b, "nickname"));
        a.headImg = str(b, "headImg");
        a.birthday = str(b, "birthday");
        a.invitedBy = state.invites.remove(c.header("device_id"));
        try {
            a.gender = Integer.parseInt(str(b, "gender"));
            a.interest = Integer.parseInt(str(b, "interest"));
        } catch (NumberFormatException e) {
            // left at the defaults
        }
        return session(a);
    }

    /** A new password for the account of an e-mail address, with the code sent to it. */
    private JsonObject resetByEmail(JsonObject b) {
        String name = str(b, "accountName");
        if (!state.pinMatches(name, str(b, "pinCode"))) {
            return fail(4, "wrong code");
        }
        for (Account a : state.accounts.values()) {
            if (name.equals(a.accountName)) {
                a.password = str(b, "password");
                return ok();
            }
        }
        return fail(5, "no account with this e-mail");
    }

    /**
     * A phone number with the code texted to it: reason "1" sets a new password for the account of that number,
     * reason "2" makes it the signed-in user's verified number.
     */
    private JsonObject verifyPhone(Call c) {
        String code = str(c.body, "countryCode");
        String phone = str(c.body, "phoneNumber");
        if (!state.pinMatches("+" + code + phone, str(c.body, "verifyCode"))) {
            return fail(4, "wrong code");
        }
        if (str(c.body, "reason").equals("2")) {
            if (c.me == null) {
                return fail(401, "not signed in");
            }
            c.me.countryCode = code;
            c.me.phoneNumber = phone;
            return ok();
        }
        for (Account a : state.accounts.values()) {
            if (phone.equals(a.phoneNumber) && code.equals(a.countryCode)) {
                a.password = str(c.body, "password");
                return ok();
            }
        }
        return fail(5, "no account with this number");
    }

    /** The catalogue's tag groups, each with its tags. */
    private JsonObject tagList() {
        JsonObject o = ok();
        o.add("data", state.catalogue.get("tags"));
        return o;
    }

    /** Sets the signed-in user's tags from the catalogue ids the app sends, e.g. "11,21". */
    private JsonObject setTags(Call c) {
        if (c.me == null) {
            return fail(401, "not signed in");
        }
        JsonArray tags = new JsonArray();
        List<String> ids = Arrays.asList(c.arg("tags").split(","));
        for (JsonElement group : state.catalogue.getAsJsonArray("tags")) {
            for (JsonElement tag : group.getAsJsonObject().getAsJsonArray("list")) {
                if (ids.contains(str(tag.getAsJsonObject(), "id"))) {
                    tags.add(tag);
                }
            }
        }
        c.me.tags = tags;
        return ok();
    }

    private JsonObject heartbeat(Call c) {
        Account a = c.me;
        if (a == null || !a.uId.equals(str(c.body, "uid"))) {
            return fail(401, "not signed in");
        }
        a.pushId = str(c.body, "pushId");
        if (c.body.has("position")) {
            a.position = c.body.getAsJsonObject("position");
        }
        JsonObject o = ok();
        o.addProperty("matchSwitch", "1");
        o.addProperty("interval", 60);
        return o;
    }

    /** A sign-in's answer: the account's tokens and profile. */
    static JsonObject session(Account a) {
        JsonObject o = ok();
        JsonObject auth = new JsonObject();
        auth.addProperty("uId", a.uId);
        auth.addProperty("accessToken", a.accessToken);
        auth.addProperty("refreshToken", a.refreshToken);
        o.add("authorization", auth);
        o.add("data", a.profile());
        o.addProperty("matchSwitch", "1");
        o.addProperty("appstore", "0");
        return o;
    }
}
