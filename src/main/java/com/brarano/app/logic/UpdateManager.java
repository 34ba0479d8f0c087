/*
 * Checks the server for a newer app version and delivers it either through a store page or a
 * system download. checkUpdate sends the version request, and the reply passes through
 * onAsynThread unchanged to onMainThread. onMainThread posts an UpdateEvent only when the server
 * version string differs from the installed one. downloadUpdate is a separate step that acts on a
 * URL or package name, such as the event's packageUrl.
 */
package com.brarano.app.logic;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import com.brarano.app.R;
import com.brarano.app.logic.page.PageInfo;
import com.brarano.app.logic.request.VersionApi;
import com.brarano.app.network.NetworkManager;
import com.brarano.app.thread.ThreadDispatcher;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.util.AppInfo;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class UpdateManager extends ThreadDispatcher {
    private static UpdateManager instance = new UpdateManager();

    private UpdateManager() {

    }

    public static UpdateManager getInstance() {
        return instance;
    }

    @Override
    public void onAsynThread(Message msg) {
        if (msg.what == 79) {
            sendToMainThread(msg);
        }
    }

    @Override
    public void onMainThread(Message msg) {
        Bundle data = null;
        if(msg != null)
            data = msg.getData();
        UpdateEvent event = new UpdateEvent();
        if (msg.what == 79)   {

            VersionApi.VersionRequest req = (VersionApi.VersionRequest)data.getSerializable("req");
            VersionApi.VersionResponse resp = (VersionApi.VersionResponse)data.getSerializable("resp");
            // A missing bundle, request or response ends handling with no event at all.
            if (data == null || req == null || resp == null) {
                return;
            }

            int r = data.getInt("result");
            VersionApi.VersionInfo info = resp.getData();
            if (r == 0 && info != null &&  !StringUtil.isNullOrEmpty(info.version)) {
                // This is plain string equality, not ordering: installed "1.2.0" and server
                // "1.1.9" still post an event, and only an exact match is skipped.
                if (AppInfo.getVersion().equals(info.version)) {
                    return;
                }

                // force is true only when isForce is exactly "1".
                event.force = info.isForce.equals("1");
                event.changeLog = info.changeLog;
                event.packageUrl = info.packageUrl;
                event.setPosition(msg.what);
                EventBus.getDefault().post(event);
            }

        }
    }

    public void checkUpdate() {
        if(!AppSettings.needsVersionCheck()){
            return;
        }

        // The check is marked before the request is sent, so the mark does not depend on the
        // reply.
        AppSettings.markVersionChecked();

        NetworkManager.getInstance().request(new VersionApi.VersionRequest(), this);

    }

    public void downloadUpdate(Context context, String url) {
        String pkg = context.getPackageName();
        // A value starting with "com" is taken as a package name for the store path; any other
        // value keeps this app's own package.
        if (!StringUtil.isNullString(url) && url.startsWith("com")) {
            pkg = url;
        }
        if(AppHelper.isEnabled()) {
            Intent appIntent = new Intent(Intent.ACTION_VIEW);
            String suri = "https://play.google.com/store/apps/details?id=" + pkg;
            appIntent.setData(Uri.parse(suri));
            // Falls back to opening the store address through PageRouter when no app on the device
            // handles the view intent.
            if (appIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(appIntent);
            }else{
                PageRouter.openWeb(suri);
            }
        }else {
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle("喵聊更新");
            request.setDescription(context.getString(R.string.found_new_version));
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            String afterPart = url.substring(url.lastIndexOf("/"));
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, afterPart);
            long downloadId = dm.enqueue(request);
            AppSettings.setDownloadId(downloadId);
        }
    }

    /**
     * Carries the server's change log, package URL and force flag; position is set to the reply
     * code before the event is posted.
     */
    public static class UpdateEvent extends PageInfo {
        public String changeLog;
        public String packageUrl;
        public boolean force;
    }
}
