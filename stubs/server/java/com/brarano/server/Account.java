// Part of the stand-in for the app's own backend server: one account as the server keeps it.
package com.brarano.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Account {
    public String uId;
    public String accountName;
    public String phoneNumber;
    public String countryCode;
    public String password;
    public String authId;
    public String accessToken;
    /** the token of the social login (Google, Facebook) the account signed up with, kept apart from the session's */
    public String socialToken;
    public String refreshToken;
    public String chatToken;
    public String nickName;
    public String headImg;
    public int gender;
    public String birthday;
    public int interest = 2;
    public String signature;
    public String countryName = "United States";
    /** "1" for a host, "0" for a viewer */
    public String anchorType = "0";
    /** 0 no host application, 2 under review, 1 approved; the application sent (AuthInfo) */
    public int auditStatus;
    public JsonObject application;
    public String price = "60";
    public String priceUnit = "card";
    public String priceSwicth = "1";
    /** the price of a first call's first minute, when the host's switch is on */
    public String firstPrice = "30";
    public String firstPriceUnit = "card";
    public int diamond;
    public int cardCount;
    public String vipStatus = "0";
    /** the invite code this account redeemed, and the cards its own code has earned it */
    public String inviteCode = "";
    public int inviteCards;
    public String pushId;
    /** where the app last said it is: {latitude, longitude, location} */
    public JsonObject position;
    /** the code of the invite link the user came by */
    public String invitedBy;
    public String language;
    /** "1" when the account shows its location to others */
    public String showGeo = "1";
    /** the tags the user picked from the catalogue: {id, title} each */
    public JsonArray tags = new JsonArray();
    /** the uids this account follows, and the ones it blocked */
    public final Set<String> follows = ConcurrentHashMap.newKeySet();
    public final Set<String> blocks = ConcurrentHashMap.newKeySet();
    /** the daily tasks whose reward this account claimed */
    public final Set<String> claimedTasks = ConcurrentHashMap.newKeySet();

    /** A social sign-in's token: the one its social login gave, or the session's (the app's sign-in at its start). */
    boolean takes(String token) {
        return token.equals(socialToken) || token.equals(accessToken);
    }

    /** The account as the app's AnchorInfo reads it. */
    public JsonObject profile() {
        JsonObject d = new JsonObject();
        d.addProperty("uId", uId);
        d.addProperty("nickName", nickName);
        d.addProperty("headImg", headImg);
        d.addProperty("gender", gender);
        d.addProperty("interest", interest);
        d.addProperty("birthday", birthday);
        d.addProperty("signature", signature);
        d.addProperty("countryName", countryName);
        d.addProperty("anchorType", anchorType);
        d.addProperty("auditStatus", auditStatus);
        d.addProperty("price", price);
        d.addProperty("priceUnit", priceUnit);
        d.addProperty("priceSwicth", priceSwicth);
        d.addProperty("firstPrice", firstPrice);
        d.addProperty("firstPriceUnit", firstPriceUnit);
        d.addProperty("diamond", diamond);
        d.addProperty("cardCount", cardCount);
        d.addProperty("vipStatus", vipStatus);
        d.addProperty("chatToken", chatToken);
        d.addProperty("phoneNumber", phoneNumber);
        d.addProperty("countryCode", countryCode);
        d.addProperty("phoneStatus", phoneNumber != null ? 1 : 0);
        d.add("newTags", tags);
        return d;
    }
}
