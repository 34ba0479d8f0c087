/*
 * Holds one chat message as a Serializable bean that is also mapped to a database table, with
 * uucid as the key column. Identity rests on uucid alone: equals and hashCode compare it exactly,
 * while equal from Equivalent compares it ignoring case. Most content accessors read only the
 * first entry of medias and return null when that array is null or empty, and getResUrl chooses
 * which of that entry's URLs to return from msgType. changeToDBMessage flattens the sender,
 * receiver, first media and attach into JSON strings on a ChatMessage, and clone copies the whole
 * message through a JSON round trip through JsonUtils.
 */
package com.brarano.app.logic.message;

import android.text.SpannableString;

import com.google.gson.annotations.SerializedName;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.compare.Equivalent;
import com.brarano.app.logic.request.Action;
import com.brarano.app.logic.request.Recipients;
import com.brarano.app.util.ArrayUtil;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.JsonUtils;

import java.io.Serializable;
import java.util.HashMap;

@com.lidroid.xutils.db.annotation.Table(name = "UMessage")
public class Message3 implements Equivalent, Serializable {
    private static final long serialVersionUID = 2955605231263238820L;
    /**
     * sendOverStatus starts at 0, the value of SEND_OVER_SEND_NONE; the other three constants run
     * from 1 to 3.
     */
    public static int SEND_OVER_SEND_NONE = 0;
    public static int SEND_OVER_SEND_START = 1;
    public static int SEND_OVER_UPLOAD_OK = 2;
    public static int SEND_OVER_SEND_OK = 3;
    private int msgType;
    public int from_type;
    private String comments;
    private String fid;
    private String likes;
    private String message_content_feed;
    private String msgId;
    private String msgTime;
    @com.lidroid.xutils.db.annotation.Id
    private String uucid;
    private String channelId;
    private String ownerId;
    private int listType;
    /**
     * status starts at 2 and sendStatus at -1 rather than zero, so a freshly built message already
     * carries these values until a setter replaces them.
     */
    private int status = 2;
    private String progress;
    private int picWidth;
    private int picHeight;
    /**
     * transient keeps the styled text out of Java serialization, so it comes back null after a
     * Serializable round trip and has to be rebuilt from the plain content.
     */
    private transient SpannableString spanContent;
    private int sendStatus = -1;
    private int systemType;
    private int controllType;
    /**
     * Also transient: after Java deserialization this flag reads false, whatever it held before.
     */
    private transient boolean isFromHistoryImage;
    private int sendOverStatus;

    public int getSendOverStatus() {
        return sendOverStatus;
    }

    public void setSendOverStatus(int sendOverStatus) {
        this.sendOverStatus = sendOverStatus;
    }

    private boolean isReSend = false;

    public boolean isReSend() {
        return isReSend;
    }

    public void setReSend(boolean reSend) {
        isReSend = reSend;
    }

    private User sender;

    private User receiver;

    private Media subject;

    private Media[] medias;

    public HashMap<String, String> extra_params_video_game;
    private String resource_id;
    private boolean isReaded;
    private boolean isChecked;

    private Message3[] sendUMesssages;
    private Recipients.Recipient[] sendUsers;
    private boolean isSendMore;
    private Action attach;

    public boolean isLiveMessage;
    private String video_type;

    private boolean hasSavedPrivateVideo;

    public boolean isHasSavedPrivateVideo() {
        return hasSavedPrivateVideo;
    }

    public void setHasSavedPrivateVideo(final boolean hasSavedPrivateVideo) {
        this.hasSavedPrivateVideo = hasSavedPrivateVideo;
    }

    private boolean hasBuyPrivateVideo;

    public boolean isHasBuyPrivateVideo() {
        return hasBuyPrivateVideo;
    }

    public void setHasBuyPrivateVideo(final boolean hasBuyPrivateVideo) {
        this.hasBuyPrivateVideo = hasBuyPrivateVideo;
    }

    public String getVideo_type() {
        return video_type;
    }

    public void setVideo_type(final String video_type) {
        this.video_type = video_type;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }


    public String getMessage_content_feed() {
        return message_content_feed;
    }

    public void setMessage_content_feed(String message_content_feed) {
        this.message_content_feed = message_content_feed;
    }

