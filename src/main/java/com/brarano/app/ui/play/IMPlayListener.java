/*
 * Declares callbacks for resume, pause, start and completion, each receiving the IMPlayer; seek
 * completion receives an Android MediaPlayer instead.
 */
package com.brarano.app.ui.play;

import android.media.MediaPlayer;

/**
 * 介绍：关于监控播放器的监听
 */
public interface IMPlayListener {
    /**
     * 取得操作焦点的事件
     */
    void onResume(IMPlayer IMPlayer);

    /**
     * 丧失操作焦点的事件
     */
    void onPause(IMPlayer IMPlayer);

    /**
     * 开始播放
     */
    void onStart(IMPlayer IMPlayer);

    /**
     * 播放完毕执行的方法
     */
    void onComplete(IMPlayer IMPlayer);

    void onSeekComplete(MediaPlayer mediaPlayer);

}
