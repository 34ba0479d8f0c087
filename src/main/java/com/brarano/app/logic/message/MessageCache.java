package com.brarano.app.logic.message;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * message cache.
 */
class MessageCache {

    /**
     * owner id → list type → messages. Created on first insert, and set back to null by
     * clearAllMsg.
     */
    private HashMap<String, SparseArray<List<Message3>>> messageCaches;

    /**
     * Per-list-type cap. A type with no entry reads 0, meaning no cap.
     */
    private SparseIntArray listMaxNumber;

    /**
     * Owners in order of first caching, oldest first. Used to evict whole owners beyond
     * MAX_NUMBER_CACHE_OWNER.
     */
    private List<String> curCachedMessageOwnerIds;
    /**
     * The number of owners we cache.
     */
    private static final int MAX_NUMBER_CACHE_OWNER = 10;
    /**
     * 每个列表裁剪后保留的最大消息数
     */
    static final int MAX_NUMBER_CACHE_PER_OWNER = 14;

    public MessageCache(SparseIntArray listMaxNumbers) {
        // The array is kept by reference, so setListMaxNumber writes into the caller's instance.
        this.listMaxNumber = listMaxNumbers;
    }

    public void setListMaxNumber(int listType, int maxNumber) {
        if (this.listMaxNumber != null) {
            this.listMaxNumber.put(listType, maxNumber);
        }
    }

    /**
     * @return the message lists all exists
     */
    public List<Message3> makeEmptyListIfNotExsit(String ownerId,
                                                  int listType) {
        List<Message3> messageList = null;
        if (messageCaches == null) {
            messageCaches = new HashMap<String, SparseArray<List<Message3>>>();
        }
        int size;
        SparseArray<List<Message3>> ownerCache = messageCaches.get(ownerId);

        if (ownerCache == null) {
            ownerCache = new SparseArray<List<Message3>>();
            messageCaches.put(ownerId, ownerCache);
            // remove the oldest owner cache.
            if (curCachedMessageOwnerIds == null) {
                curCachedMessageOwnerIds = new ArrayList<String>();
            }
            size = curCachedMessageOwnerIds.size();
            // Every new owner passes here, so the size never exceeds 10. The 11th owner evicts the
            // first-cached one and all its lists, regardless of recent use.
            if (size == MAX_NUMBER_CACHE_OWNER) {
                // The new owner is not yet in the id list, so it can never evict itself.
                messageCaches.remove(curCachedMessageOwnerIds.remove(0));
            }
            curCachedMessageOwnerIds.add(ownerId);
        }
        messageList = ownerCache.get(listType);
        if (messageList == null) {
            messageList = new ArrayList<Message3>();
            ownerCache.put(listType, messageList);
        }
        return messageList;
    }

    /**
     * add messages to list.
     *
     * @param canResetList    false to trim the list to MAX_NUMBER_CACHE_PER_OWNER afterwards.
     * @param createIfMissing true if you will create the list if it not exist, or you won't create it.
     */
    public void addMessages(String ownerId, int listType, List<Message3> messages, boolean addToHead, boolean canResetList, boolean createIfMissing) {
        if (messages == null || messages.size() == 0) {
            return;
        }
        // With createIfMissing false, messages are dropped unless the list already exists.
        if (!createIfMissing) {
            List<Message3> mCacheMsgList = getMessages(ownerId, listType);
            if (mCacheMsgList == null) {
                return;
            }
        }
        makeEmptyListIfNotExsit(ownerId, listType);
        List<Message3> mCacheMsgList = messageCaches.get(ownerId).get(listType);
        if (addToHead) {
            mCacheMsgList.addAll(0, messages);
        } else {
            mCacheMsgList.addAll(messages);
        }
        // Trimming always removes from the front. Cap 20 and size 25 drops the first 5, so with
        // addToHead the just-prepended messages go first.
        if (getListMaxNumber(listType) > 0 && mCacheMsgList.size() > getListMaxNumber(listType)) {
            mCacheMsgList.subList(0, mCacheMsgList.size() - getListMaxNumber(listType)).clear();
        }
        // With canResetList false, the list is cut further to the last 14.
        if (!canResetList) {
            resetToLimitNumber(ownerId, listType);
        }
    }

    public int getListMaxNumber(int listType) {
        return listMaxNumber != null ? listMaxNumber.get(listType) : 0;
    }

    public void addMessages(String ownerId, int listType, Message3[] message3s, boolean addToHead, boolean canResetList, boolean createIfMissing) {
        if (message3s == null || message3s.length == 0) {
            return;
        }
        List<Message3> mList = new ArrayList<Message3>(Arrays.asList(message3s));
        addMessages(ownerId, listType, mList, addToHead, canResetList, createIfMissing);
    }

    public void addSingleMessage(String ownerId, int listType,
                                 Message3 message, boolean addToHead, boolean canResetList, boolean createIfMissing) {
        if (message == null) {
            return;
        }
        List<Message3> list = new ArrayList<Message3>();
        list.add(message);
        addMessages(ownerId, listType, list, addToHead, canResetList, createIfMissing);
    }

