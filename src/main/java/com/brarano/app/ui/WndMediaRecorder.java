package com.brarano.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.brarano.app.R;
import com.brarano.app.logic.CacheUtil;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.util.ToastUtil;

import java.io.File;

/**
 * Takes a video (extra "video_type" "1") or a photo ("2") with the camera app and returns it to
 * the caller: result extras "path" and, for a video, "duration" (ms). Videos shorter than
 * "min_time" ms are refused.
 */
public class WndMediaRecorder extends BaseActivity {
    private static final int REQUEST_CAPTURE = 1;

    private boolean video = true;
    private int minTime;
    private String outputPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media_recorder;
    }

    @Override
    protected void getExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            video = !"2".equals(bundle.getString("video_type"));
            try {
                minTime = Integer.parseInt(bundle.getString("min_time", "0"));
            } catch (NumberFormatException e) {
                minTime = 0;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            outputPath = savedInstanceState.getString("path");
            return;
        }
        String name = String.valueOf(System.currentTimeMillis());
        outputPath = video ? CacheUtil.getCachePath(22, name) : CacheUtil.getCachePath(21, name);
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(outputPath));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (intent.resolveActivity(getPackageManager()) == null) {
            finish();
            return;
        }
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("path", outputPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        File file = outputPath == null ? null : new File(outputPath);
        if (resultCode != Activity.RESULT_OK || file == null || !file.exists() || file.length() == 0) {
            finish();
            return;
        }
        Intent result = new Intent();
        result.putExtra("path", outputPath);
        if (video) {
            int duration = readDuration(outputPath);
            if (duration < minTime) {
                ToastUtil.showShortToast(R.string.record_tooshort);
                file.delete();
                finish();
                return;
            }
            result.putExtra("duration", duration);
        }
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    private int readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
    }
}
