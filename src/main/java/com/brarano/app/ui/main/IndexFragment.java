package com.brarano.app.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.logic.UserRelationManager;
import com.brarano.app.logic.request.NearbyUsers;
import com.brarano.app.logic.videogame.ChatListManager;
import com.brarano.app.logic.videogame.GameListManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.event.IndexEvent;
import com.brarano.app.ui.event.StatusEvent;
import com.brarano.app.ui.widget.stackcardsview.StackCardAdapter;
import com.brarano.app.ui.widget.stackcardsview.StackCardsView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Home tab of MainActivity: a stack of user cards to like or pass, with the "mine" and
 * "messages" tabs in the title bar.
 */
public class IndexFragment extends BaseFragment {
    private static final int LIST_TYPE = 1;

    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.stack_layout)
    StackCardsView stackLayout;
    @BindView(R.id.tv_unread_count)
    TextView tvUnreadCount;

    private final List<StackCardAdapter> cards = new ArrayList<StackCardAdapter>();
    // users already liked or passed in this session
    private final Set<String> handled = new HashSet<String>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_index, container, false);
        ButterKnife.bind(this, root);
        refreshCards();
        GameListManager.getInstance().refresh(LIST_TYPE);
        return root;
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        updateUnreadCount();
        if (!cards.isEmpty()) {
            cards.get(0).startVideo();
        }
    }

    @Override
    protected void onInvisibleToUser() {
        super.onInvisibleToUser();
        if (!cards.isEmpty()) {
            cards.get(0).pauseVideo();
        }
    }

    @Override
    public void onDestroyView() {
        releaseCards();
        super.onDestroyView();
    }

    private void updateUnreadCount() {
        if (tvUnreadCount == null) {
            return;
        }
        int unread = ChatListManager.getInstance().getTotalUnread();
        tvUnreadCount.setText(String.valueOf(unread));
        tvUnreadCount.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    private void releaseCards() {
        for (StackCardAdapter card : cards) {
            card.releaseVideo();
        }
        cards.clear();
        if (stackLayout != null) {
            stackLayout.removeAllViews();
        }
    }

    // the first card is on top: views are added from the bottom of the stack up
    private void refreshCards() {
        if (stackLayout == null || getActivity() == null) {
            return;
        }
        releaseCards();
        List<AnchorInfo> games = GameListManager.getInstance().getGames(LIST_TYPE);
        if (games != null) {
            for (AnchorInfo user : games) {
                if (user != null && !handled.contains(user.getUId())) {
                    cards.add(new StackCardAdapter(getActivity(), user));
                }
            }
        }
        int count = cards.isEmpty() ? 0 : Math.min(cards.size(), cards.get(0).visibleCardCount);
        for (int i = count - 1; i >= 0; i--) {
            StackCardAdapter card = cards.get(i);
            stackLayout.addView(card.createView(i, null, stackLayout));
        }
        if (cards.isEmpty() && GameListManager.getInstance().canLoadMore(LIST_TYPE)) {
            GameListManager.getInstance().loadNextPage(LIST_TYPE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameList(GameListManager.VideoGameEvent event) {
        if (event.type == LIST_TYPE && event.getCount() == 0) {
            refreshCards();
        }
    }

    // like or pass on the top card: a like follows the user, a pass unfollows, as on the user's profile
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardStatus(StatusEvent event) {
        handled.add(event.uid);
        if (event.liked) {
            NearbyUsers.NearbyUser user = new NearbyUsers.NearbyUser();
            user.uid = event.uid;
            UserRelationManager.getInstance().likeUser(user);
        } else {
            UserRelationManager.getInstance().unlikeUser(event.uid);
        }
        refreshCards();
    }

    public void onMenuLeftClicked() {
        switchMainTab(1);
    }

    public void onMenuCenterClicked() {
        handled.clear();
        GameListManager.getInstance().refresh(LIST_TYPE);
    }

    public void onMenuRightClicked() {
        switchMainTab(3);
    }

    private void switchMainTab(int index) {
        IndexEvent event = new IndexEvent();
        event.index = index;
        EventBus.getDefault().post(event);
    }
}
