// Stand-in for the app's own backend server (not available here): one HTTP + WebSocket server on loopback with
// in-memory state (devices, accounts, sessions, locations), answering the app's requests with JSON computed from that
// state and the request, in the shapes that the app's *Response classes parse.
package com.brarano.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import fi.iki.elonen.NanoWSD;

public class BackendServer extends NanoWSD {

    public static final int PORT = 18080;

    public static class Account {
        public String uId;
        public String accountName;
        public String phoneNumber;
        public String code;
        public String password;
        public String authId;
        public String accessToken;
        public String refreshToken;
        public String nickName;
        public String headImg;
        public int gender;
        public String birthday;
        public int interest = 2;
        public int diamond;
        public String chatToken;
    }

    private final Gson gson = new Gson();
    private final AtomicInteger nextUid = new AtomicInteger(10000001);
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final java.util.Set<String> devices = ConcurrentHashMap.newKeySet();
    private final Map<String, JsonObject> locations = new ConcurrentHashMap<>();
    private final Map<String, WebSocket> sockets = new ConcurrentHashMap<>();
    private final List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();

    public BackendServer() {
        super("127.0.0.1", PORT);
    }

    /** Every "METHOD /path" served so far, in order. */
    public List<String> getRequests() {
        return requests;
    }

    public boolean isOnline(String uid) {
        return sockets.containsKey(uid);
    }

    /** Creates an account as the sign-up endpoint does, and returns it. */
    public Account signUp(String accountName, String authId, String password, String accessToken, String nickName) {
        Account a = new Account();
        a.uId = String.valueOf(nextUid.getAndIncrement());
        a.accountName = accountName;
        a.authId = authId;
        a.password = password;
        a.accessToken = accessToken != null ? accessToken : UUID.randomUUID().toString();
        a.refreshToken = UUID.randomUUID().toString();
        a.chatToken = UUID.randomUUID().toString();
        a.nickName = nickName;
        accounts.put(a.uId, a);
        return a;
    }

    @Override
    protected Response serveHttp(IHTTPSession session) {
        String path = session.getUri();
        requests.add(session.getMethod() + " " + path);
        JsonObject body = new JsonObject();
        try {
            Map<String, String> files = new HashMap<>();
            if (session.getMethod() != Method.GET) {
                session.parseBody(files);
            }
            String json = files.containsKey("postData") ? files.get("postData") : files.get("content");
            if (json != null && json.trim().startsWith("{")) {
                body = new JsonParser().parse(json).getAsJsonObject();
            }
        } catch (Exception e) {
            return json(Response.Status.BAD_REQUEST, fail(400, "bad request: " + e.getMessage()));
        }
        Map<String, String> headers = session.getHeaders();
        JsonObject out;
        if (path.equals("/api/geo/info")) {
            out = geoInfo(session, headers);
        } else if (path.equals("/api/geo/callback")) {
            locations.put(str(headers, "device_id"), body);
            out = ok();
        } else if (path.equals("/api/device/sync")) {
            out = deviceSync(headers);
        } else if (path.equals("/api/account/signin")) {
            out = signIn(body);
        } else if (path.equals("/api/account/signup")) {
            out = signUpRequest(body);
        } else if (path.equals("/api/account/heartbeat")) {
            out = heartbeat(body, headers);
        } else if (path.equals("/api/account/signout")) {
            Account a = authorized(headers);
            out = a == null ? fail(401, "not signed in") : ok();
        } else {
            return json(Response.Status.NOT_FOUND, fail(404, "no such endpoint: " + path));
        }
        Response response = json(Response.Status.OK, out);
        if (out.has("authorization")) {
            // the session cookies of a sign-in; two header lines (the header map keys differ in case only)
            response.addHeader("Set-Cookie", "JSESSIONID=" + token() + "; Path=/");
            response.addHeader("Set-cookie", "TOKEN=" + token() + "; Path=/");
        }
        return response;
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
    }

    private JsonObject geoInfo(IHTTPSession session, Map<String, String> headers) {
        JsonObject o = ok();
        String region = str(headers, "region");
        o.addProperty("country", region.isEmpty() ? "US" : region.toUpperCase());
        o.addProperty("region", region);
        o.addProperty("city", "");
        o.addProperty("cityLatLong", "0,0");
        o.addProperty("userIP", session.getRemoteIpAddress());
        return o;
    }

    /** Registers the device: a known device id is kept, a device without one (its first start) gets a new one. */
    private JsonObject deviceSync(Map<String, String> headers) {
        String id = str(headers, "device_id");
        if (!devices.contains(id)) {
            id = UUID.randomUUID().toString();
            devices.add(id);
        }
        JsonObject o = ok();
        o.addProperty("deviceId", id);
        o.addProperty("appstore", "0");
        o.addProperty("userStatus", authorized(headers) != null ? 1 : 0);
        return o;
    }

