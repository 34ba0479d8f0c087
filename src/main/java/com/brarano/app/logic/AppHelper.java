/*
 * Static helpers shared across the app: device and screen queries, file and image utilities, media
 * duration, the manifest channel lookup, throttled new-message notifications, and emoji tag
 * extraction from message text. Most methods take the application context from MeowApp through
 * getContext and swallow exceptions, returning a fallback such as false, 0, null or an empty
 * string. showNotification builds a title from the combined unread counts of two managers and a
 * body chosen by message type, then hands both to the service handler as message what 1.
 * extractTags runs message content through two bracket patterns and keeps only matches that
 * EmojiManager recognises.
 */
package com.brarano.app.logic;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.WindowManager;

import com.brarano.app.R;
import com.brarano.app.common.AppLogger;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.grid.EmojiManager;
import com.brarano.app.logic.message.Message3;
import com.brarano.app.logic.request.Action;
import com.brarano.app.logic.videogame.ChatListManager;
import com.brarano.app.logic.videogame.NoticeMessageManager;
import com.brarano.app.service.HandlerServiceManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppHelper {

    private static String channelId;
    /**
     * Wall-clock millis of the last notification posted; 0 means none yet, which lets the first
     * call pass the ten-second throttle.
     */
    private static long lastNotifyTime = 0;
    private static long lastChecked = -1;
    private static int cachedCount;
    private static String cachedValue, cachedPath;
    private static boolean cachedFlag;
    /**
     * Synchronized accessor for the application context held by MeowApp, used by the other helpers
     * for system services and resources.
     */
    public static synchronized Context getContext() {
        return MeowApp.getAppContext();
    }

    /**
     * Reports true only when Build.MODEL is exactly sdk or google_sdk; any exception yields false.
     */
    public static boolean isEmulator() {
        try {
            TelephonyManager tm = (TelephonyManager) MeowApp.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            String model = Build.MODEL;
            if (model.equals("sdk") || model.equals("google_sdk")) {
                return true;
            }
        } catch (Exception e) {}
        return false;
    }

    public static boolean isAvailable() {
        return true;
    }

    public static synchronized long getCurrentTime() {
        Date date = new Date();
        long current = date.getTime();
        return current;
    }

    /**
     * Keeps the last nine decimal digits of the millisecond clock so the value fits in an int,
     * e.g. 5123456789 ms becomes 123456789.
     */
    public static synchronized int getTimeSeconds() {
        return (int) (getCurrentTime() % 1000000000);
    }
    /**
     * Width in pixels of the default display as filled in by Display.getSize; stays 0 when there
     * is no WindowManager and on any exception.
     */
    public static int getScreenWidth()
    {
        try{
            WindowManager wm = (WindowManager) AppHelper.getContext().getSystemService(Context.WINDOW_SERVICE);
            Point size = new Point();
            if(wm!=null)
            {
                wm.getDefaultDisplay().getSize(size);
            }
            return size.x;
        }catch (Exception e)
        {
            return 0;
        }
    }

    /**
     * Height counterpart of getScreenWidth, also checking that the default display is present
     * before reading it.
     */
    public static int getScreenHeight()
    {
        try
        {
            WindowManager wm = (WindowManager) AppHelper.getContext().getSystemService(Context.WINDOW_SERVICE);
            Point size = new Point();
            if(wm!=null && wm.getDefaultDisplay()!=null)
            {
                wm.getDefaultDisplay().getSize(size);
            }
            return size.y;
        }catch (Exception e)
        {
            return  0;
        }
    }
    /**
     * True only when the first four characters are exactly lowercase http, so https passes too;
     * null or strings shorter than four characters fall into the catch and give false.
     */
    public static boolean isHttpUrl(String url)
    {
        try
        {
            String v = url.substring(0,4);
            if(v.equals("http"))
            {
                return true;
            }
        }catch (Exception e)
        {
        }
        return false;
    }
    /**
     * No-op for a null or empty path or a file that does not exist; the result of delete is
     * ignored.
     */
    public static void deleteFile(String path)
    {
        if(path==null || "".equals(path))
        {
            return ;
        }
        File file = new File(path);
        if(file.exists())
        {
            file.delete();
        }
    }
    /**
     * Decodes srcPath downsampled toward width by height, re-encodes it as JPEG at quality 80 and
     * writes the bytes to targetPath; returns false if decoding yields null or any step throws.
     */
    public static boolean saveScaledImage(String srcPath, String targetPath, int width, int height)
    {
        ByteArrayOutputStream baos = null;
        File file = new File(targetPath);
        try {
            // The target file is created before decoding, so it exists on disk even when the
            // method later returns false.
            file.createNewFile();

            Bitmap bitmap = decodeScaledBitmap(srcPath, width, height);
            if(bitmap==null)
            {
                return false;
            }
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            FileUtils.writeFileBytes(targetPath, baos.toByteArray());
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * max is in milliseconds and the result is whole seconds: a partial second rounds up unless
     * the whole-second part has reached the cap, and anything above the cap is clamped. With max
     * 60000 the cap is 60; a 12345 ms clip gives 12 with rest 345, rounded to 13; 75000 ms gives
     * 75, clamped to 60; 60500 ms stays 60; an unreadable file gives 0.
     */
    public static synchronized int getMediaDuration(String path, int max) {
        max /= 1000;
        int duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String temp = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(temp))
                duration = Integer.parseInt(temp);
        } catch (Exception e) {
            AppLogger.logWithException("getMediaTimeLen: ", e);
        } finally {
            try { retriever.release(); } catch (Exception e) { } // throws IOException since API 29
        }
        int rest = duration % 1000;
        duration /= 1000;
        if (duration < max && rest > 0)
            duration += 1;
        else if (duration > max)
            duration = max;
        return duration;
    }
    /**
     * Reads the image bounds first without allocating pixels, then decodes from a stream with a
     * sample size from the larger overflow ratio; a width or height of 0 means 640. For a
     * 2000x1500 image into 640x640 the ratios are 3 and 2, so inSampleSize is 3. Returns null on
     * OutOfMemoryError or any exception.
     */
    public static Bitmap decodeScaledBitmap(String path, int width, int height) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            opts.inJustDecodeBounds = false;
            FileInputStream inputStream = new FileInputStream(path);
            opts.inPurgeable = true;
            if (width == 0)
                width = 640;
            if (height == 0)
                height = 640;

            // Images already within both bounds keep the default sample size and are decoded at
            // full size.
            if (opts.outWidth > width || opts.outHeight > height) {
                opts.inSampleSize = Math.max(opts.outWidth / width, opts.outHeight / height);
            }

            opts.inInputShareable = true;
            return BitmapFactory.decodeStream(inputStream, null, opts);

        } catch (OutOfMemoryError e) {
            return null;
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Returns the cached field when it is set, otherwise reads the manifest value through
     * loadChannelId.
     */
    public static String getChannelId() {
        if (channelId != null) {
            return channelId;
        }

        return loadChannelId();
    }

    /**
     * Reads the TD_CHANNEL_ID meta-data entry of this app's manifest and converts it with
     * toString; missing application info, meta-data bundle or key, or a lookup failure, yields an
     * empty string.
     */
    public static String loadChannelId() {
        String channelId = "";
        try {
            ApplicationInfo appInfo = MeowApp.getAppContext().getPackageManager()
                    .getApplicationInfo(MeowApp.getAppContext().getPackageName(), PackageManager.GET_META_DATA);
            Object idobj = appInfo == null ? null : appInfo.metaData == null ? null : appInfo.metaData.get("TD_CHANNEL_ID");
            channelId = idobj == null ? "" : idobj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelId;
    }

    public static boolean isEnabled() {
        return true;
    }


    /**
     * Sends an implicit broadcast with the update_num action and no extras.
     */
    public static synchronized void sendUpdateBroadcast() {
        Intent intent = new Intent("com.brarano.receiver.action.update_num");
        getContext().sendBroadcast(intent);
    }

    /**
     * Defaults ismentioned to false.
     */
    public static void showNotification(String firsttext, String text, int type,
                                        boolean isGroupText, Action mainActivity) {
        showNotification(firsttext, text, type, isGroupText, false, mainActivity);
    }

    /**
     * Defaults iconId to 0 and passes no Action.
     */
    public static void showNotification(String firsttext, String text, int type,
                                        boolean isGroupText, boolean ismentioned)
    {
        showNotification(firsttext, text, type, isGroupText, ismentioned, 0, null);
    }

    /**
     * Defaults iconId to 0.
     */
    public static void showNotification(String firsttext, String secondtext, int type,
                                        boolean isGroupText, boolean ismentioned, Action mainActivity)
    {
        showNotification(firsttext, secondtext, type, isGroupText, ismentioned, 0, mainActivity);
    }
    /**
     * Posts a new-message notification through the service handler,
     * at most once every ten seconds.
     */
    public static void showNotification(String firsttext, String secondtext, int type,
                                        boolean isGroupText, boolean ismentioned, int iconId, Action mainActivity)
    {
        // Nothing is posted without the service handler; this check runs before the throttle, so a
        // dropped call does not move lastNotifyTime.
        if (HandlerServiceManager.getHandler() == null) {
            return;
        }
        // too soon since the last notification
        if(lastNotifyTime!=0&&System.currentTimeMillis()-lastNotifyTime<10000)
        {
            return;
        }
        // Stamped here, so any call in the next 10000 ms returns at the check above, whatever its
        // type or text.
        lastNotifyTime = System.currentTimeMillis();
        Message message = HandlerServiceManager.getHandler().obtainMessage();
        Bundle bundl = new Bundle();
        // The bundle is attached before it is filled; the puts below land in the same bundle that
        // travels with the message.
        message.setData(bundl);

        StringBuffer firstbuff = new StringBuffer("");
        int chatunread=NoticeMessageManager.getInstance().getTotalUnread();
        int fightunread=ChatListManager.getInstance().getTotalUnread();
        // The title counts unread items from both managers; a total of 0 or less is shown as 1 and
        // anything above 99 as 99+, e.g. 3 plus 120 gives 99+.
        int unread=chatunread+fightunread;
        if(unread<=0)
        {
            unread=1;
        }
        String count = unread > 99 ? "99+"
                : unread + "";
        firstbuff.append(String.format(
                AppHelper.getContext().getResources().getString(R.string.noticemaneger_msg_num), count));

        bundl.putString("title", firstbuff.toString());

        StringBuffer secondbuff = new StringBuffer("");

        // Group text is used as given. Otherwise types 1, 2, 3, 6, 9 and 13 format firsttext (and
        // for type 1 also secondtext) into a string resource, a mentioned type 1 becomes
        // [firsttext] secondtext, and every other type leaves the body empty.
        if (isGroupText) {
            secondbuff.append(secondtext);
        } else {
            // text type
            switch (type) {
                case 1: {
                    if (ismentioned) {
                        secondbuff.append("[" + firsttext + "] " + secondtext);
                    } else {
                        secondbuff.append(String.format(getContext().getString(
                                R.string.msgtype_text), firsttext, secondtext));
                    }
                    break;
                }
                case 2: {
                    secondbuff.append(String.format(
                            getContext().getString(R.string.msgtype_pic), firsttext));
                    break;
                }
                case 3: {
                    secondbuff.append(String.format(getContext().getString(
                            R.string.msgtype_voice), firsttext));
                    break;
                }
                case 4:
                    break;
                case 5:
                    break;
                case 6:
                    secondbuff.append(String.format(getContext().getString(
                            R.string.msgtype_dynexp), firsttext));
                    break;
                case 9: {
                    secondbuff.append(String.format(
                            getContext().getString(R.string.msgtype_action), firsttext));
                    break;
                }
                case 10:
                    break;
                case 12:
                    break;
                case 13:
                {
                    secondbuff.append(String.format(
                            getContext().getString(R.string.msgtype_action), firsttext));
                    break;
                }
                case 98:
                    break;
                case 99:
                    break;
                case 100:
                    break;
                default:
                    break;
            }
        }
        bundl.putString("text", secondbuff.toString());
        // Sound is requested on every notification.
        bundl.putBoolean("isSound", true);

        message.what = 1;
        HandlerServiceManager.getHandler().sendMessage(message);
    }

    /**
     * Returns null for a message with null or empty content, otherwise the result of
     * extractTagsFromText.
     */
    public static synchronized SparseArray<String> extractTags(Message3 message3) {
        SparseArray<String> keys = null;
        if (message3.getContent() != null && message3.getContent().length() != 0) {
            keys = extractTagsFromText( message3.getContent());

        }
        return keys;
    }

    /**
     * Collects emoji tokens written as [..] or (..) into a SparseArray keyed by their start index
     * in text, e.g. hi [smile] maps 3 to [smile] when [smile] is a known emoji; returns null
     * rather than an empty array when none are found.
     */
    public static synchronized SparseArray<String> extractTagsFromText(String text) {
        SparseArray<String> keys = new SparseArray<String>();;
        findMatches("\\[.+?\\]", text, keys);
        findMatches("\\(.+?\\)", text, keys);

        if (keys.size() > 0) {
            return keys;
        }

        return null;
    }

    /**
     * Each match takes the shortest span between the delimiters, and only tokens EmojiManager
     * accepts are stored. The position is searched from the end of the previous stored token, so
     * repeated identical tokens get successive positions instead of all mapping to the first.
     */
    private static void findMatches(String regex, String text, SparseArray<String> keys) {
        Pattern pattern = Pattern.compile(regex);
        if (pattern == null) {
            return;
        }
        Matcher matcher = pattern.matcher(text);
        if (matcher == null) {
            return;
        }

        int lastIndex = 0;
        while (matcher.find()) {
            String key = matcher.group(0);
            if (EmojiManager.getInstance().isEmoji(key)) {
                int pos = text.indexOf(key, lastIndex);
                keys.put(pos, key);
                lastIndex = pos + key.length();
            }
        }
    }
}
