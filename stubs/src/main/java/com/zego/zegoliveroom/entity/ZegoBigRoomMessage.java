// Stand-in for the Zego live-room SDK (com.zego, not served here): a text message sent in a room.
package com.zego.zegoliveroom.entity;

public class ZegoBigRoomMessage {
    public String content;
}
