/*
 * Runs one MediaRecorder session at a time and reports its progress to a RecordListener on the
 * main thread. Subclasses set up the recorder in prepareRecorder, check and finalize the output
 * file, and clean up in onRecordStopped. startRecording creates the recorder, calls
 * prepareRecorder, then prepare and start. Recorder callbacks and a self-repeating amplitude poll
 * all go through one main-looper Handler as messages 1 (max duration), 2 (error) and 3 (amplitude
 * every 100 ms). stopRecording ends the session and decides whether the file is kept, returning
 * its finalized path or a status string.
 */
package com.brarano.app.logic;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brarano.app.common.AppLogger;

public abstract class AudioRecorder implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener {

    public interface RecordListener {
        public void onAmplitude(int amplitude);

        public void onError2();

        public void onMaxDuration();
    }

    /**
     * Called after the recorder is created and before listeners are attached and prepare() runs,
     * so it must leave recorder ready to prepare; filePath is already set when it runs.
     */
    protected abstract void prepareRecorder();

    protected abstract boolean isValidFile(String file);

    /**
     * Maps the raw filePath to the path that is deleted or returned. stopRecording calls it on
     * every outcome except "no" and "other"; on the success path it runs twice, once for the
     * duration check and once for the return value.
     */
    protected abstract String finalizeFile(String file);

    protected abstract void onRecordStopped();

    private RecordListener listener;

    protected String filePath = null;

    public int getDurationUnit() {
        return durationUnit;
    }

    /**
     * Volatile, like minDuration, so a value set from another thread is seen by stopRecording.
     */
    protected volatile int durationUnit = 0;

    /**
     * Compared both with the elapsed AppHelper.getCurrentTime() difference and with the media
     * duration times 1000, so both checks must use the same unit.
     */
    protected volatile int minDuration = 0;


    protected MediaRecorder recorder;
    private Handler handler;
    private long startTime = 0;

    protected boolean recording = false;

    /**
     * Returns false with no side effects if a session is already active or listener is null. On
     * any later failure it resets recording and returns false, releasing the recorder if it was
     * created.
     */
    public boolean startRecording(RecordListener listener) {
        if (recording) {
            return false;
        }
        if (listener == null) {
            return false;
        }
        // recording is set before the recorder exists, so a second call made during setup is
        // refused.
        this.recording = true;
        this.listener = listener;
        filePath = CacheUtil.getCachePath(2, "" + AppHelper.getTimeSeconds());

        try {
            recorder = new MediaRecorder();
        } catch (Exception e) {
            AppLogger.logWithException("LogicAudioRecord start(). new MediaRecorder fail: ", e);
            recording = false;
            return false;
        }

        prepareRecorder();

        recorder.setOnErrorListener(this);
        recorder.setOnInfoListener(this);

        // Created once and reused across sessions; it reaches listener and recorder through the
        // outer instance, so it always sees the current session.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (AudioRecorder.this.listener == null) {
                        return;
                    }
                    switch (msg.what) {
                        case 1:
                            AudioRecorder.this.listener.onMaxDuration();
                            break;
                        case 2:
                            AudioRecorder.this.listener.onError2();
                            // stopRecording clears listener first and discards the file, so no
                            // further callbacks arrive after an error.
                            stopRecording(true);
                            break;
                        case 3:
                            // The poll ends by itself once recording is false or the recorder is
                            // released; getMaxAmplitude gives the peak since its previous call.
                            if (recorder != null && recording) {
                                AudioRecorder.this.listener.onAmplitude(recorder.getMaxAmplitude());
                                handler.sendEmptyMessageDelayed(3, 100);
                            }
                            break;
                    }
                }
            };
        }

        try {
            recorder.prepare();
        } catch (Exception e) {
            AppLogger.logWithException("LogicAudioRecord start(). prepare fail: ", e);
            recorder.release();
            recorder = null;
            recording = false;
            return false;
        }

        try {
            recorder.start();
        } catch (Exception e) {
            recorder.release();
            recorder = null;
            recording = false;
            return false;
        }
        startTime = AppHelper.getCurrentTime();
        // Starts the amplitude poll; the first reading arrives 100 ms after start.
        handler.sendEmptyMessageDelayed(3, 100);
        return recording;
    }

    /**
     * Returns "no" if nothing was recording, null when discarded, and "short" when the take is too
     * brief by wall clock or by measured media duration (file deleted). It returns "other" when
     * isValidFile rejects the file (file kept), otherwise the finalized path. listener is cleared
     * even when nothing was recording.
     */
    public String stopRecording(boolean discard) {

        listener = null;

        if (!recording) {
            return "no";
        }
        recording = false;

        try {
            // stop() can throw, for example when no data was captured; the exception is only
            // logged so that release still runs.
            recorder.stop();
        } catch (Exception e) {
            AppLogger.logWithException("LogicMediaRecorder stop:", e);
        }

        recorder.release();
        recorder = null;

        onRecordStopped();

        if (discard) {
            AppHelper.deleteFile(finalizeFile(filePath));
            return null;
        }

        // Example: with minDuration 1000 and a stop 600 after start, this returns "short" without
        // inspecting the file.
        if (AppHelper.getCurrentTime() - startTime < minDuration) {
            AppHelper.deleteFile(finalizeFile(filePath));
            return "short";
        }

        if (!isValidFile(filePath)) {
            return "other";
        }

        // Second check on the file itself: a duration of 0 with any positive minDuration also
        // yields "short".
        if (AppHelper.getMediaDuration(finalizeFile(filePath), durationUnit) * 1000 < minDuration) {
            AppHelper.deleteFile(finalizeFile(filePath));
            return "short";
        }

        return finalizeFile(filePath);
    }

    public boolean isRecording2() {
        return recording;
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // Code 800 is forwarded as message 1. Pending amplitude polls are removed first, so no
        // reading follows the max-duration callback.
        if (what == 800) {
            handler.removeMessages(3);
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        AppLogger.logMessage(" LogicMediaRecorder onError. what= " + what + ", extra=" + extra);
        // Same pattern as onInfo: polling stops, and message 2 makes the main thread report the
        // error and discard the recording.
        handler.removeMessages(3);
        handler.sendEmptyMessage(2);
    }
}
