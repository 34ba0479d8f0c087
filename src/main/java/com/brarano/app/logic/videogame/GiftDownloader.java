/*
 * Downloads gift animation archives over HTTP with at most three transfers running at once, saves
 * each to its cache path and unzips it there. enqueue drops invalid or already-downloaded gifts
 * and passes the rest to startDownload, which either starts a transfer or parks the gift in
 * pendingGifts. Each result goes to GiftManager's async thread as a Message carrying the gift id.
 * onDownloadFinished frees a slot and starts one parked gift.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.common.AppLogger;
import com.brarano.app.logic.CacheUtil;
import com.brarano.app.logic.videogame.model.GiftItem;
import com.brarano.app.network.NetworkManager;
import com.brarano.app.util.ArrayUtil;
import com.brarano.app.util.StringUtil;
import com.brarano.app.util.ZipUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class GiftDownloader {
    private static GiftDownloader instance = new GiftDownloader();
    private final int maxConcurrent = 3;
    /**
     * Raised in startDownload and lowered only in onDownloadFinished, so every started download
     * needs a matching onDownloadFinished call or its slot stays taken.
     */
    private int activeCount = 0;
    /**
     * Holds gifts waiting for a free slot, keyed by giftId. Because this is a HashMap, the next
     * gift started is picked by iteration order, not arrival order.
     */
    private HashMap<String, GiftItem> pendingGifts = new HashMap<>();

    private GiftDownloader() {
    }

    public static GiftDownloader getInstance() {
        return instance;
    }

    private void startDownload(final GiftItem gift) {
        if (this.activeCount >= maxConcurrent) {
            // Removing before putting replaces any parked entry with the same giftId by this newer
            // gift.
            this.pendingGifts.remove(gift.giftId);
            this.pendingGifts.put(gift.giftId, gift);
            return;
        }
        this.activeCount++;
        AppLogger.logMessage("GiftDownloader start, id=" + gift.giftId);
        NetworkManager.getInstance().download(gift.animationUrl, new Callback() {
            private void sendResult(boolean success) {
                Message msg = new Message();
                // -1010 reports success and -1013 failure, with the gift id stored under the key
                // "id".
                msg.what = success ? -1010 : -1013;
                Bundle data = new Bundle();
                msg.setData(data);
                data.putString("id", gift.giftId);
                GiftManager.getInstance().sendToAsynThread(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                AppLogger.logWithException("GiftDownloader fail:", e);
                sendResult(false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                call.request().url().toString();
                if (!response.isSuccessful()) {
                    AppLogger.logMessage("GiftDownloader fail, " + response.code());
                    sendResult(false);
                    return;
                }
                FileOutputStream fos = null;
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len;
                String fileName = CacheUtil.getCachePath(5, gift.animationUrl);
                try {
                    try {
                        is = response.body().byteStream();
                        // Any earlier file at the cache path is deleted first, so the body is
                        // written from scratch.
                        File file = new File(fileName + "");
                        if (file.exists()) {
                            file.delete();
                        }
                        fos = new FileOutputStream(file);
                        // Copies the body in 2048-byte chunks until read returns -1 at end of
                        // stream.
                        while (true) {
                            int read = is.read(buf);
                            len = read;
                            if (read == -1) {
                                break;
                            }
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                        AppLogger.logMessage("GiftDownloader over. fileName=" + fileName);
                        // Success is reported as soon as the archive is written, before unzipping.
                        // If unzip throws, the error is only logged, the archive file is kept and
                        // no failure message follows.
                        sendResult(true);
                        try {
                            // The archive path is both source and target of the unzip. The archive
                            // is deleted only after unzip returns normally.
                            ZipUtil.unzip(fileName + "", fileName);
                            file.delete();
                        } catch (Exception e) {
                            AppLogger.logWithException("GiftDownloader fail, UnZipFolder Exception: ", e);
                        }
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException ignored) {
                            }
                        }
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException ignored) {
                            }
                        }
                    } catch (Exception e) {
                        // An exception while writing reports failure and closes both streams.
                        // Throwables that are not Exceptions are caught by the outer catch, which
                        // closes the streams and rethrows.
                        AppLogger.logWithException("GiftDownloader fail:", e);
                        sendResult(false);
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException ignored) {
                            }
                        }
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                } catch (Throwable th) {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                    throw th;
                }
            }
        });
    }

    public void onDownloadFinished(String giftId) {
        if (StringUtil.isNullOrEmpty(giftId)) {
            return;
        }
        // Clamped at zero so an extra finish call cannot push the counter negative and let more
        // than three transfers start.
        this.activeCount--;
        if (this.activeCount < 0) {
            this.activeCount = 0;
        }
        Iterator<Map.Entry<String, GiftItem>> it = this.pendingGifts.entrySet().iterator();
        // At most one parked gift starts per finished download, which keeps the running count at
        // or below three.
        if (it.hasNext()) {
            Map.Entry<String, GiftItem> entry = it.next();
            this.pendingGifts.remove(entry.getKey());
            startDownload(entry.getValue());
        }
    }

    public void enqueueAll(GiftItem[] gifts) {
        if (ArrayUtil.isEmpty(gifts)) {
            return;
        }
        for (GiftItem gift : gifts) {
            enqueue(gift);
        }
    }

    public void enqueue(GiftItem gift) {
        if (gift == null || StringUtil.isNullOrEmpty(gift.giftId) || StringUtil.isNullOrEmpty(gift.animationUrl)) {
            AppLogger.logMessage("GiftDownloader downloadOne invalid.");
            return;
        }
        if (GiftManager.getInstance().isGiftDownloaded(gift.animationUrl)) {
            AppLogger.logMessage("GiftDownloader downloadOne file exist. giftId=" + gift.giftId);
        } else if (!this.pendingGifts.containsKey(gift.giftId)) {
            startDownload(gift);
        }
    }
}
