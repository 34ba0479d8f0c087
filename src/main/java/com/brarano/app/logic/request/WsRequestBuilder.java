package com.brarano.app.logic.request;

import java.io.Serializable;

/**
 * The websocket packets. A request carries one json message (a Message2); its "seq" is written as the
 * placeholder SEQ and replaced by the request's seq when sent, and the server's answer carries the same seq.
 */
public class WsRequestBuilder {

    public static class WsRequest extends WsBaseRequest {

        private static final long serialVersionUID = 7141538095722962474L;

        /** placeholder written into the message's seq, replaced by the real seq when sent */
        public static final long SEQ = 9000000000000000001L;

        private String message;
        private String messageEx;
        private int type;
        private String channelId;
        public byte tag;

        public WsRequest() {
            setCommandId(36);
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getMessageEx() {
            return messageEx;
        }

        public void setMessageEx(String messageEx) {
            this.messageEx = messageEx;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        @Override
        public String getUrl() {
            return null;
        }

        @Override
        public int getMethod() {
            return 0;
        }

        @Override
        public String getContentType() {
            return null;
        }

        /**
         * the text frame sent over the websocket
         */
        @Override
        public String getHttpEntity() {
            if (message == null || getSeq() == null) {
                return message;
            }
            return message.replace(String.valueOf(SEQ), getSeq());
        }

        @Override
        public Object dePackage(String data) {
            WsPacket packet = new WsPacket();
            packet.setContent(data);
            return packet;
        }
    }

    public static class WsResponse extends BaseResponse {

        private static final long serialVersionUID = -6152196155420532941L;

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * a text frame received from the websocket
     */
    public static class WsPacket extends WsResponse {
        private static final long serialVersionUID = 2311896826432364710L;
    }

    /**
     * the result part of a received frame
     */
    public static class WsResult implements Serializable {
        private static final long serialVersionUID = -3056735236717402512L;

        public Result result;

        public static class Result implements Serializable {
            private static final long serialVersionUID = 4453938807929000347L;
            public int ret;
        }
    }
}
