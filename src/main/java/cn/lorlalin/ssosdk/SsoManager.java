/*
 * Process-wide entry point that lazily creates one SsoHandler per platform, initializes it before
 * every login or share, and fans activity results out to every handler created so far. Callers
 * must obtain the instance through getInstance(Context) first, since the no-argument getInstance
 * only returns what that call stored.
 */
package cn.lorlalin.ssosdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import cn.lorlalin.ssosdk.facebook.FacebookHandler;
import cn.lorlalin.ssosdk.google.GoogleAuth;
import cn.lorlalin.ssosdk.listener.LoginListener;
import cn.lorlalin.ssosdk.listener.ShareListener;
import cn.lorlalin.ssosdk.share.ShareParams;
import cn.lorlalin.ssosdk.twitter.TwitterAuth;

public class SsoManager {

    private final Map<Platform, SsoHandler> handlers = new HashMap<Platform, SsoHandler>();
    private Context context;
    private static SsoManager instance;

    private SsoManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked creation keeps only the first call's context; contexts passed on later calls
     * are ignored.
     */
    public static SsoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SsoManager.class) {
                if (instance == null) {
                    instance = new SsoManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null until getInstance(Context) has been called.
     */
    public static SsoManager getInstance() {
        return instance;
    }

    /**
     * Each enum value has a case, so the result is non-null for any non-null platform, and the
     * same handler is reused on later calls.
     */
    public SsoHandler getHandler(Platform platform) {
        if (handlers.get(platform) == null) {
            switch (platform) {
                case FACEBOOK: {
                    handlers.put(platform, new FacebookHandler());
                    break;
                }
                case TWITTER: {
                    handlers.put(platform, new TwitterAuth());
                    break;
                }
                case GOOGLE: {
                    handlers.put(platform, new GoogleAuth());
                    break;
                }
            }
        }
        return handlers.get(platform);
    }

    public void login(Activity activity, Platform platform, LoginListener loginListener) {
        SsoHandler handler = getHandler(platform);
        // init runs on every login, not only the first, and receives the factory's cached handler
        // for the same platform.
        handler.init(context, HandlerFactory.getHandler(platform));
        handler.login(activity, loginListener);
    }

    public void share(Activity activity, Platform platform, ShareParams shareParams, ShareListener sharelistener) {
        SsoHandler handler = getHandler(platform);
        handler.init(context, HandlerFactory.getHandler(platform));
        handler.share(activity, shareParams, sharelistener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handlers that were never created are not notified, so a login must go through this
        // manager for its result to reach the right handler.
        Iterator<Map.Entry<Platform, SsoHandler>> entries = handlers.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<Platform, SsoHandler> entry = entries.next();
            entry.getValue().onActivityResult(requestCode, resultCode, data);
        }
    }

    public void logout(Platform platform) {
        // Creates the handler if the platform was never used, so logout always reaches the
        // platform's logout call.
        SsoHandler handler = getHandler(platform);
        if (handler != null) {
            handler.logout();
        }
    }


}
