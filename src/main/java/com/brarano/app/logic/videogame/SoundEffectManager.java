/*
 * Plays one short sound effect at a time through a single SoundPool limited to one stream.
 * loadSound stops and unloads the previous sound, then loads the new one from a raw resource id or
 * a file path. Playback starts on the main looper once loading completes, through SoundHandler,
 * which reads soundId from the shared singleton. A failed load releases the pool, so the next call
 * builds a new one.
 */
package com.brarano.app.logic.videogame;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brarano.app.logic.AppHelper;

class SoundEffectManager {
    private static SoundEffectManager instance;
    private SoundPool soundPool;
    /**
     * -1 means no stream or sound yet; stop and unload are called with these values on the first
     * load.
     */
    private int streamId = -1;
    private int soundId = -1;
    private SoundHandler handler = null;
    private  SoundLoadCompleteListener loadListener = null;

    private SoundEffectManager() {
    }

    static class SoundHandler extends Handler {

        public SoundHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (instance == null || instance.soundPool == null) {
                return;
            }

            // Plays at full volume, priority 5, with no loop and normal rate, and keeps the stream
            // id for stopSound.
            instance.streamId = instance.soundPool.play(instance.soundId, 1, 1, 5, 0, 1.0f);
        }
    }

    class SoundLoadCompleteListener implements SoundPool.OnLoadCompleteListener {

        @Override
        public void onLoadComplete(SoundPool sp, int sampleId, int status) {
            // sampleId and status are not checked; the handler plays whatever soundId currently
            // holds.
            handler.sendEmptyMessage(1);
        }
    }

    public static SoundEffectManager getInstance() {
        if (instance == null) {
            instance = new SoundEffectManager();
        }

        return instance;
    }

    private void ensureInitialized() {
        if (soundPool == null) {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            streamId = -1;
            soundId = -1;
        }

        if (handler == null) {
            handler = new SoundHandler();
        }

        if (loadListener == null) {
            loadListener = new SoundLoadCompleteListener();
        }
    }

    public void loadSound(String name, int type) {
        try {
            ensureInitialized();

            soundPool.stop(streamId);
            soundPool.unload(soundId);

            switch (type) {
            case 1:
                // For type 1 the name holds a resource id as decimal text, and a non-number throws
                // into the catch below. Type 2 treats the name as a file path, and any other type
                // loads nothing.
                int resId = Integer.parseInt(name);
                soundId = soundPool.load(AppHelper.getContext(), resId, 1);
                break;
            case 2:
                soundId = soundPool.load(name, 1);
                break;
            default:
                break;
            }

            // before API 8 there is no load-complete callback, so play after a short delay
            if (Integer.parseInt(Build.VERSION.SDK) < 8) {
                handler.sendEmptyMessageDelayed(1, 200);
            } else {
                soundPool.setOnLoadCompleteListener(loadListener);
            }

        } catch (Exception e) {
            soundPool.release();
            soundPool = null;
        }
    }

    public void stopSound() {
        if (soundPool != null) {
            soundPool.stop(streamId);
            // soundId keeps its value after unloading; the next loadSound unloads it again before
            // loading.
            soundPool.unload(soundId);
            streamId = -1;
        }
    }

}
