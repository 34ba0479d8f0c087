// Stand-in for the app's own backend server (not available here): one HTTP + WebSocket server on loopback with
// in-memory state (State), answering the app's requests with JSON computed from that state and the request, in the
// shapes that the app's *Response classes parse. This class keeps the port, the routing to each area's endpoints
// (one class each beside it), the sessions and the WebSocket.
package com.brarano.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import fi.iki.elonen.NanoWSD;

public class BackendServer extends NanoWSD {

    public static final int PORT = 18080;

    private static final Gson gson = new Gson();
    public final ServerState state = new ServerState();
    private final Map<String, WebSocket> sockets = new ConcurrentHashMap<>();
    private final ChatApi chat = new ChatApi(this);
    /** the calls, whose ringing a random match uses too */
    final CallApi calls = new CallApi(this);
    /** the session ids (JSESSIONID cookies) handed out at sign-in, each with the authorization it came with */
    private static final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final List<Api> areas = Arrays.<Api>asList(
            new AccountApi(this),
            new DiscoverApi(this),
            new FeedApi(this),
            new ProfileApi(this),
            new RelationApi(this),
            calls,
            new AppApi(this),
            new WalletApi(this),
            new UploadApi(this),
            new TranslateApi(this),
            chat);

    /** Pings each open socket every 2 s: the client's pong keeps its socket from the read timeout while it is idle. */
    private final Timer keepAlive = new Timer("ws keep-alive", true);

    public BackendServer() {
        super("127.0.0.1", PORT);
        keepAlive.schedule(new TimerTask() {
            @Override
            public void run() {
                for (WebSocket ws : sockets.values()) {
                    try {
                        ws.ping(new byte[0]);
                    } catch (IOException e) {
                        // the socket is closing; its close handler forgets it
                    }
                }
            }
        }, 2000, 2000);
    }

    @Override
    public void stop() {
        keepAlive.cancel();
        super.stop();
        // a connection accepted while the server socket closed gets its handler after the first closeAll: close it too,
        // or the client keeps it and the next server's requests are answered by this one
        asyncRunner.closeAll();
    }

    /** Every "METHOD /path" served so far, in order. */
    public List<String> getRequests() {
        return state.requests;
    }

    public boolean isOnline(String uid) {
        return sockets.containsKey(uid);
    }

    /** Creates an account as the sign-up endpoint does, and returns it. */
    public Account signUp(String accountName, String authId, String password, String accessToken, String nickName) {
        return state.signUp(accountName, authId, password, accessToken, nickName);
    }

    /** Sends the user a notice (105 followed, 109 liked, 110 commented) of another user's act, on channel 1. */
    public void notice(String toUid, int type, Account from) {
        chat.notice(toUid, type, from);
    }

    /** Pushes a frame to the user's open socket; false when the user has none. */
    public boolean push(String uid, JsonObject frame) {
        WebSocket ws = sockets.get(uid);
        if (ws == null) {
            return false;
        }
        try {
            ws.send(frame.toString());
            return true;
        } catch (IOException e) {
            sockets.remove(uid, ws);
            return false;
        }
    }

    @Override
    protected Response serveHttp(IHTTPSession session) {
        String path = session.getUri();
        state.requests.add(session.getMethod() + " " + path);
        JsonObject body = new JsonObject();
        Map<String, String> files = new HashMap<>();
        try {
            if (session.getMethod() != Method.GET) {
                session.parseBody(files);
            }
            String json = files.containsKey("postData") ? files.get("postData") : null;
            if (json != null && json.trim().startsWith("{")) {
                body = new JsonParser().parse(json).getAsJsonObject();
            }
        } catch (Exception e) {
            return json(fail(400, "bad request: " + e.getMessage()));
        }
        Account me = authorized(str(session.getHeaders(), "uid"), str(session.getHeaders(), "access_token"));
        JsonObject opened = sessions.get(String.valueOf(session.getCookies().read("JSESSIONID")));
        if (me == null && opened != null) {
            // the app keeps a sign-in's cookie as its answer arrives and its token only once it has handled it: a
            // request sent between the two is made in the session, which stands while its token is the account's
            me = authorized(str(opened, "uId"), str(opened, "accessToken"));
            if (me == null && !path.equals("/api/account/signin")) {
                // made in a session whose token the server no longer accepts (signed out elsewhere, or a stale one)
                return newFixedLengthResponse(Response.Status.UNAUTHORIZED, "application/json;charset=UTF-8",
                        gson.toJson(fail(401, "not signed in")));
            }
        }
        Call call = new Call(session, body, files, me);
        if (call.me != null && !call.header("language").isEmpty()) {
            call.me.language = call.header("language");
        }
        try {
            for (Api area : areas) {
                Response r = area.serve(call);
                if (r != null) {
                    return r;
                }
            }
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", String.valueOf(e));
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, "application/json;charset=UTF-8",
                gson.toJson(fail(404, "no such endpoint: " + path)));
    }

    /** The account of that uid while the access token is its own, or null. */
    private Account authorized(String uid, String accessToken) {
        Account a = state.accounts.get(uid);
        return a != null && a.accessToken.equals(accessToken) ? a : null;
    }

    /** A JSON answer; a sign-in's answer (with "authorization") also sets the session cookies. */
    public static Response json(JsonObject o) {
        Response response = newFixedLengthResponse(Response.Status.OK, "application/json;charset=UTF-8", gson.toJson(o));
        if (o.has("authorization")) {
            String session = token();
            sessions.put(session, o.getAsJsonObject("authorization"));
            // two header lines (the header map keys differ in case only)
            response.addHeader("Set-Cookie", "JSESSIONID=" + session + "; Path=/");
            response.addHeader("Set-cookie", "TOKEN=" + token() + "; Path=/");
        }
        return response;
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
    }

    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("ret", 0);
        return o;
    }

    public static JsonObject fail(int ret, String info) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", ret);
        o.addProperty("errinfo", info);
        return o;
    }

    public static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    public static String str(Map<String, String> headers, String key) {
        String v = headers.get(key.toLowerCase());
        return v == null ? "" : v;
    }

    @Override
    protected WebSocket openWebSocket(IHTTPSession handshake) {
        final String uid = handshake.getUri().replaceFirst("^/ws/", "");
        final boolean allowed = authorized(uid, handshake.getParms().get("access_token")) != null;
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
                JsonObject reply = chat.packet(uid, in);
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
