package com.brarano.app.ui.adapter.me;

/**
 * Profile header: avatar, nickname, id and counts.
 */
public class MeHeaderItem extends MeItem {
    private String avatar;
    private int userType;
    private String nickname;
    private String meowId;
    private int giftCount;
    private int followCount;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMeowId() {
        return meowId;
    }

    public void setMeowId(String meowId) {
        this.meowId = meowId;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }
}
