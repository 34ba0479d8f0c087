/*
 * Declares a player that takes its source from a URI string or an asset file descriptor. It plays
 * and pauses, follows activity lifecycle calls and is given an IMDisplay. Setting a source or
 * starting play can fail with MPlayerException.
 */
package com.brarano.app.ui.play;

import android.content.res.AssetFileDescriptor;

public interface IMPlayer {
    /**
     * 播放uri路径的文件的时调用
     */
    void setSource(String uri) throws MPlayerException;

    /**
     * 播放asset中文件时调用
     */
    void setAssetSource(AssetFileDescriptor afd) throws MPlayerException;

    /**
     * 开始播放,或者暂停后再调用play接着播放
     */
    void play() throws MPlayerException;

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 取得焦点的时候调用
     */
    void onResume();

    /**
     * activity onDestroy的时候执行的方法
     */
    void onDestroy();

    /**
     * 暂停
     */
    void onPause();

    /**
     * 设置显示及事件监听
     */
    void setDisplay(IMDisplay display);
}
