/*
 * Contract each platform integration implements: init receives a context and the factory's
 * per-platform handler, login and share report through listeners, and onActivityResult hands
 * activity results back to the integration.
 */
package cn.lorlalin.ssosdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.lorlalin.ssosdk.listener.LoginListener;
import cn.lorlalin.ssosdk.listener.ShareListener;
import cn.lorlalin.ssosdk.share.ShareParams;

public interface SsoHandler {
    void init(Context context, HandlerFactory.Handler handler);

    void login(Activity activity, LoginListener loginListener);

    void share(Activity activity, ShareParams shareParams, ShareListener shareListener);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void logout();

}
