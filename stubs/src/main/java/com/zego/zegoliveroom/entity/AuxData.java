// Stand-in for the Zego live-room SDK (com.zego, not served here): extra audio mixed into a published stream.
package com.zego.zegoliveroom.entity;

public class AuxData {
    public byte[] dataBuf;
    public int dataLength;
}
