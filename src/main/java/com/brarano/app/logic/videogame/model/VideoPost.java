/*
 * A video post parsed by Gson, with its sender's profile nested as SenderInfo. toUserInfo turns
 * the sender into an AnchorInfo, filling a missing price from UserProfileCache or asking that
 * cache to fetch the user. fromChatMessage builds a post from a chat message, so posts from both
 * sources share this one model.
 */
package com.brarano.app.logic.videogame.model;

import com.google.gson.annotations.SerializedName;
import com.brarano.app.logic.message.Message3;
import com.brarano.app.logic.videogame.UserProfileCache;

import java.io.Serializable;

public class VideoPost implements Serializable {
    private static final long serialVersionUID = -5423047038079657990L;

    @SerializedName("id")
    public String id;
    @SerializedName("albumUrl")
    public String originUrl;
    @SerializedName("thumbUrl")
    public String thumbUrl;
    @SerializedName("vid")
    public String vid;

    @SerializedName("commentNum")
    private int commentNum;
    @SerializedName("createTime")
    private long time;
    @SerializedName("sender")
    public SenderInfo sender;
    @SerializedName("shareNum")
    private int shareNum;

    @SerializedName("type")
    public String type;
    /**
     * Transient, so neither Java serialization nor Gson by default carries it. It lives only in
     * memory and is false after deserialization.
     */
    public transient boolean selected;

    @SerializedName("videoLikes")
    public int videoLikes = 0;

    @SerializedName("isBuy")
    private int hasBuyed;


    @SerializedName("isHead")
    public String isHead;

    public String getDiamond() {
        return diamond;
    }

    @SerializedName("diamond")
    private String diamond;

    public boolean isSelected() {
        return selected;
    }

    public String getIsHead () {
        return isHead;
    }

    public String getId() {
        return id;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getVideoLikes() {
        return videoLikes;
    }

    public String getType() {
        return type;
    }

    public SenderInfo getSender() {
        return sender;
    }

    /**
     * Returns null when sender is absent. If the cache has no entry, the returned AnchorInfo still
     * has a null price and priceUnit, because the request does not receive this object.
     */
    public AnchorInfo toUserInfo() {
        if (sender != null) {
            AnchorInfo user = new AnchorInfo();
            user.setHeadImg(sender.getAvatar());
            user.setNickName(sender.getNickName());
            user.setUId(sender.getUid());
            user.setPrice(sender.getPrice());
            user.setPriceUnit(sender.getPriceUnit());
            user.setCountryName(sender.getCountryName());
            if (sender.getPrice() == null) { // 无价格信息,从缓存中取,缓存中没有则请求
                AnchorInfo cachedUser = UserProfileCache.getInstance().findUser(sender.getUid()) ;
                if ( cachedUser != null ) {
                    user.setPrice(cachedUser.getPrice());
                    user.setPriceUnit(cachedUser.getPriceUnit());
                }
                else {
                    UserProfileCache.getInstance().requestUser(sender.getUid()) ;
                }
            }

            return user;
        }
        return null;
    }

    private String status;

    public String getStatus() {
        return status;
    }

    public void setHasBuyed(int buyed) {
        hasBuyed = buyed;
    }

    /**
     * Only the value 1 counts as bought. fromChatMessage stores 1 or 0 from the message's flag.
     */
    public boolean isBuyed() {
        return hasBuyed == 1;
    }

    /**
     * msg.getSender() must be non-null, and getMsgTime must hold a decimal long, since
     * Long.parseLong throws NumberFormatException otherwise. Message type 12 maps to post type "1"
     * and every other type to "2". Fields not set here, such as commentNum and shareNum, stay 0.
     */
    public static VideoPost fromChatMessage( Message3 msg ) {
        if ( msg == null )
            return null ;
        SenderInfo sender = new SenderInfo();
        sender.setUid(msg.getSender().userId);
        sender.setAvatar(msg.getSender().avatarId);
        sender.setNickName(msg.getSender().nickname);

        VideoPost video = new VideoPost();
        video.id = msg.getResource_id();
        video.sender = sender;
        video.time = Long.parseLong(msg.getMsgTime());
        video.thumbUrl = msg.getThumbnailUrl();
        video.originUrl = msg.getResUrl();
        video.hasBuyed = msg.isHasBuyPrivateVideo() ? 1 : 0;
        video.type = msg.getType() == 12 ? "1" : "2";
        return video ;
    }
}
