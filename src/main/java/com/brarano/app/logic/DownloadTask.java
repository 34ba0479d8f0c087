/*
 * OkHttp callback that writes a download into the cache and reports each stage to
 * DownloadManager2's main-thread handler. The constructor's int is the cache file type, read back
 * with getProgress to choose folder and file name through CacheUtil. The body is streamed into a
 * .bak file beside the target and renamed on completion, after which SUCCESS carries the final
 * path. HTTP errors and exceptions while reading or writing send FAIL, so the manager drops the
 * URL.
 */
package com.brarano.app.logic;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.ui.widget.ToastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

class DownloadTask extends DownloadManager2.ProgressCallback {

    DownloadTask(DownloadManager2 outer, int code) {
        // A qualified super call is required because ProgressCallback is an inner class of
        // DownloadManager2.
        outer.super(code);
        this.outer = outer;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        sendTaskMessage(DOWNLOAD_FAIL,call.request().url().toString(),0,null);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        FileOutputStream fos = null;
        String key = call.request().url().toString();
        // A 403 additionally shows the video-expired toast before failing.
        if (response.code() == 403) {
            ToastManager.getInstance().showVideoExpired();
            sendTaskMessage(DOWNLOAD_FAIL,key,0,null);
            return;
        }
        if (!response.isSuccessful()) {
            sendTaskMessage(DOWNLOAD_FAIL,key,0,null);
            return;
        }
        String folder = CacheUtil.getTypeDir(getProgress());
        // The key is the full request URL, so the file name comes from getCachePath's encoding of
        // it.
        String filePath = CacheUtil.getCachePath(getProgress(),key);

        try {
            sendTaskMessage(DOWNLOAD_START,key,0,null);
            is = response.body().byteStream();
            long total = response.body().contentLength();
            long sum = 0;

            // download into a ".bak" file and rename it once complete
            String imgName = filePath.substring(filePath.lastIndexOf("/") + 1,filePath.length());
            File img = new File(folder,imgName+".bak");
            if(img.exists()){
                img.delete();
            }
            fos = new FileOutputStream(img);
            while (true) {
                int len = is.read(buf);
                if (len == -1) {
                    break;

                }
                fos.write(buf, 0, len);
                sum += len;

                // Percentage of contentLength received so far, e.g. 512 of 2048 bytes gives 25;
                // one PROGRESS message is posted per read of up to 2048 bytes.
                int progress = (int) (sum * 1.0f / total * 100);
                sendTaskMessage(DOWNLOAD_PROGRESS,key,progress,null);
            }
            fos.flush();
            // SUCCESS reports filePath, the name after the rename rather than the .bak file.
            img.renameTo(new File(folder,imgName));
            sendTaskMessage(DOWNLOAD_SUCCESS,key,0,filePath);
        } catch (Exception e) {
            sendTaskMessage(DOWNLOAD_FAIL,key,0,null);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Codes for msg.what, matched in DownloadManager2.handleMessage.
     */
    final static int DOWNLOAD_START = 0;
    final static int DOWNLOAD_PROGRESS = 3;
    final static int DOWNLOAD_FAIL = 1;
    final static int DOWNLOAD_SUCCESS = 2;
    /**
     * Packs url, path and progress into the bundle on every message; values a stage does not use
     * go out as null or 0.
     */
    private void sendTaskMessage(int action,String url,int progress,String path)
    {
        Message msg = outer.handler.obtainMessage();
        msg.what = action;
        Bundle b = new Bundle();
        msg.setData(b);
        b.putString("url",url);
        b.putString("path",path);
        b.putInt("progress", progress);
        outer.handler.sendMessage(msg);
    }



    final DownloadManager2 outer;
}
