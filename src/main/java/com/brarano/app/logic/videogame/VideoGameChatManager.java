/*
 * Specialises VideoGameChatLogic for one-to-one chats, where the session owner is the contact's
 * user id. It fills in missing receiver details from the current session and loads the profiles of
 * new contacts. It also maps media message types to its own resource codes and rejects messages
 * with missing or zero user ids. Several history and read-state hooks are left empty, so those
 * base-class callbacks have no effect here.
 */
package com.brarano.app.logic.videogame;

import com.brarano.app.logic.message.Message3;
import com.brarano.app.logic.videogame.model.ChatContact;

import java.util.ArrayList;

public class VideoGameChatManager extends VideoGameChatLogic {

    private static VideoGameChatManager instance;

    private VideoGameChatManager() {
        super("2",null);
    }

    /**
     * Created lazily on the first call; the lock and the second null check ensure that only one
     * instance is built when threads race.
     */
    public static VideoGameChatManager getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (VideoGameChatManager.class) {
            if (instance == null) {
                instance = new VideoGameChatManager();
            }
        }
        return instance;
    }

    @Override
    public String getSessionOwnerId(ChatContact session) {
        return session.getUserId();
    }

    @Override
    protected void onSessionChanged(ChatContact session) {
        // Asks for the contact's profile only when UserProfileCache has none, so switching back to
        // a known contact sends no request.
        if (UserProfileCache.getInstance().getUser(session.getUserId()) == null) {
            UserProfileCache.getInstance().requestUser(session.getUserId());
        }
    }

    @Override
    protected void setMessageReceiver(Message3 msg) {
        // Without a current session there is nothing to copy, and the receiver is left as is.
        if (currentSession == null) {
            return;
        }
        Message3.User userBean = msg.getReceiver();
        // Receiver details are filled from the current session only when the receiver has no user
        // id yet; an id already set is never overwritten.
        if (userBean.userId == null) {
            userBean.avatarId = currentSession.getPhotoId();
            userBean.nickname = currentSession.getName();
            userBean.userId = "" + currentSession.getUserId();
        }
    }

    @Override
    protected void loadChatMessage(int currentUserId, ArrayList<Message3> result,
                                   String responseId, boolean hasUnReadMsg) {
    }

    @Override
    protected void loadChatMessageCount(int account, String responseId, int result) {
    }

    @Override
    protected void loadChatUnReadMessage(ArrayList<Message3> result, String responseId,
                                         boolean isSuccess) {
    }

    @Override
    protected void otherMessageRead(Message3 lastMsg) {
    }

    // Maps media message types to the resource types of this chat
    @Override
    protected int asyncGetMessageResType(Message3 msg) {
        switch (msg.getMsgType()) {
            case 2: {
                return 103;
            }
            case 3: {
                return 203;
            }
            case 4: {
                return 303;
            }
            default: {
                // All other message types keep the base class mapping.
                return super.asyncGetMessageResType(msg);
            }
        }
    }

    @Override
    protected void sendOverMessageChanged(String sessionKey, int sessionType, Message3 message) {
        // sessionKey is used as the uid whose match is cleared in ChatListManager.
        ChatListManager.getInstance().clearMatchByUid(sessionKey);
    }

    @Override
    protected void privateVideoStatus(String sessionKey, int sessionType, Message3 message) {
        // The message is forwarded only when a listener is set.
        if (messageListener != null) {
            messageListener.onMessage(message);
        }
    }

    @Override
    protected void newMessageList(String sessionKey, int sessionType, Message3 message) {

    }

    @Override
    protected boolean asyncIsMessageCorrect(Message3 msg) {
        // A message is valid only when sender and receiver both exist and both user ids are
        // non-null, non-empty and not "0".
        if (msg == null || msg.getReceiver() == null || msg.getSender() == null) {
            return false;
        }
        if (msg.getReceiver().userId == null || msg.getReceiver().userId.length() == 0
                || "0".equals(msg.getReceiver().userId)) {
            return false;
        }
        if (msg.getSender().userId == null || msg.getSender().userId.length() == 0
                || "0".equals(msg.getSender().userId)) {
            return false;
        }
        return true;
    }

    @Override
    protected int asyncGetMessageVideoThumbResType() {
        return 107;
    }
}
