/*
 * Tracks downloads by URL and relays their progress to one DownloadListener per URL on the main
 * thread. download2 registers the listener and starts a network download with a DownloadTask,
 * which posts start, progress, fail and success messages to handler. handleMessage looks the URL
 * up in tasks, calls its listener, and removes the entry on fail or success so the URL can be
 * downloaded again. A single instance is created eagerly and returned by getInstance.
 */
package com.brarano.app.logic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brarano.app.network.DownloadListener;
import com.brarano.app.network.NetworkManager;
import com.brarano.app.util.StringUtil;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DownloadManager2 {
    private static DownloadManager2 instance = new DownloadManager2();
    /**
     * Created lazily by registerCallback; keyed by URL, each entry holding the current listener
     * and the last progress value.
     */
    private HashMap<String, PendingRequest> tasks;

    public static DownloadManager2 getInstance() {
        return instance;
    }

    private PendingRequest getTask(String key) {
        if (tasks == null)
            return null;
        return tasks.get(key);
    }

    private void removeTask(String key) {
        if (tasks != null)
            tasks.remove(key);
    }

    /**
     * Runs on the main looper, so listener callbacks happen on the UI thread whatever thread
     * DownloadTask posts from; messages whose URL is empty or no longer registered are dropped.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null && msg.getData() != null) {
                String url = msg.getData().getString("url");
                if (StringUtil.isNullString(url))
                    return;
                PendingRequest request = getTask(url.toString());
                if (request == null)
                    return;
                DownloadListener listener = request.payload;

                switch (msg.what) {
                    case DownloadTask.DOWNLOAD_START: {
                        listener.onStart();
                        break;
                    }
                    case DownloadTask.DOWNLOAD_PROGRESS: {
                        int progress = msg.getData().getInt("progress");
                        listener.onProgress(progress,msg.getData().getString("url"));
                        // The last reported percentage is kept on the request, and
                        // registerCallback preserves it when the listener is replaced.
                        request.code = progress;
                        break;
                    }
                    case DownloadTask.DOWNLOAD_FAIL: {
                        listener.onFail();

                        removeTask(url);
                        break;
                    }
                    case DownloadTask.DOWNLOAD_SUCCESS: {
                        listener.onComplete(msg.getData().getString("path"),url);

                        removeTask(url);
                        break;
                    }
                }
            }
        }
    };

    /**
     * add callback to this download task.
     */
    public void registerCallback(String url, DownloadListener listener) {
        if (StringUtil.isNullString(url) || listener == null)
            return;

        if (tasks == null) {
            tasks = new HashMap<>();
        }

        // Removing then reinserting keeps any stored progress while swapping in the new listener;
        // a new entry starts at 0.
        PendingRequest request = tasks.remove(url);
        if (request == null) {
            request = new PendingRequest();
            request.code = 0;
        }
        // replace the old listener.
        request.payload = listener;

        tasks.put(url, request);
    }

    public boolean hasTask(String url) {
        if (tasks == null || StringUtil.isNullString(url))
            return false;

        return tasks.containsKey(url);
    }

    public void download2(String url, int fileType, DownloadListener listener) {
        if (StringUtil.isNullString(url) || listener == null)
            return;

        // A URL already tracked is ignored, so a second caller's listener is not attached here and
        // no second download starts; registerCallback can take over an existing entry instead.
        if (hasTask(url))
            return;
        registerCallback(url, listener);
        NetworkManager.getInstance().download(url, new DownloadTask(this, fileType));
    }


    /**
     * Base for DownloadTask; the int passed in is read back through getProgress, and both
     * callbacks do nothing until overridden.
     */
    class ProgressCallback implements Callback {
        // file type, see CacheUtil.getTypeDir
        private int progress;

        public int getProgress()
        {
            return this.progress;
        }

        public ProgressCallback(int progress) {
            this.progress = progress;
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
        }

        @Override
        public void onFailure(Call call, IOException e) {
        }
    }

}
