/*
 * Installs the APK once a system DownloadManager download finishes. Only the completion broadcast
 * whose id matches the one held in AppSettings is handled. The receiver queries DownloadManager
 * for that row, turns its local URI into a file path and passes that path to AppInfo.installApk.
 */
package com.brarano.app.service;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.brarano.app.util.AppInfo;
import com.brarano.app.util.AppSettings;

/**
 * 描述：下载广播接收者
 */
public class DownLoadBroadcastReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		/** 下载完成后执行安装 */
		long completeDownLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		if (AppSettings.popDownloadId() == completeDownLoadId) {
			DownloadManager downloadManager = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);
			Intent install = new Intent(Intent.ACTION_VIEW);
			String downloadFilePath = null;
			// The query is filtered to this single id, so moveToFirst is enough to reach the row.
			Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(completeDownLoadId));
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// COLUMN_LOCAL_URI holds a URI such as a file: URI. Uri.getPath strips the
					// scheme so installApk gets a plain path.
					String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
					if (localUri != null)
						downloadFilePath = Uri.parse(localUri).getPath();
				}
				// The cursor is closed whether or not a row was found.
				cursor.close();
			}
			// Nothing is installed when the row is missing or has no local URI.
			if (!TextUtils.isEmpty(downloadFilePath))
				AppInfo.installApk(downloadFilePath);
		}
	}
}
