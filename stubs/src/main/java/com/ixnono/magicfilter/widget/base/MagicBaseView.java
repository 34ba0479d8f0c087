// Stand-in for magicfilter (com.ixnono.magicfilter, not served here): the camera surface view and the listener of its recordings.
// The stand-in draws the camera preview straight onto the surface, without OpenGL, so the filters and the water
// mark are kept but not drawn.
package com.ixnono.magicfilter.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.ixnono.magicfilter.filter.helper.MagicFilterType;

import java.util.ArrayList;
import java.util.List;

public class MagicBaseView extends SurfaceView {

    public interface VideoRecordListener {
        String getLocalAudioPathName();

        void onStartRecord(String filePath);

        void onStopRecord(String filePath);

        String getVideoPath();

        void onRecordError(String errString);

        void onVideoPrepared();
    }

    protected VideoRecordListener videoRecordListener;
    protected final List<MagicFilterType> filters = new ArrayList<MagicFilterType>();
    protected boolean waterMark;

    public MagicBaseView(Context context) {
        super(context);
    }

    public MagicBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWaterMark(boolean waterMark) {
        this.waterMark = waterMark;
    }

    public void setVideoRecordListener(VideoRecordListener listener) {
        this.videoRecordListener = listener;
    }

    public void setFilter(List<MagicFilterType> filterTypes) {
        filters.clear();
        filters.addAll(filterTypes);
    }

    public void setDefaultFilterList(ArrayList<MagicFilterType> filterTypes) {
        setFilter(filterTypes);
    }
}
