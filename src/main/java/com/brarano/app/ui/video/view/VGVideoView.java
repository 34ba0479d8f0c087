/*
 * Abstract base for video page views: a RelativeLayout that stores the video and uploader metadata
 * and the VideoActionListener, and hands them back through getters when a subclass reports a user
 * action. Each constructor calls initView right after the RelativeLayout constructor, so a
 * subclass builds its view tree before its own constructor body or field initializers run. Setters
 * here only store values. Subclasses override them to update visible widgets and call super to
 * keep these fields current.
 */
package com.brarano.app.ui.video.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Function:视频页面类
 */
public abstract class VGVideoView extends RelativeLayout implements VideoPlayerControls {


    /**
     * countryName and location are private, so subclasses reach them only through the getters and
     * setters.
     */
    private String countryName;
    protected String uid;
    protected int age;
    protected String nickName;
    private String location;
    protected String videoUrl;
    protected String thumbUrl;//视频封面图
    protected VideoActionListener listener;
    protected String videoId;
    protected int videoType;
    /**
     * All three flags stay false until their setters are called. VGVideoPlayerView reads isMe and
     * isShowChat when choosing which buttons to show.
     */
    protected boolean isMe = false;
    protected boolean isShowChat = false;
    protected boolean isCanChangeMyInfo = false;


    public VGVideoView(Context context) {
        super(context);
        // initView runs inside the constructor, before subclass fields are initialized, so
        // subclass fields assigned there must have no initializers.
        initView(context);
    }

    public VGVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VGVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VGVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    @Override
    public void setVGPhotoListener(VideoActionListener listener) {
        // Stored without a null check, so passing null clears the listener.
        this.listener = listener;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setIsMe(boolean isMe) {
        this.isMe = isMe;
    }

    @Override
    public void setIsCanChangeMyInfo(boolean isCanChangeMyInfo) {
        this.isCanChangeMyInfo = isCanChangeMyInfo;
    }

    @Override
    public void setIsShowChat(boolean isShowChat) {
        this.isShowChat = isShowChat;
    }



    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }


    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getVid() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    /**
     * 初始化
     *
     * @param context
     */
    protected abstract void initView(Context context);

    /**
     * 布局资源id
     */
    protected abstract int getLayoutId();
}
