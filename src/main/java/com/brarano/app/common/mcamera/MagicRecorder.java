/*
 * Implements RecorderControl by forwarding each call to a MagicEngine built around the given
 * MagicBaseView. setFilter combines one chosen filter with the beauty and watermark options into
 * an ordered filter list and hands it to the engine. Every method except init dereferences the
 * engine, so init must run first.
 */
package com.brarano.app.common.mcamera;

import com.brarano.app.core.MeowApp;
import com.ixnono.magicfilter.MagicEngine;
import com.ixnono.magicfilter.filter.helper.MagicFilterParam;
import com.ixnono.magicfilter.filter.helper.MagicFilterType;
import com.ixnono.magicfilter.widget.base.MagicBaseView;

import java.util.ArrayList;

public class MagicRecorder implements RecorderControl {

    private MagicEngine magicEngine;
    private boolean showWaterMark = true;


    /**
     * showWaterMark is stored here and later decides whether setFilter appends COVER; the view is
     * also told the setting directly.
     */
    @Override
    public void init(MagicBaseView magicBaseView, boolean showWaternMark) {
        MagicEngine.Builder builder = new MagicEngine.Builder(magicBaseView);
        builder.setContext(MeowApp.getAppContext());
        magicEngine = builder.build();
        this.showWaterMark = showWaternMark;
        magicBaseView.setWaterMark(this.showWaterMark);

    }

    @Override
    public void setRecording(boolean recording) {
        magicEngine.changeRecordingState(recording);
    }

    @Override
    public void resume() {
        magicEngine.onResume();
    }

    @Override
    public void pause() {
        magicEngine.onPause();
    }


    /**
     * 给滤镜数组传一个滤镜名
     */
    @Override
    public void setFilter(MagicFilterType filterType, boolean beautyFlag) {
        // Chain order is the chosen filter, then SKINWHITEN only when MagicFilterParam.GPUPower is
        // 2, then BEAUTY, then COVER last. Example: AMARO with beauty, GPUPower 2 and the
        // watermark on gives [AMARO, SKINWHITEN, BEAUTY, COVER]. NONE with beauty and the
        // watermark both off gives an empty list. filterType must not be null, since equals is
        // called on it.
        ArrayList<MagicFilterType> lastFilters = new ArrayList<>();
        if (!filterType.equals(MagicFilterType.NONE)) {
            lastFilters.add(filterType);
        }

        // 美颜
        if (beautyFlag) {
            if (MagicFilterParam.GPUPower == 2) {
                lastFilters.add(MagicFilterType.SKINWHITEN);
            }
            lastFilters.add(MagicFilterType.BEAUTY);
        }


        if (showWaterMark) {
            lastFilters.add(MagicFilterType.COVER);
        }
        magicEngine.setFilter(lastFilters);
    }

    /**
     * 注册录音，录像接口
     */
    @Override
    public void setRecordListener(MagicBaseView.VideoRecordListener videoRecordListener) {
        magicEngine.setVideoRecordLister(videoRecordListener);
    }

    @Override
    public void switchCamera() {
        magicEngine.switchCamera();

    }

    @Override
    public boolean switchLight(boolean bIsLightOpen) {
        return magicEngine.switchLight(bIsLightOpen);
    }

    @Override
    public boolean isFrontCamera() {
        return magicEngine.isFrontCamera();
    }

    /**
     * Builds the same chain as the two-argument setFilter, with Vignette inserted after the beauty
     * filters and before COVER, so the watermark stays last.
     */
    public void setFilter(MagicFilterType filterType, boolean beautyFlag, boolean isVirgette) {
        ArrayList<MagicFilterType> lastFilters = new ArrayList<>();
        if (!filterType.equals(MagicFilterType.NONE)) {
            lastFilters.add(filterType);
        }


        if (beautyFlag) {
            if (MagicFilterParam.GPUPower == 2) {
                lastFilters.add(MagicFilterType.SKINWHITEN);
            }
            lastFilters.add(MagicFilterType.BEAUTY);
        }

        if (isVirgette) {
            lastFilters.add(MagicFilterType.Vignette);
        }

        if (showWaterMark) {
            lastFilters.add(MagicFilterType.COVER);
        }
        magicEngine.setFilter(lastFilters);
    }
}
