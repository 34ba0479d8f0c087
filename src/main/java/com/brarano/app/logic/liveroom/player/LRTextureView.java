package com.brarano.app.logic.liveroom.player;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

/**
 * A TextureView for a camera preview or a stream: once the preview size is known it keeps the
 * preview's aspect ratio and covers the space it is given (centre crop).
 */
public class LRTextureView extends TextureView {
    private int previewWidth;
    private int previewHeight;

    public LRTextureView(Context context) {
        super(context);
    }

    public void setPreviewSize(int width, int height) {
        if (previewWidth == width && previewHeight == height) {
            return;
        }
        previewWidth = width;
        previewHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (previewWidth <= 0 || previewHeight <= 0 || width == 0 || height == 0) {
            setMeasuredDimension(width, height);
            return;
        }
        // camera sizes are landscape; turn them to the view's orientation
        int pw = previewWidth;
        int ph = previewHeight;
        if ((pw > ph) != (width > height)) {
            pw = previewHeight;
            ph = previewWidth;
        }
        if ((long) width * ph > (long) height * pw) {
            setMeasuredDimension(width, (int) ((long) width * ph / pw));
        } else {
            setMeasuredDimension((int) ((long) height * pw / ph), height);
        }
    }
}
