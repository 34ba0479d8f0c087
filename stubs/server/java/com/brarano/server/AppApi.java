// Part of the stand-in for the app's own backend server: the newest app version (catalogue data) and the log of
// invite links the app was opened by.
package com.brarano.server;

import static com.brarano.server.BackendServer.json;
import static com.brarano.server.BackendServer.ok;

import com.google.gson.JsonObject;

import fi.iki.elonen.NanoHTTPD.Response;

public class AppApi implements Api {

    private final ServerState state;

    public AppApi(BackendServer server) {
        this.state = server.state;
    }

    @Override
    public Response serve(Call c) {
        switch (c.path) {
            case "/api/app/version":
                JsonObject o = ok();
                o.add("data", state.catalogue.get("version"));
                return json(o);
            case "/api/log/firebase":
                // the invite link the app was opened by, kept on the signed-in user it brought, or on the device
                // for the account signed up from it
                if (c.me != null) {
                    c.me.invitedBy = c.arg("code");
                } else if (!c.header("device_id").isEmpty()) {
                    state.invites.put(c.header("device_id"), c.arg("code"));
                }
                return json(ok());
            default:
                return null;
        }
    }
}
