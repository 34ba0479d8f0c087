package com.brarano.app.ui.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Sends small pictures (e.g. hearts) up from the bottom centre along random curves, fading as they rise.
 * The {@link DivergeViewProvider} gives the picture for each tag passed to {@link #diverge(Object)}.
 */
public class DivergeView extends View {
    private static final long DURATION_MS = 2500;

    private final List<Element> elements = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Random random = new Random();
    private DivergeViewProvider provider;

    public DivergeView(Context context) {
        super(context);
    }

    public DivergeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDivergeViewProvider(DivergeViewProvider provider) {
        this.provider = provider;
    }

    /** Starts one picture on its way up. */
    public void diverge(Object tag) {
        if (provider == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Bitmap bitmap = provider.getBitmap(tag);
        if (bitmap == null) {
            return;
        }
        Element element = new Element();
        element.bitmap = bitmap;
        element.start = new PointF(getWidth() / 2f, getHeight() - bitmap.getHeight() / 2f);
        element.end = new PointF(random.nextFloat() * getWidth(), bitmap.getHeight() / 2f);
        element.control1 = new PointF(random.nextFloat() * getWidth(), getHeight() * 0.66f);
        element.control2 = new PointF(random.nextFloat() * getWidth(), getHeight() * 0.33f);
        element.startTime = SystemClock.uptimeMillis();
        elements.add(element);
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        Iterator<Element> iterator = elements.iterator();
        while (iterator.hasNext()) {
            Element element = iterator.next();
            float t = (now - element.startTime) / (float) DURATION_MS;
            if (t >= 1f) {
                iterator.remove();
                continue;
            }
            // cubic bezier from the bottom centre to the top
            float u = 1 - t;
            float x = u * u * u * element.start.x + 3 * u * u * t * element.control1.x
                    + 3 * u * t * t * element.control2.x + t * t * t * element.end.x;
            float y = u * u * u * element.start.y + 3 * u * u * t * element.control1.y
                    + 3 * u * t * t * element.control2.y + t * t * t * element.end.y;
            paint.setAlpha((int) (255 * u));
            canvas.drawBitmap(element.bitmap, x - element.bitmap.getWidth() / 2f,
                    y - element.bitmap.getHeight() / 2f, paint);
        }
        if (!elements.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        elements.clear();
        super.onDetachedFromWindow();
    }

    private static class Element {
        Bitmap bitmap;
        PointF start;
        PointF control1;
        PointF control2;
        PointF end;
        long startTime;
    }

    public interface DivergeViewProvider {
        Bitmap getBitmap(Object tag);
    }
}
