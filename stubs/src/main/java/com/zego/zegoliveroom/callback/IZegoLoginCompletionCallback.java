// Stand-in for the Zego live-room SDK (com.zego, not served here): the answer to loginRoom: 0 and the streams already in the room, or an error code.
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public interface IZegoLoginCompletionCallback {
    void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList);
}
