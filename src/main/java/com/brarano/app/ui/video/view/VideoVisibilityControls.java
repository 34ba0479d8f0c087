/*
 * Switches that hide parts of a video page, each taking one flag, plus the chat and profile-edit
 * permissions.
 */
package com.brarano.app.ui.video.view;

public interface VideoVisibilityControls {

    void setHideTop(boolean isHide);

    void setHideBack(boolean isHide);

    void setHideMore(boolean isHide);

    void setHideAddVideo(boolean isHide);

    /**
     * 是否显示底部对话按钮
     */
    void setIsShowChat(boolean isShowChat);

    /**
     * 是否可以能够修改
     */
    void setIsCanChangeMyInfo(boolean isCanChangeMyInfo);
}
