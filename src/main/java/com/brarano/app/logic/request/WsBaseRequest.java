package com.brarano.app.logic.request;

/**
 * A request sent over the websocket; the seq pairs the server's answer with it.
 */
public abstract class WsBaseRequest extends BaseRequest {

    private static final long serialVersionUID = -2829734471851738206L;

    private String seq;

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }
}
