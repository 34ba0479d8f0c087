/*
 * Reads the audio track of a fixed file under external storage and sends its samples to a muxer,
 * alongside an AAC encoder that is set up separately. prepare() opens a MediaExtractor, finds the
 * audio track and the largest input size, then configures and starts a 44.1 kHz mono AAC encoder.
 * startRecording() starts a worker thread that runs decodeAudio(). That method estimates the
 * sample spacing from two early samples, rewinds, and loops over the samples. For each sample it
 * calls encode(), waits until the muxer has started, and writes the extracted sample into
 * mTrackIndex. prepare() must run before startRecording(), because the loop uses the extractor and
 * buffer size it sets.
 */
package com.ixnono.magicfilter.video;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Environment;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

/**
 * This class reads audio samples from a local file and feeds them to an AAC MediaCodec encoder.
 * Once recording starts, a worker thread reads the samples and writes them into the MediaMuxer.
 * You can modify some parameters of the MediaCodec encoder such as MIME, Profile, Bitrate and so on.
 *
 * 读取本地文件中的音频帧，然后通过AAC MediaCodec编码。
 * 开始录制后，工作线程读取音频帧并写入到Muxer中。
 * 你可以重新设定MediaCodec encoder的MIME，Profile，比特率等参数。
 */
public class MediaLocalAudioEncoder extends MediaEncoder {

    private static final String TAG = "LC_VideoDecoder";
    private static final String MIME_TYPE = "audio/mp4a-latm";
    /**
     * Index of the audio track to read. The scan in prepare() overwrites it, so the last audio
     * track wins, and it stays 0 if no audio track is found.
     */
    int sourceATrack=0;
    private MediaFormat mediaFormat;
    private MediaExtractor mediaExtractor;

