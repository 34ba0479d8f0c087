/*
 * Callbacks through which the video views report user actions to the screen that hosts them. Each
 * call carries the ids and metadata the view held when the action happened, and the host decides
 * what to do.
 */
package com.brarano.app.ui.video.view;

import android.view.View;

public interface VideoActionListener {
    /**
     * 显示更多菜单
     *
     * @param view
     * @param isMe
     */
    void showMoreMenu(View view, boolean isMe, String uid, String vid, String videoType);

    /**
     * 评论
     */
    void onCommentClick(String uid, String vid);

    /**
     * 点亮喜欢
     */
    void onLikeClick(String vid, boolean isNeedToast);

    /**
     * 分享
     */
    void onShareClick(String uid, String vid, String nickName, int age, String countryName, String videoUrl, String thumbUrl);

    /**
     * 点击头像
     */
    void onAvatarClick(String uid);

    /**
     * 关注
     */
    void onFollowClick(String uid);

    /**
     * 聊天
     */
    void onChatClick(String uid);

    /**
     * 通话
     */
    void onCallClick(String uid);

    /**
     * 解锁
     */
    void onUnlockClick();

    /**
     * 点击购买
     */
    void onPurchaseClick(String uid);

    /**
     * 返回
     */
    void onBackClick();

    /**
     * 个人简介
     */
    void onIntroClick();

    /**
     * 价格区域
     */
    void onPriceClick();

    /**
     * 添加视频
     */
    void onAddVideoClick();
}
