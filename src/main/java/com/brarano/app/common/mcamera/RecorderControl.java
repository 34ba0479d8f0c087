/*
 * Contract for a filtered video recorder: init binds it to a MagicBaseView and fixes the watermark
 * choice. Callers then set the filter and beauty, register a record listener, switch the camera or
 * light, and pass on resume, pause and recording state.
 */
package com.brarano.app.common.mcamera;

import com.ixnono.magicfilter.filter.helper.MagicFilterType;
import com.ixnono.magicfilter.widget.base.MagicBaseView;

public interface RecorderControl {

    /**
     * 初始化，配置滤镜，水印
     */
    void init(MagicBaseView magicBaseView, boolean showWaternMark);

    void setFilter(MagicFilterType name, boolean beautyFlag);

    void setRecordListener(MagicBaseView.VideoRecordListener videoRecordListener);

    /**
     * 切换摄像头
     */
    void switchCamera();

    boolean isFrontCamera();

    /**
     * 切换灯光
     */
    boolean switchLight(boolean bIsLightOpen);

    void resume();
    void pause();

    void setRecording(boolean isRecording);

}
