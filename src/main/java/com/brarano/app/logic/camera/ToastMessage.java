package com.brarano.app.logic.camera;

/** One in-app notice queued by ToastManager: type 0/1 a chat notice with a head image, 2 a local tip icon. */
public class ToastMessage {
    private int id;
    private int msgType;
    private String title;
    private String message;
    private int icon;
    private boolean group;
    private String headUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isGroup() {
        return group;
    }

    public String getHeadUrl() {
        return headUrl;
    }
}
