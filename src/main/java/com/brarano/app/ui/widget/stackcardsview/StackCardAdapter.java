/*
 * Builds the view for one profile card in a stacked swipe deck and drives that card's looping
 * video. createView inflates a fresh layout and fills in the name, age, VIP badge, location with
 * distance, and coloured tags from the AnchorInfo. It also wires pass, like and profile buttons,
 * which either post a StatusEvent or open the profile page. The inflated player is kept in a
 * field, so setupVideo, startVideo, pauseVideo and releaseVideo all act on the view from the most
 * recent createView call. setupVideo builds the player options once and then starts playback, and
 * releaseVideo clears them so the next setupVideo builds them again.
 */
package com.brarano.app.ui.widget.stackcardsview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.util.ResourceUtil;
import com.brarano.app.util.StringUtil;
import com.brarano.app.util.AppSettings;
import com.brarano.app.logic.videogame.model.TagItem;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.ui.event.StatusEvent;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.video.view.VGGsyVideoView;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;

public class StackCardAdapter {

    public boolean autoPlayEnabled = true;
    public int visibleCardCount = 3;
    public int tagColumnCount = 3;
    public int stackOffset = 8;
    /**
     * Replaced on every createView call, so the video methods always target the last inflated
     * card.
     */
    private VGGsyVideoView videoView;
    /**
     * Null means the options have not been built yet; setupVideo builds them once and releaseVideo
     * resets this to null.
     */
    private GSYVideoOptionBuilder videoPlayer = null;
    /**
     * Five backgrounds that tags cycle through by their position.
     */
    private int[] tagBackgrounds = new int[]{R.drawable.sm_tag_bg_7, R.drawable.sm_tag_bg_1,
            R.drawable.sm_tag_bg_8, R.drawable.sm_tag_bg_9, R.drawable.sm_tag_bg_11};
    protected Context context;
    /**
     * May be null, in which case createView returns the layout with no data or listeners.
     */
    private AnchorInfo profile;

    public AnchorInfo getProfile() {
        return profile;
    }

    public StackCardAdapter(Context context, AnchorInfo profile) {
        this.context = context;
        this.profile = profile;
    }

    /**
     * A new layout is inflated on each call; convertView and parent are not used.
     */
    public View createView(final int position, View convertView, ViewGroup parent) {
        View v = View.inflate(context, R.layout.index_item_fragment, null);
        videoView = (VGGsyVideoView) v.findViewById(R.id.videoView);
        TextView tv_name_age = (TextView) v.findViewById(R.id.tv_name_age);
        TextView tv_age = (TextView) v.findViewById(R.id.tv_age);
        ImageView iv_vip_status = (ImageView) v.findViewById(R.id.iv_vip_status);
        TextView tv_location = (TextView) v.findViewById(R.id.tv_location);
        ImageView btn_pass = (ImageView) v.findViewById(R.id.btn_pass);
        ImageView btn_like = (ImageView) v.findViewById(R.id.btn_like);
        ImageView btn_profile = (ImageView) v.findViewById(R.id.btn_profile);
        RelativeLayout user_info_layout = (RelativeLayout) v.findViewById(R.id.user_info_layout);
        final TagFlowLayout tagFlowLayout = (TagFlowLayout) v.findViewById(R.id.id_flowlayout);
        ImageView iv_like = (ImageView) v.findViewById(R.id.iv_like);
        ImageView iv_pass = (ImageView) v.findViewById(R.id.iv_pass);
        ButtonHolder holder = new ButtonHolder();
        holder.likeIcon = iv_like;
        holder.passIcon = iv_pass;
        // The holder is set before the null check, so callers can always read the like and pass
        // icons from the tag, even on an empty card.
        v.setTag(holder);
        if (profile == null) {
            return v;
        }
        tv_name_age.setText(String.format(ResourceUtil.getStringById(R.string.sm_name_age_str_new), profile.getNickName()));
        tv_age.setText("" + profile.getAge());
        if (StringUtil.isNullString(profile.getLocation())) {
            tv_location.setVisibility(View.INVISIBLE);
        } else {
            tv_location.setVisibility(View.VISIBLE);
            //计算距离
            String disStr = "";
            // A distance supplied with the profile wins; for example "3.2" becomes "3.2km".
            if (!StringUtil.isNullString(profile.getDistance())) {
                disStr = profile.getDistance() + "km";
            } else if (profile.getLatitude() != 0.d && profile.getLongitude() != 0.d && !StringUtil.isNullString(AppSettings.getLatitude()) && !StringUtil.isNullString(AppSettings.getLongitude())) {
                double curLatitude = 0.d, curLongitude = 0.d;
                try {
                    curLatitude = Double.parseDouble(AppSettings.getLatitude());
                    curLongitude = Double.parseDouble(AppSettings.getLongitude());
                } catch (NumberFormatException e) {
                    curLongitude = 0.d;
                }
                double distance = StringUtil.getDistance(profile.getLatitude(), profile.getLongitude(), curLatitude, curLongitude);
                // A result of zero or less leaves disStr empty, so only the location name is
                // shown, followed by a trailing space.
                if (distance > 0d) {
                    disStr = distance + "km";
                }
            }
            tv_location.setText(profile.getLocation() + " " + disStr);
        }
        iv_vip_status.setVisibility(profile.isVip() ? View.VISIBLE : View.GONE);
        // Without tags the flow layout gets no adapter and stays empty.
        if (profile.getNewTags() != null && profile.getNewTags().length > 0) {
            tagFlowLayout.setAdapter(new TagAdapter<TagItem>(profile.getNewTags()) {
                @Override
                public View getView(FlowLayout parent, int position, TagItem s) {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.index_tag_item,
                            tagFlowLayout, false);
                    if (s != null)
                        tv.setText(s.title);
                    // Both branches pick the same entry for positions below 5; for position 7 the
                    // index is 7 % 5 = 2, which gives the third background.
                    if (position < 5) {
                        tv.setBackgroundResource(tagBackgrounds[position]);
                    } else {
                        tv.setBackgroundResource(tagBackgrounds[position % 5]);
                    }
                    return tv;
                }
            });
        }

