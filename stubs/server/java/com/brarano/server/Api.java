// Part of the stand-in for the app's own backend server: one area of its endpoints.
package com.brarano.server;

import fi.iki.elonen.NanoHTTPD.Response;

public interface Api {

    /** Answers the call, or returns null when its path is not one of this area's. */
    Response serve(Call c) throws Exception;
}
