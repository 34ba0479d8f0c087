/*
 * Lists users who liked the current user in a RecyclerView and shows an empty-state panel when the
 * adapter has no items. The empty state is rechecked on creation, whenever the fragment becomes
 * visible, on one particular unread-change kind from NoticeMessageManager, and on a
 * UserProfileCache result event of one type with result 0. Any SignalEvent on the event bus opens
 * a confirm dialog, and its type-0 answer routes to the VIP purchase page.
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
import com.brarano.app.logic.videogame.NoticeMessageManager;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.adapter.LikedMeListAdapter;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.dialog.DialogHelper2;
import com.brarano.app.ui.dialog.ResultCallback;
import com.brarano.app.ui.event.SignalEvent;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;

import org.greenrobot.eventbus.Subscribe;

public class LikedMeFragment extends BaseFragment implements NoticeMessageManager.NoticeListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.empty_image)
    ImageView emptyImage;
    @BindView(R.id.empty_title)
    TextView emptyTitle;
    @BindView(R.id.empty_content)
    TextView emptyContent;

    /**
     * Created in onCreateView, so it is null before the view exists; refreshEmptyView tests for
     * that.
     */
    private LikedMeListAdapter adapter;

    @Override
    protected boolean shouldRegisterEventBus() {
        // True so the @Subscribe methods below receive events.
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, view);
        adapter = new LikedMeListAdapter();
        // The list uses the app's custom linear layout manager, created with the hosting activity.
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Sets the empty-state panel once, right after the adapter is attached, before any notice
        // or event arrives.
        refreshEmptyView();
        NoticeMessageManager.getInstance().refreshCounts();
        // Makes this fragment the manager's notice listener, so onUnreadChanged below can trigger
        // refreshes.
        NoticeMessageManager.getInstance().setListener(this);
        return view;
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        refreshEmptyView();
    }

    /**
     * Redraws the list, then uses the adapter's item count to choose what to show. Any positive
     * count hides the panel. Zero fills it with the liked-me empty image and texts and makes it
     * visible. Before onCreateView the adapter is null and nothing happens.
     */
    private void refreshEmptyView() {
        if(adapter != null){
            adapter.notifyDataSetChanged();
            if(adapter.getItemCount() > 0){
                emptyView.setVisibility(View.GONE);
            } else {
                emptyImage.setImageResource(R.drawable.icon_empty_likedme);
                emptyTitle.setText(R.string.like_empty_title);
                emptyContent.setText(R.string.liked_empty_content);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAnimationTextChanged(int i, String s) {

    }

    @Override
    public void onUnreadChanged(int i) {
        // Only this one unread kind triggers a refresh; every other value of i is ignored.
        if(i == 105){
            refreshEmptyView();
        }
    }

    @Override
    public void onUnreadRefreshed(int i) {

    }

    @Override
    public boolean shouldNotify(int i) {
        // Returns false for every kind i.
        return false;
    }

    @Subscribe
    public void onVgUserInfo(UserProfileCache.UserResultEvent resultEvent) {
        // Refreshes only when the event type matches and the result is 0; other types or non-zero
        // results are ignored.
        if (resultEvent.getEventType() == 188 && resultEvent.getResult() == 0) {
            refreshEmptyView();
        }
    }

    /**
     * The event's content is not read, so every SignalEvent posted while subscribed shows the
     * dialog.
     */
    @Subscribe
    public void onItemClick(final SignalEvent signalEvent) {
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onResult(int type, int SUBTYPE) {
                // Only type 0 opens the VIP purchase page, tagged with the source label
                // "Liked_me"; other types do nothing here.
                if (type == 0) {
                    PageRouter.openVipBuy(null, "Liked_me");
                }
            }

            @Override
            public void onResult(int type, int SUBTYPE, int payChannel) {

            }
        };
        // Uses the buy and cancel string ids as the dialog's two button labels, with the VIP
        // prompt as its content.
        DialogHelper2.showConfirmDialog(getActivity(), resultCallback, getString(R.string.vip_dialog_content), R.string.buy_vip, R.string.cancel, 0);
    }

}
