/*
 * Started service that downloads the APK named by the "url" extra through DownloadManager2. It
 * shows download progress in a notification and hands the finished file to AppInfo.installApk. The
 * listener passed to download2 ties these together: onProgress drives updateProgress, and
 * onComplete triggers the install. The start and failure callbacks take no action. The
 * notification objects are created lazily on the first progress report and reused after that.
 */
package com.brarano.app.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.brarano.app.R;
import com.brarano.app.logic.DownloadManager2;
import com.brarano.app.network.DownloadListener;
import com.brarano.app.util.AppInfo;

public class VersionUpdateService extends Service {
    NotificationCompat.Builder notificationBuilder;
    NotificationManager notificationManager;
    int notificationId = 0;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or missing extras leave url null, and then no download starts.
        Bundle bundle = intent != null ? intent.getExtras() : null;
        String url = null;
        if (bundle != null) {
            url = bundle.getString("url");
        }
        if (!TextUtils.isEmpty(url)) {
            DownloadManager2.getInstance().download2(url, 4, new DownloadListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFail() {

                }

                @Override
                public void onProgress(int progress, String filepath) {
                    updateProgress(progress);
                }

                @Override
                public void onComplete(String filepath, String url) {
                    // An empty path from the downloader skips the install.
                    if (!TextUtils.isEmpty(filepath))
                        AppInfo.installApk(filepath);
                }
            });
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void updateProgress(int progress) {
        // A null manager marks the first call. The builder and manager are created together here,
        // so after this point both are set.
        if (null == notificationManager) {
            notificationBuilder = new NotificationCompat.Builder(this);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setContentTitle(getString(R.string.found_new_version));
            // With auto-cancel off, tapping does not dismiss the notification mid-download.
            notificationBuilder.setAutoCancel(false);
            notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // For example, progress 37 shows "37%" with the bar at 37 of 100.
        notificationBuilder.setContentText(progress + "%");
        notificationBuilder.setProgress(100, progress, false);
        // At 100 the bar is cleared and the notification removed, not shown as full.
        if (progress == 100) {
            notificationBuilder.setProgress(0, 0, false);
            notificationManager.cancel(notificationId);
        } else {
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }
}
