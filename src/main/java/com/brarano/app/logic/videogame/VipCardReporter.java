/*
 * Builds analytics parameter maps and sends named events through EventTracker for VIP and card
 * purchases, signups and the host call flow. The purchase events use two map builders that add the
 * current uid as buyer. reportBuyVipSuccess also requests VIP packages and refreshes the current
 * user before tracking.
 */
package com.brarano.app.logic.videogame;

import android.content.Context;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.PurchaseManager;
import com.brarano.app.logic.analytics.EventTracker;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class VipCardReporter {
    /**
     * Created eagerly; the private constructor makes getInstance the only way to reach it.
     */
    private static final VipCardReporter instance = new VipCardReporter();

    public static VipCardReporter getInstance() {
        return instance;
    }

    private VipCardReporter() {
    }

    /**
     * Maps the codes "0" to "6" to event names, and returns any other value unchanged, including
     * null. Example: "2" gives "Private_Video" and "9" gives "9".
     */
    public static String getSceneName(String scene) {
        if ("0".equals(scene)) {
            return "Call";
        } else if ("1".equals(scene)) {
            return "Send_Gift";
        } else if ("2".equals(scene)) {
            return "Private_Video";
        } else if ("3".equals(scene)) {
            return "Me_Acitviy";
        } else if ("4".equals(scene)) {
            return "Chat";
        } else if ("5".equals(scene)) {
            return "Match";
        } else if ("6".equals(scene)) {
            return "Liked_me";
        }
        return scene;
    }

    public Map<String, String> buildVipParams(String lookerId, String scene, String month) {
        // A new map is built on each call; HashMap accepts null values, so null arguments are
        // stored as they are.
        Map<String, String> param = new HashMap<>();
        param.put("Buyer_ID", MeowApp.getInstance().getUid());
        param.put("chakanzhe_ID", lookerId);
        param.put("Scene", scene);
        param.put("Month", month);
        return param;
    }

    public void reportBuyVip(String lookerId, String scene, String month, String channel) {
        // The channel goes to track as its own argument, not inside the map.
        EventTracker.getInstance().track(MeowApp.getInstance(),"BuyVIP", channel, buildVipParams(lookerId, scene, month));
    }

    public void reportBuyVipSuccess(String lookerId, String scene, String month, String channel) {
        // Requests VIP packages and refreshes the current user before the success event is
        // tracked.
        PurchaseManager.getInstance().requestVipPackages();
        UserProfileCache.getInstance().refreshCurrentUser();
        EventTracker.getInstance().track(MeowApp.getInstance(),"BuyVIP_Success",channel,buildVipParams(lookerId, scene, month));
    }

    public void reportBuyVipFailed(String lookerId, String scene, String month, String channel) {
        EventTracker.getInstance().track(MeowApp.getInstance(),"BuyVIP_Failed",channel,buildVipParams(lookerId, scene, month));
    }

    public void reportClickSignup(String scene) {
        Map<String, String> param = new HashMap<>();
        // The scene argument is stored under "AccountName", together with the fallback device id.
        param.put("AccountName", scene);
        param.put("device_Id", DeviceInfo.getFallbackId());
        EventTracker.getInstance().track(MeowApp.getInstance(),"Click_Signup", param);
    }

    public void reportSignupSuccess(String scene, String signTpe) {
        // The invite code is set on the tracker before the signup event is sent.
        EventTracker.getInstance().setInviteCode(AppSettings.getDynamicLinkInvite());
        Map<String, String> param = new HashMap<>();
        param.put("userId", scene);
        param.put("sign_type", signTpe);
        param.put("device_Id", DeviceInfo.getFallbackId());
        EventTracker.getInstance().track(MeowApp.getInstance(),"Signup_Success", param);
    }

    public void reportCallHost(Context context,String hostIds) {
        Map<String, String> param = new HashMap<>();
        param.put("Host", hostIds);
        param.put("wanjia", MeowApp.getInstance().getUid());
        // Uses the context passed in rather than the app instance, and puts the current uid under
        // "wanjia".
        EventTracker.getInstance().track(context,"Call_host", param);
    }

    public void reportHostExit(Context context,String wanjiaId, String gameId) {
        Map<String, String> param = new HashMap<>();
        param.put("gameId", gameId);
        // No uid of the current user is added here; only the given ids are reported.
        param.put("wanjia", wanjiaId);
        EventTracker.getInstance().track(context,"Host_Exit",param);
    }

    public void reportHostAccepted(Context context,String wanjiaId, String gameId) {
        Map<String, String> param = new HashMap<>();
        param.put("gameId", gameId);
        param.put("wanjia", wanjiaId);
        // The current uid is reported as "Host".
        param.put("Host", MeowApp.getInstance().getUid());
        EventTracker.getInstance().track(context,"Host_Accepted", param);
    }

    public void reportWanjiaStopped(Context context,String hostId, String gameId) {
        Map<String, String> param = new HashMap<>();
        param.put("Host", hostId);
        // The current uid goes under "wanjia" and the given id under "Host".
        param.put("wanjia", MeowApp.getInstance().getUid());
        param.put("gameId", gameId);
        EventTracker.getInstance().track(context,"wanjia_Stoped",param);
    }

    /**
     * Same fields as buildVipParams, except "Card_Number" takes the place of "Month".
     */
    public Map<String, String> buildCardParams(String lookerId, String scene, String num) {
        Map<String, String> param = new HashMap<>();
        param.put("Buyer_ID", MeowApp.getInstance().getUid());
        param.put("chakanzhe_ID", lookerId);
        param.put("Scene", scene);
        param.put("Card_Number", num);
        return param;
    }


    public void reportBuyCard(String lookerId, String scene, String num, String channel) {
        EventTracker.getInstance().track(MeowApp.getInstance(),"Buy_Card",channel,buildCardParams(lookerId,scene,num));
    }

    public void reportBuyCardSuccess(String lookerId, String scene, String num, String channel) {
        EventTracker.getInstance().track(MeowApp.getInstance(),"Buy_Card_Success",channel,buildCardParams(lookerId,scene,num));
    }

    public void reportBuyCardFailed(String lookerId, String scene, String num, String channel) {
        EventTracker.getInstance().track(MeowApp.getInstance(),"Buy_Card_Failed",channel,buildCardParams(lookerId,scene,num));
    }
}