    /**
     * delete a message from the list.
     *
     * @param message  the message to be deleted.
     */
    public void delete(String ownerId, int listType, Message3 message) {
        List<Message3> mCacheMsgList = getMessages(ownerId, listType);
        if (mCacheMsgList == null) {
            return;
        }
        int size = mCacheMsgList.size();
        // Only the first match is removed, and the loop exits at once, so the shifted indices are
        // never read.
        for (int i = 0; i < size; i++) {
            if (mCacheMsgList.get(i).equals(message)) {
                mCacheMsgList.remove(i);
                return;
            }
        }
    }

    /**
     * delete a message from the list.
     *
     * @param uucid    the message to be deleted.
     */
    public void delete(String ownerId, int listType, String uucid) {
        List<Message3> mCacheMsgList = getMessages(ownerId, listType);
        if (mCacheMsgList == null) {
            return;
        }
        int size = mCacheMsgList.size();
        for (int i = 0; i < size; i++) {
            // uucid must be non-null.
            if (uucid.equals(mCacheMsgList.get(i).getUucid())) {
                mCacheMsgList.remove(i);
                return;
            }
        }
    }

    /**
     * delete the first message by the sender id from the list.
     *
     * @param senderId the id of sender to be deleted.
     */
    public void deleteBySender(String ownerId, int listType, String senderId) {
        List<Message3> mCacheMsgList = getMessages(ownerId, listType);
        if (mCacheMsgList == null || TextUtils.isEmpty(senderId)) {
            return;
        }
        int size = mCacheMsgList.size();
        for (int i = 0; i < size; i++) {
            // Every message scanned before the match needs a sender.
            if (senderId.equals(mCacheMsgList.get(i).getSender().userId)) {
                mCacheMsgList.remove(i);
                return;
            }
        }
    }

    /**
     * clear all messages in list.
     */
    public void clear(String ownerId, int listType) {
        List<Message3> mCacheMsgList = getMessages(ownerId, listType);
        if (mCacheMsgList == null) {
            return;
        }
        // The empty list stays in place, so later adds with createIfMissing false still land.
        mCacheMsgList.clear();
    }

    /**
     * remove the list from cache.
     *
     * @param listType the list type.
     */
    public void remove(String ownerId, int listType) {
        if (messageCaches == null || messageCaches.size() == 0) {
            return;
        }
        SparseArray<List<Message3>> ownerCache = messageCaches.get(ownerId);
        if (ownerCache == null) {
            return;
        }
        // Only this list is dropped. The owner stays in the map and in the eviction order.
        ownerCache.remove(listType);
    }

    /**
     * get the single message by ownerId, listType and uucid.
     */
    public Message3 getSingleMessage(String ownerId, int listType, String uucid) {
        List<Message3> mCacheMsgList = getMessages(ownerId, listType);
        if (mCacheMsgList == null) {
            return null;
        }
        int size = mCacheMsgList.size();
        for (int i = 0; i < size; i++) {
            // Every cached message scanned needs a non-null uucid.
            if (mCacheMsgList.get(i).getUucid().equals(uucid)) {
                return mCacheMsgList.get(i);
            }
        }
        return null;
    }

    /**
     * get the message list by ownerId and listType, or null if it is not cached.
     */
    public List<Message3> getMessages(String ownerId, int listType) {
        // null means not cached, which is distinct from a cached empty list.
        if (messageCaches == null || messageCaches.size() == 0) {
            return null;
        }
        SparseArray<List<Message3>> ownerCache = messageCaches.get(ownerId);

        if (ownerCache == null) {
            return null;
        } else {
            return ownerCache.get(listType);
        }
    }

    /**
     * check the number of list, remove the extra message
     *
     * @return true if the list size larger than max number cache and then
     * remove msg, false otherwise.
     */
    public boolean resetToLimitNumber(String ownerId, int listType) {
        List<Message3> mCacheMsgList = getMessages(ownerId, listType);
        if (mCacheMsgList != null) {
            int size = mCacheMsgList.size();
            // Keeps the last 14. For example, size 20 drops the first 6 and returns true.
            // Otherwise it returns false.
            if (size > MAX_NUMBER_CACHE_PER_OWNER) {
                mCacheMsgList.subList(0, size - MAX_NUMBER_CACHE_PER_OWNER)
                        .clear();
                return true;
            }

        }
        return false;
    }

    /**
     * destroy all the messages cached.
     */
    public void clearAllMsg() {
        if (messageCaches != null) {
            messageCaches.clear();
            // Nulled so the next insert rebuilds it. The owner order is emptied too, so the owner
            // count starts from zero.
            messageCaches = null;
        }
        if (curCachedMessageOwnerIds != null) {
            curCachedMessageOwnerIds.clear();
        }
    }
}
