/*
 * Renders one chat conversation in a RecyclerView, with separate bubble layouts for the local
 * user's messages and for other people's messages, across text, voice, image, video, gift, call,
 * greeting, private-video and match messages. The adapter keeps no list of its own: every count,
 * type lookup and bind reads the local history held by VideoGameChatManager, so a notify call only
 * has an effect once that history has changed. getItemViewType turns a message's type code and its
 * sender side into a view type, onCreateViewHolder inflates the matching layout into a
 * ButterKnife-bound holder, and onBindViewHolder picks a branch by holder class to fill the views.
 * Taps open pages through PageRouter, and long presses post the message on the EventBus.
 */
package com.brarano.app.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mmin18.widget.RealtimeBlurView;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.AppHelper;
import com.brarano.app.logic.DownloadManager2;
import com.brarano.app.logic.PopupManager;
import com.brarano.app.logic.grid.EmojiManager;
import com.brarano.app.logic.message.Message3;
import com.brarano.app.logic.request.Action;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.LogicSoundPlayer;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.VideoGameChatManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.network.DownloadListener;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.event.ModelEvent;
import com.brarano.app.ui.event.NameHolder;
import com.brarano.app.ui.widget.rclayout.RCRelativeLayout;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.DisplayUtils;
import com.brarano.app.util.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Every method reads messages by position from the shared history through getMessage, so it holds
 * no fields and does no caching, except the spanned text it stores back on each Message3.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // The view type comes from getItemViewType: even numbers from 0 to 16 are the local user's
        // bubbles and odd numbers from 1 to 17 are other people's, with 12 and 18 as shared cases;
        // 13 is never produced and falls to the default.
        switch (viewType) {
            case 0: {//my text message
                // Inflating with attachToRoot false lets RecyclerView attach the item itself; it
                // throws if the view already has a parent.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatitem_my_text, parent, false);
                TextViewHolder holder = new TextViewHolder(view);
                return holder;
            }
            case 1: {//other text message
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatitem_other_text, parent, false);
                TextViewHolder holder = new TextViewHolder(view);
                return holder;
            }
            case 2: { //my voice message
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatitem_my_voice, parent, false);
                VoiceViewHolder holder = new VoiceViewHolder(view);
                return holder;
            }
            case 3: {// other voice message
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatitem_other_voice, parent, false);
                VoiceViewHolder holder = new VoiceViewHolder(view);
                return holder;
            }
            case 4: {//my image message
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatitem_my_image, parent, false);
                ImageViewHolder holder = new ImageViewHolder(view);
                return holder;
            }
            case 5: {//other image message
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatitem_other_image, parent, false);
                ImageViewHolder holder = new ImageViewHolder(view);
                return holder;
            }
            case 6: {//my video message
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatitem_my_video, parent, false);
                VideoViewHolder holder = new VideoViewHolder(view);
                return holder;
            }
            case 7: {//other video message
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatitem_other_video, parent, false);
                VideoViewHolder holder = new VideoViewHolder(view);
                return holder;
            }
            case 8: {//my gift message
                // Gift bubbles use layouts named outside the chatitem_ scheme: the one ending in 2
                // is for the local user's gifts and the other is for incoming gifts.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gift_dribble_view_item2, parent, false);
                GiftViewHolder holder = new GiftViewHolder(view);
                return holder;
            }
            case 9: {//other gift message
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gift_dribble_view_item, parent, false);
                GiftViewHolder holder = new GiftViewHolder(view);
                return holder;
            }
            case 10: {// my call message
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatitem_my_call, parent, false);
                CallViewHolder holder = new CallViewHolder(view);
                return holder;

            }
            case 11: {// other call message
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatitem_other_call, parent, false);
                CallViewHolder holder = new CallViewHolder(view);
                return holder;
            }
            // Tips from either side share this case and reuse the incoming text layout, so they
            // bind through the TextViewHolder branch like an ordinary incoming text.
            case 12: {//tips message
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatitem_other_text, parent, false);
                TextViewHolder holder = new TextViewHolder(view);
                return holder;
            }
            case 14: {//my greeting message
                // Greeting bubbles are bound by MutliViewHolder, which has its own play icon and
                // popup action rather than the text holder's translation line.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_mutil_me, parent, false);
                MutliViewHolder holder = new MutliViewHolder(view);

                return holder;
            }
            case 15: {//other greeting message
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_mutil_other, parent, false);
                MutliViewHolder holder = new MutliViewHolder(view);
                return holder;
            }

            case 16: {//my private video
                // The two private-video layouts get different holder classes because only the
                // incoming one has a blur overlay and only the outgoing one shows a price.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatitem_my_private_video, parent, false);
                PrivateVideoMeViewHolder holder = new PrivateVideoMeViewHolder(view);
                return holder;
            }
            case 17: {//other private video
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatitem_other_private_video, parent, false);
                PrivateVideoOtherViewHolder holder = new PrivateVideoOtherViewHolder(view);
                return holder;
            }

            case 18: {//match msg
                // getItemViewType only returns 18 for messages from other people, so this layout
                // only appears on the incoming side.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_match, parent, false);
                MatchViewHolder holder = new MatchViewHolder(view);
                return holder;
            }

            default: {
                // Reached for -1, returned for a null message or an unmapped type code, and for
                // 13; it renders the item as the local user's text bubble.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatitem_my_text, parent, false);
                TextViewHolder holder = new TextViewHolder(view);
                return holder;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // getMessage returns null only when the history list is null; -1 then sends
        // onCreateViewHolder to its default case.
        Message3 message = getMessage(position);
        if (message == null) {
            return -1;
        }
        int typeCode = message.getType();
        // A message's type code maps to a different view type on each side. For example, an image
        // (code 2) becomes 4 when sent by the local user and 5 when received, so the bubble is
        // drawn on the correct side.
        if (message.isMySendedMessage()) { //me

            if (typeCode == 2) { // image
                return 4;
            }
            if (typeCode == 1) { // text
                return 0;
            }
            if (typeCode == 3) { // voice
                return 2;
            }
            if (typeCode == 4) { // video
                return 6;
            }
            if (typeCode == 7) { // gift
                return 8;
            }
            if (typeCode == 11) { // call
                return 10;
            }
            // Tips map to 12 on both sides, so tips always use the shared layout.
            if (typeCode == 0) { // tips
                return 12;
            }

            if (typeCode == 12) { // private video
                return 16;
            }

            // The local user's messages have no mapping for code 15, so a match message sent by
            // the local user falls through to -1 and is drawn as a text bubble.
            if (typeCode == 5) { // greeting
                return 14;
            }

        } else {//其他人位置
            if (typeCode == 2) { // image
                return 5;
            }
            if (typeCode == 1) { // text
                return 1;
            }
            if (typeCode == 3) { // voice
                return 3;
            }
            if (typeCode == 4) { // video
                return 7;
            }
            if (typeCode == 7) { // gift
                return 9;
            }
            if (typeCode == 11) { // call
                return 11;
            }
            if (typeCode == 0) { // tips
                return 12;
            }
            if (typeCode == 12) { // private video
                return 17;
            }

            if (typeCode == 5) { // greeting
                return 15;
            }

            if (typeCode == 15) { // match
                return 18;
            }
        }

        // -1 covers any type code not listed above, such as 6, 8 or 13.
        return -1;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The branches are chosen by holder class, not by view type, so view types 0, 1, 12 and
        // the default all end in this text branch.
        if (holder instanceof TextViewHolder) {
            TextViewHolder textHolder = (TextViewHolder) holder;
            final Message3 message = getMessage(position);

            if (message == null) {
                return;
            }


            // The spanned text is built once and then stored on the message, so later binds of the
            // same message reuse it instead of scanning the content for tags again.
            SpannableString ss = message.getSpanContent();
            if (ss == null) {
                // A null result from AppHelper.extractTags means the content has no tags, so the
                // plain SpannableString built next is kept as it is.
                SparseArray<String> tagRanges = AppHelper.extractTags(message);
                ss = new SpannableString(StringUtil.isNullString(message.getContent()) ? "" : message.getContent());
                if (tagRanges != null) {
                    // When tags exist, this replaces the plain text with one where each tag range
                    // is drawn as an emoji image, 18 dp square, through buildSpannable.
                    ss = buildSpannable(message.getContent(), tagRanges);
                }
                message.setSpanContent(ss);
            }
            // bindMsgTimer decides from the previous item whether this message starts a new time
            // group, so it needs the position as well as the message.
            bindMsgTimer(textHolder.msgtimer, position, message);
            textHolder.msgtext.setText(ss);
            // The translation line is hidden when there is no translation. Otherwise it is parsed
            // with Html.fromHtml, so markup in the translated text is rendered instead of shown as
            // raw tags.
            if (StringUtil.isNullString(message.getTranslateContent())) {
                textHolder.translateText.setVisibility(View.GONE);
            } else {
                textHolder.translateText.setVisibility(View.VISIBLE);
                textHolder.translateText.setText(Html.fromHtml(message.getTranslateContent()));
            }

            // The VIP badge is hidden when vipStatus is empty under StringUtil.isNullString or is
            // exactly "0". Any other value, such as "1" or "2", shows it.
            if (StringUtil.isNullString(message.getSender().vipStatus) || "0".equals(message.getSender().vipStatus)) {
                textHolder.vip.setVisibility(View.GONE);
            } else {
                textHolder.vip.setVisibility(View.VISIBLE);
            }
            ImageLoader.getInstance().loadAvatar(textHolder.userHead, message.getSender().avatarId);
            // The listener reads the message captured at bind time, so a recycled holder gets a
            // new listener on each bind and never opens a stale profile.
            textHolder.userHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageRouter.openProfile(message.getSender().userId);
                }
            });

            // Long-pressing the bubble posts a ModelEvent carrying the message for whichever
            // EventBus subscriber handles message actions.
            textHolder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Messages from a blocked sender produce no event, so no action menu appears
                    // for them.
                    if (message.getSender() != null && MeowApp.getInstance().isUserBlocked(message.getSender().userId)) {
                        return false;
                    }

                    ModelEvent event = new ModelEvent();
                    event.setModel(message);
                    EventBus.getDefault().post(event);
                    // Returning false tells Android the long click was not consumed, both here and
                    // in the blocked case.
                    return false;
                }
            });


        } else if (holder instanceof VoiceViewHolder) {

            final Message3 message = getMessage(position);
            if (message == null) {
                return;
            }
            VoiceViewHolder voiceHolder = (VoiceViewHolder) holder;
            // For voice messages the content field holds the duration in seconds as text. If it
            // fails to parse, for example when it is empty or non-numeric, the duration stays 0.
            int duration = 0;
            try {
                duration = Integer.parseInt(message.getContent());
            } catch (Exception ignored) {

            }
            boolean isMine = message.isMySendedMessage();
            String mediaUrl = message.getResUrl();
            // Only remote http(s) audio is passed to DownloadManager2. The path passed to
            // download2 is the media URL with the argument 1.
            if (AppHelper.isHttpUrl(mediaUrl)) {
                DownloadManager2.getInstance().download2(mediaUrl, 1, new DownloadListener() {


                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onProgress(int progress, String url) {

                    }

                    @Override
                    public void onComplete(String url, String filePath) {

                    }

                    @Override
                    public void onFail() {

                    }
                });
            }

            // LogicSoundPlayer reports the id of the clip now playing. A match with this message's
            // URL restores the playing animation when the row is rebound while scrolling.
            String currentSoundId = LogicSoundPlayer.getCurrentSoundId();
            if (!StringUtil.isNullString(currentSoundId) && currentSoundId.equals(mediaUrl)) {
                voiceHolder.btnPlay.setImageResource(isMine ? R.drawable.voice_me : R.drawable.voice_other);
                // The cast holds only if voice_me and voice_other are animation-list drawables,
                // because getDrawable then returns an AnimationDrawable.
                AnimationDrawable anim = (AnimationDrawable) voiceHolder.btnPlay.getDrawable();
                anim.start();
            } else {
                // When the clip is not playing, the bubble shows a static drawable in the sender's
                // direction, so rebinding stops any animation left over from a recycled row.
                Drawable background = ContextCompat.getDrawable(MeowApp.getInstance(), isMine ? R.drawable.chatto_voice_playing_f3 : R.drawable.chatfrom_voice_playing_f3);
                voiceHolder.btnPlay.setImageDrawable(background);
            }
            if (StringUtil.isNullString(message.getSender().vipStatus) || "0".equals(message.getSender().vipStatus)) {
                voiceHolder.vip.setVisibility(View.GONE);
            } else {
                voiceHolder.vip.setVisibility(View.VISIBLE);
            }

            bindMsgTimer(voiceHolder.msgtimer, position, message);
            // The duration is shown followed by a double quote as a seconds mark, so 12 parses to
            // 12".
            voiceHolder.msgtext.setText(duration + "\"");
            ImageLoader.getInstance().loadAvatar(voiceHolder.userHead, message.getSender().avatarId);

            // bubble width grows with the voice duration
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) voiceHolder.contentView.getLayoutParams();
            // The width is duration * 2 + 80 in dp, converted to pixels. For example, 10 seconds
            // gives 100 dp, 60 seconds gives 200 dp, and an unparsed duration gives the 80 dp
            // minimum. The cast requires contentView's parent to be a RelativeLayout.
            params.width = DisplayUtils.dpToPx(duration * 2 + 80);
            voiceHolder.contentView.setLayoutParams(params);

            voiceHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Playback goes through VideoGameChatManager, which owns the message player.
                    // The icon state above changes on the next bind that sees the new current
                    // sound id.
                    VideoGameChatManager.getInstance().startPlayAudioMessage(message);
                }
            });
            voiceHolder.userHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageRouter.openProfile(message.getSender().userId);
                }
            });

            voiceHolder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (message.getSender() != null && MeowApp.getInstance().isUserBlocked(message.getSender().userId)) {
                        return false;
                    }

                    ModelEvent event = new ModelEvent();
                    event.setModel(message);
                    EventBus.getDefault().post(event);
                    return false;
                }
            });

        } else if (holder instanceof ImageViewHolder) {

            final Message3 message = getMessage(position);
            if (message == null) {
                return;
            }

            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            bindMsgTimer(imageHolder.msgtimer, position, message);


            ImageLoader.getInstance().loadAvatar(imageHolder.userHead, message.getSender().avatarId);

            // A local thumbnail on the first media entry is preferred, so an image the user just
            // sent can show before it has a remote URL.
            String previewUrl = null;
            if (message.getMedias() != null && message.getMedias().length > 0 && !StringUtil.isNullString(message.getMedias()[0].localThumbnailUrl)) {
                previewUrl = message.getMedias()[0].localThumbnailUrl;
            }

            // This also runs when the medias array is null or empty, or when the first entry has
            // no local thumbnail.
            if (StringUtil.isNullString(previewUrl)) {
                previewUrl = message.getThumbnailUrl();
            }

            if (StringUtil.isNullString(message.getSender().vipStatus) || "0".equals(message.getSender().vipStatus)) {
                imageHolder.vip.setVisibility(View.GONE);
            } else {
                imageHolder.vip.setVisibility(View.VISIBLE);
            }

            ImageLoader.getInstance().loadWithDefaults(imageHolder.msgImg, previewUrl);
            imageHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview opens at this item's position in the full history list, so the
                    // list order must match what the adapter shows.
                    PageRouter.openMediaPreview(position, getMessageList(true));
                }
            });
            imageHolder.userHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageRouter.openProfile(message.getSender().userId);
                }
            });

            imageHolder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (message.getSender() != null && MeowApp.getInstance().isUserBlocked(message.getSender().userId)) {
                        return false;
                    }
                    ModelEvent event = new ModelEvent();
                    event.setModel(message);
                    EventBus.getDefault().post(event);
                    return false;
                }
            });

        } else if (holder instanceof VideoViewHolder) {
            final Message3 message = getMessage(position);
            if (message == null) {
                return;
            }
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            bindMsgTimer(videoHolder.msgtimer, position, message);

            // On the local user's video, the progress bar stays visible until the thumbnail URL is
            // a http(s) URL under AppHelper.isHttpUrl. Incoming videos never show it.
            if (message.isMySendedMessage()) {
                if (AppHelper.isHttpUrl(message.getThumbnailUrl())) {
                    videoHolder.msgStatusProgress.setVisibility(View.GONE);
                } else {
                    videoHolder.msgStatusProgress.setVisibility(View.VISIBLE);
                }
            } else {
                videoHolder.msgStatusProgress.setVisibility(View.GONE);
            }
            if (StringUtil.isNullString(message.getSender().vipStatus) || "0".equals(message.getSender().vipStatus)) {
                videoHolder.vip.setVisibility(View.GONE);
            } else {
                videoHolder.vip.setVisibility(View.VISIBLE);
            }

            ImageLoader.getInstance().loadAvatar(videoHolder.userHead, message.getSender().avatarId);

            // The preview always uses the message's thumbnail URL. Unlike the image branch, it
            // does not look at a local media thumbnail.
            ImageLoader.getInstance().loadWithDefaults(videoHolder.videoPreviewImg, message.getThumbnailUrl());

            videoHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageRouter.openMediaPreview(position, getMessageList(true));
                }
            });

            videoHolder.userHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageRouter.openProfile(message.getSender().userId);
                }
            });

            videoHolder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (message.getSender() != null && MeowApp.getInstance().isUserBlocked(message.getSender().userId)) {
                        return false;
                    }
                    ModelEvent event = new ModelEvent();
                    event.setModel(message);
                    EventBus.getDefault().post(event);
                    return false;
                }
            });


        } else if (holder instanceof GiftViewHolder) {
            final Message3 message = getMessage(position);
            if (message == null) {
                return;
            }
            GiftViewHolder giftViewHolder = (GiftViewHolder) holder;
            // Gift rows show the sender's nickname and the content text next to the gift image,
            // and have no timestamp, VIP badge or long-press action.
            giftViewHolder.tvName.setText(message.getSender().nickname);
            giftViewHolder.tvContent.setText(message.getContent());
            ImageLoader.getInstance().loadAvatar(giftViewHolder.userHead, message.getSender().avatarId);
            ImageLoader.getInstance().loadIntoView(giftViewHolder.ivGiftImg, message.getThumbnailUrl(), 0);

            giftViewHolder.userHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageRouter.openProfile(message.getSender().userId);
                }
            });

        } else if (holder instanceof CallViewHolder) {

            CallViewHolder callHolder = (CallViewHolder) holder;
            final Message3 message = getMessage(position);
            if (message == null) {
                return;
            }
            // Call rows show the content text with the avatar and VIP badge only. They have no
            // timestamp and no long-press action.
            callHolder.msgtext.setText(message.getContent());
            ImageLoader.getInstance().loadAvatar(callHolder.userHead, message.getSender().avatarId);
            if (StringUtil.isNullString(message.getSender().vipStatus) || "0".equals(message.getSender().vipStatus)) {
                callHolder.vip.setVisibility(View.GONE);
            } else {
                callHolder.vip.setVisibility(View.VISIBLE);
            }
            callHolder.userHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageRouter.openProfile(message.getSender().userId);
                }
            });

        } else if (holder instanceof TipsViewHolder) {

            TipsViewHolder callHolder = (TipsViewHolder) holder;
            final Message3 message = getMessage(position);
            if (message == null) {
                return;
            }
            callHolder.tvContent.setText(message.getContent());

            if (message.getAttach() != null && message.getAttach().popup != null && message.getAttach().popup.buttons != null) {
                Action.ActionTip tip = message.getAttach().popup.buttons[0];
                if (tip != null) {
                    SpannableString content = new SpannableString(tip.text);
                    content.setSpan(new UnderlineSpan(), 0, tip.text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    callHolder.tvButton.setText(content);
                }
            }


            callHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (message.getAttach() != null && message.getAttach().jumpui != null) {
                        if (message.getAttach().jumpui.page_id.equals("chat_gift")) {
                            NameHolder eventData = new NameHolder();
                            eventData.name = "EVENT_TYPE_SHOW_GIFT_MESSAGE";
                            EventBus.getDefault().post(eventData);
                            return;
                        }
                        if (message.getAttach().jumpui.page_id.equals("chat_send_video")) {
                            NameHolder eventData = new NameHolder();
                            eventData.name = "EVENT_TYPE_VIDEO_MESSAGE";
                            EventBus.getDefault().post(eventData);
                            return;
                        }
                        PageRouter.navigate(message.getAttach().jumpui);
                    }
                }
            });

        } else if (holder instanceof MutliViewHolder) {
            MutliViewHolder msgViewHolder = (MutliViewHolder) holder;
            final Message3 message = getMessage(position);
            if (message == null) {
                return;
            }
            // Greeting text uses the cached spanned content when one was stored earlier, and the
            // raw content otherwise. This branch never builds spans itself.
            if (message.getSpanContent() == null) {
                msgViewHolder.msgtext.setText(message.getContent());
            } else {
                msgViewHolder.msgtext.setText(message.getSpanContent());
            }
            if (StringUtil.isNullString(message.getSender().vipStatus) || "0".equals(message.getSender().vipStatus)) {
                msgViewHolder.vip.setVisibility(View.GONE);
            } else {
                msgViewHolder.vip.setVisibility(View.VISIBLE);
            }
            ImageLoader.getInstance().loadAvatar(msgViewHolder.userHead, message.getSender().avatarId);
            // The thumbnail is loaded into the btnPlay view of the greeting layout.
            ImageLoader.getInstance().loadWithDefaults(msgViewHolder.btnPlay, message.getThumbnailUrl());


            msgViewHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a greeting opens the attached popup through PopupManager using the
                    // application context. A greeting with no attachment ignores the tap.
                    if (message.getAttach() != null) {
                        PopupManager.getInstance().showPopup(MeowApp.getInstance(), message.getAttach());
                    }
                }
            });
            msgViewHolder.userHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageRouter.openProfile(message.getSender().userId);
                }
            });

            msgViewHolder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (message.getSender() != null && MeowApp.getInstance().isUserBlocked(message.getSender().userId)) {
                        return false;
                    }
                    ModelEvent event = new ModelEvent();
                    event.setModel(message);
                    EventBus.getDefault().post(event);
                    return false;
                }
            });

        } else if (holder instanceof PrivateVideoMeViewHolder) {
            final Message3 message = getMessage(position);
            if (message == null) {
                return;
            }

            PrivateVideoMeViewHolder privateMeHolder = (PrivateVideoMeViewHolder) holder;
            bindMsgTimer(privateMeHolder.msgtimer, position, message);

            ImageLoader.getInstance().loadAvatar(privateMeHolder.userHead, message.getSender().avatarId);
            ImageLoader.getInstance().loadWithDefaults(privateMeHolder.videoPreviewImg, message.getThumbnailUrl());

            // As for ordinary videos, the progress bar shows until the thumbnail URL becomes an
            // http(s) URL. This holder only exists for the local user's messages, so there is no
            // side check.
            if (AppHelper.isHttpUrl(message.getThumbnailUrl())) {
                privateMeHolder.msgStatusProgress.setVisibility(View.GONE);
            } else {
                privateMeHolder.msgStatusProgress.setVisibility(View.VISIBLE);
            }
            if (StringUtil.isNullString(message.getSender().vipStatus) || "0".equals(message.getSender().vipStatus)) {
                privateMeHolder.vip.setVisibility(View.GONE);
            } else {
                privateMeHolder.vip.setVisibility(View.VISIBLE);
            }
            // The price label comes from the current user's AnchorInfo through VideoCallManager.
            // When none is available, it shows "0".
            AnchorInfo anchorInfo = VideoCallManager.getInstance().getCurrentUserFromService();
            if (anchorInfo != null) {
                privateMeHolder.tvPrice.setText(anchorInfo.getChatVideoIncomeText());
            } else {
                privateMeHolder.tvPrice.setText("0");
            }

            privateMeHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageRouter.openPrivateVideoDetail(message);
                }
            });

            privateMeHolder.userHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageRouter.openProfile(message.getSender().userId);
                }
            });
            privateMeHolder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (message.getSender() != null && MeowApp.getInstance().isUserBlocked(message.getSender().userId)) {
                        return false;
                    }
                    ModelEvent event = new ModelEvent();
                    event.setModel(message);
                    EventBus.getDefault().post(event);
                    return false;
                }
            });

        } else if (holder instanceof PrivateVideoOtherViewHolder) {
            final Message3 message = getMessage(position);
            if (message == null) {
                return;
            }

            PrivateVideoOtherViewHolder privateOtherHolder = (PrivateVideoOtherViewHolder) holder;
            bindMsgTimer(privateOtherHolder.msgtimer, position, message);
            if (StringUtil.isNullString(message.getSender().vipStatus) || "0".equals(message.getSender().vipStatus)) {
                privateOtherHolder.vip.setVisibility(View.GONE);
            } else {
                privateOtherHolder.vip.setVisibility(View.VISIBLE);
            }

            ImageLoader.getInstance().loadAvatar(privateOtherHolder.userHead, message.getSender().avatarId);
            ImageLoader.getInstance().loadWithDefaults(privateOtherHolder.videoPreviewImg, message.getThumbnailUrl());
            // The blur overlay hides the preview until the message reports that the private video
            // was bought. Setting both states on every bind keeps recycled rows correct.
            if (message.isHasBuyPrivateVideo()) {
                privateOtherHolder.blueView.setVisibility(View.GONE);
            } else {
                privateOtherHolder.blueView.setVisibility(View.VISIBLE);
            }
            privateOtherHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole message is serialized with Gson and passed to
                    // PageRouter.noOpStrings together with the sender's user id.
                    String json = new Gson().toJson(message);
                    PageRouter.noOpStrings(message.getSender().userId, json);
                }
            });
            privateOtherHolder.userHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageRouter.openProfile(message.getSender().userId);
                }
            });
            privateOtherHolder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (message.getSender() != null && MeowApp.getInstance().isUserBlocked(message.getSender().userId)) {
                        return false;
                    }
                    ModelEvent event = new ModelEvent();
                    event.setModel(message);
                    EventBus.getDefault().post(event);
                    return false;
                }
            });


        } else if (holder instanceof MatchViewHolder) {
            final Message3 message = getMessage(position);
            if (message == null) {
                return;
            }

            MatchViewHolder matchHolder = (MatchViewHolder) holder;
            // A cached profile from UserProfileCache, when present, supplies the location and the
            // name and age. Otherwise the title falls back to the message sender's own fields.
            AnchorInfo anchorInfo = UserProfileCache.getInstance().findUser(message.getSender().userId);
            if (anchorInfo != null) {
                matchHolder.tvLocation.setText(anchorInfo.getLocation());
                // sm_name_age_str is filled with the nickname and then the age, so the format
                // string must take its arguments in that order.
                String content = String.format(MeowApp.getInstance().getResources().getString(R.string.sm_name_age_str), anchorInfo.getNickName(), anchorInfo.getAge());
                matchHolder.tvTitle.setText(content);

            } else {
                // The age is computed from the sender's birthday read in yyyy-MM-dd form. The
                // location text is not set on this path.
                int age = DateUtils.getAge(message.getSender().birthday, "yyyy-MM-dd");
                String content = String.format(MeowApp.getInstance().getResources().getString(R.string.sm_name_age_str), message.getSender().nickname, age);
                matchHolder.tvTitle.setText(content);
            }
            bindMsgTimer(matchHolder.msgtimer, position, message);

            if (StringUtil.isNullString(message.getSender().vipStatus) || "0".equals(message.getSender().vipStatus)) {
                matchHolder.vip.setVisibility(View.GONE);
            } else {
                matchHolder.vip.setVisibility(View.VISIBLE);
            }
            ImageLoader.getInstance().loadAvatar(matchHolder.userHead, message.getSender().avatarId);
            // The cover image is loaded from the sender's avatar id, the same source as the small
            // avatar above it.
            ImageLoader.getInstance().loadWithDefaults(matchHolder.ivCover, message.getSender().avatarId);
            matchHolder.userHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageRouter.openProfile(message.getSender().userId);
                }
            });


        }
    }

    /**
     * Shows a time label above a message only when it starts a new time group. The first item
     * always gets one, and a later item gets one when DateUtils.getTimeGapFlag returns a nonzero
     * value for the previous and current times.
     */
    private void bindMsgTimer(TextView msgtimer, int position, Message3 message) {
        if (message.getMsgTime() != null) {
            Message3 previousMessage = null;
            // At position 0 there is no previous item. The position == 0 test below then shows the
            // label without a lookup.
            if (position - 1 >= 0) {
                previousMessage = getMessage(position - 1);
            }
            // If the previous message is null at a position above 0, the label is hidden. A null
            // time on the previous message is passed to getTimeGapFlag as it is.
            if (position == 0 || (previousMessage != null && DateUtils.getTimeGapFlag(previousMessage.getMsgTime(), message.getMsgTime()) != 0)) {
                msgtimer.setVisibility(View.VISIBLE);
            } else {
                msgtimer.setVisibility(View.GONE);
            }
            // The text is set even when the label is hidden, so the view stays filled if a later
            // bind makes it visible.
            msgtimer.setText(DateUtils.formatChatTime(message.getMsgTime()));
        } else {
            // A message with no time never shows a label.
            msgtimer.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // The count is read again from VideoGameChatManager on each call. A null list counts as 0
        // items, and fetching it may also start a local load.
        List<Message3> matchsMessages = getMessageList(true);
        if (matchsMessages == null) {
            return 0;
        }
        return matchsMessages.size();
    }

    /**
     * Each lookup fetches the list again, so positions always refer to the current history. A
     * position outside the list is passed through to List.get.
     */
    private Message3 getMessage(int position) {
        List<Message3> matchsMessages = getMessageList(true);

        return matchsMessages != null ? matchsMessages.get(position) : null;
    }

    /**
     * With includeTips true, this returns the cached local history that VideoGameChatManager holds
     * for the argument 3. With false, the list stays null, so only the load below runs.
     */
    private List<Message3> getMessageList(boolean includeTips) {
        List<Message3> newList = null;
        if (includeTips) {
            newList = VideoGameChatManager.getInstance().getLocalHistoryMessages(3);
        }

        // nothing cached yet: trigger loading of the local history
        if (newList == null || newList.size() == 0) {
            VideoGameChatManager.getInstance().loadLocalMessages(3, false);
        }

        return newList;
    }

    /**
     * Holder for text bubbles on both sides. ButterKnife binds every annotated field in the
     * constructor, and a required id missing from the layout makes the bind throw.
     */
    static class TextViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chatlistitem)
        RelativeLayout chatlistitem;
        @BindView(R.id.contentView)
        RelativeLayout contentView;

        @BindView(R.id.msgtimerView)
        LinearLayout msgtimerView;
        @BindView(R.id.msgtimer)
        TextView msgtimer;

        @BindView(R.id.userHead)
        CircleImageView userHead;

        @BindView(R.id.msgtext)
        TextView msgtext;
        @BindView(R.id.translate_text)
        TextView translateText;

        @BindView(R.id.vip)
        ImageView vip;


        @BindView(R.id.rlMsgStatus)
        RelativeLayout rlMsgStatus;

        @BindView(R.id.msgstatus)
        TextView msgstatus;

        @BindView(R.id.msgStatusProgress)
        ProgressBar msgStatusProgress;
        @BindView(R.id.text_content)
        LinearLayoutCompat text_content;

        TextViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for call bubbles. The same ids must exist in both chatitem_my_call and
     * chatitem_other_call, because both sides share this class.
     */
    static class CallViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chatlistitem)
        RelativeLayout chatlistitem;
        @BindView(R.id.contentView)
        RelativeLayout contentView;

        @BindView(R.id.msgtimerView)
        LinearLayout msgtimerView;
        @BindView(R.id.msgtimer)
        TextView msgtimer;

        @BindView(R.id.userHead)
        CircleImageView userHead;

        @BindView(R.id.btnPlay)
        ImageView btnPlay;

        @BindView(R.id.msgtext)
        TextView msgtext;

        @BindView(R.id.vip)
        ImageView vip;


        @BindView(R.id.rlMsgStatus)
        RelativeLayout rlMsgStatus;

        @BindView(R.id.msgstatus)
        TextView msgstatus;

        @BindView(R.id.msgStatusProgress)
        ProgressBar msgStatusProgress;

        CallViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class TipsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvButton)
        TextView tvButton;

        protected TipsViewHolder() {
            super(null);
        }
    }

    /**
     * Holder for gift rows. Only the avatar, name, content and gift image are bound, so both gift
     * layouts need just these four ids.
     */
    static class GiftViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.userHead)
        CircleImageView userHead;

        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.tvContent)
        TextView tvContent;

        @BindView(R.id.ivGiftImg)
        ImageView ivGiftImg;


        GiftViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for voice bubbles. btnPlay must hold an ImageView whose drawable the bind step swaps
     * between the animated and the static icon.
     */
    static class VoiceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chatlistitem)
        RelativeLayout chatlistitem;
        @BindView(R.id.contentView)
        RelativeLayout contentView;

        @BindView(R.id.msgtimerView)
        LinearLayout msgtimerView;
        @BindView(R.id.msgtimer)
        TextView msgtimer;


        @BindView(R.id.userHead)
        CircleImageView userHead;

        @BindView(R.id.btnPlay)
        ImageView btnPlay;

        @BindView(R.id.msgtext)
        TextView msgtext;

        @BindView(R.id.vip)
        ImageView vip;


        @BindView(R.id.rlMsgStatus)
        RelativeLayout rlMsgStatus;

        @BindView(R.id.msgstatus)
        TextView msgstatus;

        @BindView(R.id.msgStatusProgress)
        ProgressBar msgStatusProgress;

        VoiceViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for ordinary video bubbles. The item root is bound under chatlistitem2, not
     * chatlistitem, so both video layouts must use that id.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chatlistitem2)
        RelativeLayout chatlistitem2;
        @BindView(R.id.contentView)
        RelativeLayout contentView;

        @BindView(R.id.msgtimerView)
        LinearLayout msgtimerView;
        @BindView(R.id.msgtimer)
        TextView msgtimer;


        @BindView(R.id.userHead)
        CircleImageView userHead;


        @BindView(R.id.videoPreviewImg)
        ImageView videoPreviewImg;
        @BindView(R.id.vip)
        ImageView vip;


        @BindView(R.id.rlMsgStatus)
        RelativeLayout rlMsgStatus;

        @BindView(R.id.msgstatus)
        TextView msgstatus;

        @BindView(R.id.msgStatusProgress)
        ProgressBar msgStatusProgress;

        @BindView(R.id.msgVideoPbView)
        RelativeLayout msgVideoPbView;
        @BindView(R.id.msgVideoPreview)
        RelativeLayout msgVideoPreview;

        @BindView(R.id.videoDownloadPb)
        ProgressBar videoDownloadPb;
        @BindView(R.id.videoDownloadClose)
        ImageView videoDownloadClose;

        @BindView(R.id.videoPreviewPall)
        ImageView videoPreviewPall;
        @BindView(R.id.ivBtn)
        ImageView ivBtn;

        VideoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for image bubbles. msgImg receives either the local or the remote thumbnail chosen in
     * the bind step.
     */
    static class ImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chatlistitem)
        RelativeLayout chatlistitem;
        @BindView(R.id.contentView)
        RelativeLayout contentView;

        @BindView(R.id.msgtimerView)
        LinearLayout msgtimerView;
        @BindView(R.id.msgtimer)
        TextView msgtimer;


        @BindView(R.id.userHead)
        CircleImageView userHead;


        @BindView(R.id.msgImg)
        ImageView msgImg;
        @BindView(R.id.vip)
        ImageView vip;


        @BindView(R.id.rlMsgStatus)
        RelativeLayout rlMsgStatus;

        @BindView(R.id.msgstatus)
        TextView msgstatus;

        @BindView(R.id.msgStatusProgress)
        ProgressBar msgStatusProgress;


        ImageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Holder for greeting bubbles. Its layouts must provide a btnPlay view that can show a loaded
     * thumbnail, plus the usual text, timer and status views.
     */
    static class MutliViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chatlistitem)
        RelativeLayout chatlistitem;
        @BindView(R.id.contentView)
        RelativeLayout contentView;

        @BindView(R.id.msgtimerView)
        LinearLayout msgtimerView;
        @BindView(R.id.msgtimer)
        TextView msgtimer;

        @BindView(R.id.userHead)
        CircleImageView userHead;

        @BindView(R.id.btnPlay)
        ImageView btnPlay;

        @BindView(R.id.msgtext)
        TextView msgtext;

        @BindView(R.id.vip)
        ImageView vip;


        @BindView(R.id.rlMsgStatus)
        RelativeLayout rlMsgStatus;

        @BindView(R.id.msgstatus)
        TextView msgstatus;

        @BindView(R.id.msgStatusProgress)
        ProgressBar msgStatusProgress;

        MutliViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Holder for the local user's private-video bubble. It adds tvPrice to the video fields and
     * uses RoundedImageView for the preview, so the layout must declare that class under
     * videoPreviewImg.
     */
    static class PrivateVideoMeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chatlistitem2)
        RelativeLayout chatlistitem2;
        @BindView(R.id.contentView)
        RelativeLayout contentView;

        @BindView(R.id.msgtimerView)
        LinearLayout msgtimerView;
        @BindView(R.id.msgtimer)
        TextView msgtimer;


        @BindView(R.id.userHead)
        CircleImageView userHead;


        @BindView(R.id.videoPreviewImg)
        RoundedImageView videoPreviewImg;
        @BindView(R.id.vip)
        ImageView vip;


        @BindView(R.id.rlMsgStatus)
        RelativeLayout rlMsgStatus;

        @BindView(R.id.msgstatus)
        TextView msgstatus;

        @BindView(R.id.msgStatusProgress)
        ProgressBar msgStatusProgress;

        @BindView(R.id.msgVideoPbView)
        RelativeLayout msgVideoPbView;
        @BindView(R.id.msgVideoPreview)
        RelativeLayout msgVideoPreview;

        @BindView(R.id.videoDownloadPb)
        ProgressBar videoDownloadPb;
        @BindView(R.id.videoDownloadClose)
        ImageView videoDownloadClose;

        @BindView(R.id.videoPreviewPall)
        ImageView videoPreviewPall;
        @BindView(R.id.ivBtn)
        ImageView ivBtn;
        @BindView(R.id.tvPrice)
        TextView tvPrice;

        PrivateVideoMeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Holder for incoming private-video bubbles. It shares the video fields with the outgoing
     * holder, plus a blur overlay in place of the price.
     */
    static class PrivateVideoOtherViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chatlistitem2)
        RelativeLayout chatlistitem2;
        @BindView(R.id.contentView)
        RelativeLayout contentView;


        @BindView(R.id.msgtimerView)
        LinearLayout msgtimerView;
        @BindView(R.id.msgtimer)
        TextView msgtimer;


        @BindView(R.id.userHead)
        CircleImageView userHead;


        @BindView(R.id.videoPreviewImg)
        RoundedImageView videoPreviewImg;
        @BindView(R.id.vip)
        ImageView vip;


        @BindView(R.id.rlMsgStatus)
        RelativeLayout rlMsgStatus;

        @BindView(R.id.msgstatus)
        TextView msgstatus;

        @BindView(R.id.msgStatusProgress)
        ProgressBar msgStatusProgress;

        @BindView(R.id.msgVideoPbView)
        RelativeLayout msgVideoPbView;
        @BindView(R.id.msgVideoPreview)
        RelativeLayout msgVideoPreview;

        @BindView(R.id.videoDownloadPb)
        ProgressBar videoDownloadPb;
        @BindView(R.id.videoDownloadClose)
        ImageView videoDownloadClose;

        @BindView(R.id.videoPreviewPall)
        ImageView videoPreviewPall;
        @BindView(R.id.ivBtn)
        ImageView ivBtn;
        /**
         * A RealtimeBlurView drawn over the preview, shown or hidden by the purchase state in the
         * bind step.
         */
        @BindView(R.id.blueView)
        RealtimeBlurView blueView;

        PrivateVideoOtherViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for incoming match cards. contentView is an RCRelativeLayout, so the match layout
     * must declare that class under contentView.
     */
    static class MatchViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contentView)
        RCRelativeLayout contentView;

        @BindView(R.id.msgtimerView)
        LinearLayout msgtimerView;
        @BindView(R.id.msgtimer)
        TextView msgtimer;

        @BindView(R.id.userHead)
        CircleImageView userHead;

        @BindView(R.id.vip)
        ImageView vip;

        @BindView(R.id.ivCover)
        ImageView ivCover;

        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.tvLocation)
        TextView tvLocation;

        MatchViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Emoji in chat text are drawn 18 dp square; other sizes can go straight to
     * buildSpannableWithSize.
     */
    private SpannableString buildSpannable(String content, SparseArray<String> tagRanges) {
        return buildSpannableWithSize(content, tagRanges, 18);
    }

    /**
     * Turns each tag range into an ImageSpan. Each key of tagRanges is the tag's start offset in
     * content, and each value is the tag string, which is also used to look up the emoji bitmap.
     */
    private SpannableString buildSpannableWithSize(String content, SparseArray<String> tagRanges, int size) {
        SpannableString spannableString = new SpannableString(content);
        for (int i = 0; i < tagRanges.size(); i++) {
            // SparseArray returns keys in ascending order, so tags are handled from the start of
            // the text to its end.
            int pos = tagRanges.keyAt(i);
            // A key of -1 ends the loop, and no later entries are processed.
            if (pos == -1) {
                break;
            }
            try {
                String emojiUrl = tagRanges.valueAt(i);
                // If EmojiManager returns no bitmap for a tag, the tag's text is left visible as
                // it is.
                Bitmap emojiIcon = EmojiManager.getInstance().getEmojiBitmap(emojiUrl);
                if (emojiIcon != null) {
                    Drawable drawable = new BitmapDrawable(emojiIcon);
                    // The bounds set the drawn size. With size 18, both sides are
                    // DisplayUtils.dpToPx(18) pixels, whatever the bitmap's own dimensions.
                    drawable.setBounds(0, 0, DisplayUtils.dpToPx(size), DisplayUtils.dpToPx(size));
                    ImageSpan iSpan = new ImageSpan(drawable);
                    // The span covers exactly the tag's characters, from pos to pos plus the tag's
                    // length. For example, a 7-character tag at offset 4 covers offsets 4 to 11. A
                    // range past the end of content throws, and the catch below skips that tag.
                    spannableString.setSpan(iSpan,
                            pos,
                            pos + emojiUrl.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                // skip this tag and continue with the next one
            }
        }
        return spannableString;
    }


}
