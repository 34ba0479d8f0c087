// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served here): like the real one, one video plays at a time: the manager holds
// the player view that plays now and pauses, resumes or releases it for the page.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {
    private static StandardGSYVideoPlayer current;

    /** Called by a player view that starts playing: the one playing before is released. */
    public static synchronized void setCurrent(StandardGSYVideoPlayer player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
    }

    /** Called by a player view that is released. */
    public static synchronized void clearCurrent(StandardGSYVideoPlayer player) {
        if (current == player) {
            current = null;
        }
    }

    public static synchronized void onPause() {
        if (current != null) {
            current.onVideoPause();
        }
    }

    public static synchronized void onResume() {
        if (current != null) {
            current.onVideoResume();
        }
    }

    public static synchronized void releaseAllVideos() {
        if (current != null) {
            StandardGSYVideoPlayer player = current;
            current = null;
            player.release();
        }
    }
}