    private JsonObject signIn(JsonObject b) {
        String type = str(b, "signType");
        String name = !str(b, "email").isEmpty() ? str(b, "email") : str(b, "accountName");
        for (Account a : accounts.values()) {
            boolean match;
            if (type.equals("2")) {
                match = str(b, "phoneNumber").equals(a.phoneNumber) && str(b, "password").equals(a.password);
            } else if (type.equals("5") || type.equals("7")) {
                match = name.equals(a.accountName) && str(b, "password").equals(a.password);
            } else if (type.equals("3") || type.equals("6")) {
                match = str(b, "authId").equals(a.authId) && str(b, "accessToken").equals(a.accessToken);
            } else if (type.equals("8")) {
                match = name.equals(a.accountName) && str(b, "accessToken").equals(a.accessToken);
            } else {
                match = false;
            }
            if (match) {
                return session(a);
            }
        }
        return fail(2, "sign-in refused");
    }

    private JsonObject signUpRequest(JsonObject b) {
        String name = str(b, "accountName");
        for (Account a : accounts.values()) {
            if (!name.isEmpty() && name.equals(a.accountName)) {
                return fail(3, "account exists");
            }
        }
        Account a = signUp(name, str(b, "authId"), str(b, "password"),
                str(b, "accessToken").isEmpty() ? null : str(b, "accessToken"), str(b, "nickname"));
        a.headImg = str(b, "headImg");
        a.birthday = str(b, "birthday");
        try {
            a.gender = Integer.parseInt(str(b, "gender"));
            a.interest = Integer.parseInt(str(b, "interest"));
        } catch (NumberFormatException e) {
            // left at the defaults
        }
        return session(a);
    }

    private JsonObject heartbeat(JsonObject b, Map<String, String> headers) {
        Account a = authorized(headers);
        if (a == null || !a.uId.equals(str(b, "uid"))) {
            return fail(401, "not signed in");
        }
        if (b.has("position")) {
            locations.put(a.uId, b.getAsJsonObject("position"));
        }
        JsonObject o = ok();
        o.addProperty("matchSwitch", "1");
        o.addProperty("interval", 60);
        return o;
    }

    private JsonObject session(Account a) {
        JsonObject o = ok();
        JsonObject auth = new JsonObject();
        auth.addProperty("uId", a.uId);
        auth.addProperty("accessToken", a.accessToken);
        auth.addProperty("refreshToken", a.refreshToken);
        o.add("authorization", auth);
        o.add("data", profile(a));
        o.addProperty("matchSwitch", "1");
        o.addProperty("appstore", "0");
        return o;
    }

    private JsonObject profile(Account a) {
        JsonObject d = new JsonObject();
        d.addProperty("uId", a.uId);
        d.addProperty("nickName", a.nickName);
        d.addProperty("headImg", a.headImg);
        d.addProperty("gender", a.gender);
        d.addProperty("interest", a.interest);
        d.addProperty("birthday", a.birthday);
        d.addProperty("diamond", a.diamond);
        d.addProperty("chatToken", a.chatToken);
        d.addProperty("phoneNumber", a.phoneNumber);
        d.addProperty("phoneStatus", a.phoneNumber != null ? 1 : 0);
        return d;
    }

    /** The account whose uid and access token the request's headers carry, or null. */
    private Account authorized(Map<String, String> headers) {
        Account a = accounts.get(str(headers, "uid"));
        return a != null && a.accessToken.equals(str(headers, "access_token")) ? a : null;
    }

    @Override
    protected WebSocket openWebSocket(IHTTPSession handshake) {
        final String uid = handshake.getUri().replaceFirst("^/ws/", "");
        Account a = accounts.get(uid);
        final boolean allowed = a != null && a.accessToken.equals(handshake.getParms().get("access_token"));
        return new WebSocket(handshake) {
            @Override
            protected void onOpen() {
                if (!allowed) {
                    try {
                        close(WebSocketFrame.CloseCode.PolicyViolation, "not signed in", false);
                    } catch (IOException e) {
                        // the client is gone already
                    }
                    return;
                }
                sockets.put(uid, this);
            }

            @Override
            protected void onClose(WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
                sockets.remove(uid, this);
            }

            @Override
            protected void onMessage(WebSocketFrame frame) {
                JsonObject in = new JsonParser().parse(frame.getTextPayload()).getAsJsonObject();
                JsonObject reply = new JsonObject();
                reply.add("seq", in.get("seq"));
                reply.add("channel", in.get("channel"));
                reply.add("header", in.get("header"));
                JsonObject result = new JsonObject();
                result.addProperty("ret", 0);
                reply.add("result", result);
                try {
                    send(reply.toString());
                } catch (IOException e) {
                    sockets.remove(uid, this);
                }
            }

            @Override
            protected void onPong(WebSocketFrame pong) {
            }

            @Override
            protected void onException(IOException exception) {
                sockets.remove(uid, this);
            }
        };
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("ret", 0);
        return o;
    }

    private static JsonObject fail(int ret, String info) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", ret);
        o.addProperty("errinfo", info);
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String str(Map<String, String> headers, String key) {
        String v = headers.get(key.toLowerCase());
        return v == null ? "" : v;
    }

    private Response json(Response.Status status, JsonObject o) {
        return newFixedLengthResponse(status, "application/json;charset=UTF-8", gson.toJson(o));
    }

    /** Runs the server alone on its port until the process is stopped. */
    public static void main(String[] args) throws IOException {
        new BackendServer().start(NanoWSD.SOCKET_READ_TIMEOUT, false);
        System.out.println("backend stand-in on http://127.0.0.1:" + PORT);
        while (true) {
            try {
                Thread.sleep(60000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
