/*
 * Drives the legacy android.hardware.Camera for preview and MediaRecorder for video capture,
 * filling in the hooks of its AudioRecorder base. prepareRecorder builds the recorder on the open
 * camera, finalizeFile and isValidFile map names into cache category 2, and onRecordStopped
 * releases the camera. A preview runs on either a SurfaceHolder or a SurfaceTexture. The first
 * start opens the camera picked by initialVideo, and the remembered surface lets switchCamera2
 * reopen the next camera id and restart the same kind of preview. The CameraControl methods map
 * onto these operations under their own names; for example, getZoom returns the duration limit and
 * stopPreview switches camera.
 */
package com.brarano.app.logic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.brarano.app.common.AppLogger;
import com.brarano.app.common.mcamera.CameraControl;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.camera.PreviewSize;
import com.brarano.app.ui.PageRouter;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class CameraEngine extends AudioRecorder implements CameraControl {
	private static CameraEngine instance;
	private CamcorderProfile profile;
	private SurfaceHolder surfaceHolder;
	private Camera camera;
	/**
	 * Set only by initialVideo on API 9 and above. While it is 0 or 1, switchCamera2 does nothing.
	 */
	private int cameraCount = 0;
	private int cameraId = 0;
	/**
	 * Read only when initialVideo picks a camera, so changing it has no effect on a camera that is
	 * already open.
	 */
	private boolean useFrontCamera = false;
	private SurfaceTexture surfaceTexture;

	private CameraEngine() {
		// durationUnit is passed to MediaRecorder.setMaxDuration, so the default caps a recording
		// at 15000 ms.
		this.durationUnit = 15000;
		this.minDuration = 1000;
	}

	public void setMaxDuration2(int maxDuration) {
		this.durationUnit = maxDuration;
	}

	public void setMinDuration2(int minDuration) {
		this.minDuration = minDuration;
	}

	public static CameraEngine getInstance() {
		if (CameraEngine.instance == null) {
			CameraEngine.instance = new CameraEngine();
		}
		return CameraEngine.instance;
	}

	/**
	 * Called through reflection with all exceptions swallowed, so where the method is missing the
	 * preview keeps its default orientation.
	 */
	protected void applyDisplayOrientation(Camera mCamera, int from) {
		try {
			Method method = mCamera.getClass().getMethod("setDisplayOrientation", new Class[] { Integer.TYPE });
			if (method != null) {
				method.invoke(mCamera, new Object[] { Integer.valueOf(from) });
			}
		} catch (Exception localException2) {
		}
	}

	protected void applyRecorderOrientation(MediaRecorder recorder, int from) {
		try {
			Method method = recorder.getClass().getMethod("setOrientationHint", new Class[] { Integer.TYPE });
			if (method != null) {
				method.invoke(recorder, new Object[] { Integer.valueOf(from) });
			}
		} catch (Exception localException) {
		}
	}

	@Override
	protected void prepareRecorder() {
		// Without an open camera nothing is built and the recorder field keeps its previous value.
		if (camera != null) {
			// The preview must stop and the camera must be unlocked before MediaRecorder.setCamera
			// can take it over.
			camera.stopPreview();
			camera.unlock();
			camera.setPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera camera) {
				}
			});
			recorder = new MediaRecorder();
			recorder.setCamera(camera);
			// This local profile shadows the field set by startPreview and always asks for 480p.
			CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);

			try {
				// A failure to set the microphone source is ignored and setup continues.
				this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			} catch (Exception e) {
			}

			// MediaRecorder requires this order: sources first, then the output format, then size,
			// rate and encoders.
			recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

			if (profile != null) {
				try {
					recorder.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight);
				} catch (Exception e) {
				}
				recorder.setVideoFrameRate(profile.videoFrameRate);
				recorder.setVideoEncodingBitRate(profile.videoBitRate);
			}

			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

			// limit recording
			recorder.setMaxDuration(durationUnit);
			// Example for a back camera with sensor orientation 90 and display rotation 0: the
			// preview degrees are (90 - 0 + 360) % 360 = 90, and calculateRotation(90, 0, false)
			// gives a hint of 90. For a front camera with sensor 270, the hint works out to 270.
			if (Build.VERSION.SDK_INT >= 9) {
				Camera.CameraInfo info = new Camera.CameraInfo();
				Camera.getCameraInfo(cameraId, info);
				boolean mirror = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
				int degree = getPreviewDegrees(PageRouter.getInstance().getCurrentActivity(), cameraId, mirror);
				int displayOrientation = getDisplayRotationDegrees(PageRouter.getInstance().getCurrentActivity());
				int rotation = calculateRotation(degree, displayOrientation, info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
				applyRecorderOrientation(recorder, rotation);
			} else {
				applyRecorderOrientation(recorder, 90);
			}
			// The recording goes to filePath mapped into cache category 2, the same path that
			// createThumbnail reads.
			recorder.setOutputFile(finalizeFile(filePath));

			recorder.setPreviewDisplay(surfaceHolder.getSurface());
		}
	}

	public void switchCamera2() {
		// Switching is refused while recording or when fewer than two cameras are known.
		if ((this.cameraCount <= 1) || (this.recording)) {
			return;
		}
		try {
			releaseCamera2();
			// The ids cycle: with 2 cameras, 0 becomes 1 and 1 becomes 0. If open throws, the old
			// camera is already released, cameraId is left unchanged and the failure is swallowed.
			this.camera = Camera.open((this.cameraId + 1) % this.cameraCount);
			this.cameraId = ((this.cameraId + 1) % this.cameraCount);
			// The holder is tried first, so the texture is used only when no holder was ever set.
			if (this.surfaceHolder != null) {
				startPreview(this.surfaceHolder);
			}else if (surfaceTexture != null) {
				startPreviewTexture(surfaceTexture);
			}
		} catch (Exception localException) {
		}
	}

	public void startPreview(SurfaceHolder surfaceHolder) {
		// Stored before opening so that switchCamera2 can restart the preview on the same holder.
		this.surfaceHolder = surfaceHolder;
		try {
			if (this.camera == null)
				initialVideo();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (this.camera == null)
			return;
		camera.setPreviewCallback(new Camera.PreviewCallback() {
			@Override
			public void onPreviewFrame(byte[] data, Camera camera) {

			}
		});
		try {
			Camera.Parameters cameraParameters = camera.getParameters();
			// The profile is used only for the preview frame rate. A quality the device rejects
			// falls back to QUALITY_LOW.
			int q = (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) ? CamcorderProfile.QUALITY_480P
					: CamcorderProfile.QUALITY_LOW;
			if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
				if (cameraCount > 1) {
					try {
						profile = CamcorderProfile.get(Camera.CameraInfo.CAMERA_FACING_FRONT, q);
					} catch (Exception e) {
						profile = CamcorderProfile.get(Camera.CameraInfo.CAMERA_FACING_FRONT, CamcorderProfile.QUALITY_LOW);
					}
				} else {
					try {
						profile = CamcorderProfile.get(Camera.CameraInfo.CAMERA_FACING_BACK, q);
					} catch (Exception e) {
						profile = CamcorderProfile.get(Camera.CameraInfo.CAMERA_FACING_BACK, CamcorderProfile.QUALITY_LOW);
					}
				}
			} else {
				profile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
			}
			cameraParameters.setPreviewFrameRate(profile.videoFrameRate);
			camera.setPreviewDisplay(surfaceHolder);
			// On API 9 and above, the orientation is computed as if the display rotation were 0.
			// Older versions set portrait through parameter strings.
			if (Integer.parseInt(Build.VERSION.SDK) >= 9) {
				int orientation = getOrientationForCamera(0, cameraId);
				applyDisplayOrientation(camera, orientation);
			} else {
				cameraParameters.set("orientation", "portrait");
				cameraParameters.set("rotation", 90);
			}
			cameraParameters.setPictureFormat(PixelFormat.JPEG);
			// The parameters must be applied before startPreview. On any failure the preview is
			// not started but the camera stays open.
			camera.setParameters(cameraParameters);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Picks the last camera id whose facing matches useFrontCamera. If none matches, cameraId
	 * keeps its previous value.
	 */
	private void initialVideo() {
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
			cameraCount = Camera.getNumberOfCameras();
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			for (int i = 0; i < cameraCount; i++) {
				Camera.getCameraInfo(i, cameraInfo);
				if (useFrontCamera) {
					if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
						cameraId = i;
					}
				} else {
					if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
						cameraId = i;
					}
				}
			}
		}
		// Opening falls back from the chosen id, to the default Camera.open(), to the last id. A
		// third failure propagates to the caller, which catches it.
		try {
			camera = Camera.open(cameraId);
		} catch (RuntimeException e) {
			try {
				camera = Camera.open();
			} catch (RuntimeException e1) {
				camera = Camera.open(cameraCount - 1);
			}
		}
	}

	public void releaseCamera2() {
		if (this.camera != null) {
			// Stops the preview and detaches the callback and surface before release. The field is
			// then cleared so the next preview start opens a camera again.
			this.camera.stopPreview();
			this.camera.setPreviewCallback(null);
			try {
				this.camera.setPreviewDisplay(null);
			} catch (IOException e) {
				e.printStackTrace();
			}
			this.camera.release();
			this.camera = null;
		}
	}

	@Override
	protected void onRecordStopped() {
		releaseCamera2();
	}

	@Override
	protected String finalizeFile(String filename) {
		return CacheUtil.getCachePath(2, filename);
	}

	@Override
	protected boolean isValidFile(String path) {
		return CacheUtil.cacheExists(2, path);
	}

	/**
	 * Adds the preview degrees and the display rotation, with an extra 180 for a mirrored camera
	 * when the rotation is a non-zero multiple of 90. Example: (270, 90, true) gives 270 + 90 +
	 * 180 = 540, and 540 % 360 = 180.
	 */
	public static int calculateRotation(int previewDegrees, int i, boolean mirrored) {
		int orientation = previewDegrees + i;
		if (mirrored && i != 0 && i % 90 == 0) {
			// front camera output gets an extra half turn
			orientation += 180;
		}
		return orientation % 360;
	}

	/**
	 * Applies getOrientationForCamera to the current display rotation, then adds 180 for a
	 * mirrored camera. Example: a front sensor at 270 with display rotation 0 gives 90, then 270.
	 */
	public static int getPreviewDegrees(Activity activity, int cameraId, boolean mirror) {
		int degrees = getDisplayRotationDegrees(activity);
		int orientation = getOrientationForCamera(degrees, cameraId);
		int rawOrientation = getOrientationForCamera(0, cameraId);
		if (mirror) {
			orientation += 180;
		}
		orientation = orientation % 360;
		Log.e("degree", "previewDegrees" + orientation);
		return orientation;
	}

	/**
	 * Example: for a front sensor at 270 with display rotation 90, (270 + 90) % 360 = 0 and (360 -
	 * 0) % 360 = 0. For a back sensor at 90 with display rotation 90, (90 - 90 + 360) % 360 = 0.
	 */
	public static int getOrientationForCamera(int degrees, int cameraId) {
		// See android.hardware.Camera.setDisplayOrientation for
		// documentation.
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int result;
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			result = (info.orientation + degrees) % 360;
			result = (360 - result) % 360; // compensate the mirror
		} else { // back-facing
			result = (info.orientation - degrees + 360) % 360;
		}
		return result;
	}

	private static int getDisplayRotationDegrees(Activity activity) {
		int degrees = 0;
		// A rotation value outside the four constants leaves 0.
		switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
		case Surface.ROTATION_0:
			degrees = 0;
			break;
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}
		return degrees;
	}

	@Override
	public boolean isRecording() {
		return isRecording2();
	}

	@Override
	public int getZoom() {
		// Returns the maximum recording duration.
		return getDurationUnit();
	}

	@Override
	public void setZoom(int zoom) {
		// Sets the maximum duration, and setFlashMode below sets the minimum.
		setMaxDuration2(zoom);
	}

	@Override
	public void setFlashMode(int mode) {
		setMinDuration2(mode);
	}

	@Override
	public void startPreview() {
		// Releases the camera; stopPreview below switches camera.
		releaseCamera2();
	}

	@Override
	public void stopPreview() {
		switchCamera2();
	}

	@Override
	public boolean applyConfig(RecordListener listener) {
		// Starts recording, and getCameraParam stops it and returns the base class result.
		return startRecording(listener);
	}

	@Override
	public String getCameraParam(boolean doSaveToCache) {
		return stopRecording(doSaveToCache);
	}

	@Override
	public String getOutputPath() {
		// Builds the thumbnail and returns its path.
		return createThumbnail();
	}

	/**
	 * Returns "" when no frame can be taken from the recorded file. Otherwise it writes a JPEG at
	 * quality 100 into cache category 0 under the video's name, then rescales it in place to the
	 * screen width and height.
	 */
	public String createThumbnail() {
		String path = this.finalizeFile(this.filePath);
		String cacheFilePath = "";
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, 2);
		if (bitmap != null) {
			cacheFilePath = CacheUtil.getCachePath(0, this.filePath);
			try {
				BufferedOutputStream localDataOutputStream = null;
				localDataOutputStream = new BufferedOutputStream(new FileOutputStream(cacheFilePath));
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, localDataOutputStream);
				localDataOutputStream.close();
			} catch (Exception localException) {
				AppLogger.logWithException("getVideoThumbnail ", localException);
			}
			WindowManager wm = (WindowManager) MeowApp.getAppContext().getSystemService(Context.WINDOW_SERVICE);
			AppHelper.saveScaledImage(cacheFilePath, cacheFilePath, wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight());
		}
		return cacheFilePath;
	}
	@Override
	public void setPreviewDisplay(SurfaceHolder holder) {
		startPreview(holder);
	}
	@Override
	public void setMirror(boolean useFront) {
		this.useFrontCamera = useFront;
	}
	
	@Override
	public PreviewSize getCameraInfo() {
		// Swaps the camera's width and height into the result. Without an open camera, or on any
		// error, an empty PreviewSize is returned.
		PreviewSize result = new PreviewSize();
		try {
			if (camera != null && camera.getParameters() != null) {
				Camera.Size size = camera.getParameters().getPreviewSize();
				
				if (size != null) {
					result.setPreviewWith(size.height);
					result.setPreviewHeight(size.width);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void setPreviewTexture(SurfaceTexture surface) {
		startPreviewTexture(surface);
	}
	
	/**
	 * Works like startPreview(SurfaceHolder), but binds the preview to a SurfaceTexture and stores
	 * it for switchCamera2.
	 */
	private void startPreviewTexture(SurfaceTexture surface) {
		this.surfaceTexture = surface;
		try {
			if (this.camera == null)
				initialVideo();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (this.camera == null)
			return;
		camera.setPreviewCallback(new Camera.PreviewCallback() {
			@Override
			public void onPreviewFrame(byte[] data, Camera camera) {

			}
		});
		try {
			Camera.Parameters cameraParameters = camera.getParameters();
			int q = (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) ? CamcorderProfile.QUALITY_480P
					: CamcorderProfile.QUALITY_LOW;
			if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
				if (cameraCount > 1) {
					try {
						profile = CamcorderProfile.get(Camera.CameraInfo.CAMERA_FACING_FRONT, q);
					} catch (Exception e) {
						profile = CamcorderProfile.get(Camera.CameraInfo.CAMERA_FACING_FRONT, CamcorderProfile.QUALITY_LOW);
					}
				} else {
					try {
						profile = CamcorderProfile.get(Camera.CameraInfo.CAMERA_FACING_BACK, q);
					} catch (Exception e) {
						profile = CamcorderProfile.get(Camera.CameraInfo.CAMERA_FACING_BACK, CamcorderProfile.QUALITY_LOW);
					}
				}
			} else {
				profile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
			}
			cameraParameters.setPreviewFrameRate(profile.videoFrameRate);
			camera.setPreviewTexture(surfaceTexture);
			if (Integer.parseInt(Build.VERSION.SDK) >= 9) {
				int orientation = getOrientationForCamera(0, cameraId);
				applyDisplayOrientation(camera, orientation);
			} else {
				cameraParameters.set("orientation", "portrait");
				cameraParameters.set("rotation", 90);
			}
			cameraParameters.setPictureFormat(PixelFormat.JPEG);
			camera.setParameters(cameraParameters);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
