/*
 * Configures the AudioRecorder base for voice clips and writes each recording into cache slot 1.
 * LoopSoundPlayer checks the same slot before playing an id. getInstance creates a single instance
 * lazily.
 */
package com.brarano.app.logic.videogame;

import com.brarano.app.logic.AudioRecorder;
import com.brarano.app.logic.CacheUtil;

public class VoiceRecorder extends AudioRecorder {
    private static VoiceRecorder instance = null;

    private VoiceRecorder() {
        // durationUnit is also the value passed to setMaxDuration in prepareRecorder.
        this.durationUnit = 60000;
        this.minDuration = 1000;
    }

    public static VoiceRecorder getInstance() {
        if (instance == null) {
            instance = new VoiceRecorder();
        }
        return instance;
    }

    @Override
    protected void prepareRecorder() {
        // Setup errors are printed and not rethrown.
        try {
            this.recorder.setAudioSource(1);
            this.recorder.setOutputFormat(2);
            this.recorder.setOutputFile(finalizeFile(this.filePath));
            this.recorder.setMaxDuration(this.durationUnit);
            this.recorder.setAudioEncoder(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRecordStopped() {
    }

    @Override
    protected String finalizeFile(String prefix) {
        return CacheUtil.getCachePath(1, prefix);
    }

    @Override
    protected boolean isValidFile(String filename) {
        return CacheUtil.cacheExists(1, filename);
    }
}
