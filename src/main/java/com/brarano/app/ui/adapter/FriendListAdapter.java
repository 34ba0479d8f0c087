/*
 * Lists the user's friends under sticky first-letter headers, reading every row from
 * UserRelationManager's shared user list on each count, bind and header query instead of holding
 * its own copy. Each row shows a nickname and avatar; a tap opens a chat with that user, or, when
 * keyword is "check", toggles the user in a separate selection list and posts that list on
 * EventBus. getHeaderId, bindHeaderViewHolder and findPositionOfInitial all key off the first
 * character of each user's pinyin, so users sharing an initial fall under one header only when the
 * manager's list keeps them next to each other.
 */
package com.brarano.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.UserRelationManager;
import com.brarano.app.logic.request.NearbyUsers;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.util.DisplayUtils;
import com.brarano.app.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FriendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderAdapter {
    /**
     * Read at click time; only the value "check" changes what a tap does, and setKeyword rebinds
     * all rows.
     */
    private String keyword;


    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeaderViewHolder((HeaderViewHolder) holder, position);
    }

    /**
     * The selection in "check" mode; getFriends returns this same instance and it is the object
     * posted on EventBus, so holders of it see later toggles; clearFriends empties it without
     * refreshing any view.
     */
    private List<NearbyUsers.NearbyUser> friends = new ArrayList<>();

    public List<NearbyUsers.NearbyUser> getFriends() {
        return friends;
    }

    public void clearFriends() {
        friends.clear();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // With a null parent the root's XML layout params are dropped, so the next lines set full
        // width and a fixed 53dp height; the position parameter is really the view type and is
        // unused.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.friend_list_item, null);
        ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(53.0F));
        view.setLayoutParams(lp);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // Position indexes into whatever list the manager holds at bind time; a null list
            // leaves the row unbound.
            List<NearbyUsers.NearbyUser> list = UserRelationManager.getInstance().getUserList();
            if (list == null) {
                return;
            }
            final NearbyUsers.NearbyUser user = list.get(position);
            if (user == null) {
                return;
            }
            viewHolder.tvName.setText(user.nickName);
            ImageLoader.getInstance().loadAvatar(viewHolder.ivHeader, user.headerUrl);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("check".equals(keyword)) {
                        // picking the users to unfollow
                        if (!friends.remove(user)) {
                            friends.add(user);
                        }
                        // Subscribers get the selection after every toggle, including when it
                        // becomes empty; the return skips opening the chat.
                        EventBus.getDefault().post(friends);
                        return;
                    }
                    PageRouter.openChatWithUid(user.uid);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        List<NearbyUsers.NearbyUser> list = UserRelationManager.getInstance().getUserList();
        return (list == null ? 0 : list.size());
    }

    @Override
    public long getHeaderId(int position) {
        List<NearbyUsers.NearbyUser> re = UserRelationManager.getInstance().getUserList();
        // The size check covers a position asked for after the list shrank; such positions and
        // users without pinyin all get id 0 and share one header.
        if(re != null && re.size() > 0 && position < re.size()){
            // Otherwise the char widens to the id, e.g. pinyin "wang" gives 'w', returned as 119.
            if(StringUtil.isNullString(re.get(position).pinyin)){
                return 0;
            }
            // one header a first letter: the same id each time a position is asked for
            return re.get(position).pinyin.charAt(0);
        }
        return 0;
    }

    public HeaderViewHolder createHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_list_head, parent, false);
        return new HeaderViewHolder(view);
    }

    public void bindHeaderViewHolder(HeaderViewHolder holder, int position) {
        List<NearbyUsers.NearbyUser> re = UserRelationManager.getInstance().getUserList();
        if(re != null && re.size() > 0 && position < re.size()){
            // Stays empty for users without pinyin, matching the id-0 group; the initial is shown
            // as stored, so "zhang" gives "z".
            String header = "";
            if (!StringUtil.isEmpty(re.get(position).pinyin)) {
                header = header + re.get(position).pinyin.charAt(0);
            }
            holder.headerText.setText(header);
        }
    }

    /**
     * Linear scan for the first row whose pinyin starts with exactly this char, or -1 if none; 'A'
     * does not match "an", and the loop bound re-reads the manager's list through getItemCount.
     */
    public int findPositionOfInitial(char initial) {
        List<NearbyUsers.NearbyUser> re = UserRelationManager.getInstance().getUserList();
        if(re != null && re.size() > 0) {
            for (int i = 0; i < getItemCount(); i++) {
                if (!StringUtil.isEmpty(re.get(i).pinyin) && re.get(i).pinyin.charAt(0) == initial) {
                    return i;
                }
            }
        }
        return -1;
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView headerText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // The header layout's root view is itself the TextView, which is why itemView is cast
            // directly.
            headerText = (TextView) itemView;
        }
    }

    /**
     * ButterKnife binds the avatar and name from friend_list_item; the fields must stay
     * non-private for it.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivHeader)
        CCCircleImageView ivHeader;
        @BindView(R.id.tvName)
        TextView tvName;

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
