// Stands in for the translation service the app posts to (Google Cloud Translation v2, at ApiUrls.translateUrl): a
// plain stand-in that cannot translate. It answers the text it gets (form q) marked with the language asked for
// (form target), in the shape of the real service's answer.
package com.brarano.server;

import static com.brarano.server.BackendServer.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import fi.iki.elonen.NanoHTTPD.Response;

public class TranslateApi implements Api {

    public TranslateApi(BackendServer server) {
    }

    @Override
    public Response serve(Call c) {
        if (!c.is("POST", "/translate/v2")) {
            return null;
        }
        JsonObject translation = new JsonObject();
        translation.addProperty("translatedText", "[" + c.arg("target") + "] " + c.arg("q"));
        JsonArray translations = new JsonArray();
        translations.add(translation);
        JsonObject data = new JsonObject();
        data.add("translations", translations);
        JsonObject o = new JsonObject();
        o.add("data", data);
        return json(o);
    }
}
