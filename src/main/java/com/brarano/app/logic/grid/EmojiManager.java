package com.brarano.app.logic.grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.LruCache;

import com.brarano.app.core.MeowApp;

import java.util.Locale;

/**
 * Emoji of chat texts: a key "[name]" or "(name)" is an emoji when the app has a drawable "emoji_name";
 * its bitmap is drawn from that drawable and cached.
 */
public class EmojiManager {
    private static final int DEFAULT_SIZE = 64;

    private static EmojiManager instance;

    private final LruCache<String, Bitmap> bitmaps = new LruCache<>(64);

    public static synchronized EmojiManager getInstance() {
        if (instance == null) {
            instance = new EmojiManager();
        }
        return instance;
    }

    public boolean isEmoji(String key) {
        return getResId(key) != 0;
    }

    public Bitmap getEmojiBitmap(String key) {
        Bitmap bitmap = bitmaps.get(key);
        if (bitmap != null) {
            return bitmap;
        }
        int resId = getResId(key);
        if (resId == 0) {
            return null;
        }
        Drawable drawable = ContextCompat.getDrawable(MeowApp.getAppContext(), resId);
        if (drawable == null) {
            return null;
        }
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : DEFAULT_SIZE;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : DEFAULT_SIZE;
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        bitmaps.put(key, bitmap);
        return bitmap;
    }

    private int getResId(String key) {
        if (key == null || key.length() < 3) {
            return 0;
        }
        char first = key.charAt(0);
        char last = key.charAt(key.length() - 1);
        if (!(first == '[' && last == ']') && !(first == '(' && last == ')')) {
            return 0;
        }
        String name = key.substring(1, key.length() - 1).toLowerCase(Locale.US).replaceAll("[^a-z0-9_]", "_");
        Context context = MeowApp.getAppContext();
        return context.getResources().getIdentifier("emoji_" + name, "drawable", context.getPackageName());
    }
}
