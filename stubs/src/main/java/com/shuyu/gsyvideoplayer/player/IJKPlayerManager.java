// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served here): the ijkplayer engine's settings. The stand-in plays through Android's
// MediaPlayer, which has no log level of its own, so the level is only kept.
package com.shuyu.gsyvideoplayer.player;

public class IJKPlayerManager {
    private static int logLevel;

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
