// Stand-in for magicfilter's MagicEngine (com.ixnono.magicfilter, not served here): the app's handle on the camera
// view, passing filters, recording and camera switches on to it.
package com.ixnono.magicfilter;

import android.content.Context;

import com.ixnono.magicfilter.filter.helper.MagicFilterType;
import com.ixnono.magicfilter.widget.MagicCameraView;
import com.ixnono.magicfilter.widget.base.MagicBaseView;

import java.util.ArrayList;

public class MagicEngine {
    private final MagicBaseView baseView;

    private MagicEngine(Builder builder) {
        this.baseView = builder.baseView;
    }

    public void setFilter(ArrayList<MagicFilterType> filterTypes) {
        baseView.setFilter(filterTypes);
    }

    public void setVideoRecordLister(MagicBaseView.VideoRecordListener listener) {
        baseView.setVideoRecordListener(listener);
    }

    public void changeRecordingState(boolean isRecording) {
        if (baseView instanceof MagicCameraView) {
            ((MagicCameraView) baseView).changeRecordingState(isRecording);
        }
    }

    public void onResume() {
        if (baseView instanceof MagicCameraView) {
            ((MagicCameraView) baseView).onResume();
        }
    }

    public void onPause() {
        if (baseView instanceof MagicCameraView) {
            ((MagicCameraView) baseView).onPause();
        }
    }

    public void switchCamera() {
        if (baseView instanceof MagicCameraView) {
            ((MagicCameraView) baseView).switchCamera();
        }
    }

    public boolean switchLight(boolean on) {
        return baseView instanceof MagicCameraView && ((MagicCameraView) baseView).switchLight(on);
    }

    public boolean isFrontCamera() {
        return !(baseView instanceof MagicCameraView) || ((MagicCameraView) baseView).isFrontCamera();
    }

    public static class Builder {
        private final MagicBaseView baseView;
        private Context context;

        public Builder(MagicBaseView baseView) {
            this.baseView = baseView;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public MagicEngine build() {
            return new MagicEngine(this);
        }
    }
}
