package com.brarano.app;

import com.brarano.server.Account;
import com.brarano.server.BackendServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The other party's phone, played by a test: its own account on the backend stand-in, and a raw HTTP and WebSocket
 * client that sends what that phone's app would send (the same uid and access_token headers) and keeps what it receives.
 */
public class Phone {

    private static final String BASE = "http://127.0.0.1:" + BackendServer.PORT;
    public final Account account;
    /** pings keep the socket open past the stand-in's read timeout, as the app's heartbeats do */
    private final OkHttpClient client = new OkHttpClient.Builder().pingInterval(1, TimeUnit.SECONDS).build();
    private final LinkedBlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();
    private WebSocket ws;

    public Phone(BackendServer server, String name) {
        account = server.signUp(name, null, null, null, name);
        account.phoneNumber = "5550199";
    }

    /** The same account's other phone. */
    public Phone(Account account) {
        this.account = account;
    }

    /** Sends a request as the app does (body null for a GET) and returns the JSON answer. */
    public JsonObject http(String method, String path, JsonObject body) {
        Request.Builder b = new Request.Builder().url(BASE + path)
                .header("uid", account.uId).header("access_token", account.accessToken);
        if (body != null) {
            b.method(method, RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), body.toString()));
        }
        try (Response r = client.newCall(b.build()).execute()) {
            return new JsonParser().parse(r.body().string()).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the phone's WebSocket, as its app does after sign-in. */
    public Phone connect() {
        Request r = new Request.Builder()
                .url("ws://127.0.0.1:" + BackendServer.PORT + "/ws/" + account.uId + "?access_token=" + account.accessToken)
                .build();
        ws = client.newWebSocket(r, new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                received.add(new JsonParser().parse(text).getAsJsonObject());
            }
        });
        return this;
    }

    public void send(JsonObject frame) {
        ws.send(frame.toString());
    }

    /** The first frame received (and not taken before) that matches, waiting up to timeoutMs. */
    public JsonObject await(Predicate<JsonObject> match, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        try {
            for (JsonObject f; (f = received.poll(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS)) != null; ) {
                if (match.test(f)) {
                    return f;
                }
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no matching frame within " + timeoutMs + " ms");
    }

    public void close() {
        if (ws != null) {
            ws.close(1000, "bye");
        }
    }
}
