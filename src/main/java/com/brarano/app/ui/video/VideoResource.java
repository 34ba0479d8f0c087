/*
 * Serializable value object describing one video, either by remote media and preview URLs or by a
 * local resource name and drawable id. Accessors copy values in and out with no checks, and any
 * field may be null.
 */
package com.brarano.app.ui.video;

import java.io.Serializable;

/**
 * 视频资源实体类
 */
public class VideoResource implements Serializable {

    /**
     * Fixed so that instances serialized earlier still deserialize after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 7067983021969744108L;

    /**
     * 媒体文件URL播放地址
     */
    private String mediaUrl;

    /**
     * 媒体文件预览图URL
     */
    private String imageUrl;

    /**
     * 本地媒体视频资源名
     */
    private String localResName;

    /**
     * 本地视频资源缩略图
     */
    private Integer nDrawableId;

    private Integer resId;


    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLocalResName() {
        return localResName;
    }

    public void setLocalResName(String localResName) {
        this.localResName = localResName;
    }

    public Integer getNDrawableId() {
        return nDrawableId;
    }

    public void setNDrawableId(Integer nDrawableId) {
        this.nDrawableId = nDrawableId;
    }
}
