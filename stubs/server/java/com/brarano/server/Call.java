// Part of the stand-in for the app's own backend server: one HTTP request as the areas of endpoints see it.
package com.brarano.server;

import com.google.gson.JsonObject;

import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

public class Call {
    public final NanoHTTPD.IHTTPSession session;
    public final String method;
    public final String path;
    /** the JSON body of a POST, or an empty object */
    public final JsonObject body;
    /** query and form parameters */
    public final Map<String, String> params;
    public final Map<String, String> headers;
    /** NanoHTTPD's parsed body files ("content" for a PUT, "postData" for a POST) */
    public final Map<String, String> files;
    /** the account whose uid and access token the headers carry, or null */
    public final Account me;

    Call(NanoHTTPD.IHTTPSession session, JsonObject body, Map<String, String> files, Account me) {
        this.session = session;
        this.method = session.getMethod().name();
        this.path = session.getUri();
        this.body = body;
        this.params = session.getParms();
        this.headers = session.getHeaders();
        this.files = files;
        this.me = me;
    }

    public boolean is(String method, String path) {
        return this.method.equals(method) && this.path.equals(path);
    }

    /** A value from the JSON body, else from the query or form, else "". */
    public String arg(String key) {
        String v = BackendServer.str(body, key);
        if (v.isEmpty() && params.get(key) != null) {
            v = params.get(key);
        }
        return v;
    }

    public String header(String key) {
        String v = headers.get(key.toLowerCase());
        return v == null ? "" : v;
    }
}
