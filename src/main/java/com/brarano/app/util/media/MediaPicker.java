package com.brarano.app.util.media;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.brarano.app.logic.CacheUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Picks a photo or a video, from the camera or from the gallery, through Android's own camera and content
 * pickers. The caller's onActivityResult gets request code {@link #REQUEST_CODE} with the local file paths in the
 * string list extra {@link #KEY_SELECTED_PHOTOS}.
 */
public class MediaPicker {
    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    private static final String EXTRA_VIDEO = "video";
    private static final String EXTRA_CAMERA = "camera";
    private static final String EXTRA_MULTIPLE = "multiple";

    /**
     * @param video    a video rather than a photo
     * @param camera   take it with the camera rather than choose it from the gallery
     * @param multiple let the gallery return several items
     */
    public static void pick(Activity activity, boolean video, boolean camera, boolean multiple) {
        Intent intent = new Intent(activity, PickActivity.class);
        intent.putExtra(EXTRA_VIDEO, video);
        intent.putExtra(EXTRA_CAMERA, camera);
        intent.putExtra(EXTRA_MULTIPLE, multiple);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Windowless activity that starts the system camera or content picker, copies what it returns into the app's
     * cache and hands back the file paths.
     */
    public static class PickActivity extends Activity {
        private static final int REQUEST_SYSTEM = 1;
        private static final String STATE_OUTPUT = "output";

        private String outputPath;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) {
                outputPath = savedInstanceState.getString(STATE_OUTPUT);
                return;
            }
            boolean video = getIntent().getBooleanExtra(EXTRA_VIDEO, false);
            Intent intent;
            if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
                File file = newCacheFile(video);
                outputPath = file.getPath();
                intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(video ? "video/*" : "image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(EXTRA_MULTIPLE, false));
            }
            try {
                startActivityForResult(intent, REQUEST_SYSTEM);
            } catch (ActivityNotFoundException | SecurityException e) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }

        @Override
        protected void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putString(STATE_OUTPUT, outputPath);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            ArrayList<String> paths = new ArrayList<>();
            if (resultCode == RESULT_OK) {
                if (outputPath != null) {
                    if (new File(outputPath).length() > 0) {
                        paths.add(outputPath);
                    }
                } else if (data != null) {
                    boolean video = getIntent().getBooleanExtra(EXTRA_VIDEO, false);
                    ClipData clip = data.getClipData();
                    if (clip != null) {
                        for (int i = 0; i < clip.getItemCount(); i++) {
                            addCopy(clip.getItemAt(i).getUri(), video, paths);
                        }
                    } else {
                        addCopy(data.getData(), video, paths);
                    }
                }
            }
            if (paths.isEmpty()) {
                setResult(RESULT_CANCELED);
            } else {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(KEY_SELECTED_PHOTOS, paths));
            }
            finish();
        }

        private File newCacheFile(boolean video) {
            String dir = CacheUtil.getTypeDir(video ? 2 : 0);
            return new File(dir, "pick_" + System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
        }

        private void addCopy(Uri uri, boolean video, ArrayList<String> paths) {
            if (uri == null) {
                return;
            }
            if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
                paths.add(uri.getPath());
                return;
            }
            File file = newCacheFile(video);
            try {
                InputStream in = getContentResolver().openInputStream(uri);
                if (in == null) {
                    return;
                }
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    in.close();
                    out.close();
                }
                paths.add(file.getPath());
            } catch (Exception e) {
                file.delete();
            }
        }
    }
}
