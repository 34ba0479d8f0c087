// Stand-in for magicfilter (com.ixnono.magicfilter, not served here): writes the encoded tracks of its encoders into one MP4 file
// through Android's MediaMuxer; the file is started once every encoder has its track.
package com.ixnono.magicfilter.video;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class MediaMuxerWrapper {
    private final String outputPath;
    private final MediaMuxer mediaMuxer;
    private final List<MediaEncoder> encoders = new ArrayList<MediaEncoder>();
    private int startedCount;
    private boolean isStarted;

    public MediaMuxerWrapper(String outputPath) throws IOException {
        this.outputPath = outputPath;
        this.mediaMuxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void prepare() throws IOException {
        for (MediaEncoder encoder : encoders) {
            encoder.prepare();
        }
    }

    public void startRecording() {
        for (MediaEncoder encoder : encoders) {
            encoder.startRecording();
        }
    }

    public void stopRecording() {
        for (MediaEncoder encoder : encoders) {
            encoder.stopRecording();
        }
    }

    synchronized boolean isStarted() {
        return isStarted;
    }

    void addEncoder(MediaEncoder encoder) {
        encoders.add(encoder);
    }

    /** An encoder has its track: the muxer starts when all of them have. */
    synchronized boolean start() {
        startedCount++;
        if (startedCount == encoders.size()) {
            mediaMuxer.start();
            isStarted = true;
            notifyAll();
        }
        return isStarted;
    }

    /** An encoder has finished: the file is closed when all of them have. */
    synchronized void stop() {
        startedCount--;
        if (startedCount <= 0 && isStarted) {
            mediaMuxer.stop();
            mediaMuxer.release();
            isStarted = false;
        }
    }

    synchronized int addTrack(MediaFormat format) {
        if (isStarted) {
            throw new IllegalStateException("muxer already started");
        }
        return mediaMuxer.addTrack(format);
    }

    public synchronized void writeSampleData(int trackIndex, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
        if (isStarted) {
            mediaMuxer.writeSampleData(trackIndex, byteBuf, bufferInfo);
        }
    }
}
