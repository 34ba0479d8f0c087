package com.brarano.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Progress of a video recorded in segments: runs while recording, pauses between segments
 * (drawn with a gap) and tells its listener each second and when the maximum duration is reached.
 */
public class RecordProgressBar extends View {
    private static final long FRAME_MS = 50;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Ends of the finished segments, in ms of recording. */
    private final List<Long> segmentEnds = new ArrayList<>();
    private long maxMs = 30000;
    /** Recorded time before the running segment started. */
    private long recordedMs;
    private long segmentStart;
    private boolean running;
    private int lastTick;
    private RecordProgressListener listener;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long progress = getProgressMs();
            if (progress >= maxMs) {
                pauseProgress();
                notifyUpdate(maxMs);
                if (listener != null) {
                    listener.onProgressFinished();
                }
                return;
            }
            notifyUpdate(progress);
            postDelayed(this, FRAME_MS);
        }
    };

    public RecordProgressBar(Context context) {
        this(context, null);
    }

    public RecordProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0x33ffffff);
        progressPaint.setColor(0xffff4d6a);
        gapPaint.setColor(0xffffffff);
    }

    public void setOnProgressBarListener(RecordProgressListener listener) {
        this.listener = listener;
    }

    /** @param seconds the longest recording */
    public void setMax(int seconds) {
        maxMs = seconds * 1000L;
        invalidate();
    }

    public void startProgress() {
        if (running) {
            return;
        }
        running = true;
        segmentStart = SystemClock.uptimeMillis();
        post(frame);
    }

    /** Ends the running segment. */
    public void pauseProgress() {
        if (!running) {
            return;
        }
        recordedMs = Math.min(getProgressMs(), maxMs);
        running = false;
        removeCallbacks(frame);
        segmentEnds.add(recordedMs);
        invalidate();
    }

    public void removeLastSegment() {
        pauseProgress();
        if (!segmentEnds.isEmpty()) {
            segmentEnds.remove(segmentEnds.size() - 1);
        }
        recordedMs = segmentEnds.isEmpty() ? 0 : segmentEnds.get(segmentEnds.size() - 1);
        lastTick = (int) (recordedMs / 1000);
        invalidate();
    }

    public void reset() {
        running = false;
        removeCallbacks(frame);
        segmentEnds.clear();
        recordedMs = 0;
        lastTick = 0;
        invalidate();
    }

    private long getProgressMs() {
        return running ? recordedMs + SystemClock.uptimeMillis() - segmentStart : recordedMs;
    }

    private void notifyUpdate(long progress) {
        invalidate();
        if (listener == null) {
            return;
        }
        listener.onProgressUpdate(progress / (float) maxMs);
        int seconds = (int) (progress / 1000);
        if (seconds != lastTick) {
            lastTick = seconds;
            listener.onProgressTick(seconds);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(left, top, left + width, bottom, trackPaint);
        float end = left + width * Math.min(getProgressMs(), maxMs) / (float) maxMs;
        canvas.drawRect(left, top, end, bottom, progressPaint);
        float gap = getResources().getDisplayMetrics().density * 2;
        for (long segmentEnd : segmentEnds) {
            float x = left + width * segmentEnd / (float) maxMs;
            canvas.drawRect(x - gap, top, x, bottom, gapPaint);
        }
    }

    public interface RecordProgressListener {
        void onProgressFinished();

        void onProgressTick(int seconds);

        /** @param rate recorded part of the maximum, 0..1 */
        void onProgressUpdate(float rate);
    }
}
