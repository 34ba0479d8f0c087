/*
 * Hosts four list tabs in one container, creating each fragment on first display and afterwards
 * hiding and showing the existing instances rather than replacing them. The starting tab comes
 * from the "index" string extra, and later the radio group listener updates currentTab and calls
 * showTab. The toolbar icon button and the cancel text button switch between a "check" and a
 * "normal" mode. Each switch is broadcast over EventBus as a TextEvent on the call-history tabs or
 * as a MessageEvent on tab 2, so the visible fragment can react. Creation also calls
 * GameRecordManager's refresh with 0 and then 1.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.GameRecordManager;
import com.brarano.app.ui.CallHistoryFragment;
import com.brarano.app.ui.FriendListFragment;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.event.TextEvent;
import com.brarano.app.ui.event.MessageEvent;
import com.brarano.app.util.ResourceUtil;

import org.greenrobot.eventbus.EventBus;

public class CallHistoryActivity extends BaseActivity {

    @BindView(R.id.radio_group)
    RadioGroup radioGroup;

    @BindView(R.id.radio_friend)
    RadioButton radioFriend;

    @BindView(R.id.radio_history_out)
    RadioButton radioOutHistory;

    @BindView(R.id.radio_history_in)
    RadioButton radioInHistory;

    @BindView(R.id.radio_match)
    RadioButton radioMatch;

    @BindView(R.id.title_text)
    TextView tvTitle;

    @BindView(R.id.btnRight)
    ImageButton btnRight;

    @BindView(R.id.btn_back)
    ImageButton btnBack;

    @BindView(R.id.right_text_button)
    TextView tvRight;

    private CallHistoryFragment historyInFragment;
    private CallHistoryFragment historyOutFragment;
    private CallHistoryFragment matchFragment;
    private FriendListFragment friendListFragment;

    /**
     * Index of the visible tab, matching the cases in showTab (0 to 3); the click handlers read it
     * to choose which event type to post.
     */
    private int currentTab = 0;

    private FragmentManager fragmentManager;

    /**
     * Shared by showTab and hideAllFragments: showTab must open a fresh transaction here before
     * hideAllFragments queues its hide operations on it.
     */
    private FragmentTransaction fragmentTransaction;

    /**
     * Opens one transaction, hides every fragment created so far, then adds or shows the requested
     * one and commits once, so the tab switch lands as a single change. Each fragment gets a fixed
     * tag so onCreate can find it again after the activity is recreated. An index outside 0..3
     * hides everything and shows nothing.
     */
    private void showTab(int index) {

        fragmentTransaction = fragmentManager.beginTransaction();

        hideAllFragments();

        switch (index) {
            case 0://拨出
                if (historyOutFragment == null) {
                    historyOutFragment = new CallHistoryFragment();
                    Bundle b = new Bundle();
                    // The "type" argument tells the shared CallHistoryFragment class which list
                    // this instance serves; tab 0 passes 1 and tab 1 passes 0, so the tab index
                    // and the type value are not the same number.
                    b.putInt("type", 1);
                    historyOutFragment.setArguments(b);

                    // This tag must match the findFragmentByTag lookup in onCreate; otherwise a
                    // recreated activity would add a second copy on top of the restored one.
                    fragmentTransaction.add(R.id.fragment_content, historyOutFragment, "history_out");
                } else {
                    fragmentTransaction.show(historyOutFragment);
                }
                break;
            case 1://拨入
                if (historyInFragment == null) {
                    historyInFragment = new CallHistoryFragment();
                    Bundle b = new Bundle();
                    b.putInt("type", 0);
                    historyInFragment.setArguments(b);

                    fragmentTransaction.add(R.id.fragment_content, historyInFragment, "history_in");
                } else {
                    fragmentTransaction.show(historyInFragment);
                }
                break;
            case 2:

                // The friend tab uses a different fragment class and passes no arguments.
                if (friendListFragment == null) {
                    friendListFragment = new FriendListFragment();
                    fragmentTransaction.add(R.id.fragment_content, friendListFragment, "friend_list");
                } else {
                    fragmentTransaction.show(friendListFragment);
                }
                break;

            case 3: //火力

                if (matchFragment == null) {
                    matchFragment = new CallHistoryFragment();
                    Bundle b = new Bundle();
                    b.putInt("type", 3);
                    matchFragment.setArguments(b);
                    fragmentTransaction.add(R.id.fragment_content, matchFragment, "match");
                } else {
                    fragmentTransaction.show(matchFragment);
                }
                break;
            default:
                break;
        }
        fragmentTransaction.commit();
    }

    // 隐藏所有Fragment
    private void hideAllFragments() {
        // Null checks skip tabs that have not been opened yet; a non-null field holds either a
        // fragment added by showTab or one restored by tag in onCreate.
        if (historyInFragment != null)
            fragmentTransaction.hide(historyInFragment);
        if (historyOutFragment != null)
            fragmentTransaction.hide(historyOutFragment);
        if (friendListFragment != null)
            fragmentTransaction.hide(friendListFragment);
        if (matchFragment != null) {
            fragmentTransaction.hide(matchFragment);
        }
    }

    /**
     * Leaves selection mode: posts "normal" as a TextEvent on the call-history tabs, or as a
     * MessageEvent on tab 2, and swaps the text button back to the icon button. The radio group
     * becomes visible again except on tab 2, where it stays hidden as onCreate left it.
     */
    @OnClick
    public void btnCancelOnClick() {
        if (currentTab != 2) {
            TextEvent textEvent = new TextEvent("normal");
            EventBus.getDefault().post(textEvent);
            radioGroup.setVisibility(View.VISIBLE);
        } else {
            MessageEvent messageEvent = new MessageEvent("normal");
            EventBus.getDefault().post(messageEvent);
            radioGroup.setVisibility(View.GONE);
        }
        btnRight.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.GONE);
    }

    /**
     * Enters selection mode with the same split of event type by tab. It then shows the cancel
     * text in place of the icon and makes the radio group INVISIBLE, so the group keeps its layout
     * space but cannot be tapped to change tabs.
     */
    @OnClick
    public void btnRightOnClick() {
        if (currentTab != 2) {
            TextEvent textEvent = new TextEvent("check");
            EventBus.getDefault().post(textEvent);
        } else {
            MessageEvent messageEvent = new MessageEvent("check");
            EventBus.getDefault().post(messageEvent);
        }
        btnRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        radioGroup.setVisibility(View.INVISIBLE);
    }

    @OnClick
    public void onBack() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_history_list;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments the framework restores after recreation are picked up by tag here, so showTab
        // shows them instead of adding duplicates.
        fragmentManager = getSupportFragmentManager();
        historyOutFragment = (CallHistoryFragment) fragmentManager.findFragmentByTag("history_out");
        historyInFragment = (CallHistoryFragment) fragmentManager.findFragmentByTag("history_in");
        friendListFragment = (FriendListFragment) fragmentManager.findFragmentByTag("friend_list");
        matchFragment = (CallHistoryFragment) fragmentManager.findFragmentByTag("match");
        fragmentTransaction = fragmentManager.beginTransaction();

        tvTitle.setVisibility(View.GONE);
        tvRight.setText(R.string.cancel);
        tvRight.setTextColor(ResourceUtil.getColor2(R.color.font_color_2));
        tvRight.setVisibility(View.GONE);

        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.drawable.nav_icon_delete);

        Bundle bundle = getIntent().getExtras();
        // The "index" extra is a string parsed to an int, and values above 3 fall back to 0; for
        // example "5" opens tab 0 and "2" opens the friend list.
        if (bundle != null && bundle.containsKey("index")) {
            currentTab = Integer.parseInt(bundle.getString("index"));
            if (currentTab > 3) {
                currentTab = 0;
            }
        } else {
            currentTab = 0;
        }

        // The tab is shown before the radio listener is attached below, so the radioGroup.check
        // calls that follow only update the checked button and do not start a second showTab.
        showTab(currentTab);

        // Tab 2 gets a visible title and the cancel icon in place of the delete icon.
        if (currentTab == 2) {
            tvTitle.setText(R.string.follow);
            btnRight.setImageResource(R.drawable.nav_icon_cancel);
        } else if (currentTab == 1) {
            radioGroup.check(R.id.radio_history_in);
        } else if (currentTab == 3) { //火力
            radioGroup.check(R.id.radio_match);
        }

        // On tab 2 the whole radio group is hidden, so the user cannot switch tabs from there. On
        // the other tabs only the friend button is hidden, leaving the three call-history tabs
        // selectable.
        if (currentTab == 2) {
            tvTitle.setVisibility(View.VISIBLE);
            radioGroup.setVisibility(View.GONE);
            radioFriend.setVisibility(View.VISIBLE);
        } else {
            radioGroup.setVisibility(View.VISIBLE);
            radioFriend.setVisibility(View.GONE);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Maps the checked button to a tab index and its right-button icon; an unknown id
                // leaves currentTab unchanged, and showTab then simply shows the same tab again.
                switch (checkedId) {
                    case R.id.radio_history_out:
                        currentTab = 0;
                        btnRight.setImageResource(R.drawable.nav_icon_delete);
                        break;
                    case R.id.radio_history_in:
                        currentTab = 1;
                        btnRight.setImageResource(R.drawable.nav_icon_delete);
                        break;
                    case R.id.radio_match:
                        currentTab = 3;
                        btnRight.setImageResource(R.drawable.nav_icon_delete);
                        break;
                    case R.id.radio_friend:
                        currentTab = 2;
                        btnRight.setImageResource(R.drawable.nav_icon_cancel);
                        break;
                    default:
                        break;
                }
                showTab(currentTab);
            }
        });

        // Both refreshes run on every creation, whichever tab is shown.
        GameRecordManager.getInstance().refresh(0);

        GameRecordManager.getInstance().refresh(1);
    }
}
