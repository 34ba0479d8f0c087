// Stand-in for the Zego SDK's media player (com.zego, not served here). Nothing here asks it to play a file, so
// it only keeps the callback it is given between init and uninit.
package com.zego.zegoavkit2;

public class ZegoMediaPlayer {
    public static final int PlayerTypePlayer = 0;

    private IZegoMediaPlayerCallback callback;
    private boolean initialized;

    public void init(int type) {
        initialized = true;
    }

    public void setCallback(IZegoMediaPlayerCallback callback) {
        this.callback = callback;
    }

    public void uninit() {
        callback = null;
        initialized = false;
    }
}