    public MediaLocalAudioEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener) {
        super(muxer, listener);
    }

    @Override
    void stopRecording() {
        super.stopRecording();
    }

    @Override
    void startRecording() {
        super.startRecording();
        // The thread runs decodeAudio() once and ends when its loop exits.
        new Thread(){
            @Override
            public void run() {
                super.run();
                decodeAudio();
            }
        }.start();
    }

    /**
     * Largest KEY_MAX_INPUT_SIZE across all tracks, used to size the sample buffer in
     * decodeAudio(). It stays 0 if no track reports one.
     */
    int videoMaxInputSize = 0;
    @Override
    void prepare() throws IOException {
        // Resets the muxer and end-of-stream state so that each prepare() starts fresh.
        mTrackIndex = -1;
        mIsEOS = false;
        mMuxerStarted = false;
        mediaExtractor = new MediaExtractor();
        try {
            mediaExtractor.setDataSource(Environment.getExternalStorageDirectory().getPath()+"/1.mp4");
        } catch (Exception e) {
            Log.e(TAG,"error path"+e.getMessage());
            throw new IOException(e);
        }
        // Example: a video track with max 100000 and an audio track with max 8192 give
        // videoMaxInputSize 100000 and sourceATrack 1. For video tracks, getInteger is called
        // without containsKey, so a missing key throws, is logged below, and adds nothing.
        for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
            try {
                mediaFormat = mediaExtractor.getTrackFormat(i);
                String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("video/")) {
                    videoMaxInputSize = Math.max(videoMaxInputSize, mediaFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                } else if (mime.startsWith("audio/")) {
                    sourceATrack = i;
                    if (mediaFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        videoMaxInputSize = Math.max(videoMaxInputSize, mediaFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                }
            }  catch (Exception e){
                Log.e(TAG," read error "+e.getMessage());
            }
        }


        // The encoder's output format is fixed here (44100 Hz, mono, AAC-LC, 64 kbps) and does not
        // depend on the source track's format.
        MediaFormat audioFormat = MediaFormat.createAudioFormat(MIME_TYPE, 44100, 1);

        audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        audioFormat.setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_IN_MONO);
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, 64 * 1000);
        audioFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
        System.out.println("MediaFormat"+audioFormat);
        try {
            mMediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
        } catch (Exception e){

        }
        // The codec must be configured before start().
        mMediaCodec.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mMediaCodec.start();
        // A failure in the listener is only logged, so prepare() still completes.
        if (mListener != null) {
            try {
                mListener.onPrepared(this);
            } catch (final Exception e) {
                Log.e(TAG, "prepare:", e);
            }
        }
    }

    /**
     * Decodes the buffer's remaining bytes as UTF-8 through a read-only view, so the buffer's own
     * position is not moved. Malformed input makes the decoder throw, and then "" is returned.
     */
    public static String getString(ByteBuffer buffer){
        Charset charset = null;
        CharsetDecoder decoder = null;
        CharBuffer charBuffer = null;
        try {
            charset = Charset.forName("UTF-8");
            decoder = charset.newDecoder();
            charBuffer = decoder.decode(buffer.asReadOnlyBuffer());
            return charBuffer.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    boolean decodeAudio(){
        ByteBuffer sourceAudioFrameBuffer = ByteBuffer.allocate(videoMaxInputSize);
        ByteBuffer mediaCodecInputBuffer = ByteBuffer.allocate(2048);
        mediaCodecInputBuffer.put((byte) 1);
        // Selecting the track first makes readSampleData return only audio samples.
        mediaExtractor.selectTrack(sourceATrack);
        MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
        mBufferInfo.presentationTimeUs = 0;
        mediaExtractor.readSampleData(sourceAudioFrameBuffer, 0);
        System.out.println("byteBufferToString"+ byteBufferToString(sourceAudioFrameBuffer));
        //跳过时间戳为0的第一帧
        if (mediaExtractor.getSampleTime() == 0) {
            mediaExtractor.advance();
        }
        mediaExtractor.readSampleData(sourceAudioFrameBuffer, 0);
        long firstVideoPTS = mediaExtractor.getSampleTime();
        mediaExtractor.advance();


        mediaExtractor.readSampleData(sourceAudioFrameBuffer, 0);
        long secondVideoPTS = mediaExtractor.getSampleTime();
        // Example: samples at 23219 µs and 46439 µs give a step of 23220 µs. abs() keeps the step
        // positive whichever sample comes first.
        long videoSampleTime = Math.abs(secondVideoPTS - firstVideoPTS);
        System.out.println("byteBufferToString"+ byteBufferToString(sourceAudioFrameBuffer));
        // Rewinds so the loop below starts from the beginning of the file, not after the samples
        // used for probing.
        mediaExtractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        while (mIsCapturing) {
            if (!mIsCapturing || mRequestStop || mIsEOS)
                break;
            int sampleSize = mediaExtractor.readSampleData(sourceAudioFrameBuffer, 0);
            // A negative size means the extractor has no more samples.
            if (sampleSize < 0) {
                mediaExtractor.unselectTrack(sourceATrack);
                break;
            }
            mediaExtractor.advance();
            mBufferInfo.offset = 0;
            mBufferInfo.size = sampleSize;
            // The step is added before writing, so timestamps run 23220, 46440 and so on in the
            // example above, never 0.
            mBufferInfo.presentationTimeUs += videoSampleTime;
            frameAvailableSoon();
            System.out.println("byteBufferToString"+ byteBufferToString(sourceAudioFrameBuffer));
            encode(mediaCodecInputBuffer, sampleSize, getPTSUs());
            // Polls every 100 ms until the muxer has started, because writing before that point is
            // not possible.
            while (!mMuxerStarted) {
                try {
                    Thread.sleep(100);
                } catch (Exception e){
                }
            }
                mWeakMuxer.get().writeSampleData(mTrackIndex, sourceAudioFrameBuffer, mBufferInfo);
        }
        // After the loop, the extractor is released and set to null, so prepare() must run again
        // before another recording.
        frameAvailableSoon();
        mediaExtractor.release();
        mediaExtractor = null;
        return true;
    }

    /**
     * Always returns "", so the debug prints above show only their prefix.
     */
    public static String byteBufferToString(ByteBuffer buffer) {
        return "";
    }

}
