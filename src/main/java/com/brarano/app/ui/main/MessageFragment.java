/*
 * Shows the chat list in a RecyclerView and swaps in an empty-state placeholder when the adapter
 * has no items. refreshEmptyState is the single refresh path: it redraws the list and toggles the
 * placeholder by item count. It runs after the view is built, each time the page becomes visible,
 * on ChatListManager change callbacks while this fragment's activity is current, and on user event
 * code 188 with result 0. onCreateView registers the fragment as the ChatListManager listener only
 * after the adapter exists.
 */
package com.brarano.app.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.ChatListManager;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.adapter.MessageListAdapter;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;

import org.greenrobot.eventbus.Subscribe;

/**
 * 消息列表
 */

public class MessageFragment extends BaseFragment implements ChatListManager.ChangeListener{
    private MessageListAdapter messageAdapter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_image)
    ImageView emptyImage;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.empty_title)
    TextView emptyTitle;
    @BindView(R.id.empty_content)
    TextView emptyContent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, root);

        messageAdapter = new MessageListAdapter();
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        recyclerView.setAdapter(messageAdapter);
        refreshEmptyState();

        // Registered only after the adapter is set, since the callback goes straight to
        // refreshEmptyState.
        ChatListManager.getInstance().setListener(this);
        return root;
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        refreshEmptyState();
    }

    private void refreshEmptyState() {
        // Skips before onCreateView has built the adapter. The placeholder image and texts are set
        // again each time the list is empty.
        if(messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
            if(messageAdapter.getItemCount() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyImage.setImageResource(R.drawable.icon_empty_chat);
                emptyTitle.setText(R.string.chat_video_call);
                emptyContent.setText(R.string.msg_empty_text);
                emptyView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onDataChanged() {
        // Changes that arrive while another activity is current are not drawn here.
        if(PageRouter.getInstance().isCurrentActivity(getActivity())) {
            refreshEmptyState();
        }
    }

    @Subscribe
    public void onVgUserInfo(UserProfileCache.UserResultEvent event) {
        if (event.getCode() == 188 && event.getResult() == 0) {
            refreshEmptyState();
        }
    }
}
