// Stand-in for the Zego live-room SDK (com.zego, not served here): the measured quality of a stream.
package com.zego.zegoliveroom.entity;

public class ZegoStreamQuality {
    public double videoBitrate;
    public double audioBitrate;
}
