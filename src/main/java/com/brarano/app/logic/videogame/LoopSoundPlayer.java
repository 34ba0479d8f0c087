/*
 * Plays audio clips one after another through two Handlers on the main looper. play and stop post
 * numbered commands to AudioPlayHandler, which owns the single MediaPlayer and posts numbered
 * events to PlayEventHandler. That handler updates the singleton's currentId2 and autoPlayNext and
 * calls the SoundPlayListener and AudioGetter. When a clip ends, event 5 asks the AudioGetter for
 * the next id and posts a new start command if there is one, so playback chains until the getter
 * returns null.
 */
package com.brarano.app.logic.videogame;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brarano.app.common.AppLogger;
import com.brarano.app.logic.AppHelper;
import com.brarano.app.logic.CacheUtil;

class LoopSoundPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private static LoopSoundPlayer instance = new LoopSoundPlayer();
    private LogicSoundPlayer.AudioGetter audioGetter = null;
    private LogicSoundPlayer.SoundPlayListener callback = null;
    /**
     * Id last reported to the listener as started. Event 1 sets it, and events 2 and 3 clear it,
     * as does event 5 when the chain ends, so getCurrentId returns null once nothing is playing.
     */
    private String currentId2;
    private AudioPlayHandler playHandler = new AudioPlayHandler();
    private PlayEventHandler eventHandler = new PlayEventHandler();
    /**
     * The start callback in event 1 fires only while this is true. play sets it, stop clears it,
     * and event 5 sets it again before each chained start.
     */
    private boolean autoPlayNext = false;

    private LoopSoundPlayer() {
    }

    public static LoopSoundPlayer getInstance() {
        return instance;
    }

    AudioPlayHandler getPlayHandler() {
        if (playHandler == null) {
            playHandler = new AudioPlayHandler();
        }
        return playHandler;
    }

    private PlayEventHandler getEventHandler() {
        if (eventHandler == null) {
            eventHandler = new PlayEventHandler();
        }
        return eventHandler;
    }

    public String getCurrentId() {
        return currentId2;
    }

    public void setCallback(LogicSoundPlayer.SoundPlayListener cb) {
        callback = cb;
    }

    public void setAudioGetter(LogicSoundPlayer.AudioGetter getter) {
        audioGetter = getter;
    }

    public LogicSoundPlayer.AudioGetter getAudioGetter() {
        return audioGetter;
    }

    private boolean startPlay(String id, boolean loop) {
        if (id == null || id.length() == 0) {
            return false;
        }
        AppLogger.logMessage("LoopSoundPlayer play. id=" + id + ", isLoop=" + loop);
        // stop posts command 3 before command 1 is posted below, so on the looper the old player
        // is released first. It also drops any queued start or end commands.
        stop();
        if (audioGetter != null) {
            audioGetter.LogicAudioGetter_setAudioMsgReaded(id);
        }
        Message msg = getPlayHandler().obtainMessage();
        Bundle data = new Bundle();
        msg.what = 1;
        msg.arg1 = loop ? 1 : 0;
        // Set after stop, which clears the flag, so this request's value survives. play always
        // passes loop=false, so a play call leaves it true.
        autoPlayNext = !loop;
        msg.setData(data);
        data.putString("", id);
        getPlayHandler().sendMessage(msg);
        return true;
    }

    public boolean play(String id) {
        return startPlay(id, false);
    }

    public void stop() {
        if (playHandler != null) {
            playHandler.sendEmptyMessage(3);
            // Removing queued commands 1 and 2 after posting 3 makes the stop the next pending
            // action. Only command 2 sends event 5, so a stop never chains to the next clip.
            playHandler.removeMessages(1);
            playHandler.removeMessages(2);
        }
        autoPlayNext = false;
    }

    public boolean isAutoPlayNext() {
        return autoPlayNext;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        getPlayHandler().sendEmptyMessage(2);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    static class AudioPlayHandler extends Handler {
        private MediaPlayer player = null;
        private String currentId = null;
        private boolean paused = false;

        public AudioPlayHandler() {
            super(Looper.getMainLooper());
        }

        public boolean isPlaying() {
            return player != null && player.isPlaying();
        }

        private void sendPlayMessage(int what, String id) {
            Message msg = getInstance().getEventHandler().obtainMessage();
            msg.what = what;
            if (id != null) {
                Bundle data = new Bundle();
                msg.setData(data);
                // The bundle carries the currentId field, not the id argument. id only decides
                // whether a bundle is attached, so event 3 is sent without one.
                data.putString("", currentId);
            }
            getInstance().getEventHandler().sendMessage(msg);
        }

        private void releasePlayer() {
            if (player != null) {
                try {
                    if (player.isPlaying()) {
                        player.stop();
                    }
                    player.reset();
                    player.release();
                    player = null;
                } catch (Exception e) {
                    AppLogger.logWithException("SoundPlayer releasePlayer: ", e);
                }
            }
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    AppLogger.logMessage("AudioPlayHandler MSG_PLAY_START. ");
                    // A start that arrives while a clip is playing is dropped. startPlay queues a
                    // stop first, so this check normally finds the player idle.
                    if (isPlaying()) {
                        return;
                    }
                    boolean isLoop = msg.arg1 == 1;
                    currentId = msg.getData().getString("");
                    sendPlayMessage(1, currentId);
                    releasePlayer();
                    player = new MediaPlayer();
                    if (isLoop) {
                        try {
                            // In the looping branch, currentId must be the decimal id of a raw
                            // resource. Anything else throws NumberFormatException, which is
                            // logged, and the start is abandoned.
                            AssetFileDescriptor fd = AppHelper.getContext().getResources().openRawResourceFd(Integer.parseInt(currentId));
                            if (fd == null) {
                                return;
                            }
                            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                            fd.close();
                            player.prepare();
                        } catch (Exception e) {
                            AppLogger.logWithException("MSG_PLAY_START LOOP play ERR ", e);
                            return;
                        }
                    } else {
                        paused = false;
                        player.setLooping(isLoop);
                        player.setOnCompletionListener(isLoop ? null : getInstance());
                        player.setOnErrorListener(getInstance());
                        try {
                            // A cached copy in cache slot 1 is preferred. Otherwise currentId
                            // itself is handed to setDataSource as a path or URL.
                            if (CacheUtil.cacheExists(1, currentId)) {
                                player.setDataSource(CacheUtil.getCachePath(1, currentId));
                            } else {
                                player.setDataSource(currentId);
                            }
                            // Preparation is asynchronous, so start happens in onPrepared. If
                            // start fails there, command 2 is posted so listeners still see the
                            // clip end.
                            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    if (mp != null) {
                                        try {
                                            mp.start();
                                        } catch (Exception e) {
                                            AppLogger.logWithException("MSG_PLAY_START audio prepareAsync ex ", e);
                                            getInstance().getPlayHandler().sendEmptyMessage(2);
                                        }
                                    }
                                }
                            });
                            player.prepareAsync();
                        } catch (Exception e) {
                            AppLogger.logWithException("MSG_PLAY_START audio ex ", e);
                            // A data-source or prepare failure is treated like the clip finishing:
                            // command 2 sends events 2 and 5 and moves on to the next clip.
                            getInstance().getPlayHandler().sendEmptyMessage(2);
                            return;
                        }
                    }
                    AppLogger.logMessage("AudioPlayHandler MSG_PLAY_START. start over.");
                    break;
                case 2:
                    AppLogger.logMessage("AudioPlayHandler MSG_PLAY_OVER. ");
                    // On a natural end, listeners get event 2 and the player is released. Event 5
                    // then runs only after this message, so any chained start finds no player.
                    sendPlayMessage(2, currentId);
                    releasePlayer();
                    paused = false;
                    sendPlayMessage(5, currentId);
                    AppLogger.logMessage("AudioPlayHandler MSG_PLAY_OVER.  over");
                    break;
                case 3:
                    AppLogger.logMessage("AudioPlayHandler MSG_PLAY_STOP. ");
                    // Events 2 and 3 go out only if a clip was actually playing, so stopping an
                    // idle player notifies no one. No event 5 is sent, so the chain ends.
                    if (isPlaying()) {
                        sendPlayMessage(2, currentId);
                        sendPlayMessage(3, null);
                    }
                    paused = false;
                    releasePlayer();
                    AppLogger.logMessage("AudioPlayHandler MSG_PLAY_STOP.  over");
                    break;
                case 4:
                    AppLogger.logMessage("AudioPlayHandler MSG_PLAY_EXIT.");
                    paused = false;
                    releasePlayer();
                    AppLogger.logMessage("AudioPlayHandler MSG_PLAY_EXIT.  over");
                    break;
                case 6:
                    AppLogger.logMessage("AudioPlayHandler MSG_PLAY_PAUSE.");
                    // Pause applies only to a looping player that is playing. paused records the
                    // pause so that command 7 resumes only a player this handler paused.
                    if (player != null && isPlaying() && player.isLooping()) {
                        try {
                            player.pause();
                            paused = true;
                        } catch (Exception e) {
                            AppLogger.logWithException("MSG_PLAY_PAUSE ", e);
                        }
                    }
                    AppLogger.logMessage("AudioPlayHandler MSG_PLAY_PAUSE. over");
                    break;
                case 7:
                    AppLogger.logMessage("AudioPlayHandler MSG_PLAY_RESUME.");
                    if (player != null && paused) {
                        try {
                            player.start();
                            paused = false;
                        } catch (Exception e) {
                            AppLogger.logWithException("MSG_PLAY_RESUME ", e);
                        }
                    }
                    AppLogger.logMessage("AudioPlayHandler MSG_PLAY_RESUME. over");
                    break;
            }
        }
    }

    static class PlayEventHandler extends Handler {
        public PlayEventHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The start is reported only while autoPlayNext is set; otherwise currentId2
                    // stays as it was.
                    if (!getInstance().autoPlayNext) return;
                    getInstance().currentId2 = msg.getData().getString("");
                    if (getInstance().callback != null) {
                        getInstance().callback.onSoundStarted(getInstance().currentId2);
                    }
                    break;
                case 2:
                    getInstance().currentId2 = null;
                    if (getInstance().callback != null) {
                        // Event 2 arrives both when a clip ends and when a playing clip is
                        // stopped. Each time it reaches onPlayFailed with code 0 and the clip id.
                        getInstance().callback.onPlayFailed(0, msg.getData().getString(""));
                    }
                    break;
                case 3:
                    getInstance().currentId2 = null;
                    if (getInstance().audioGetter != null) {
                        getInstance().audioGetter.LogicAudioGetter_audioPlayStoped();
                    }
                    break;
                case 5:
                    if (getInstance().audioGetter != null) {
                        // Asks the getter which clip follows the one that just ended. The start
                        // command posted here has arg1 0, so chained clips never take the looping
                        // branch.
                        String nextId = getInstance().audioGetter.LogicAudioGetter_getNextAudioId(msg.getData().getString(""));
                        if (nextId != null) {
                            getInstance().autoPlayNext = true;
                            Message startMsg = LoopSoundPlayer.getInstance().getPlayHandler().obtainMessage();
                            Bundle data = new Bundle();
                            startMsg.what = 1;
                            startMsg.setData(data);
                            data.putString("", nextId);
                            LoopSoundPlayer.getInstance().getPlayHandler().sendMessage(startMsg);
                        } else {
                            getInstance().autoPlayNext = false;
                            getInstance().currentId2 = null;
                            if (getInstance().audioGetter != null) {
                                getInstance().audioGetter.LogicAudioGetter_audioPlayStoped();
                            }
                            if (getInstance().callback != null) {
                                getInstance().callback.onLoopEnded();
                            }
                        }
                    } else {
                        // Without an AudioGetter there is no next clip, so the chain ends at once
                        // and onLoopEnded fires.
                        getInstance().currentId2 = null;
                        getInstance().autoPlayNext = false;
                        if (getInstance().callback != null) {
                            getInstance().callback.onLoopEnded();
                        }
                    }
                    break;
            }
        }
    }
}
