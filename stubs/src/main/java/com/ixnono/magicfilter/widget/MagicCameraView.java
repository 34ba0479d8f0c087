// Stand-in for magicfilter's MagicCameraView (com.ixnono.magicfilter, not served here): shows the camera preview
// on its surface through android.hardware.Camera, and records what the camera gives into the MP4 file the
// VideoRecordListener names, through Android's MediaRecorder. Without a camera it previews nothing and a recording
// answers onRecordError.
package com.ixnono.magicfilter.widget;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.ixnono.magicfilter.widget.base.MagicBaseView;

import java.util.List;

public class MagicCameraView extends MagicBaseView implements SurfaceHolder.Callback {
    private Camera camera;
    private int cameraId = -1;
    private boolean frontCamera = true;
    private boolean surfaceReady;
    private boolean resumed;
    private MediaRecorder recorder;
    private String recordingPath;

    public MagicCameraView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public MagicCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void onResume() {
        resumed = true;
        openCamera();
    }

    public void onPause() {
        resumed = false;
        changeRecordingState(false);
        releaseCamera();
    }

    public void onDestroy() {
        onPause();
        videoRecordListener = null;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void switchCamera() {
        changeRecordingState(false);
        frontCamera = !frontCamera;
        releaseCamera();
        if (resumed) {
            openCamera();
        }
    }

    /** Turns the torch of the back camera on or off; false when there is no such light to switch. */
    public boolean switchLight(boolean on) {
        if (camera == null || frontCamera) {
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (modes == null || !modes.contains(mode)) {
            return false;
        }
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
        return true;
    }

    public void changeRecordingState(boolean recording) {
        if (recording && recorder == null) {
            startRecording();
        } else if (!recording && recorder != null) {
            stopRecording();
        }
    }

    private void startRecording() {
        VideoRecordListener listener = videoRecordListener;
        if (listener == null) {
            return;
        }
        if (camera == null) {
            listener.onRecordError("no camera");
            return;
        }
        String path = listener.getVideoPath();
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            camera.unlock();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH));
            mediaRecorder.setOutputFile(path);
            mediaRecorder.setPreviewDisplay(getHolder().getSurface());
            mediaRecorder.prepare();
            listener.onVideoPrepared();
            mediaRecorder.start();
        } catch (Exception e) {
            mediaRecorder.release();
            camera.lock();
            listener.onRecordError(String.valueOf(e.getMessage()));
            return;
        }
        recorder = mediaRecorder;
        recordingPath = path;
        listener.onStartRecord(path);
    }

    private void stopRecording() {
        MediaRecorder mediaRecorder = recorder;
        String path = recordingPath;
        recorder = null;
        recordingPath = null;
        boolean stopped = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stopped before any frame was written: the file holds no video
            stopped = false;
        }
        mediaRecorder.release();
        if (camera != null) {
            camera.lock();
        }
        if (videoRecordListener != null) {
            if (stopped) {
                videoRecordListener.onStopRecord(path);
            } else {
                videoRecordListener.onRecordError("recording stopped before any frame");
            }
        }
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        int wanted = frontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                try {
                    camera = Camera.open(i);
                    cameraId = i;
                } catch (RuntimeException e) {
                    camera = null;
                }
                break;
            }
        }
        startPreview();
    }

    private void startPreview() {
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (Exception e) {
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            cameraId = -1;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        changeRecordingState(false);
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
