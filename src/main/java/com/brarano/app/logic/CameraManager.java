/*
 * Forwards camera and recording calls to the CameraEngine singleton through CameraControl. The
 * interface names differ from what the engine does: setZoom sets the maximum duration,
 * setFlashMode sets the minimum, stopPreview switches camera, startPreview releases it,
 * applyConfig starts recording, getCameraParam stops it and getOutputPath makes the thumbnail.
 */
package com.brarano.app.logic;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import com.brarano.app.common.mcamera.CameraControl;
import com.brarano.app.logic.camera.PreviewSize;

public class CameraManager {
	private static CameraManager instance;
	private CameraControl camera = null;

	private CameraManager() {
		this.camera = CameraEngine.getInstance();
	}

	public static CameraManager getInstance() {
		if (CameraManager.instance == null) {
			CameraManager.instance = new CameraManager();
		}
		return CameraManager.instance;
	}

	public boolean isReady() {
		return this.camera.isRecording();
	}

	public synchronized int getState() {
		return this.camera.getZoom();
	}

	public void setMaxDuration(int duration) {
		this.camera.setZoom(duration);
	}

	public void setMinDuration(int duration) {
		this.camera.setFlashMode(duration);
	}

	public void switchCamera() {
		this.camera.stopPreview();
	}

	public boolean startRecording(AudioRecorder.RecordListener listener) {
		return this.camera.applyConfig(listener);
	}

	public String stopRecording(boolean isFinished) {
		return this.camera.getCameraParam(isFinished);
	}

	public String getThumbnail() {
		return this.camera.getOutputPath();
	}

	public void setPreviewDisplay(SurfaceHolder holder) {
		this.camera.setPreviewDisplay(holder);
	}

	public void releaseCamera() {
		this.camera.startPreview();
	}

	public PreviewSize getPreviewInfo() {
		return camera != null ? this.camera.getCameraInfo() : null;
	}

	public void setPreviewTexture(SurfaceTexture surface, boolean useFront) {
		// The facing flag must be set before the texture, because initialVideo reads it only when
		// no camera is open yet.
		this.camera.setMirror(useFront);
		this.camera.setPreviewTexture(surface);
	}
}
