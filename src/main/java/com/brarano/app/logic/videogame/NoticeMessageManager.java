package com.brarano.app.logic.videogame;

import android.util.SparseIntArray;

import com.brarano.app.logic.message.BaseMessageLogic;
import com.brarano.app.logic.message.Message3;
import com.brarano.app.logic.message.WebSocketChatManager;
import com.brarano.app.logic.videogame.model.VideoPost;
import com.brarano.app.ui.event.NameHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知消息: the notice channel (system, followers, rewards, moments, missed calls, likes, comments),
 * its stored lists and the unread count of each list.
 */
public class NoticeMessageManager extends BaseMessageLogic {

    private static final int[] NOTICE_LIST_TYPES = {
            WebSocketChatManager.LISTTYPE_NOTICE_SYSTEM,
            WebSocketChatManager.LISTTYPE_NOTICE_FOLLOWED,
            WebSocketChatManager.LISTTYPE_NOTICE_REWARD,
            WebSocketChatManager.LISTTYPE_NOTICE_MOMENTS,
            WebSocketChatManager.LISTTYPE_NOTICE_MISSCALL,
            WebSocketChatManager.LISTTYPE_NOTICE_LIKE,
            WebSocketChatManager.LISTTYPE_NOTICE_COMMENT
    };

    private static volatile NoticeMessageManager instance;

    private final SparseIntArray unreadCounts = new SparseIntArray();
    private NoticeListener listener;
    private CountListener countListener;

    private NoticeMessageManager() {
        super(WebSocketChatManager.CHANNEL_NOTICE, null);
    }

    public static NoticeMessageManager getInstance() {
        if (instance == null) {
            synchronized (NoticeMessageManager.class) {
                if (instance == null) {
                    instance = new NoticeMessageManager();
                }
            }
        }
        return instance;
    }

    public void setListener(NoticeListener listener) {
        this.listener = listener;
    }

    public void setCountListener(CountListener countListener) {
        this.countListener = countListener;
    }

    /** Reads every notice list from storage; each list reports back when it is loaded. */
    public void refreshCounts() {
        for (int type : NOTICE_LIST_TYPES) {
            loadLocalMessages(type, false);
        }
    }

    public void loadNoticeHistory() {
        loadLocalMessages(WebSocketChatManager.LISTTYPE_NOTICE_MOMENTS, false);
    }

    /** The moments (video and photo posts) of the notice channel, latest first. */
    public List<VideoPost> getNoticeItems() {
        List<Message3> messages = getLocalHistoryMessages(WebSocketChatManager.LISTTYPE_NOTICE_MOMENTS);
        if (messages == null) {
            return null;
        }
        List<VideoPost> posts = new ArrayList<VideoPost>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message3 msg = messages.get(i);
            if (msg != null && msg.getSender() != null) {
                posts.add(VideoPost.fromChatMessage(msg));
            }
        }
        return posts;
    }

    public void markNoticesRead() {
        unreadCounts.put(WebSocketChatManager.LISTTYPE_NOTICE_MOMENTS, 0);
    }

    public int getTotalUnread() {
        int total = 0;
        for (int i = 0; i < unreadCounts.size(); i++) {
            total += unreadCounts.valueAt(i);
        }
        return total;
    }

    /** Tells the screens that the list of this type changed. */
    public void notifyCountChanged(int listType) {
        if (listener != null) {
            listener.onUnreadChanged(listType);
        }
        if (countListener != null && listType == WebSocketChatManager.LISTTYPE_NOTICE_MOMENTS) {
            List<Message3> moments = getLocalHistoryMessages(listType);
            countListener.onCountChanged(moments == null ? 0 : moments.size());
        }
        NameHolder event = new NameHolder();
        event.name = "EVENT_TYPE_UPDATE_NOTICE_MESSAGE";
        EventBus.getDefault().post(event);
    }

    @Override
    protected void localMessageChanged(String owner, int listType, Message3 lastMessage) {
        if (listener != null) {
            listener.onUnreadRefreshed(listType);
        }
        notifyCountChanged(listType);
    }

    @Override
    protected void localMessageListChanged(String owner, int listType, Message3 lastMessage) {
        notifyCountChanged(listType);
    }

    @Override
    protected void newMessageNumberAdded(int listType, int newMsgCount, Message3 lastMessage) {
        unreadCounts.put(listType, unreadCounts.get(listType) + newMsgCount);
        if (listener != null) {
            listener.onUnreadChanged(listType);
        }
    }

    @Override
    protected void newMessageReceived(int listType, List<Message3> msgs) {
        if (listener == null || msgs == null || msgs.isEmpty() || !listener.shouldNotify(listType)) {
            return;
        }
        Message3 last = msgs.get(msgs.size() - 1);
        String text = last.getContent();
        if (last.getSender() != null && last.getSender().nickname != null) {
            text = text == null ? last.getSender().nickname : last.getSender().nickname + " " + text;
        }
        listener.onAnimationTextChanged(listType, text);
    }

    @Override
    protected void newMessageList(String ownerId, int listType, Message3 lastMessage) {
    }

    @Override
    protected void loadChatMessage(int listType, ArrayList<Message3> msgs, String owner, boolean more) {
    }

    @Override
    protected void loadChatMessageCount(int listType, String owner, int count) {
    }

    @Override
    protected void loadChatUnReadMessage(ArrayList<Message3> msgs, String owner, boolean more) {
    }

    @Override
    protected void sendOverMessageChanged(String owner, int listType, Message3 lastMessage) {
    }

    @Override
    protected void otherMessageRead(Message3 message) {
    }

    @Override
    protected void privateVideoStatus(String url, int type, Message3 message) {
    }

    // notices come from the server: they need a sender
    @Override
    protected boolean asyncIsMessageCorrect(Message3 msg) {
        return msg != null && msg.getSender() != null;
    }

    public interface NoticeListener {
        void onAnimationTextChanged(int listType, String text);

        void onUnreadChanged(int listType);

        void onUnreadRefreshed(int listType);

        boolean shouldNotify(int listType);
    }

    public interface CountListener {
        void onCountChanged(int count);
    }
}
