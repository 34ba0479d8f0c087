/*
 * Provides a shared activity for paging through a list of messages that carry media. It reads a
 * required id and an optional start position from the intent. It builds a current-over-total
 * counter and reacts to event-bus posts while it is registered between onResume and onPause.
 * Incoming show-prev and show-next labels map to onPrev and onNext, and whenPrev and whenNext post
 * the matching when labels. getData, onPrev and onNext have empty bodies here, and updateList only
 * clears the loading flag, so loading and navigation are left to overrides.
 */
package com.brarano.app.ui.play;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.common.AppLogger;
import com.brarano.app.logic.message.Message3;
import com.brarano.app.logic.page.PageData;
import com.brarano.app.ui.SlotNumView;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.event.KeyValueEvent;
import com.brarano.app.ui.event.LabelHolder;
import com.brarano.app.util.DisplayUtils;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 介绍：Activity基类
 */
public class BasePlayActivity extends BaseActivity {

    /**
     * Zero-based index of the shown message; it can come from the intent's position extra, and the
     * counter displays it plus one.
     */
    public int currPosition = 0;
    public int page = 0;
    public String id;
    public int startFromDB = 0;
    /**
     * Cleared by updateList when a batch of messages arrives.
     */
    public boolean isLoading;
    public boolean isPlayLast;

    /**
     * Read by getCurrUMessage and getListSize, and initView takes total from its size.
     */
    public List<Message3> uMessageList = new ArrayList<>();

    @BindView(R.id.ivClose) public ImageView ivClose;
    @BindView(R.id.tvCurrent) public SlotNumView tvCurrent;
    @BindView(R.id.tvTotal) public TextView tvTotal;

    /**
     * Count shown after the slash; set from the list size in initView or from the offset of a
     * page-12 event.
     */
    public int total = 0;

    @Override
    protected void onCreate(Bundle savedInstance) {

        super.onCreate(savedInstance);

        // Layout and binding must come first, because the counter setup below uses the bound
        // tvCurrent.
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        //slotNumView
        TextView textView = new TextView(this);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
        textView.setTextColor(Color.WHITE);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DisplayUtils.dpToPx(30));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(layoutParams);

        tvCurrent.setWay(2);
        tvCurrent.setTextView(textView);

