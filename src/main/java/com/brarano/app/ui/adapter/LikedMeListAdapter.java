/*
 * Shows the locally stored "liked me" notices as 100dp rows in a RecyclerView. getItemCount and
 * onBindViewHolder both fetch the list from NoticeMessageManager each time and keep no copy, so
 * both see whatever the manager currently holds. Each row shows the sender's avatar, a VIP badge
 * and a name-with-age title. When UserProfileCache holds the sender's profile, the row also shows
 * that profile's location and colour-cycled tags. A tap opens the sender's profile only when the
 * current user is VIP; otherwise it posts a SignalEvent on the default EventBus.
 */
package com.brarano.app.ui.adapter;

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
import com.brarano.app.logic.message.Message3;
import com.brarano.app.logic.videogame.NoticeMessageManager;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.model.TagItem;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.event.SignalEvent;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.DisplayUtils;
import com.brarano.app.util.StringUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class LikedMeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent drops the root layout params from the XML. The next line
        // therefore sets full width and a 100dp height explicitly.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.likedme_list_item, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(100f)));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 105: message type of the "liked me" notices
        List<Message3> list = NoticeMessageManager.getInstance().getLocalHistoryMessages(105);
        // A position past the end of the current list returns without binding, so the recycled
        // holder keeps whatever it showed before.
        if (list == null || list.size() <= position) {
            return;
        }
        final Message3 msg = list.get(position);
        if (msg == null) {
            return;
        }
        final Message3.User user =msg.getSender();
        if (user == null) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder) holder;

        ImageLoader.getInstance().loadAvatar(viewHolder.header, user.avatarId);

        // Only vipStatus "1" or "2" shows the badge; any other value, null included, hides it,
        // because equals is called on the literal.
        if ("1".equals(user.vipStatus) || "2".equals(user.vipStatus)) {
            viewHolder.ivVipStatus.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivVipStatus.setVisibility(View.GONE);
        }

        String birthday = user.birthday;
        if (!StringUtil.isNullString(birthday)) {
            // The birthday must be in yyyy-MM-dd form. The age worked out from it fills the
            // sm_name_age_str pattern together with the nickname; without a birthday only the
            // nickname is shown.
            int age = DateUtils.getAge(birthday, "yyyy-MM-dd");
            String temp = String.format(MeowApp.getInstance().getResources().getString(R.string.sm_name_age_str), user.nickname, age);
            viewHolder.tvTitle.setText(temp);
        } else {
            viewHolder.tvTitle.setText(user.nickname);
        }
        // When the sender's profile is not cached, getUser gives null. The else branch then hides
        // the location but keeps its space (INVISIBLE), and removes the tags (GONE).
        AnchorInfo anchorInfo = UserProfileCache.getInstance().getUser(user.userId);
        if (anchorInfo != null) {
            if (!StringUtil.isNullString(anchorInfo.getLocation())) {
                viewHolder.tvLocation.setText(anchorInfo.getLocation());
                viewHolder.tvLocation.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvLocation.setVisibility(View.INVISIBLE);
            }

            if (anchorInfo.getNewTags() != null && anchorInfo.getNewTags().length > 0) {
                viewHolder.tagLayout.setVisibility(View.VISIBLE);
                // A new TagAdapter is set on each bind, so a recycled row never keeps the tags of
                // its previous user.
                viewHolder.tagLayout.setAdapter(new TagAdapter<TagItem>(anchorInfo.getNewTags()) {

                    @Override
                    public View getView(FlowLayout parent, int position, TagItem tagItem) {
                        TextView item = (TextView) LayoutInflater.from(MeowApp.getInstance()).inflate(R.layout.message_tag_item, viewHolder.tagLayout, false);
                        item.setText(tagItem.title);
                        // Both branches pick the same entry, because position % 5 equals position
                        // below 5. For example, tag 7 uses index 2, sm_tag_bg_8.
                        if (position < 5) {
                            item.setBackgroundResource(tagBackgrounds[position]);
                        } else {
                            item.setBackgroundResource(tagBackgrounds[position % 5]);
                        }
                        return item;
                    }
                });
            } else {
                viewHolder.tagLayout.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tvLocation.setVisibility(View.INVISIBLE);
            viewHolder.tagLayout.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind and captures this row's user.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The current user's VIP state is read at click time, so a change applies without
                // rebinding.
                AnchorInfo info = UserProfileCache.getInstance().getCurrentUser();
                if(info!=null && info.isVip()) {
                    if (user != null) {
                        PageRouter.openProfile(user.userId);
                    }
                } else {
                    //没订阅
                    SignalEvent msg = new SignalEvent();
                    EventBus.getDefault().post(msg);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // With no stored list the adapter reports zero rows, so onBindViewHolder is not called.
        List<Message3> list = NoticeMessageManager.getInstance().getLocalHistoryMessages(105);
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.header) CircleImageView header;
        @BindView(R.id.tvTitle) TextView tvTitle;
        @BindView(R.id.tvLocation) TextView tvLocation;
        @BindView(R.id.tagLayout) TagFlowLayout tagLayout;
        @BindView(R.id.iv_vip_status) ImageView ivVipStatus;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Five tag backgrounds, cycled by tag position.
     */
    private int[] tagBackgrounds = new int[]{
            R.drawable.sm_tag_bg_7,
            R.drawable.sm_tag_bg_1,
            R.drawable.sm_tag_bg_8,
            R.drawable.sm_tag_bg_9,
            R.drawable.sm_tag_bg_11
    };


}
