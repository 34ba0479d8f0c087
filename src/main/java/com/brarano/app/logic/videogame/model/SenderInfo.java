/*
 * Profile of a post's sender as parsed by Gson, with avatar read from the key avatarUrl and uid
 * from uId. VideoPost.fromChatMessage fills it through the setters, and VideoPost.toUserInfo
 * copies all six fields into an AnchorInfo.
 */
package com.brarano.app.logic.videogame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SenderInfo implements Serializable {
    private static final long serialVersionUID = -8688712833251326306L;

    @SerializedName("avatarUrl")
    private String avatar;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("price")
    private String price;
    @SerializedName("priceUnit")
    private String priceUnit;
    @SerializedName("uId")
    private String uid;
    @SerializedName("countryName")
    private String countryName;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    /**
     * countryName has no setter, so it is filled only by deserialization and stays null on
     * instances built from a chat message.
     */
    public String getCountryName() {
        return countryName;
    }
}
