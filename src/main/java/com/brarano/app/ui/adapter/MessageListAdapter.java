/*
 * Lists chat contacts from ChatListManager in two row styles: ordinary conversations and match
 * notices. Every method re-reads ChatListManager.getItems() and keeps no copy, so all of them see
 * the manager's current list. getItemViewType maps isMatch() to ITEM_TYPE_MATCHED.
 * onCreateViewHolder then inflates the matching 80dp layout, and onBindViewHolder branches on the
 * holder class to fill avatar, title, description and date. For match rows, a profile from
 * UserProfileCache supplies the name, age and tags. Tapping a row posts an update for its contact
 * to ChatListManager and then opens its chat.
 */
package com.brarano.app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.ChatListManager;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.model.ChatContact;
import com.brarano.app.logic.videogame.model.TagItem;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.DisplayUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than ITEM_TYPE_NORMAL gets the matched layout. Both layouts are
        // inflated without a parent, so width and height are set here.
        if (viewType == ITEM_TYPE_NORMAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_list_item, null);
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(80f)));
            return new ViewHolderNormal(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_list_item_matched, null);
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(80f)));
            return new ViewHolderMatched(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        List<ChatContact> list = ChatListManager.getInstance().getItems();
        if (list == null) {
            return;
        }
        final ChatContact contact = list.get(position);
        if (contact == null) {
            return;
        }
        // The holder class comes from getItemViewType, so matched contacts reach the second
        // branch.
        if (holder instanceof ViewHolderNormal) {
            ViewHolderNormal viewHolder = (ViewHolderNormal) holder;
            ImageLoader.getInstance().loadAvatar(viewHolder.header, contact.getPhotoId());

            viewHolder.ivVipStatus.setVisibility(contact.isVip()? View.VISIBLE: View.GONE);

            viewHolder.tvTitle.setText(contact.getName());

            // The last chat text is shown even for call messages; type 11 only adds an icon to the
            // left of it.
            viewHolder.tvDesc.setText(contact.getLastChatText());
            // type 11 shows the call icon in front of the text
            if(contact.getLastMsgType() == 11) {
                // setCompoundDrawables draws the drawable at its own bounds. Without setBounds the
                // icon would have zero size and not appear.
                Drawable drawable= ContextCompat.getDrawable(MeowApp.getInstance(), R.drawable.icon_msg_me_call);
                drawable.setBounds(0,0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                viewHolder.tvDesc.setCompoundDrawables(drawable, null, null, null);
                viewHolder.tvDesc.setCompoundDrawablePadding(DisplayUtils.dpToPx(8f));
            } else {
                // Clearing is needed because a recycled holder may still carry the call icon from
                // an earlier row.
                viewHolder.tvDesc.setCompoundDrawables(null, null, null, null);
            }

            // getDate must hold a millisecond-style number as a string; Long.parseLong throws
            // NumberFormatException on anything else.
            String temp = DateUtils.toGmtShortTime(Long.parseLong(contact.getDate()));
            viewHolder.tvDate.setText(temp);

            // The badge appears only for a positive count. For example, 3 unread messages show
            // "3", and 0 hides the badge.
            if (contact.getUnreadNumber() > 0) {
                viewHolder.tvUnReadCount.setVisibility(View.VISIBLE);
                viewHolder.tvUnReadCount.setText(contact.getUnreadNumber() + "");
            } else {
                viewHolder.tvUnReadCount.setVisibility(View.GONE);
            }
        } else if(holder instanceof ViewHolderMatched) {
            final ViewHolderMatched matched = (ViewHolderMatched) holder;
            ImageLoader.getInstance().loadAvatar(matched.header, contact.getPhotoId());
            // When findUser finds no profile, the else branch falls back to the contact's own name
            // and hides the tags.
            AnchorInfo anchorInfo = UserProfileCache.getInstance().findUser(contact.getUserId());
            if (anchorInfo != null) {

                // The title joins the profile's nickname and age through the sm_name_age_str
                // pattern.
                String temp = String.format(MeowApp.getInstance().getResources().getString(R.string.sm_name_age_str), anchorInfo.getNickName(), anchorInfo.getAge());
                matched.tvTitle.setText(temp);

                if (anchorInfo.getNewTags() != null && anchorInfo.getNewTags().length > 0) {
                    matched.tagLayout.setVisibility(View.VISIBLE);
                    matched.tagLayout.setAdapter(new TagAdapter<TagItem>(anchorInfo.getNewTags()) {

                        @Override
                        public View getView(FlowLayout parent, int position, TagItem tagItem) {
                            TextView item = (TextView) LayoutInflater.from(MeowApp.getInstance()).inflate(R.layout.message_tag_item, matched.tagLayout, false);
                            item.setText(tagItem.title);
                            // Tags cycle through the five backgrounds. Position 6 uses 6 % 5 = 1,
                            // so it gets sm_tag_bg_1.
                            if (position < 5) {
                                item.setBackgroundResource(tagBackgrounds[position]);
                            } else {
                                item.setBackgroundResource(tagBackgrounds[position % 5]);
                            }
                            return item;
                        }
                    });
                } else {
                    matched.tagLayout.setVisibility(View.GONE);
                }

            }else {
                matched.tvTitle.setText(contact.getName());
                matched.tagLayout.setVisibility(View.GONE);
            }
            // Date and description are set for match rows whether or not a profile was found; the
            // description is always the fixed match text.
            String temp = DateUtils.toGmtShortTime(Long.parseLong(contact.getDate()));
            matched.tvDate.setText(temp);
            matched.tvDesc.setText(R.string.sm_message_match_desc);
        }

        // The listener is reset on every bind for both row styles. It posts the contact update
        // before opening the chat.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatListManager.getInstance().postItemUpdate(contact);
                PageRouter.openChat(contact);
            }
        });

    }

    @Override
    public int getItemCount() {
        List<ChatContact> list = ChatListManager.getInstance().getItems();
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions or a missing list fall back to the normal row type instead of
        // throwing.
        List<ChatContact> list = ChatListManager.getInstance().getItems();
        if (list == null || position < 0 || list.size() <= position) {
            return ITEM_TYPE_NORMAL;
        }
        return list.get(position).isMatch()? ITEM_TYPE_MATCHED: ITEM_TYPE_NORMAL;

    }

    /**
     * Holder for ordinary chat rows; ButterKnife.bind fills the fields in the constructor.
     */
    static class ViewHolderNormal extends RecyclerView.ViewHolder{

        @BindView(R.id.header) CircleImageView header;
        @BindView(R.id.tvTitle) TextView tvTitle;
        @BindView(R.id.tvDesc) TextView tvDesc;
        @BindView(R.id.tvDate) TextView tvDate;
        @BindView(R.id.tv_unReadCount) TextView tvUnReadCount;
        @BindView(R.id.iv_vip_status) ImageView ivVipStatus;

        ViewHolderNormal(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Holder for match rows; unlike the normal holder it has a tag layout but no unread count or
     * VIP badge.
     */
    static class ViewHolderMatched extends RecyclerView.ViewHolder{

        @BindView(R.id.header)
        CircleImageView header;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvDesc)
        TextView tvDesc;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tagLayout)
        TagFlowLayout tagLayout;

        ViewHolderMatched(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * onCreateViewHolder compares view types only with ITEM_TYPE_NORMAL, so any other value
     * selects the matched layout.
     */
    private static final int ITEM_TYPE_NORMAL = 1;
    private static final int ITEM_TYPE_MATCHED = 2;

    /**
     * Five tag backgrounds, indexed by tag position modulo 5.
     */
    private int[] tagBackgrounds = new int[]{
            R.drawable.sm_tag_bg_7,
            R.drawable.sm_tag_bg_1,
            R.drawable.sm_tag_bg_8,
            R.drawable.sm_tag_bg_9,
            R.drawable.sm_tag_bg_11
    };
}