        // The head image is loaded as the player's cover, so it shows before or without the video.
        ImageLoader.getInstance().loadWithDefaults(videoView.getCoverImage(), profile.getHeadImg());
        // Only the first card in the stack starts its video while it is being built; other cards
        // play only when setupVideo is called for them.
        if (position == 0) {
            setupVideo();
        }

        btn_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pass and like differ only by the boolean in the event; subscribers on the
                // default EventBus react to the user id.
                EventBus.getDefault().post(new StatusEvent(false, profile.getUId()));
            }
        });
        btn_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new StatusEvent(true, profile.getUId()));
            }
        });
        btn_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageRouter.openProfile(profile.getUId());
            }
        });
        // Logged before the view is laid out, so the width and height come from the freshly
        // inflated, unmeasured view.
        Log.e("IndexCardItem", "SHOWTYPE=" + GSYVideoType.getShowType() + " WIDTH=" + v.getWidth() + " HEIGHT=" + v.getHeight());
        return v;
    }

    public void setupVideo() {
        // Cards without a video URL never build or start a player.
        if (profile == null || StringUtil.isNullString(profile.getVcrUrl())) {
            return;
        }
        // This is a static setting in the player library, so it applies to every player, not just
        // this card.
        GSYVideoType.setShowType(4);
        // Options are bound to videoView only the first time; later calls reuse them and just
        // restart playback.
        if (videoPlayer == null) {
            videoPlayer = new GSYVideoOptionBuilder();
            videoPlayer.setIsTouchWiget(false)
                    .setUrl(profile.getVcrUrl())
                    .setVideoTitle("")
                    .setCacheWithPlay(true)
                    .setRotateViewAuto(false)
                    .setHideKey(true)
                    .setLooping(true)
                    .setNeedShowWifiTip(false)
                    .setShowFullAnimation(false)
                    .setSoundTouch(false).setIsTouchWiget(false)
                    .setShowPauseCover(false)
                    .setIsTouchWigetFull(false)
                    .setNeedLockFull(true)
                    .setVideoAllCallBack(new com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack() {
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                        }

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            super.onQuitFullscreen(url, objects);
                        }

                        @Override
                        public void onEnterFullscreen(String url, Object... objects) {
                            super.onEnterFullscreen(url, objects);
                        }
                    }).build(videoView);
        }
        startVideo();
    }

    public void startVideo() {
        // Guards the case where createView has not run yet; pauseVideo and releaseVideo use the
        // same check.
        if (videoView != null) {
            videoView.startPlay();
        }
    }

    public void pauseVideo() {
        if (videoView != null) {
            videoView.pauseVideo();
        }
    }

    public void releaseVideo() {
        if (videoView != null) {
            // Clearing the options lets the next setupVideo rebuild them for the current
            // videoView.
            videoView.release();
            videoPlayer = null;
        }
    }

    /**
     * Stored as the card view's tag so code outside the adapter can reach the like and pass
     * overlay icons.
     */
    public static class ButtonHolder {
        public ImageView likeIcon;
        public ImageView passIcon;
    }
}
