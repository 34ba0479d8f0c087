/*
 * Shows the user list held by UserRelationManager in a RecyclerView with sticky letter headers and
 * a side letter index, and lets the user remove selected entries. onCreateView binds the views,
 * sets up the adapter, layout manager, decoration and index listener, sets visibility from the
 * manager's current list, and starts loading the first page. Event-bus events from the manager
 * refresh that visibility and the progress dialog. A posted list of users toggles the remove
 * button, and a MessageEvent either resets the selection or sets the adapter's search keyword.
 * Views are bound in onCreateView and released in onDestroyView.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.brarano.app.R;
import com.brarano.app.logic.UserRelationManager;
import com.brarano.app.logic.request.NearbyUsers;
import com.brarano.app.ui.adapter.FriendListAdapter;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.event.MessageEvent;
import com.brarano.app.ui.videogame.CallHistoryActivity;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.QuickIndexBar;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendListFragment extends BaseFragment {
  @BindView(R.id.search_layout)
  RelativeLayout searchLayout;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.btnOK)
  Button btnOK;
  @BindView(R.id.quickIndexBar)
  QuickIndexBar quickIndexBar;
  @BindView(R.id.empty)
  RelativeLayout rlEmpty;
  /**
   * Returned by ButterKnife.bind and released in onDestroyView; the view fields are only valid
   * between those two calls.
   */
  Unbinder unbinder;
  private FriendListAdapter adapter;
  LinearLayoutManager layoutManager;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.firend_fragment, container, false);
    unbinder = ButterKnife.bind(this, view);
    adapter = new FriendListAdapter();
    layoutManager = new CustomLinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(layoutManager);
    // The decoration is built from the same adapter that fills the list, and it draws the sticky
    // headers from that adapter.
    StickyHeaderDecoration headerItemDecoration = new StickyHeaderDecoration(adapter);
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(headerItemDecoration);
    quickIndexBar.setOnLetterChangeListener(new QuickIndexBar.LetterChangeListener() {
      @Override
      public void onLetterChanged(String letter) {
        // The index search reads the manager's list directly, not the adapter, and does nothing
        // when that list is null or empty.
        List<NearbyUsers.NearbyUser> the_attentions = UserRelationManager.getInstance().getUserList();
        if (the_attentions == null || the_attentions.size() <= 0) {
          return;
        }
        // Scroll to the first user whose pinyin starts with the touched letter
        for (int i = 0; i < the_attentions.size(); i++) {
          // This matches the first user whose pinyin starts with the touched letter, skipping
          // users with empty pinyin. The comparison is case-sensitive, so a letter "B" matches
          // pinyin beginning with 'B' but not with 'b'.
          if (!StringUtil.isEmpty(the_attentions.get(i).pinyin) && letter.equals(String.valueOf(the_attentions.get(i).pinyin.charAt(0)))) {
            int position = adapter.findPositionOfInitial(the_attentions.get(i).pinyin.charAt(0));
            // -1 means the adapter has no entry for that initial, so the list stays where it is.
            // The loop still stops after the first match.
            if (position != -1) {
              // An offset of 0 places the first entry with that initial at the top of the list.
              layoutManager.scrollToPositionWithOffset(position, 0);
            }
            break;
          }
        }
      }

      @Override
      public void onLetterTouchUp() {

      }
    });
    // Running this before the load shows the state of whatever list the manager already holds.
    refreshListState();
    loadFriends();
    return view;
  }

  private void refreshListState() {
    // When the manager's list is empty, only the empty placeholder is visible. Otherwise the list,
    // index bar and search bar are shown, and the adapter is told to redraw.
    if (ListUtils.isEmpty(UserRelationManager.getInstance().getUserList())) {
      rlEmpty.setVisibility(View.VISIBLE);
      quickIndexBar.setVisibility(View.GONE);
      searchLayout.setVisibility(View.GONE);
      recyclerView.setVisibility(View.GONE);
    } else {
      rlEmpty.setVisibility(View.GONE);
      quickIndexBar.setVisibility(View.VISIBLE);
      searchLayout.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.VISIBLE);
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  private void loadFriends() {
    UserRelationManager.getInstance().loadFirstPage();
    // The progress dialog appears only if loading is still in progress after loadFirstPage
    // returns.
    if (UserRelationManager.getInstance().isLoadingList()) {
      showProcessDialog();
    }
  }

  @Subscribe
  public void onRecvList(UserRelationManager.UserRelationEvent event) {
    // For event type 139, the dialog closes only once the manager reports that no load is running.
    // Type 136 only refreshes. Type 138 also closes the dialog and, when the host is a
    // CallHistoryActivity, calls its btnCancelOnClick.
    if (event.getEventType() == 139) {
      refreshListState();
      if (!UserRelationManager.getInstance().isLoadingList()) {
        dismissProcessDialog();
      }
    } else if (event.getEventType() == 136) {
      refreshListState();
    } else if (event.getEventType() == 138) {
      dismissProcessDialog();
      refreshListState();
      if (getActivity() instanceof CallHistoryActivity) {
        ((CallHistoryActivity) getActivity()).btnCancelOnClick();
      }
    }
  }

  @OnClick({
      R.id.search_layout
  })
  public void onViewClicked() {
  }

  @Override
  protected boolean shouldRegisterEventBus() {
    return true;
  }

  @OnClick(R.id.btnOK)
  public void btnOKOnClick() {
    if (adapter == null) {
      return;
    }
    // The selected users come from the adapter, and their uids are copied in order into an array
    // for a single removal request.
    List<NearbyUsers.NearbyUser> users = adapter.getFriends();
    if (ListUtils.isEmpty(users)) {
      return;
    }
    showProcessDialog();
    String[] list = new String[users.size()];
    for (int i = 0; i < users.size(); i++) {
      list[i] = users.get(i).uid;
    }
    UserRelationManager.getInstance().removeUsers(list);
    // The button is hidden right away; completion is reported later through onRecvList.
    btnOK.setVisibility(View.GONE);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onFriendListChanged(List<NearbyUsers.NearbyUser> friends) {
    if (ListUtils.isEmpty(friends)) {
      btnOK.setVisibility(View.GONE);
    } else {
      btnOK.setVisibility(View.VISIBLE);
    }
  }

  @Subscribe
  public void onOpration(MessageEvent messageEvent) {
    String text = messageEvent.getMessage();
    // "normal" also clears the selection and hides the button. The message text is then passed as
    // the keyword in every case, including "normal".
    if ("normal".equals(text)) {
      btnOK.setVisibility(View.GONE);
      adapter.clearFriends();
    }
    if (adapter != null) {
      adapter.setKeyword(text);
    }
  }

}
