package com.brarano.app.logic;

import android.os.Process;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.message.WebSocketChatManager;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.network.CookieManager;
import com.brarano.app.network.NetworkManager;
import com.brarano.app.ui.PageRouter;

/**
 * Ends the signed-in session: on sign-out, when the server rejects the token, or when the app exits.
 */
public class AppSessionController {

    /**
     * forgets the signed-in user: closes the websocket, drops pending requests, cookies and tokens
     */
    public static void logout() {
        NetworkManager.getInstance().release();
        CookieManager.releaseAndLogOut();
        WebSocketChatManager.getInstance().release();
        MeowApp.getInstance().setAccessToken("");
        MeowApp.getInstance().setRefreshToken("");
        MeowApp.getInstance().setUid("0");
        resetState();
        UserProfileCache.getInstance().clearCurrentUser();
    }

    /**
     * clears the state of the last session before a new sign-in
     */
    public static void resetState() {
        AccountManager.getInstance().d();
        VideoCallManager.getInstance().resetState();
    }

    public static void exitApp() {
        PageRouter.finishAllActivities();
        Process.killProcess(Process.myPid());
    }
}
