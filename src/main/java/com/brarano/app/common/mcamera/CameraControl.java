/*
 * Declares what a camera back end must offer: binding preview to a SurfaceTexture or
 * SurfaceHolder, starting and stopping preview, setup before recording with an audio listener,
 * zoom, flash and mirror settings, and queries for recording state, output path and preview size.
 */
package com.brarano.app.common.mcamera;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import com.brarano.app.logic.AudioRecorder;
import com.brarano.app.logic.camera.PreviewSize;

public interface CameraControl {

    void setPreviewTexture(SurfaceTexture surfaceTexture);

    void setPreviewDisplay(SurfaceHolder holder);

    boolean isRecording();

    /**
     * 录制开始之前的参数配置
     */
    boolean applyConfig(AudioRecorder.RecordListener recordListener);

    int getZoom();

    void setZoom(int zoom);

    String getCameraParam(boolean isBckCamera);

    void setFlashMode(int flashMode);

    void setMirror(boolean mirror);

    void startPreview();

    void stopPreview();

    String getOutputPath();

    PreviewSize getCameraInfo();
}
