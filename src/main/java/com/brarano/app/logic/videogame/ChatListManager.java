package com.brarano.app.logic.videogame;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.AppHelper;
import com.brarano.app.logic.message.Message3;
import com.brarano.app.logic.videogame.model.ChatContact;
import com.brarano.app.util.ResourceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 私信会话列表: one entry per contact, updated from the messages of the chat logic and kept per user.
 */
public class ChatListManager {
    private static final String PREFS_NAME = "chat_list";

    private static ChatListManager instance;

    private List<ChatContact> items;
    private String ownerUserId;
    private ChangeListener listener;

    private ChatListManager() {
    }

    public static synchronized ChatListManager getInstance() {
        if (instance == null) {
            instance = new ChatListManager();
        }
        return instance;
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    /** The contacts of the signed-in user, latest first; loaded from storage on first use. */
    public synchronized List<ChatContact> getItems() {
        String userId = "" + MeowApp.getInstance().getUid();
        if (items == null || !userId.equals(ownerUserId)) {
            ownerUserId = userId;
            items = load(userId);
        }
        return items;
    }

    public ChatContact findByUid(String uid) {
        if (uid == null) {
            return null;
        }
        for (ChatContact contact : getItems()) {
            if (!contact.hasGroupId() && uid.equals(contact.getUserId())) {
                return contact;
            }
        }
        return null;
    }

    public ChatContact findByGid(String gid) {
        if (gid == null) {
            return null;
        }
        for (ChatContact contact : getItems()) {
            if (gid.equals(contact.getGroupId())) {
                return contact;
            }
        }
        return null;
    }

    public int getTotalUnread() {
        int total = 0;
        for (ChatContact contact : getItems()) {
            total += contact.getUnreadNumber();
        }
        return total;
    }

    /** Adds the contact to the list, or refreshes the profile of the entry that stands for it. */
    public void postItemUpdate(ChatContact contact) {
        if (contact == null || contact.getUserId() == null) {
            return;
        }
        List<ChatContact> list = getItems();
        int index = list.indexOf(contact);
        if (index >= 0) {
            ChatContact item = list.get(index);
            if (item != contact) {
                item.setName(contact.getName());
                item.setPhotoId(contact.getPhotoId());
                item.setVip(contact.isVip());
            }
        } else {
            ChatContact item = ChatContact.copyOf(contact);
            if (item.getDate() == null) {
                item.setDate("" + System.currentTimeMillis());
            }
            list.add(item);
            sort(list);
        }
        changed();
    }

    /**
     * The latest message with a contact has changed. {@code messageLoaded}: the count is the contact's
     * whole unread number (messages read from storage); otherwise it is the number of messages just received.
     */
    public void postIncomingMessage(String ownerId, Message3 latest, int unread, boolean messageLoaded) {
        if (ownerId == null || ownerId.length() == 0) {
            return;
        }
        List<ChatContact> list = getItems();
        ChatContact contact = findByUid(ownerId);
        if (contact == null) {
            if (latest == null) {
                return;
            }
            contact = new ChatContact();
            contact.setUserId(ownerId);
            list.add(contact);
        }
        if (latest != null) {
            Message3.User other = latest.isMySendedMessage() ? latest.getReceiver() : latest.getSender();
            if (other != null && ownerId.equals(other.userId)) {
                if (other.nickname != null && other.nickname.length() > 0) {
                    contact.setName(other.nickname);
                }
                if (other.avatarId != null && !"0".equals(other.avatarId)) {
                    contact.setPhotoId(other.avatarId);
                }
            }
            contact.setLastChatText(previewText(latest));
            contact.setLastMsgType((byte) latest.getMsgType());
            contact.setDate(latest.getMsgTime() != null ? latest.getMsgTime() : "" + System.currentTimeMillis());
            if (latest.getMsgType() == 15) {
                contact.setMatch(true);
            }
        }
        contact.setUnreadNumber(messageLoaded ? unread : contact.getUnreadNumber() + unread);
        sort(list);
        changed();
    }

    /** The contact has written more than the match greeting: it is an ordinary chat now. */
    public void clearMatchByUid(String uid) {
        ChatContact contact = findByUid(uid);
        if (contact != null && contact.isMatch()) {
            contact.setMatch(false);
            changed();
        }
    }

    private String previewText(Message3 msg) {
        String content = msg.getContent();
        if (content != null && content.length() > 0) {
            return content;
        }
        String name = msg.getSender() != null ? msg.getSender().nickname : "";
        switch (msg.getMsgType()) {
            case 2:
                return String.format(ResourceUtil.getStringById(R.string.msgtype_pic), name);
            case 3:
                return String.format(ResourceUtil.getStringById(R.string.msgtype_voice), name);
            case 4:
                return ResourceUtil.getStringById(R.string.video);
            default:
                return "";
        }
    }

    // pinned contacts first, then the latest message first
    private static void sort(List<ChatContact> list) {
        Collections.sort(list, new Comparator<ChatContact>() {
            @Override
            public int compare(ChatContact a, ChatContact b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                long ta = parseTime(a.getDate());
                long tb = parseTime(b.getDate());
                return ta == tb ? 0 : (ta > tb ? -1 : 1);
            }
        });
    }

    private static long parseTime(String date) {
        try {
            return Long.parseLong(date);
        } catch (Exception e) {
            return 0;
        }
    }

    private void changed() {
        save();
        AppHelper.sendUpdateBroadcast();
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    private static SharedPreferences prefs() {
        return MeowApp.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static List<ChatContact> load(String userId) {
        List<ChatContact> list = new ArrayList<ChatContact>();
        String json = prefs().getString(userId, null);
        if (json != null) {
            try {
                ChatContact[] saved = new Gson().fromJson(json, ChatContact[].class);
                if (saved != null) {
                    list.addAll(Arrays.asList(saved));
                }
            } catch (Exception e) {
                // unreadable list: start empty
            }
        }
        return list;
    }

    private synchronized void save() {
        if (items == null || ownerUserId == null) {
            return;
        }
        prefs().edit().putString(ownerUserId, new Gson().toJson(items)).apply();
    }

    public interface ChangeListener {
        void onDataChanged();
    }
}