    public String getResource_id() {
        return resource_id;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public HashMap<String, String> getExtra_params_video_game() {
        return extra_params_video_game;
    }

    public void setExtra_params_video_game(HashMap<String, String> extra_params_video_game) {
        this.extra_params_video_game = extra_params_video_game;
    }

    public Message3[] getSendUMesssages() {
        return sendUMesssages;
    }

    public void setSendUMesssages(final Message3[] sendUMesssages) {
        this.sendUMesssages = sendUMesssages;
    }

    public Recipients.Recipient[] getSendUsers() {
        return sendUsers;
    }

    public void setSendUsers(final Recipients.Recipient[] sendUsers) {
        this.sendUsers = sendUsers;
    }

    public boolean isSendMore() {
        return isSendMore;
    }

    public void setSendMore(final boolean sendMore) {
        isSendMore = sendMore;
    }

    public Media getSubject() {
        return subject;
    }

    public void setSubject(final Media subject) {
        this.subject = subject;
    }

    public boolean isFromHistoryImage() {
        return isFromHistoryImage;
    }

    public void setFromHistoryImage(final boolean fromHistoryImage) {
        isFromHistoryImage = fromHistoryImage;
    }

    public Action getAttach() {
        return attach;
    }

    public void setAttach(final Action attach) {
        this.attach = attach;
    }


    /**
     * Sender or receiver profile. nickname is read from the JSON key nickName, and a fresh User
     * has a null userId, an empty nickname, avatarId "0" and gender 0, so isMySendedMessage treats
     * it as not sent by the current user.
     */
    public static class User implements Serializable {
        private static final long serialVersionUID = -5898159326323541245L;
        public String userId = null;
        @com.google.gson.annotations.SerializedName(value = "nickName")
        public String nickname = "";
        public String avatarId = "0";
        public int gender = 0;
        public String birthday;
        public String vipStatus;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }


    public String getMsgTime() {
        return msgTime;
    }

    /**
     * Stores whatever DateUtils.parseGmtTimestamp returns for the argument, not the argument
     * itself, so getMsgTime can give back a different string than the one passed in.
     */
    public void setMsgTime(final String msgTime) {
        this.msgTime = DateUtils.parseGmtTimestamp(msgTime);
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getControllType() {
        return controllType;
    }

    public void setControllType(int controllType) {
        this.controllType = controllType;
    }

    public boolean isReaded() {
        return isReaded;
    }

    public void setReaded(boolean readed) {
        isReaded = readed;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSystemType() {
        return systemType;
    }

    public void setSystemType(int systemType) {
        this.systemType = systemType;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public int getPicWidth() {
        return picWidth;
    }

    public void setPicWidth(int picWidth) {
        this.picWidth = picWidth;
    }

    public int getPicHeight() {
        return picHeight;
    }

    public void setPicHeight(int picHeight) {
        this.picHeight = picHeight;
    }

    public String getUucid() {
        return uucid;
    }

    public void setUucid(String uucid) {
        this.uucid = uucid;
    }

    public SpannableString getSpanContent() {
        return spanContent;
    }

    public void setSpanContent(final SpannableString spanContent) {
        this.spanContent = spanContent;
    }

    public User getSender() {
        return sender;
    }

    public void setSender(final User sender) {
        this.sender = sender;
    }

    public User getReceiver() {
        return receiver;
    }

    public void setReceiver(final User receiver) {
        this.receiver = receiver;
    }

    public Media[] getMedias() {
        return medias;
    }

    public void setMedias(final Media[] medias) {
        this.medias = medias;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public int getFrom_type() {
        return from_type;
    }

    public void setFrom_type(int from_type) {
        this.from_type = from_type;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(final int sendStatus) {
        this.sendStatus = sendStatus;
    }

    @Override
    public boolean equals(final Object object) {
        // Identity is the uucid alone and is case-sensitive; a message whose uucid is null equals
        // only itself.
        if (object == null || !(object instanceof Message3)) {
            return false;
        }
        if (object == this) {
            return true;
        }
        final Message3 other = (Message3) object;
        if (other != null && other.getUucid() != null) {
            return other.getUucid().equals(getUucid());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal uucids give equal hashes, and every message with a null uucid
        // hashes to 0.
        return uucid == null ? 0 : uucid.hashCode();
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public boolean isMySendedMessage() {
        if (getSender() != null && getSender().userId != null) {
            // The app's uid is turned into a string before comparing, so uid 42 matches a sender
            // userId of "42"; a missing sender or userId has already returned false above.
            return getSender().userId.equals("" + MeowApp.getInstance().getUid());
        }
        return false;
    }

    /**
     * Alias for getMsgType; both read the same field.
     */
    public int getType() {
        return getMsgType();
    }

    public String getResUrl() {
        // Only the first media entry is consulted, and a null or empty medias array gives null
        // before msgType is looked at. For example, msgType 10 returns medias[0].videoUrl and
        // msgType 1 falls through to medias[0].imgUrl.
        if (getMedias() == null || getMedias().length == 0) {
            return null;
        }
        // audio messages use the audio URL, types 4, 10 and 12 the video URL, all others the image URL
        switch (getMsgType()) {
            case 3:
                return getMedias()[0].audioUrl;
            case 4:
            case 10:
            case 12:
                return getMedias()[0].videoUrl;
        }
        return getMedias()[0].imgUrl;
    }

    public String getThumbnailUrl() {
        if (getMedias() == null || getMedias().length == 0) {
            return null;
        }
        // Returns the first media's thumbnail whatever the msgType, unlike getResUrl.
        return getMedias()[0].thumbnailUrl;
    }

    public String getContent() {
        // Null when there is no media or the first media has no Text; otherwise the first entry's
        // text value. getTranslateContent, getLinks and getFontColor apply the same guard to other
        // Text fields.
        if (getMedias() == null || getMedias().length == 0 || getMedias()[0].text == null) {
            return null;
        }
        return getMedias()[0].text.value;
    }

    public String getTranslateContent() {
        if (getMedias() == null || getMedias().length == 0 || getMedias()[0].text == null) {
            return null;
        }
        return getMedias()[0].text.transText;
    }


    public Link[] getLinks() {
        if (getMedias() == null || getMedias().length == 0 || getMedias()[0].text == null) {
            return null;
        }
        return getMedias()[0].text.links;
    }

    public String getFontColor() {
        if (getMedias() == null || getMedias().length == 0 || getMedias()[0].text == null) {
            return null;
        }
        return getMedias()[0].text.fontColor;
    }

    public static class Media implements Serializable {
        private static final long serialVersionUID = 7617462844866168804L;
        public String objectId;
        public String imgUrl;
        public String title;
        public String videoUrl;
        public String thumbnailUrl;
        public byte layout;
        public Action attach;
        public Text text;
        public String audioUrl;
        public String localImgUrl;
        public String localVideoUrl;
        public String localThumbnailUrl;
        public String localAudioUrl;
    }

    public static class Text implements Serializable {
        private static final long serialVersionUID = -3788274418355823968L;
        public String value;
        public String transText;
        public Link[] links;
        public String fontColor;
        public HashMap<String, String> extraParams;
    }

    public static class Link implements Serializable {
        private static final long serialVersionUID = 6921723685626691980L;
        public Action attach;
        public String text;
        public String link;
        public int type;
        public int pos;
    }

    @Override
    public Message3 clone() {
        return JsonUtils.fromJson(JsonUtils.toJson(this), Message3.class);
    }

    public int getUploadPercent() {
        return uploadPercent;
    }

    public void setUploadPercent(int uploadPercent) {
        this.uploadPercent = uploadPercent;
    }

    private int uploadPercent;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public Media getMedia() {
        // Same first-entry rule as the other media accessors, with emptiness judged by
        // ArrayUtil.isEmpty.
        if (ArrayUtil.isEmpty(medias)) {
            return null;
        }
        return medias[0];
    }

    @Override
    public boolean equal(Object s) {
        if (s == null || !(s instanceof Message3)) {
            return false;
        }
        Message3 ms = (Message3) s;
        return uucid != null && uucid.equalsIgnoreCase(ms.uucid);
    }

    public ChatMessage changeToDBMessage() {
        // Returns null when there is no sender, so callers must handle a missing result. Only
        // sender, receiver, the first media, attach and the six scalar fields below reach the
        // ChatMessage; status, sendStatus, any media beyond the first and the remaining fields are
        // not copied.
        if (sender != null) {
            ChatMessage chatMessage = new ChatMessage();

            chatMessage.setSenderStr(JsonUtils.toJson(sender));
            // Receiver, media and attach are optional: each string is set only when its source is
            // present, and otherwise stays unset on the ChatMessage.
            if (receiver != null) {
                chatMessage.setReceiverStr(JsonUtils.toJson(receiver));
            }
            if (medias != null && medias.length > 0) {
                chatMessage.setMediaStr(JsonUtils.toJson(medias[0]));
            }
            if (attach != null) {
                chatMessage.setAttachStr(JsonUtils.toJson(attach));
            }

            chatMessage.setListType(listType);
            chatMessage.setMsgId(msgId);
            chatMessage.setChannelId(channelId);
            chatMessage.setMsgType(msgType);
            chatMessage.setUucid(uucid);
            chatMessage.setMsgTime(msgTime);

            return chatMessage;
        }
        return null;
    }
}
