/*
 * Callbacks for download start, progress, completion with path and URL, and failure.
 */
package com.brarano.app.network;

public interface DownloadListener {
    void onStart();

    void onProgress(int currentLength, String progress);

    void onComplete(String path, String url);

    void onFail();

}