        // Order matters here: getExtra sets id and currPosition before getData loads and initView
        // draws the counter from them.
        getExtra();
        getData(true);
        initView(true);
    }

    /**
     * Reloads and redraws from the current id and position without reading the intent again.
     */
    public void reCreate() {
        getData(true);
        initView(true);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMgrEventRecived(PageData pageData) {

        // Null events and non-positive page numbers are ignored. Page numbers 8, 9 and 10 each log
        // a label and pass the messages to updateList. Page number 12 sets total from offset and
        // shows it after a slash, so offset 7 displays "/7". Any other number is ignored.
        if (pageData == null || pageData.pageNumber <= 0) {
            return;
        }
        switch (pageData.pageNumber) {
            case 8:
                AppLogger.log("CHAT_MESSAGE_TYPE_LOAD_DB_CHAT_SEND_LIST");
                updateList(pageData.messages);
                break;
            case 9:
                AppLogger.log("CHAT_MESSAGE_TYPE_LOAD_DB_CHAT_RECIVE_LIST");
                updateList(pageData.messages);
                break;
            case 10:
                AppLogger.log("CHAT_MESSAGE_TYPE_LOAD_DB_CHAT_ALL_LIST");
                updateList(pageData.messages);
                break;
            case 12:
                total = pageData.offset;
                tvTotal.setText("/" + pageData.offset);
                break;
        }
    }


    /**
     * Only clears isLoading; messageList is not stored, so any list handling is left to overrides.
     */
    public void updateList(List<Message3> messageList) {
        isLoading = false;
    }

    // 接收页面切换
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoFragmentEventRecived(LabelHolder labelHolder) {
        // Null or empty labels are dropped; only the two show labels are acted on.
        if (labelHolder == null || StringUtil.isNullString(labelHolder.label)) {
            return;
        }
        switch (labelHolder.label) {
            case "EVENT_TYPE_SHOW_CHAT_PREV":
                onPrev();
                break;
            case "EVENT_TYPE_SHOW_CHAT_NEXT":
                onNext();
                break;
        }

    }

    public void onPrev() {

    }

    public void onNext() {

    }

    /**
     * Posts to the default bus; this class's own label handler does not act on the when labels,
     * only on the show labels.
     */
    public void whenPrev() {
        LabelHolder labelHolder = new LabelHolder("EVENT_TYPE_WHEN_CHAT_PREV");
        EventBus.getDefault().post(labelHolder);

    }

    public void whenNext() {
        LabelHolder labelHolder = new LabelHolder("EVENT_TYPE_WHEN_CHAT_NEXT");
        EventBus.getDefault().post(labelHolder);
    }

    public int getListSize() {
        return !ListUtils.isEmpty(uMessageList) ? uMessageList.size() : 0;
    }

    /**
     * True only when the current message's first media item exists and has a non-empty video URL.
     */
    private boolean isCurrAvailable() {
        return getCurrUMessageMedia() != null
                && !StringUtil.isNullString(getCurrUMessageMedia().videoUrl);
    }

    /**
     * Returns element 0 of the current message's media array, or null when there is no current
     * message.
     */
    public Message3.Media getCurrUMessageMedia()
    {
        Message3 message = getCurrUMessage();

        return message != null ?message.getMedias()[0]:null;
    }

    /**
     * Null when the list is empty or currPosition is at or past its end.
     */
    public Message3 getCurrUMessage() {
        return !ListUtils.isEmpty(uMessageList)
                && currPosition < uMessageList.size()
                ? uMessageList.get(currPosition) : null;
    }

    /**
     * Recomputes total from the list, which overwrites any value set by a page-12 event. An empty
     * list hides both counters. Otherwise, with ten messages and currPosition 2, the counter shows
     * 3 over "/10".
     */
    public void initView(boolean firstLoad) {

        total = uMessageList.size();
        if (total <= 0) {
            tvTotal.setVisibility(View.GONE);
            tvCurrent.setVisibility(View.GONE);

        } else {
            tvTotal.setVisibility(View.VISIBLE);
            tvCurrent.setVisibility(View.VISIBLE);

            tvTotal.setText("/" + total);
            tvCurrent.setNum(currPosition + 1);
        }
    }


    public void getData(boolean dataFromDB) {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_history_player;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    public void getExtra() {

        // The id extra is required, and a missing key or an empty value ends the activity.
        // position arrives as a string, and a non-numeric value makes parseInt throw
        // NumberFormatException.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null || !bundle.containsKey("id")) {
            finish();
            return;
        }
        if (bundle.containsKey("position")) {
            currPosition = Integer.parseInt(bundle.getString("position"));
        }
        id = bundle.getString("id");
        if (StringUtil.isNullString(id)) {
            finish();
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The isRegistered check avoids a second register call, which the event bus rejects with
        // an exception.
        if (registerEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (registerEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBasePlayActivityEventRecived(KeyValueEvent keyValueEvent) {
        // For the mark-read key, the value is cast to Message3 and the first list entry that
        // matches it through equal() is marked read. The method returns right away, so any later
        // duplicates stay unread.
        if (keyValueEvent == null || StringUtil.isNullString(keyValueEvent.key)) {
            return;
        }
        switch (keyValueEvent.key) {
            case "EVENT_TYPE_REFRESH_DATA_LIST_MARK_READED":
                //标记为已读
                Message3 uMessage = (Message3) keyValueEvent.value;
                for (int i = 0; i < uMessageList.size(); i++) {
                    if (uMessageList.get(i) != null
                            && uMessageList.get(i).equal(uMessage)) {
                        uMessageList.get(i).setReaded(true);
                        return;
                    }
                }
                break;
        }
    }


    @Override
    public void finish() {
        super.finish();
    }
}
