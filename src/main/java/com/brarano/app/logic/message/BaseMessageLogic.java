package com.brarano.app.logic.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.brarano.app.R;
import com.brarano.app.common.AppLogger;
import com.brarano.app.common.AwsConfig;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.AppHelper;
import com.brarano.app.logic.BlockListManager;
import com.brarano.app.logic.CacheUtil;
import com.brarano.app.logic.CameraManager;
import com.brarano.app.logic.PopupManager;
import com.brarano.app.logic.UserRelationManager;
import com.brarano.app.logic.message.Message2.ChatMessage;
import com.brarano.app.logic.message.Message2.Header;
import com.brarano.app.logic.message.Message2.MessageBody;
import com.brarano.app.logic.message.Message2.MessageMedia;
import com.brarano.app.logic.message.Message2.Meta;
import com.brarano.app.logic.message.Message2.Meta.MessageRef;
import com.brarano.app.logic.message.Message2.Meta.PullRequest;
import com.brarano.app.logic.message.Message2.Meta.ReceiptInfo;
import com.brarano.app.logic.message.Message2.RichText;
import com.brarano.app.logic.message.Message2.UserInfo;
import com.brarano.app.logic.message.Message3.Link;
import com.brarano.app.logic.message.Message3.Media;
import com.brarano.app.logic.message.Message3.Text;
import com.brarano.app.logic.message.Message3.User;
import com.brarano.app.logic.request.Action;
import com.brarano.app.logic.request.FileUploadApi;
import com.brarano.app.logic.request.PageArguments;
import com.brarano.app.logic.request.Recipients;
import com.brarano.app.logic.request.UploadKeyApi;
import com.brarano.app.logic.request.WsRequestBuilder;
import com.brarano.app.logic.request2.GuideApi;
import com.brarano.app.logic.request2.TruthGame;
import com.brarano.app.logic.videogame.LogicSoundPlayer;
import com.brarano.app.logic.videogame.NoticeMessageManager;
import com.brarano.app.logic.videogame.PendingEventQueue;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.VoiceRecorder;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.model.EmotionResource;
import com.brarano.app.network.NetworkManager;
import com.brarano.app.thread.ThreadDispatcher;
import com.brarano.app.util.DeviceInfo;
import com.brarano.app.util.DisplayUtils;
import com.brarano.app.util.ResourceUtil;
import com.brarano.app.util.StringUtil;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Subclasses implement the abstract callbacks, which run on the main looper when fired from
 * handleMainThreadMessage, and may override hooks such as isRepeatedMsg, setMessageReceiver and
 * getChatCount; onAsynThread unpacks a bundle with req, resp and result and feeds it into
 * coreHandlerObserver_responceArrived.
 */
public abstract class BaseMessageLogic extends ThreadDispatcher implements LogicSoundPlayer.AudioGetter {

    /**
     * sendGameMessage compares its type argument with 1, the value of GAME_TYPE_DICE, to choose
     * the six-value range; any other value, GAME_TYPE_FINGER included, picks the three-value
     * range.
     */
    public static final int GAME_TYPE_DICE = 1;
    public static final int GAME_TYPE_FINGER = 2;

    /**
     * Every async code listed below is under 1000, so values from MSG_ASYNC_EXPAND_BASE up do not
     * collide with them.
     */
    protected static final int MSG_ASYNC_EXPAND_BASE = 1000;

    /**
     * Async and main codes are separate namespaces because they are posted to different handlers,
     * so one number can appear in both lists, e.g. 7 is MSG_ASYNC_LOAD and also MSG_MAIN_LOADOVER.
     */
    protected static final int MSG_ASYNC_WS_HEART = 27;
    protected static final int MSG_ASYNC_CHAT_LOAD = 25;
    protected static final int MSG_ASYNC_CHAT_UNREAD_LOAD = 26;
    protected static final int MSG_ASYNC_CHAT_COUNT_LOAD = 28;
    protected static final int MSG_ASYNC_SEND_GROUP_STATE = 29;
    protected static final int MSG_ASYNC_SEND_VIDEO_GAME_MSG = 30;
    public static final int MSG_ASYNC_PROMSG = 31;
    protected static final int MSG_ASYNC_CHAT_RES_UPLOADED = 32;

    private static final int MSG_ASYNC_SENDMSG = 1;
    private static final int MSG_ASYNC_DELETEMSG = 2;
    private static final int MSG_ASYNC_DELETEMSG_DELAY = 3;
    protected final static int MSG_ASYNC_LOAD = 7;
    private final static int MSG_ASYNC_CANCELSENDING = 6;
    private final static int MSG_ASYNC_CLEAR = 8;
    private final static int MSG_ASYNC_UPDATEMSG = 9;
    private final static int MSG_ASYNC_GETPREVMSGS = 11;
    private final static int MSG_ASYNC_SYNCMSG = 12;
    private final static int MSG_ASYNC_UPDATE_OWNER = 13;
    private final static int MSG_ASYNC_DELAYUPDATE = 14;
    private final static int MSG_ASYNC_SENDEDITSTATE = 15;
    private final static int MSG_ASYNC_RECALL_MSG = 16;
    protected final static int MSG_ASYNC_STORE_MSG_ONLY = 17;
    private static final int MSG_ASYNC_DEACTIVE = 21;
    protected static final int MSG_ASYNC_RELEASE = 20;
    protected static final int MSG_ASYNC_ACTIVE = 23;
    protected static final int MSG_ASYNC_SENDREADSTATE = 24;
    private static final int MSG_ASYNC_RESET = 22;
    /**
     * Posted by the worker to itself with a 5 second delay to flush needDelayDelMsgs when fewer
     * than 30 deletes have piled up.
     */
    private final static int MSG_ASYNC_DELAYDEL = 101;

    /**
     * Every main code listed below is under 1000, so values from MSG_MAIN_EXPAND_BASE up are free
     * of them.
     */
    protected static final int MSG_MAIN_EXPAND_BASE = 1000;

    private static final int MSG_MAIN_PERCENT_CHANGED = 11;
    private final static int MSG_MAIN_SEND_OVER = 10;
    private final static int MSG_MAIN_RESCHANGED = 8;
    private final static int MSG_MAIN_LOADOVER = 7;
    private final static int MSG_MAIN_GETPREVMSGS_OVER = 12;
    private final static int MSG_MAIN_DELETE_FROM_SERVER = 13;
    private final static int MSG_MAIN_NEWMSGS_RECVED = 14;
    protected final static int MSG_MAIN_SYNC_OVER = 15;
    private final static int MSG_MAIN_EDITSTATE_CHANGED = 16;
    protected static final int MSG_MAIN_GROUP_QUIT = 17;
    protected static final int MSG_MAIN_NOTICE_DATACHANGE = 18;
    protected static final int MSG_MAIN_SHOWANIM = 19;
    protected static final int MSG_MAIN_REMOVE_FORBIDDEN = 30;
    protected static final int MSG_MAIN_CR_LIVE_BESTOP = 29;
    private static final int MSG_MAIN_CHAT_LOADOVER = 31;
    private static final int MSG_MAIN_CHAT_UNREAD_LOADOVER = 32;
    private static final int MSG_MAIN_CHAT_COUNT_LOADOVER = 33;
    private static final int MSG_MAIN_NOTICE = 34;
    private static final int MSG_MAIN_OTHER_READ = 35;
    protected static final int MSG_MAIN_VIDEO_GAME_INFO = 36;
    protected static final int MSG_MAIN_VIDEO_GAME_CALL = 37;
    private static final int MSG_MAIN_LOAD_ALL_OVER = 38;

    /**
     * String channel key compared with "1" to "7" all through this class; Byte.parseByte turns it
     * into the Message2.channel byte, so it must be a decimal that fits in a byte.
     */
    protected String channelId = null;
    /**
     * In-memory message lists keyed by owner and list type; written from the calling side and from
     * main-thread results that the worker posts back.
     */
    protected MessageCache caches = null;
    /**
     * Page size for stored history reads; it stays 0 unless the channel is "2" or "3", where the
     * constructor sets it between 14 and 20.
     */
    private int numberPerLoad = 0;
    /**
     * Owner whose conversation is open on the calling side; the worker keeps its own copy in
     * asyncCurOwnerId, refreshed through MSG_ASYNC_UPDATE_OWNER.
     */
    protected String curOwnerId = "";

    /**
     * Worker thread named "msg" plus the channel id; created lazily by getAsyncThreadLooper and
     * set to null by release.
     */
    protected HandlerThread thread = null;
    protected Handler asyncHandler = null;
    private Handler mainHandler = null;

    /**
     * History paging flags keyed by list type only, created lazily; clearFlags and release drop
     * the whole map, so every list then reads as not loading.
     */
    private SparseArray<PrevMessageState> prevMessageStates = null;

    private boolean isSyncing = false;

    /**
     * Worker-side batch of messages whose stored rows are to be deleted; flushed when it reaches
     * 30 entries or when MSG_ASYNC_DELAYDEL fires.
     */
    private List<Message3> needDelayDelMsgs = null;

    /**
     * Channel-dependent id chosen once by getResUploadTargetId, 0 for channels without a mapping.
     */
    private int resUploadTargetId;

    /**
     * Caps both the width of one offline pull slice (endid minus startid) and the number of pull
     * requests asyncPullOfflineMessages sends in one call.
     */
    private static final int MAX_PULL_NUMBER = 5;
    /**
     * Pending offline ranges from the last sync reply, used on the worker only; each range's
     * startid advances as slices are requested, and the list becomes null once nothing is left to
     * pull.
     */
    private ArrayList<Message2.Meta.PullRequest> curSyncDatas = null;

    /**
     * Worker-side owner used for crid fields and for choosing immediate versus delayed delivery of
     * incoming messages; RELEASE and RESET put it back to "1" for channel "4" and to "" otherwise.
     */
    protected String asyncCurOwnerId = "";
    /**
     * Counts resent sync requests after a non-zero reply; after 3 retries the failure is passed on
     * to asyncSyncOver and the counter returns to 0.
     */
    private int asyncSyncRetry = 0;
    /**
     * Same retry counter for activation requests sent with request type -10002.
     */
    private int asyncActiveRetry = 0;
    /**
     * Worker-side buffer of received messages per owner that are not delivered at once; flushed by
     * MSG_ASYNC_DELAYUPDATE or as soon as one owner's list holds more than 20.
     */
    private HashMap<String, List<Message3>> needDelayMap = null;

    /**
     * isPreMessageListGetting is true while a history page is in flight; isMorePreMessageList
     * records whether older messages may still be available for that list type.
     */
    private static class PrevMessageState {
        public boolean isPreMessageListGetting;
        public boolean isMorePreMessageList;
    }

    public MessageCache getCaches() {
        return caches;
    }

    /**
     * sendMessage returns ERROR for a null message or a missing receiver outside channel "4",
     * REPEATED when isRepeatedMsg says so, and SENDING otherwise; resendMessage returns REPEATED
     * or SENDING.
     */
    public enum SendResult {
        SENDING, NOMONEY, NOPERMISSION, REPEATED, ERROR
    }

    protected BaseMessageLogic(String channelId, SparseIntArray listMaxNumber) {
        this.channelId = channelId;

        // Computed once from channelId, which must already be assigned on the line above.
        resUploadTargetId = getResUploadTargetId();

        // listMaxNumber gives the per list type caps that getListMaxNumber later hands to
        // MSG_ASYNC_LOAD, which deletes stored rows beyond them.
        caches = new MessageCache(listMaxNumber);

        // Hands this object to NetworkManager under this channel id before any request is sent
        // from it.
        NetworkManager.getInstance().setWsCoreHanlder(channelId, this);

        if (isLocalPersistenceMsgsNeedPartialLoading()) {
            // Number of 60 dp rows that fit on the screen, plus 4. Example: a 1920 px screen at 3x
            // density gives 1920 / 180 = 10, plus 4 = 14; a 2400 px screen at 2.5x gives 2400 /
            // 150 = 16, plus 4 = 20.
            numberPerLoad = DeviceInfo.getScreenHeight() / DisplayUtils.dpToPx(60.0F) + 4;
            // Clamped to 14..20; loadHistory reuses 14, the lowest page size, as the threshold for
            // assuming more history exists.
            numberPerLoad = numberPerLoad > 20 ? 20 : numberPerLoad;
            numberPerLoad = numberPerLoad < 14 ? 14 : numberPerLoad;
        }
    }

    /**
     * Lazily starts the worker thread when it is missing or has terminated, and builds
     * asyncHandler on its looper when no handler exists. HandlerThread.getLooper blocks until the
     * new thread has prepared its looper, so the returned looper is ready. After release nulls
     * both fields, the next call builds a fresh thread and handler.
     */
    public Looper getAsyncThreadLooper() {
        if (thread == null || thread.getState() == Thread.State.TERMINATED) {
            thread =  new HandlerThread("msg" + channelId);
            thread.start();
        }

        Looper looper = null;
        if (thread != null) {
            looper = thread.getLooper();
        }

        if (asyncHandler == null) {
            if (looper != null) {
                asyncHandler = new Handler(looper) {
                    @Override
                    public void handleMessage(Message msg) {
                        // Every async message is unpacked into what, arg1, arg2 and its data
                        // bundle; the bundle is null for codes posted with null data, such as
                        // MSG_ASYNC_RESET.
                        if (msg == null) {
                            return;
                        }
                        
                        handleAsyncThreadMessage(msg.what, msg.arg1, msg.arg2, msg.getData());
                    }
                };
            }
        }
        
        return looper;
    }

    /**
     * Calls getAsyncThreadLooper for its side effect, so any post or query starts the worker on
     * demand.
     */
    private Handler getAsyncHandler() {
        getAsyncThreadLooper();

        return asyncHandler;
    }
    
    /**
     * Bound to the main looper, so handleMainThreadMessage and the callbacks it fires run on the
     * UI thread.
     */
    private Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg == null) {
                        return;
                    }

                    // An OutOfMemoryError thrown while handling a main-thread message is caught
                    // and dropped, so the main looper keeps running and only that one message is
                    // lost.
                    try {
                        handleMainThreadMessage(msg.what, msg.arg1, msg.arg2, msg.getData());
                    } catch (OutOfMemoryError exception) {

                    }
                }
            };
        }

        return mainHandler;
    }

    protected void clearAllMsg() {
        if(caches != null) {
            caches.clearAllMsg();
        }
    }

    /**
     * The guard calls getAsyncHandler, so removing a main-thread message also starts the worker
     * thread if it is not running.
     */
    protected void removeMainMessage(int what) {
        if (getAsyncHandler() != null) {
            getMainHandler().removeMessages(what);
        }
    }

    protected void removeAsyncMessage(int what) {
        if (getAsyncHandler() != null) {
            getAsyncHandler().removeMessages(what);
        }
    }

    protected void sendMessageToAsyncThread(int what, int arg1, int arg2, Bundle data) {
        sendMessageToAsyncThreadDelayed(what, arg1, arg2, data, 0);
    }

    /**
     * delayed is in milliseconds; when no handler can be built the post does nothing and nothing
     * is reported.
     */
    protected void sendMessageToAsyncThreadDelayed(int what, int arg1, int arg2, Bundle data, int delayed) {
        if (getAsyncHandler() != null) {
            Message msg = getAsyncHandler().obtainMessage(what);
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            msg.setData(data);
            getAsyncHandler().sendMessageDelayed(msg, delayed);
        }
    }

    protected void sendMessageToMainThread(int what, int arg1, int arg2, Bundle data) {
        sendMessageToMainThreadDelayed(what, arg1, arg2, data, 0);
    }

    /**
     * The Message is taken from the async handler's pool, but sendMessageDelayed on the main
     * handler retargets it to the main handler, so it is handled by handleMainThreadMessage. The
     * guard also starts the worker thread if needed.
     */
    protected void sendMessageToMainThreadDelayed(int what, int arg1, int arg2, Bundle data, int delayed) {
        if (getAsyncHandler() != null) {
            Message msg = getAsyncHandler().obtainMessage(what);
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            msg.setData(data);
            getMainHandler().sendMessageDelayed(msg, delayed);
        }
    }

    /**
     * Used to avoid stacking duplicates of a pending code; only messages still waiting in the
     * queue count.
     */
    protected boolean isMainMessageExsit(int what) {
        if (getMainHandler() != null) {
            return getMainHandler().hasMessages(what);
        }

        return false;
    }

    protected boolean isAsyncMessageExsit(int what) {
        if (getAsyncHandler() != null) {
            return getAsyncHandler().hasMessages(what);
        }

        return false;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCurOwnerId() {
        return curOwnerId;
    }

    /**
     * Channels "1", "2" and "3" keep messages in MessageDao; for the others loads, flag updates
     * and clears skip storage entirely.
     */
    private boolean isNeedPersistence() {
        return "2".equals(channelId) || "3".equals(channelId) || "1".equals(channelId);
    }

    /**
     * Channels "2" and "3" read stored history in pages of numberPerLoad and use the cache size as
     * the next offset.
     */
    private boolean isLocalPersistenceMsgsNeedPartialLoading() {
        return "2".equals(channelId) || "3".equals(channelId);
    }

    /**
     * Fixed mapping from channel id to a target id; channels with no entry get 0.
     */
    private int getResUploadTargetId() {
        int targetId = 0;

        if ("2".equals(channelId)) {
            targetId = 8005;
        } else if ("3".equals(channelId)) {
            targetId = 8011;
        } else if ("5".equals(channelId)) {
            targetId = 8012;
        } else if ("4".equals(channelId)) {
            targetId = 8007;
        }

        return targetId;
    }

    /**
     * Fetches a page of stored history for the current owner unless the cache already holds a list
     * and offest is 0 or less. On that cache hit the loading flag is cleared and, for channels "2"
     * and "3", more history is assumed when the cached list has at least 14 entries. Otherwise
     * MSG_ASYNC_LOAD is posted with offest as the row offset and numberPerLoad as the row count,
     * and the loading flag stays set until MSG_MAIN_LOADOVER clears it.
     */
    private void loadHistory(int type, int offest) {
        if (!isNeedPersistence()) {
            return;
        }

        // getLocalHistoryMessages returns null the first time a list is asked for, even though it
        // creates an empty list, so the first load for an owner goes to storage.
        List<Message3> curowners = getLocalHistoryMessages(type);
        if (curowners != null && offest <= 0) {
            setPrevMessagesGettingState(type, false);

            if ("2".equals(channelId) || "3".equals(channelId)) {
                setPrevMessagesMoreState(type, curowners.size() < 14 ? false : true);
            }

            return;
        }

        String name = WebSocketChatManager.getStorageID(channelId, curOwnerId);

        Bundle bundle = new Bundle();
        bundle.putString("owner", curOwnerId);
        bundle.putString("name", name);
        bundle.putInt("listtype", type);
        // The worker deletes stored rows beyond this cap; 0, used when there is no cache, disables
        // the trimming.
        bundle.putInt("maxCacheNumber", caches != null ? caches.getListMaxNumber(type) : 0);

        sendMessageToAsyncThread(MSG_ASYNC_LOAD, offest, numberPerLoad, bundle);
        
        setPrevMessagesGettingState(type, true);
    }

    /**
     * Reads list type 3 of the current owner from storage with a private video URL attached; the
     * worker then routes the page to MSG_MAIN_LOAD_ALL_OVER instead of MSG_MAIN_LOADOVER, where
     * videoType picks the action: 0 marks matches bought, 1 marks them saved, and 2 reports them
     * through privateVideoStatus.
     */
    private void updateMessage(final String url, final int videoType) {
        if (!isNeedPersistence()) {
            return;
        }
        // Without this check an empty URL would reach the worker, which treats an empty videourl
        // as a plain history load.
        if (StringUtil.isNullString(url)) {
            return;
        }

        String name = WebSocketChatManager.getStorageID(channelId, curOwnerId);

        Bundle bundle = new Bundle();
        bundle.putString("owner", curOwnerId);
        bundle.putString("name", name);
        bundle.putInt("listtype", 3);
        bundle.putInt("videotype", videoType);
        bundle.putInt("maxCacheNumber", caches != null ? caches.getListMaxNumber(3) : 0);
        bundle.putString("videourl", url);

        sendMessageToAsyncThread(MSG_ASYNC_LOAD, 0, numberPerLoad, bundle);
    }

    public void updateMessageBuy(String url) {
        updateMessage(url, 0);
    }

    public void updateMessageSave(String url) {
        updateMessage(url, 1);
    }

    public void getMessageByVideoUrl(String url) {
        updateMessage(url, 2);
    }

    /**
     * Creates the state entry on first use; a new entry starts with isMorePreMessageList true for
     * channels without storage and false for channels that store messages.
     */
    private void setPrevMessagesGettingState(int listType, boolean state) {
        if (prevMessageStates == null) {
            prevMessageStates = new SparseArray<BaseMessageLogic.PrevMessageState>();
        }
        PrevMessageState tag = prevMessageStates.get(listType);
        if (tag == null) {
            tag = new PrevMessageState();
            tag.isMorePreMessageList = !isNeedPersistence();
            prevMessageStates.put(listType, tag);
        }
        tag.isPreMessageListGetting = state;
    }

    /**
     * A new entry created here starts with the loading flag false before the more flag is written.
     */
    private void setPrevMessagesMoreState(int listType, boolean state) {
        if (prevMessageStates == null) {
            prevMessageStates = new SparseArray<BaseMessageLogic.PrevMessageState>();
        }
        PrevMessageState tag = prevMessageStates.get(listType);
        if (tag == null) {
            tag = new PrevMessageState();
            prevMessageStates.put(listType, tag);
        }
        tag.isMorePreMessageList = state;
    }

    /**
     * Returns false when no state exists for the list, which includes the time after clearFlags or
     * release dropped the map.
     */
    public boolean isPrevMessagesGetting(int listType) {
        if (prevMessageStates == null) {
            return false;
        }
        PrevMessageState tag = prevMessageStates.get(listType);
        return tag == null ? false : tag.isPreMessageListGetting;
    }

    /**
     * Returns the cached list for the current owner and list type; when none exists it creates an
     * empty one in the cache but still returns null for this call, so callers must handle null.
     */
    public List<Message3> getLocalHistoryMessages(int listType) {
        List<Message3> curowners = caches.getMessages(curOwnerId, listType);
        if (curowners == null) {
            caches.makeEmptyListIfNotExsit(curOwnerId, listType);
        }
        return curowners;
    }
    
    /**
     * With reCalculate on channels "2" and "3", the current cached size becomes the storage offset
     * so the next page continues after what is shown, e.g. 28 cached messages load rows from
     * offset 28. Otherwise the offset is 0, and loadHistory then skips storage whenever a cached
     * list exists.
     */
    public void loadLocalMessages(int listType, boolean reCalculate) {
        int number = 0;

        if (reCalculate && isLocalPersistenceMsgsNeedPartialLoading()) {
            List<Message3> curowners = caches.getMessages(curOwnerId, listType);
            if (curowners != null) {
                number = curowners.size();
            }
        }
        
        loadHistory(listType, number);
    }

    /**
     * Skips posting while a deactivate request is still queued; the owner captured now is the one
     * sent, even if the owner changes before the worker runs.
     */
    public void deactive() {
        if (isAsyncMessageExsit(MSG_ASYNC_DEACTIVE)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("owner", curOwnerId);
        sendMessageToAsyncThread(MSG_ASYNC_DEACTIVE, 0, 0, bundle);
    }

    /**
     * Builds an outgoing Message3 for the current owner and passes it to sendMessage. Id, uucid
     * and time are millisecond timestamps from separate clock reads; the server receipt may later
     * replace the uucid. In this builder only msgType 10 starts unread. The media field that
     * receives resUrl depends on type: 2 image, 3 audio, 4 and 12 video plus thumbnail, any other
     * type the image and thumbnail fields; each local* field holds the same path so
     * asyncSendRequest can carry local paths alongside the request.
     */
    private SendResult makeAndSendMessage(int listtype, int type, String content, String transText, String extraText, String thumbUrl, String resUrl, String targetUid, String targetNickName, Link[] links, int from_type, String sourceType) {
        Message3 cMsg = new Message3();

        cMsg.setListType(listtype);
        cMsg.setMsgType(type);
        cMsg.setReaded(10 == type ? false : true);
        cMsg.setMsgId(System.currentTimeMillis() + "");
        cMsg.setUucid(System.currentTimeMillis() + "");
        cMsg.setMsgTime(System.currentTimeMillis() + "");
        cMsg.setChannelId(channelId);
        cMsg.setOwnerId(curOwnerId);
        cMsg.setControllType(-1);
        cMsg.setSystemType(-1);
        cMsg.setFrom_type(from_type);

        Media media = new Media();
        if (content != null) {
            Text text = new Text();
            text.value = content;
            text.transText = transText;
            media.text = text;
        }

        switch (type) {
            case 2:
                media.imgUrl = resUrl;
                media.localImgUrl = resUrl;
                media.thumbnailUrl = thumbUrl;
                media.localThumbnailUrl = thumbUrl;
                break;

            case 3:
                media.audioUrl = resUrl;
                media.localAudioUrl = resUrl;
                break;

            case 4:
            case 12:
                media.thumbnailUrl = thumbUrl;
                media.localThumbnailUrl = thumbUrl;
                media.videoUrl = resUrl;
                media.localVideoUrl = resUrl;
                break;

            default:
                media.thumbnailUrl = thumbUrl;
                media.localThumbnailUrl = thumbUrl;
                media.imgUrl = resUrl;
                media.localImgUrl = resUrl;
                break;
        }

        // Only type 12 messages with a non-empty sourceType carry extra params;
        // asyncSendMessageRequestOnly forwards these params on channels "2" and "7".
        if(12 == type && !StringUtil.isNullString(sourceType)){
            HashMap<String, String> extra_params_video_game = cMsg.getExtra_params_video_game();
            if(extra_params_video_game == null){
                extra_params_video_game = new HashMap<>();
            }

            extra_params_video_game.put("sourceType", sourceType);
            cMsg.setExtra_params_video_game(extra_params_video_game);
        }

        cMsg.setMedias(new Media[] {media});

        User sender = new User();
        // Sender name, avatar, VIP status and birthday come from the cached current user when one
        // exists; the uid comes from MeowApp, so a missing profile still sends with an id but
        // without the other fields.
        AnchorInfo user = UserProfileCache.getInstance().getCurrentUser();
        sender.userId = MeowApp.getInstance().getUid()+"";
        if (user != null) {
            sender.avatarId = user.getHeadImg();
            sender.nickname = user.getNickName();
            sender.vipStatus = user.getVipStatus();
            sender.birthday = user.getBirthday();
        }
        cMsg.setSender(sender);

        User reciver = new User();
        reciver.nickname = targetNickName;

        reciver.userId = targetUid;
        cMsg.setReceiver(reciver);

        // Hook for subclasses to fill or adjust the receiver before the message is queued; the
        // base version leaves it unchanged.
        setMessageReceiver(cMsg);

        return sendMessage(cMsg);
    }

    
    /**
     * Creates a local message with one action button and stores it without any network request.
     * jumpType picks the page id and button text: 0 opens call_chat with the target uid, 1
     * chat_gift, 2 chat_send_video, 3 auth_host, and other values leave both unset. The message is
     * cached with status 2, the value a successful send reply assigns, the three change callbacks
     * fire, and MSG_ASYNC_STORE_MSG_ONLY writes the row on the worker.
     */
    protected void addMessageToDB(int listtype, int type, String content, String extraText, String thumbUrl, String resUrl, String targetUid, String targetNickName, Link[] links, int from_type, int jumpType) {
        Message3 cMsg = new Message3();

        cMsg.setListType(listtype);
        cMsg.setMsgType(type);
        cMsg.setReaded(10 == type ? false : true);
        cMsg.setMsgId(System.currentTimeMillis() + "");
        cMsg.setUucid(System.currentTimeMillis() + "");
        cMsg.setMsgTime(System.currentTimeMillis() + "");
        cMsg.setChannelId(channelId);
        cMsg.setOwnerId(curOwnerId);
        cMsg.setControllType(-1);
        cMsg.setSystemType(-1);
        cMsg.setFrom_type(from_type);

        Media media = new Media();
        if (content != null) {
            Text text = new Text();
            text.value = content;
            media.text = text;
        }

        media.thumbnailUrl = thumbUrl;
        media.localThumbnailUrl = thumbUrl;
        media.imgUrl = resUrl;
        media.localImgUrl = resUrl;

        cMsg.setMedias(new Media[] {media});

        Action attach = new Action();
        attach.jumpui = new PageArguments();
        attach.popup = new Action.Popup();
        Action.ActionTip actionTip = new Action.ActionTip();

        switch (jumpType){
            case 0:
                attach.jumpui.page_id = "call_chat";

                HashMap<String, String> arguments = new HashMap<>();
                arguments.put("type", "scan");
                arguments.put("user_id", targetUid);
                arguments.put("callFromType", "4");
                attach.jumpui.arguments = arguments;

                actionTip.text = MeowApp.getInstance().getString(R.string.start_calling);
                break;

            case 1:
                attach.jumpui.page_id = "chat_gift";
                actionTip.text = MeowApp.getInstance().getString(R.string.click_to_send_gift);
                break;

            case 2:
                attach.jumpui.page_id = "chat_send_video";
                actionTip.text = MeowApp.getInstance().getString(R.string.chat_send_private_video);
                break;

            case 3:
                attach.jumpui.page_id = "auth_host";
                actionTip.text = MeowApp.getInstance().getString(R.string.dialog_apply_master);
                break;

            default:
                break;
        }

        attach.popup.buttons = new Action.ActionTip[]{actionTip};

        cMsg.setAttach(attach);

        User sender = new User();
        AnchorInfo user = UserProfileCache.getInstance().getCurrentUser();
        sender.userId = MeowApp.getInstance().getUid()+"";
        if (user != null) {
            sender.avatarId = user.getHeadImg();
            sender.nickname = user.getNickName();
        }
        cMsg.setSender(sender);

        User reciver = new User();
        reciver.nickname = targetNickName;

        reciver.userId = targetUid;
        cMsg.setReceiver(reciver);

        setMessageReceiver(cMsg);

        cMsg.setStatus(2);

        String name = WebSocketChatManager.getStorageID(cMsg.getChannelId(), cMsg.getOwnerId());

        boolean isCurOwner = false;
        // Channels "4" and "1" treat every message as part of the open conversation; elsewhere
        // only messages of curOwnerId do. The same rule is repeated in sendMessageToDB,
        // sendMessage and the main-thread handlers.
        if (!"4".equals(channelId) && !"1".equals(channelId)) {
            isCurOwner = curOwnerId != null && curOwnerId.equals(cMsg.getOwnerId());
        } else {
        	isCurOwner = true;
        }
        
        // The last flag is false for channels "2" and "3" and true for all others, the same choice
        // every cache add in this class makes.
        caches.addSingleMessage(cMsg.getOwnerId(), cMsg.getListType(), cMsg, false, isCurOwner, "2".equals(channelId) || "3".equals(channelId) ? false : true);

        cMsg.setSendOverStatus(Message3.SEND_OVER_SEND_START);

        newMessageList(cMsg.getOwnerId(), cMsg.getListType(), cMsg);
        localMessageChanged(cMsg.getOwnerId(), cMsg.getListType(), cMsg);
        sendOverMessageChanged(cMsg.getOwnerId(), cMsg.getListType(), cMsg);

        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putSerializable("msg", cMsg);
        // Storage is written after the cache update and callbacks, so listeners see the message
        // before its row exists.
        sendMessageToAsyncThread(MSG_ASYNC_STORE_MSG_ONLY, 0, 0, bundle);
    }


    /**
     * Counterpart of addMessageToDB for an incoming message: ownerUid becomes both owner and
     * sender, the current user becomes the receiver, and an empty action is attached. The message
     * is cached with status 2, announced and stored without any network request.
     */
    protected void sendMessageToDB(int listtype, int type, String content, String extraText, String thumbUrl, String resUrl, String ownerUid, String ownerName, String ownerAvatarId, Link[] links, int from_type) {
        Message3 cMsg = new Message3();

        cMsg.setListType(listtype);
        cMsg.setMsgType(type);
        cMsg.setReaded(10 == type ? false : true);
        cMsg.setMsgId(System.currentTimeMillis() + "");
        cMsg.setUucid(System.currentTimeMillis() + "");
        cMsg.setMsgTime(System.currentTimeMillis() + "");
        cMsg.setChannelId(channelId);
        cMsg.setOwnerId(ownerUid);
        cMsg.setControllType(-1);
        cMsg.setSystemType(-1);
        cMsg.setFrom_type(from_type);

        Media media = new Media();
        if (content != null) {
            Text text = new Text();
            text.value = content;
            media.text = text;
        }

        media.thumbnailUrl = thumbUrl;
        media.localThumbnailUrl = thumbUrl;
        media.imgUrl = resUrl;
        media.localImgUrl = resUrl;

        cMsg.setMedias(new Media[] {media});

        Action attach = new Action();
        attach.jumpui = new PageArguments();
        attach.popup = new Action.Popup();
        Action.ActionTip actionTip = new Action.ActionTip();

        attach.popup.buttons = new Action.ActionTip[]{actionTip};

        cMsg.setAttach(attach);

        User reciver = new User();
        AnchorInfo user = UserProfileCache.getInstance().getCurrentUser();
        reciver.userId = MeowApp.getInstance().getUid()+"";
        if (user != null) {
            reciver.avatarId = user.getHeadImg();
            reciver.nickname = user.getNickName();
        }
        cMsg.setReceiver(reciver);

        User sender = new User();
        sender.nickname = ownerName;
        sender.userId = ownerUid;
        sender.avatarId = ownerAvatarId;

        cMsg.setSender(sender);

        // setMessageReceiver runs after the receiver built above and may replace it.
        setMessageReceiver(cMsg);

        cMsg.setStatus(2);

        String name = WebSocketChatManager.getStorageID(cMsg.getChannelId(), cMsg.getOwnerId());

        boolean isCurOwner = false;
        if (!"4".equals(channelId) && !"1".equals(channelId)) {
            isCurOwner = curOwnerId != null && curOwnerId.equals(cMsg.getOwnerId());
        } else {
            isCurOwner = true;
        }

        caches.addSingleMessage(cMsg.getOwnerId(), cMsg.getListType(), cMsg, false, isCurOwner, "2".equals(channelId) || "3".equals(channelId) ? false : true);

        cMsg.setSendOverStatus(Message3.SEND_OVER_SEND_START);

        newMessageList(cMsg.getOwnerId(), cMsg.getListType(), cMsg);
        localMessageChanged(cMsg.getOwnerId(), cMsg.getListType(), cMsg);
        sendOverMessageChanged(cMsg.getOwnerId(), cMsg.getListType(), cMsg);

        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putSerializable("msg", cMsg);
        sendMessageToAsyncThread(MSG_ASYNC_STORE_MSG_ONLY, 0, 0, bundle);
    }
    
    /**
     * Central send path on the calling thread. For a send-more message with recipients it clones
     * one copy per recipient with fresh ids and that recipient's uid, name and avatar (avatar only
     * if non-empty), and stores the copies on the parent for the worker. A message isRepeatedMsg
     * flags gets status 2 and is cached without being posted; otherwise it gets status 0 and
     * MSG_ASYNC_SENDMSG carries it to the worker. Either way the original is cached and the three
     * change callbacks fire.
     */
    protected SendResult sendMessage(Message3 message) {
        if (message == null) {
            return SendResult.ERROR;
        }

        // Channel "4" messages may have no receiver; other channels need one because the worker
        // reads receiver.userId.
        if (!"4".equals(message.getChannelId()) && message.getReceiver() == null) {
            return SendResult.ERROR;
        }

        // Checked before cloning, so a repeated send-more parent still gets its clones and their
        // callbacks but is not posted.
        boolean repeated = isRepeatedMsg(message);
        String name = WebSocketChatManager.getStorageID(message.getChannelId(), message.getOwnerId());

        // Each clone gets its own sendOverMessageChanged call as it is built, before the parent is
        // cached.
        if (message.isSendMore() && message.getSendUsers() != null && message.getSendUsers().length > 0) {
            Message3[] messages = new Message3[message.getSendUsers().length];
            for (int i = 0; i < message.getSendUsers().length; i++) {
                Message3 msg = message.clone();

                msg.setMsgId(System.currentTimeMillis() + "");
                msg.setUucid(System.currentTimeMillis() + "");
                msg.setMsgTime(System.currentTimeMillis() + "");

                User reciver = msg.getReceiver();
                Recipients.Recipient recipient = msg.getSendUsers()[i];

                if (!StringUtil.isNullString(recipient.getAvatarUrl())) {
                    reciver.avatarId = recipient.getAvatarUrl();
                }
                reciver.nickname = recipient.getName();
                reciver.userId = recipient.getUid();

                msg.setStatus(0);

                msg.setSendOverStatus(Message3.SEND_OVER_SEND_START);
                messages[i] = msg;

                sendOverMessageChanged(messages[i].getOwnerId(), messages[i].getListType(), messages[i]);
            }

            message.setSendUMesssages(messages);
        }

        if (!repeated) {
            message.setStatus(0);

            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            bundle.putSerializable("msg", message);

            sendMessageToAsyncThread(MSG_ASYNC_SENDMSG, 0, 0, bundle);
        } else {
            message.setStatus(2);
        }

        boolean isCurOwner = false;
        if (!"4".equals(channelId) && !"1".equals(channelId)) {
            isCurOwner = curOwnerId != null && curOwnerId.equals(message.getOwnerId());
        } else {
            isCurOwner = true;
        }

        caches.addSingleMessage(message.getOwnerId(), message.getListType(), message, false, isCurOwner, "2".equals(channelId) || "3".equals(channelId) ? false : true);

        message.setSendOverStatus(Message3.SEND_OVER_SEND_START);

        newMessageList(message.getOwnerId(), message.getListType(), message);
        localMessageChanged(message.getOwnerId(), message.getListType(), message);
        sendOverMessageChanged(message.getOwnerId(), message.getListType(), message);

        return repeated ? SendResult.REPEATED : SendResult.SENDING;
    }

    /**
     * Type 1 with the content and optional translation placed in media.text.
     */
    public SendResult sendTextMessage(int listType, String content, String transText, Link[] links) {
        return makeAndSendMessage(listType, 1, content, transText, null, null, null, null, null, links, 0, null);
    }

    /**
     * Type 2; resUrl fills imgUrl and localImgUrl, and when the URL is not http the worker uploads
     * it before sending.
     */
    public SendResult sendImageMessage(int listType, String thumbUrl, String resUrl, int from_type) {
        return makeAndSendMessage(listType, 2, null, null, null, thumbUrl, resUrl, null, null, null, from_type, null);
    }

    /**
     * Type 3 whose text is the clip duration, as AppHelper reports it in the recorder's duration
     * unit.
     */
    public SendResult sendAudioMessage(int listType, String resUrl) {
        return makeAndSendMessage(listType, 3, "" + AppHelper.getMediaDuration(resUrl, VoiceRecorder.getInstance().getDurationUnit()), null, null, null, resUrl, null, null, null, 0, null);
    }

    /**
     * Posts the group change to the worker, where actType travels in arg1 and picks the notice
     * text; a null sender or receiver drops the request there.
     */
    public void sendGroupStatus(User sender, User reciver, String toName, int actType, String[] triggers) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("sender", sender);
        bundle.putSerializable("reciver", reciver);
        bundle.putString("cc", toName);
        bundle.putSerializable("members", triggers);
        sendMessageToAsyncThread(MSG_ASYNC_SEND_GROUP_STATE, actType, 0, bundle);
    }

    public void sendReadStatus(Message3 message3) {
        ArrayList<Message3> message3List = new ArrayList<>();
        message3List.add(message3);
        sendReadStatus(message3List);
    }

    /**
     * Marks every given message read on the calling thread, then the worker writes each stored row
     * and sends one receipt listing all their uucids. An empty list still sends a receipt with no
     * ids.
     */
    public void sendReadStatus(ArrayList<Message3> message3s) {
        for (int i=0; i<message3s.size(); i++) {
            message3s.get(i).setReaded(true);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("umessage", message3s);
        sendMessageToAsyncThread(MSG_ASYNC_SENDREADSTATE, 0, 0, bundle);
    }

    /**
     * isGame switches the type from 4 to 12; both need video and thumbnail uploads before sending,
     * and only type 12 records sourceType. The duration text comes from AppHelper with the camera
     * state as unit.
     */
    public SendResult sendVideoMessage(int listType, String thumbUrl, String resUrl, int from_type, boolean isGame, String sourceType) {
        return makeAndSendMessage(listType, isGame ? 12 : 4, "" + AppHelper.getMediaDuration(resUrl, CameraManager.getInstance().getState()), null, null, thumbUrl, resUrl, null, null, null, from_type, sourceType);
    }

    /**
     * Type 6 falls into the default media branch, so the resource URL lands in imgUrl, and
     * asyncSendMessage sends it without an upload because only types 2, 3, 4 and 12 are uploaded.
     */
    public SendResult sendDynamicExpressionMessage(int listType, EmotionResource resource) {
        return makeAndSendMessage(listType, 6, null, null, null, resource.thumbnails_url, resource.resource_url, null, null, null, 0, null);
    }

    /**
     * Picks a value from the clock: type 1 gives time % 6 + 1 (1 to 6), any other type time % 3 +
     * 7 (7 to 9). Example: time 125 gives 125 % 6 = 5, value 6, or 125 % 3 = 2, value 9. Type 10
     * messages start unread.
     */
    public SendResult sendGameMessage(int listType, int type) {
        long time = AppHelper.getCurrentTime();
        int value = 1 == type ? (int)(time%6)+1 : (int)(time%3)+7;
        return makeAndSendMessage(listType, 10, "" + value, null, null, null, null, null, null, null, 0, null);
    }

    /**
     * Type 9 whose receiver is the given target uid and nickname.
     */
    public SendResult sendActionMessage(int listType, String targetCrId, String nickName, String text) {
        return makeAndSendMessage(listType, 9, text, null, null, null, null, targetCrId, nickName, null, 0, null);
    }

    /**
     * Builds a type 11 message owned by uid rather than the current owner and sends it through
     * sendMessage without calling setMessageReceiver. When a type 11 message later arrives from
     * the server, asyncNewMessageReceived rewrites its text to the canceled or missed call string
     * depending on who sent it.
     */
    public SendResult sendCancelCallMsg(int listType, String uid, String nickName, String avatarId, String text) {
        Message3 cMsg = new Message3();
        cMsg.setListType(listType);
        cMsg.setMsgType(11);
        cMsg.setReaded(true);
        cMsg.setMsgId(System.currentTimeMillis() + "");
        cMsg.setUucid(System.currentTimeMillis() + "");
        cMsg.setMsgTime(System.currentTimeMillis() + "");
        cMsg.setChannelId(channelId);
        cMsg.setOwnerId(uid);
        cMsg.setControllType(-1);
        cMsg.setSystemType(-1);
        cMsg.setFrom_type(0);

        Media media = new Media();
        if (text != null) {
            Text textNew = new Text();
            textNew.value = text;
            media.text = textNew;
        }

        cMsg.setMedias(new Media[] {media});

        User sender = new User();
        AnchorInfo user = UserProfileCache.getInstance().getCurrentUser();
        sender.userId = MeowApp.getInstance().getUid()+"";
        if (user != null) {
            sender.avatarId = user.getHeadImg();
            sender.nickname = user.getNickName();
        }
        cMsg.setSender(sender);

        User reciver = new User();
        reciver.nickname = nickName;

        reciver.userId = uid;
        reciver.avatarId = avatarId;
        cMsg.setReceiver(reciver);

        return sendMessage(cMsg);
    }

    /**
     * Sends a failed message again under the current owner with a fresh sender and time. It keeps
     * the existing uucid and msgId, sets the resend flag so the worker updates the stored row
     * instead of adding one, and does not add the message to the cache again.
     */
    public SendResult resendMessage(Message3 message) {
        if (isRepeatedMsg(message)) {
            return SendResult.REPEATED;
        }
        
        // The owner becomes the open one, so the storage key computed below follows the open
        // conversation.
        message.setOwnerId(curOwnerId);
        User sender = new User();
        AnchorInfo user = UserProfileCache.getInstance().getCurrentUser();
        sender.userId = MeowApp.getInstance().getUid()+"";
        if (user != null) {
            sender.avatarId = user.getHeadImg();
            sender.gender =  user.getGender();
            sender.nickname = user.getNickName();
        }
        message.setSender(sender);

        setMessageReceiver(message);

        String name = WebSocketChatManager.getStorageID(message.getChannelId(), message.getOwnerId());
        message.setStatus(0);
        message.setMsgTime(System.currentTimeMillis() + "");

        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putBoolean("resend", true);
        bundle.putSerializable("msg", message);
        
        message.setReSend(true);
        message.setSendOverStatus(Message3.SEND_OVER_SEND_START);

        sendMessageToAsyncThread(MSG_ASYNC_SENDMSG, 0, 0, bundle);
        localMessageChanged(message.getOwnerId(), message.getListType(), message);
        sendOverMessageChanged(message.getOwnerId(), message.getListType(), message);

        return SendResult.SENDING;
    }

    /**
     * Clears calling-side sync and paging state, then has the worker reset its owner copy, delay
     * buffer and sync ranges. Unlike release it keeps the worker thread and its pending messages.
     */
    protected void clearFlags() {
        isSyncing = false;
        prevMessageStates = null;
        
        sendMessageToAsyncThread(MSG_ASYNC_RESET, 0, 0, null);
    }

    /**
     * Starts the sync chain: the worker sends control type 3, the -10000 reply yields pull ranges,
     * asyncPullOfflineMessages fetches them slice by slice, and when none remain the channel is
     * activated unless it is "4".
     */
    public void syncMessages() {
        Bundle bundle = new Bundle();
        bundle.putString("channel", channelId);
        // The owner is read now on the calling side; the worker attaches it as crid only for
        // channel "5".
        bundle.putString("owner", curOwnerId);
        sendMessageToAsyncThread(MSG_ASYNC_SYNCMSG, 0, 0, bundle);
    }

    /**
     * Marks the message failed with status 1 on the calling thread and notifies listeners;
     * need_per records whether the channel stores messages.
     */
    public void cancel(Message3 msg) {
        if (msg == null || msg.getUucid() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("msg", msg);
        bundle.putBoolean("need_per", isNeedPersistence());
        sendMessageToAsyncThread(MSG_ASYNC_CANCELSENDING, 0, 0, bundle);
        msg.setStatus(1);
        localMessageChanged(msg.getOwnerId(), msg.getListType(), msg);
        sendOverMessageChanged(msg.getOwnerId(), msg.getListType(), msg);
    }

    /**
     * Runs MessageDao deletes on the calling thread. Channel "2" removes rows the owner sent and
     * rows addressed to the owner, channel "3" only rows addressed to the owner, and other
     * channels are left alone; the in-memory cache is not touched.
     */
    public void deleteCacheByOwnerId(String owner){
        String storageID = WebSocketChatManager.getStorageID(channelId, owner);
        if(channelId.equals("2")){
            MessageDao.getSingleton().deleteMessagesBySender(storageID, owner);
            MessageDao.getSingleton().deleteMessagesByReciver(storageID, owner);
        } else if(channelId.equals("3")){
            MessageDao.getSingleton().deleteMessagesByReciver(storageID, owner);
        }
    }

    /**
     * Removes one message by uucid from the current owner's cache and then from storage, both on
     * the calling thread; a message without a uucid is ignored.
     */
    public void deleteCache(int listtype, Message3 message) {
        String uucid = message.getUucid();
        if (StringUtil.isNullString(uucid)) {
            return;
        }

        if (caches != null) {
            caches.delete(curOwnerId, listtype, uucid);
        }

        MessageDao.getSingleton().deleteSingleMessage(WebSocketChatManager.getStorageID(channelId, curOwnerId), uucid);
    }

    /**
     * Sets the flag in memory at once; storing channels also persist it through
     * MSG_ASYNC_UPDATEMSG. A null message is ignored, which getAudioMsgAndMakeReaded relies on
     * when no next audio exists.
     */
    public void setMessageReaded(Message3 message) {
        if (message == null) {
            return;
        }

        message.setReaded(true);
        if (isNeedPersistence()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("msg", message);
            bundle.putString("name", WebSocketChatManager.getStorageID(message.getChannelId(), message.getOwnerId()));
            sendMessageToAsyncThread(MSG_ASYNC_UPDATEMSG, 0, 0, bundle);
        }
    }

    /**
     * Same pattern for the bought flag; MSG_MAIN_LOAD_ALL_OVER calls it for stored messages whose
     * video URL matches a purchase.
     */
    public void setPrivateVideoBuy(Message3 message) {
        if (message == null) {
            return;
        }

        message.setHasBuyPrivateVideo(true);
        if (isNeedPersistence()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("msg", message);
            bundle.putString("name", WebSocketChatManager.getStorageID(message.getChannelId(), message.getOwnerId()));
            sendMessageToAsyncThread(MSG_ASYNC_UPDATEMSG, 0, 0, bundle);
        }
    }

    /**
     * Same pattern for the saved flag, used by MSG_MAIN_LOAD_ALL_OVER when videoType is 1.
     */
    public void setPrivateVideoSave(Message3 message) {
        if (message == null) {
            return;
        }

        message.setHasSavedPrivateVideo(true);
        if (isNeedPersistence()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("msg", message);
            bundle.putString("name", WebSocketChatManager.getStorageID(message.getChannelId(), message.getOwnerId()));
            sendMessageToAsyncThread(MSG_ASYNC_UPDATEMSG, 0, 0, bundle);
        }
    }

    public void clearCacheOnly(int listType) {
        clearCacheOnlyWithOwner(curOwnerId, listType);
    }

    /**
     * Removes the cached list and the paging state for the type; the paging map is keyed by list
     * type only, so the state is dropped for whatever owner it was tracking.
     */
    public void clearCacheOnlyWithOwner(String ownerId, int listType) {
        if (caches != null) {
            caches.remove(ownerId, listType);
        }

        if (prevMessageStates != null) {
            prevMessageStates.remove(listType);
        }
    }

    /**
     * When MessageCache trims the list back to its limit, paging is reopened so older messages can
     * load again: more becomes true and any in-flight flag is cleared. Lists with no paging state
     * are left alone.
     */
    public void resetCacheNumber(int listType) {
        if (caches == null) {
            return;
        }

        if (caches.resetToLimitNumber(curOwnerId, listType) && prevMessageStates != null && prevMessageStates.get(listType) != null) {
            PrevMessageState status = prevMessageStates.get(listType);
            status.isMorePreMessageList = true;
            status.isPreMessageListGetting = false;
        }
    }

    /**
     * Stored rows are cleared on the worker with the list type in arg2, while the cache is emptied
     * at once and listeners get a null last message.
     */
    public void clear(int listType) {
        if (isNeedPersistence()) {
            Bundle bundle = new Bundle();
            bundle.putString("media", WebSocketChatManager.getStorageID(channelId, curOwnerId));
            sendMessageToAsyncThread(MSG_ASYNC_CLEAR, 0, listType, bundle);
        }

        clearCacheOnly(listType);
        localMessageChanged(curOwnerId, listType, null);
    }

    /**
     * With setReaded false the call is ignored while audio is already playing; the public overload
     * passes true, so it starts playback regardless. The message is marked read before
     * LogicSoundPlayer starts, with this object registered as its audio getter.
     */
    private void startPlayAudioMessage(Message3 message, boolean setReaded) {
        // Needs at least one media entry whose audioUrl is set; otherwise nothing is played or
        // marked.
        if (message == null || message.getMedias() == null || message.getMedias().length == 0 || message.getMedias()[0].audioUrl == null) {
            return;
        }

        if (!setReaded && LogicSoundPlayer.isPlaying()) {
            return;
        }

        setMessageReaded(message);

        LogicSoundPlayer.setAudioGetter(this);
        LogicSoundPlayer.startLoopPlay(message.getMedias()[0].audioUrl);
    }

    public void startPlayAudioMessage(Message3 message) {
        startPlayAudioMessage(message, true);
    }

    /**
     * Does nothing when LogicSoundPlayer reports nothing playing.
     */
    public void stopPlayAudioMessage() {
        if (!LogicSoundPlayer.isPlaying()) {
            return;
        }

        LogicSoundPlayer.stopLoopPlayFor(this);
    }
    
    /**
     * The base version reports no duplicates; an override makes sendMessage cache a message as
     * already sent without posting it and makes resendMessage return REPEATED.
     */
    protected boolean isRepeatedMsg(Message3 msg) {
        return false;
    }

    /**
     * Main-thread callback for MSG_MAIN_CHAT_LOADOVER with the loaded page, the owner and whether
     * more rows may exist.
     */
    protected abstract void loadChatMessage(int listType, ArrayList<Message3> msgs, String owner, boolean more);

    /**
     * Worker-side hook for MSG_ASYNC_CHAT_COUNT_LOAD; the returned count is posted to the main
     * thread with the query type. The base returns 0.
     */
    protected  int getChatCount(Bundle bundle) {
        return 0;
    }

    protected abstract void loadChatMessageCount(int listType, String owner, int count);

    protected abstract void loadChatUnReadMessage(ArrayList<Message3> msgs, String owner, boolean more);

    /**
     * These change callbacks run on the calling thread when fired from the send and cache methods,
     * and on the main looper when fired from handleMainThreadMessage.
     */
    protected abstract void sendOverMessageChanged(String owner, int listType, Message3 lastMessage);
    protected abstract void localMessageChanged(String owner, int listType, Message3 lastMessage);
    protected abstract void localMessageListChanged(String owner, int listType, Message3 lastMessage);

    protected void setMessageReceiver(Message3 message) {

    }

    protected int asyncGetMessageResType(Message3 message) {
        return 0;
    }

    protected int asyncGetMessageVideoThumbResType() {
        return 0;
    }

    /**
     * Called on the worker before any upload or request; false marks the message failed with
     * status 1 and reports it through MSG_MAIN_SEND_OVER.
     */
    protected abstract boolean asyncIsMessageCorrect(Message3 message);

    /**
     * Main-thread hook for upload progress from request type 35; per is the progress value from
     * the response and type the upload file type.
     */
    protected void resUploadPercentChanged(int per, String url, String type, Message3 msg) {
        
    }
    
    /**
     * Main-thread callbacks for incoming messages: newMessageList once per cached message, then
     * per list type newMessageNumberAdded and newMessageReceived with that type's batch.
     */
    protected abstract void newMessageReceived(int listType, List<Message3> msgs);
    protected abstract void newMessageList(String ownerId, int listType, Message3 lastMessage);
    protected abstract void newMessageNumberAdded(int listType, int newMsgCount, Message3 lastMessage);

    /**
     * otherMessageRead is fired from MSG_MAIN_OTHER_READ; privateVideoStatus from
     * MSG_MAIN_LOAD_ALL_OVER when the video type is neither 0 nor 1.
     */
    protected abstract void otherMessageRead(Message3 message);
    protected abstract void privateVideoStatus(String url, int type, Message3 message);

    /**
     * Called for the open owner after a server history pull completes; the base version ignores
     * it.
     */
    protected void prevMessageGetted(int listType, boolean more) {

    }

    protected void editStatusChanged(String sender, int status) {

    }

    protected void showAnim(Message3 message) {

    }

    public void removeRepeatMsgList(Message3 message) {

    }

    /**
     * Hook run on the worker once activation succeeds or has used up its 3 retries.
     */
    protected void asyncActiveOver() {

    }

    /**
     * Main-looper half of the message loop: applies worker results to the cache and paging state,
     * then fires subclass callbacks. Bundles are unpacked with the keys the worker wrote, so key
     * names on both sides must stay in step.
     */
    @SuppressWarnings("unchecked")
    protected void handleMainThreadMessage(int what, int arg1, int arg2, Bundle data) {
        switch (what) {
            case MSG_MAIN_LOADOVER: {
                if (data == null) {
                    return;
                }
                
                ArrayList<Message3> messages = (ArrayList<Message3>) data.getSerializable("msgs");
                int listType = data.getInt("listtype");
                String owner = data.getString("owner");
                boolean more = data.getBoolean("more");

                boolean isCurOwner = false;
                if (!"4".equals(channelId) && !"1".equals(channelId)) {
                    isCurOwner = curOwnerId != null && curOwnerId.equals(owner);
                } else {
                    isCurOwner = true;
                }

                // Loaded pages are merged with the first flag true, while sent and received
                // messages are added with false.
                caches.addMessages(owner, listType, messages, true, isCurOwner, "2".equals(channelId) || "3".equals(channelId) ? false : true);

                setPrevMessagesGettingState(listType, false);
                // more comes from the worker: true when the page filled all the requested rows.
                setPrevMessagesMoreState(listType, more);
                
                // The cache is filled either way, but listeners hear about the load only if that
                // owner is still open; owner must not be null here.
                if (owner.equals(curOwnerId)) {
                    List<Message3> curowners = caches.getMessages(owner, listType);
                    localMessageChanged(owner, listType, (curowners != null && curowners.size() > 0)?curowners.get(curowners.size() - 1):null);
                }
                
                break;
            }

            case MSG_MAIN_RESCHANGED:
                break;

            // Posted after a send reply, an upload result or a failed validation; the message
            // carries its new status and sendOverStatus for the two callbacks.
            case MSG_MAIN_SEND_OVER: {
                if (data == null) {
                    return;
                }

                Message3 message = (Message3) data.getSerializable("msg");

                localMessageChanged(message.getOwnerId(), message.getListType(), message);

                sendOverMessageChanged(message.getOwnerId(), message.getListType(), message);
                
                break;
            }

            case MSG_MAIN_PERCENT_CHANGED: {
                if (data == null) {
                    return;
                }

                Message3 message = (Message3) data.getSerializable("msg");
                resUploadPercentChanged(data.getInt("per"), data.getString("path"), data.getString("type"), message);
                break;
            }

            // The paging state touched here is list type 0, whatever listtype the bundle carries;
            // prevMessageGetted fires only for the open owner.
            case MSG_MAIN_GETPREVMSGS_OVER: {
                if (data == null) {
                    return;
                }

                String owner = data.getString("owner");

                boolean isCurOwner = false;
                if (!"4".equals(channelId) && !"1".equals(channelId)) {
                    isCurOwner = curOwnerId != null && curOwnerId.equals(owner);
                } else {
                    isCurOwner = true;
                }

                boolean more = data.getBoolean("more");
                setPrevMessagesGettingState(0, false);
                setPrevMessagesMoreState(0, more);
                if (isCurOwner) {
                    prevMessageGetted(0, more);
                }
                break;
            }

            case MSG_MAIN_DELETE_FROM_SERVER:
                if (data == null) {
                    return;
                }
                break;

            // Batch of incoming messages for one owner from asyncUpdateNow. Blocked senders are
            // dropped, the rest are cached and announced one by one, then grouped by list type for
            // the batch callbacks.
            case MSG_MAIN_NEWMSGS_RECVED: {
                if (data == null) {
                    return;
                }
                
                // The worker packs a Message3 array here, not a list.
                Message3[] msgs = (Message3[]) data.getSerializable("msgs");
                String owner = data.getString("owner");

                if (msgs == null || msgs.length == 0) {
                    return;
                }

                ArrayList<AnchorInfo> blockGames1 = BlockListManager.getInstance().getBlockedGames();
                boolean isBlocked1 = false;

                SparseArray<List<Message3>> temps = new SparseArray<List<Message3>>();
                for (Message3 msgitem : msgs) {
                    if (msgitem == null) {
                        continue;
                    }

                    // Channel "1" list 105 messages and channel "2" type 15 messages first clear
                    // the sender's earlier entries from NoticeMessageManager's list 105 and notify
                    // its count listeners; the message is then handled like any other.
                    if (("1".equals(msgitem.getChannelId()) && msgitem.getListType() == 105) ||
                            ("2".equals(msgitem.getChannelId()) && msgitem.getMsgType() == 15)) {
                        NoticeMessageManager.getInstance().caches.deleteBySender("", 105, msgitem.getSender().userId);
                        NoticeMessageManager.getInstance().notifyCountChanged(105);
                    }

                    isBlocked1 = false;
                    // The block check compares the sender uid with each blocked entry's user id; a
                    // message without a sender is not treated as blocked.
                    if (blockGames1 != null && blockGames1.size() > 0 && msgitem.getSender() != null) {
                        for (int i = 0; i < blockGames1.size(); i++) {
                            if (blockGames1.get(i).getUserId().equals(msgitem.getSender().userId)) {
                                isBlocked1 = true;
                                break;
                            }
                        }
                    }

                    if (isBlocked1) {
                        continue;
                    }

                    boolean isCurrentOwner = false;

                    if ("4".equals(channelId) || "1".equals(channelId)) {
                        isCurrentOwner = true;
                    } else {
                        isCurrentOwner = curOwnerId != null && curOwnerId.equals(msgitem.getOwnerId());
                    }

                    // Cached under the batch owner from the bundle, while newMessageList receives
                    // the message's own owner id.
                    caches.addSingleMessage(owner, msgitem.getListType(), msgitem, false, isCurrentOwner, "2".equals(channelId) || "3".equals(channelId) ? false : true);
                    newMessageList(msgitem.getOwnerId(), msgitem.getListType(), msgitem);

                    List<Message3> temp = temps.get(msgitem.getListType());

                    if (temp == null) {
                        temp = new ArrayList<Message3>();
                        temps.put(msgitem.getListType(), temp);
                    }

                    temp.add(msgitem);
                }
                
                for (int i=0; i<temps.size(); i++) {
                    // localMessageListChanged gets the last message of the whole batch, which may
                    // belong to another list type, while newMessageNumberAdded gets the last
                    // message of this type's group.
                    localMessageListChanged(owner, temps.keyAt(i), msgs[msgs.length - 1]);

                    List<Message3> newTemp = temps.get(temps.keyAt(i));
                    newMessageNumberAdded(temps.keyAt(i), newTemp.size(), newTemp.get(newTemp.size() - 1));
                    newMessageReceived(temps.keyAt(i), newTemp);
                }
                
                break;
            }

            case MSG_MAIN_SYNC_OVER:
                isSyncing = false;
                break;

            case MSG_MAIN_EDITSTATE_CHANGED:
                if (data == null) {
                    return;
                }
                editStatusChanged(data.getString("from"), data.getInt("status"));
                break;

            // Removes a message the server rejected with status 3 from the cache and, for storing
            // channels, from storage; data is read without a null check, so the worker must attach
            // the message.
            case MSG_MAIN_REMOVE_FORBIDDEN: {
                Message3 systemMessage = (Message3) data.getSerializable("msg");
                caches.delete(systemMessage.getOwnerId(), systemMessage.getListType(), systemMessage.getUucid());
                if (isNeedPersistence()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("msg", systemMessage);
                    bundle.putString("name", WebSocketChatManager.getStorageID(systemMessage.getChannelId(), systemMessage.getOwnerId()));
                    sendMessageToAsyncThread(MSG_ASYNC_DELETEMSG, 0, 0, bundle);
                }
                localMessageListChanged(systemMessage.getOwnerId(), systemMessage.getListType(), systemMessage);
                break;
            }

            case MSG_MAIN_SHOWANIM: {
                if (data == null) {
                    return;
                }
                Message3 animMessage = (Message3) data.getSerializable("msg");

                // A type 7 message queues an event with the sender's avatar, the name plus
                // content, and the thumbnail for any owner; the animation callback fires only for
                // the open owner.
                if (animMessage != null && animMessage.getMsgType() == 7) {
                    String uri = animMessage.getSender().avatarId;
                    String contents = "";
                    if (!StringUtil.isNullString(animMessage.getSender().nickname)) {
                        contents += animMessage.getSender().nickname + " ";
                    }

                    if(!StringUtil.isNullString(animMessage.getContent())) {
                        contents += animMessage.getContent();
                    }

                    String thumb = animMessage.getThumbnailUrl();
                    PendingEventQueue.getInstance().enqueue(uri, contents, thumb);
                }

                if (animMessage == null || animMessage.getOwnerId() == null || !animMessage.getOwnerId().equals(curOwnerId)) {
                    return;
                }
                showAnim(animMessage);
                break;
            }

            // Only messages from someone other than this user are acted on: type 102 syncs the
            // game time and type 10 goes to rating handling in VideoCallManager.
            case MSG_MAIN_NOTICE: {
                if (data == null) {
                    return;
                }
                Message3 msgtemp = (Message3) data.getSerializable("msg");
                if(msgtemp == null){
                    return;
                }
                if(msgtemp.getSender() != null && !MeowApp.getInstance().getUid().equals(msgtemp.getSender().userId)){
                    int type = data.getInt("type");
                    if(type == 102){
                        VideoCallManager.getInstance().syncGameTime(msgtemp);
                    } else if (type == 10){
                        VideoCallManager.getInstance().handleRating(msgtemp);
                    }
                }
                break;
            }

            case MSG_MAIN_OTHER_READ:
                if (data == null) {
                    return;
                }
                otherMessageRead((Message3) data.getSerializable("msg"));
                break;

            // The keys are checked in the order truthCall, hangUp, accept, so a message carrying
            // several takes the first match; extra_params_video_game must be set, as
            // asyncNewMessageReceived does before posting.
            case MSG_MAIN_VIDEO_GAME_CALL: {
                if (data == null) {
                    return;
                }

                Message3 message3 = (Message3) data.getSerializable("msg");
                VideoCallManager.CallInfo callInfo = (VideoCallManager.CallInfo) data.getSerializable("gameResult");

                if(message3.extra_params_video_game.containsKey("truthCall")){
                    VideoCallManager.getInstance().handleIncomingCall(message3, callInfo);
                } else if(message3.extra_params_video_game.containsKey("hangUp")){
                    VideoCallManager.getInstance().handleGameRequest(message3, callInfo);
                } else if (message3.extra_params_video_game.containsKey("accept")){
                    VideoCallManager.getInstance().onNoticeAccept(message3, callInfo);
                }

                break;
            }

            // History results are forwarded unchanged to the subclass with the query type and
            // owner.
            case MSG_MAIN_CHAT_LOADOVER: {
                if (data == null) {
                    return;
                }

                ArrayList<Message3> warpedMessages = (ArrayList<Message3>) data.getSerializable("msgs");
                int queryType = data.getInt("queryType");
                String group = data.getString("owner");
                boolean more = data.getBoolean("more");

                loadChatMessage(queryType, warpedMessages, group, more);

                break;
            }

            case MSG_MAIN_CHAT_UNREAD_LOADOVER: {
                if (data == null) {
                    return;
                }
                ArrayList<Message3> unReadMessages = (ArrayList<Message3>) data.getSerializable("msgs");
                String unReadGroup = data.getString("owner");
                boolean unReadMore = data.getBoolean("more");

                loadChatUnReadMessage(unReadMessages, unReadGroup, unReadMore);

                break;
            }

            case MSG_MAIN_CHAT_COUNT_LOADOVER: {
                if (data == null) {
                    return;
                }

                int countQueryType = data.getInt("queryType");
                String countGroup = data.getString("owner");
                int count = data.getInt("count");
                loadChatMessageCount(countQueryType, countGroup, count);

                break;
            }

            // Applies a private-video action to every message whose first media videoUrl matches,
            // for the open owner only. Stored rows go through setPrivateVideoBuy or
            // setPrivateVideoSave, which also persist; cached copies only get the in-memory flag.
            // For other video types privateVideoStatus is called once per matching entry in each
            // of the two lists.
            case MSG_MAIN_LOAD_ALL_OVER: {
                if (data == null) {
                    return;
                }

                ArrayList<Message3> messages = (ArrayList<Message3>) data.getSerializable("msgs");
                int listType = data.getInt("listtype");
                String owner = data.getString("owner");

                String videoUrl = data.getString("videourl");
                int videoType = data.getInt("videotype");

                // Results for an owner that is no longer open are discarded; videoUrl is non-empty
                // here because the worker takes this path only then.
                if (owner.equals(curOwnerId)) {
                    List<Message3> curowners = messages;
                    if (curowners != null && curowners.size() > 0) {
                        for (int i = 0; i < curowners.size(); i++) {
                            Message3 item = curowners.get(i);

                            if (item.getMedias() == null) {
                                continue;
                            }
                            // Only the first media entry of each message is compared.
                            if (!videoUrl.equals(item.getMedias()[0].videoUrl)) {
                                continue;
                            }

                            if (videoType == 0)
                                setPrivateVideoBuy(item);
                            else if (videoType == 1)
                                setPrivateVideoSave(item);
                            else
                                privateVideoStatus(owner, listType, item);
                        }
                    }

                    curowners = caches.getMessages(owner, listType);
                    if (curowners != null && curowners.size() > 0) {
                        for (int i = 0; i < curowners.size(); i++) {
                            Message3 item = curowners.get(i);
                            if (item.getMedias() == null) {
                                continue;
                            }
                            if (!videoUrl.equals(item.getMedias()[0].videoUrl)) {
                                continue;
                            }

                            if (videoType == 0)
                                item.setHasBuyPrivateVideo(true);
                            else if (videoType == 1)
                                item.setHasSavedPrivateVideo(true);
                            else
                                privateVideoStatus(owner, listType, item);
                        }
                    }
                }

                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onMainThread(Message msg) {

    }

    /**
     * Unpacks req, resp and result from the bundle and dispatches on msg.what as the request type;
     * the bundle must be present.
     */
    @Override
    public void onAsynThread(Message msg) {
        int reqType = msg.what;
        Bundle bundle = msg.getData();
        Serializable reqObj = bundle.getSerializable("req");
        Serializable respObj = bundle.getSerializable("resp");
        int result = bundle.getInt("result");
        
        coreHandlerObserver_responceArrived(reqType, result, reqObj, respObj);
    }

    /**
     * Send-more messages go out as their per-recipient clones; a send-more parent without clones
     * sends nothing.
     */
    private void asyncSendMessageRequest(Message3 message) {
        if (message.isSendMore()) {
            if (message.getSendUMesssages() != null && message.getSendUMesssages().length > 0) {
                for (int i = 0; i < message.getSendUMesssages().length; i++) {
                    asyncSendMessageRequestOnly(message.getSendUMesssages()[i]);
                }
            }
        } else {
            asyncSendMessageRequestOnly(message);
        }
    }

    /**
     * Converts one Message3 into a single-content Message2 and sends it with request type -10005,
     * whose reply is handled by the acknowledgement branch of coreHandlerObserver_responceArrived.
     * The header type is 0 for list type 3 and 101 otherwise. The receiver identity depends on the
     * channel: uid for "2" (the owner id when the uid is empty), crid for "5" and "7", gid for
     * "3"; other channels leave it empty.
     */
    private void asyncSendMessageRequestOnly(Message3 message) {
        String receiver = message.getReceiver().userId;
        // A message to a blocked receiver is dropped before any request, so no send result is
        // posted for it.
        if(UserRelationManager.getInstance().isBlocked(receiver)) {
            return;
        }

        Message2 chatMsg = new Message2();
        // Byte.parseByte throws if channelId is not a decimal within byte range.
        chatMsg.channel = Byte.parseByte(channelId);
        chatMsg.header = new Header();

        chatMsg.header.tag = 0;
        chatMsg.header.type = (short) (message.getListType() == 3 ? 0 : 101);
        
        chatMsg.body = new MessageBody();
        chatMsg.body.size = 1;
        chatMsg.body.contents = new ChatMessage[1];
        chatMsg.body.contents[0] = new ChatMessage();

        chatMsg.body.contents[0].sender = new UserInfo();
        chatMsg.body.contents[0].sender.uid = message.getSender().userId;
        chatMsg.body.contents[0].sender.nickName = message.getSender().nickname;
        chatMsg.body.contents[0].sender.birthday = message.getSender().birthday;
        chatMsg.body.contents[0].sender.avatarUrl = message.getSender().avatarId;
        chatMsg.body.contents[0].sender.vipStatus = message.getSender().vipStatus;
        chatMsg.body.contents[0].sender.addExtraParam("gender", message.getSender().gender+"");

        chatMsg.body.contents[0].receiver = new UserInfo();
        chatMsg.body.contents[0].timeline = System.currentTimeMillis();

        // On channel "2" the receiver's avatar and nickname are copied as well as its uid.
        if ("2".equals(message.getChannelId())) {

            String uid = message.getReceiver().userId;
            String avatarId = message.getReceiver().avatarId;
            String nickName = message.getReceiver().nickname;

            if(uid != null && !uid.equalsIgnoreCase("")){
                chatMsg.body.contents[0].receiver.uid = uid;
            } else {
                chatMsg.body.contents[0].receiver.uid = message.getOwnerId();
            }

            chatMsg.body.contents[0].receiver.avatarUrl = avatarId;
            chatMsg.body.contents[0].receiver.nickName = nickName;
        } else if ("5".equals(message.getChannelId())) {
            chatMsg.body.contents[0].receiver.crid = message.getOwnerId();
        } else if ("3".equals(message.getChannelId())) {
            chatMsg.body.contents[0].receiver.gid = message.getOwnerId();
        } else if ("7".equals(message.getChannelId())) {
            chatMsg.body.contents[0].receiver.crid = message.getOwnerId();
        }

        // Extra params travel only on channels "7" and "2".
        if ("7".equals(message.getChannelId())) {
            chatMsg.body.contents[0].extra_params = message.extra_params_video_game;
        } else if ("2".equals(message.getChannelId())) {
            chatMsg.body.contents[0].extra_params = message.extra_params_video_game;
        }

        // msgId must be numeric; the millisecond ids set by the send methods here are.
        chatMsg.body.contents[0].msgid = Long.parseLong(message.getMsgId());
        chatMsg.body.contents[0].uucid = message.getUucid();

        chatMsg.body.contents[0].type = (byte) message.getMsgType();
        
        // Each media entry is converted in order with MessageMedia.createFromUMedia.
        if (message.getMedia() != null) {
            chatMsg.body.contents[0].medias = new MessageMedia[message.getMedias().length];
            int index = 0;
            for (Media umd : message.getMedias()) {
                chatMsg.body.contents[0].medias[index] = MessageMedia.createFromUMedia(umd);
                index++;
            }
        }

        if (message.getAttach() != null) {
            chatMsg.body.contents[0].attach = message.getAttach();
        }

        // -10005 routes the server reply to the send acknowledgement branch.
        asyncSendRequest(chatMsg, -10005);
    }

    /**
     * Finishes a send on the worker. Status 3, which the reply handler sets for server code
     * 540101, hands the message to MSG_MAIN_REMOVE_FORBIDDEN to delete it. Otherwise storing
     * channels replace the row found by the uucid the request was sent with, since the message may
     * now carry the server's receipt uucid, and the main thread gets MSG_MAIN_SEND_OVER.
     */
    private void asyncSendMessageOver(String oldMsgId, Message3 message) {
        if (3 == message.getStatus()) {
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("msg", message);
            sendMessageToMainThread(MSG_MAIN_REMOVE_FORBIDDEN, 0, 0, bundle1);
        } else {
            String name = null;

            if (isNeedPersistence()) {
                name = WebSocketChatManager.getStorageID(message.getChannelId(), message.getOwnerId());
                if (name != null) {
                    MessageDao.getSingleton().update(name, oldMsgId, message);
                }
            }

            Bundle bundle = new Bundle();
            bundle.putSerializable("msg", message);
            bundle.putString("old_id", oldMsgId);

            // sendOverStatus is set before posting, so the main thread sees SEND_OVER_SEND_OK.
            message.setSendOverStatus(Message3.SEND_OVER_SEND_OK);
            sendMessageToMainThread(MSG_MAIN_SEND_OVER, 0, 0, bundle);
        }
    }

    /**
     * Deletes each buffered message's stored row by its channel, owner and uucid, then empties the
     * buffer.
     */
    private void asyncDoDelayDelete() {
        if (needDelayDelMsgs != null && needDelayDelMsgs.size() > 0) {
            for (Message3 msg : needDelayDelMsgs) {
                MessageDao.getSingleton().deleteSingleMessage(WebSocketChatManager.getStorageID(msg.getChannelId(), msg.getOwnerId()), msg.getUucid());
            }
            needDelayDelMsgs.clear();
        }
    }
    
    /**
     * Worker step for MSG_ASYNC_SENDMSG. An invalid message fails at once with status 1. Types 2,
     * 3, 4 and 12 whose URLs are still local start uploads, and the request is sent later from the
     * upload callbacks; every other case sends right away. Storing channels then add the row, or
     * update it on resend; a send-more parent is stored as its clones.
     */
    private void asyncSendMessage(String name, Message3 message, boolean resend) {
        if (!asyncIsMessageCorrect(message)) {
            message.setStatus(1);

            Bundle bundle = new Bundle();
            bundle.putSerializable("msg", message);
            bundle.putString("old_id", message.getUucid());

            sendMessageToMainThread(MSG_MAIN_SEND_OVER, 0, 0, bundle);
            return;
        }
        
        if (message.getMsgType() == 3 || message.getMsgType() == 4
                || message.getMsgType() == 12 || message.getMsgType() == 2) {

            // Already uploaded media is recognised by http URLs: both the video and thumbnail URL
            // for video types, or the audio or image URL.
            if ((AppHelper.isHttpUrl(message.getMedias()[0].videoUrl)
                    && AppHelper.isHttpUrl(message.getMedias()[0].thumbnailUrl))
                    || AppHelper.isHttpUrl(message.getMedias()[0].audioUrl)
                    || AppHelper.isHttpUrl(message.getMedias()[0].imgUrl)) {
                asyncSendMessageRequest(message);
            } else {
                String resUrl = null;
                String fileType = null;

                switch (message.getMsgType()) {
                    case 2: {
                        resUrl = message.getMedias()[0].imgUrl;
                        fileType = UploadKeyApi.UploadKeyRequest.UPLOAD_FILETYPE_IMAGE;
                        break;
                    }
                    case 12:
                    case 4: {
                        resUrl = message.getMedias()[0].videoUrl;
                        fileType = UploadKeyApi.UploadKeyRequest.UPLOAD_FILETYPE_VIDEO;
                        break;
                    }

                    case 3: {
                        resUrl = message.getMedias()[0].audioUrl;
                        fileType = UploadKeyApi.UploadKeyRequest.UPLOAD_FILETYPE_AUDIO;
                        break;
                    }

                    default: {
                        break;
                    }
                }

                // The message rides inside the upload request, so the reply with request type 34
                // can find it again.
                UploadKeyApi.UploadKeyRequest uploadKeyRequest = new UploadKeyApi.UploadKeyRequest();
                uploadKeyRequest.setFileType(fileType);
                uploadKeyRequest.setFilePath(resUrl);
                uploadKeyRequest.setNewMsg(message);

                NetworkManager.getInstance().requestUploadS3(uploadKeyRequest, this);

                // Video types need a second upload for the thumbnail; the message is sent only
                // after the video URL is http and the thumbnail is http or empty.
                if (message.getMsgType() == 4 || message.getMsgType() == 12) {
                    resUrl = message.getMedias()[0].thumbnailUrl;

                    uploadKeyRequest = new UploadKeyApi.UploadKeyRequest();
                    uploadKeyRequest.setFileType(UploadKeyApi.UploadKeyRequest.UPLOAD_FILETYPE_THUMB);
                    uploadKeyRequest.setFilePath(resUrl);
                    uploadKeyRequest.setNewMsg(message);

                    NetworkManager.getInstance().requestUploadS3(uploadKeyRequest, this);
                }
            }
        } else {
            asyncSendMessageRequest(message);
        }

        if (isNeedPersistence()) {
            String key = name;
            if (!resend) {
                if (message.isSendMore()) {
                    MessageDao.getSingleton().addMessages(key, message.getSendUMesssages());
                } else {
                    MessageDao.getSingleton().addMessages(key, new Message3[] {message});
                }
            } else {
                MessageDao.getSingleton().update(key, message.getUucid(), message);
            }
        }
    }

    /**
     * Serialises a Message2 into a WsRequest and hands it to NetworkManager; errorCode becomes the
     * request type that later routes the reply. Any exception is swallowed, so a failure here
     * sends nothing and reports nothing.
     */
    protected void asyncSendRequest(Message2 chatMsg, int errorCode) {
        try {
            WsRequestBuilder.WsRequest request = new WsRequestBuilder.WsRequest();
            // The sequence number is read from the static WsRequest.SEQ at this moment.
            chatMsg.seq = WsRequestBuilder.WsRequest.SEQ;

            // Local media paths are saved as JSON in messageEx so that the raw reply handler (case
            // 36) can put them back onto the decoded request.
            if(chatMsg != null && chatMsg.body != null && chatMsg.body.contents != null && chatMsg.body.contents.length > 0
                    && chatMsg.body.contents[0].medias != null && chatMsg.body.contents[0].medias.length > 0){
                String local_video_url = chatMsg.body.contents[0].medias[0].local_video_url;
                String local_audio_url = chatMsg.body.contents[0].medias[0].local_audio_url;
                String local_img_url = chatMsg.body.contents[0].medias[0].local_img_url;
                String local_thumbnails_url = chatMsg.body.contents[0].medias[0].local_thumbnails_url;
                if(!StringUtil.isNullString(local_video_url) || !StringUtil.isNullString(local_audio_url) || !StringUtil.isNullString(local_img_url) || !StringUtil.isNullString(local_thumbnails_url)){
                    LocalPaths localPaths = new LocalPaths();
                    localPaths.setLocal_audio_url(local_audio_url);
                    localPaths.setLocal_img_url(local_img_url);
                    localPaths.setLocal_thumbnails_url(local_thumbnails_url);
                    localPaths.setLocal_video_url(local_video_url);

                    request.setMessageEx(new Gson().toJson(localPaths));
                }
            }

            GsonBuilder gsonBuilder = new GsonBuilder();
            // Custom Meta serialiser: the pull extra param is stored as a JSON string, so here it
            // is parsed back to PullRequest and written as a nested object under
            // extra_params.pull, giving the wire form an object instead of a quoted string. It
            // also removes pull from the Meta's own map, so serialising the same Meta twice loses
            // the pull.
            gsonBuilder.registerTypeAdapter(Message2.Meta.class, new JsonSerializer<Message2.Meta>() {
                @Override
                public JsonElement serialize(Message2.Meta meta, Type typeOfSrc, JsonSerializationContext context) {
                    if(meta == null){
                        return null;
                    }
                    JsonObject jsonObject = new JsonObject();
                    JsonElement jsonElement = null;
                    if(meta.extra_params != null){
                        if(meta.getExtraParam("pull") != null){
                            PullRequest pullRequest = new Gson().fromJson(meta.getExtraParam("pull"), PullRequest.class);
                            if(pullRequest != null){
                                jsonElement = context.serialize(pullRequest);
                            }

                            meta.extra_params.remove("pull");
                        }

                        // The remaining extra params are serialised with a plain Gson, and the
                        // pull object is added back into that result.
                        JsonElement extra_params = new Gson().toJsonTree(meta.extra_params);
                        JsonObject jsonObject1 = extra_params.getAsJsonObject();
                        if(jsonElement != null)
                            jsonObject1.add("pull", jsonElement);

                        jsonObject.add("extra_params", jsonObject1);
                    }

                    if(meta.attach != null){
                        jsonObject.add("attach", context.serialize(meta.attach));
                    }

                    if(meta.callback != null){
                        jsonObject.add("callback", context.serialize(meta.callback));
                    }

                    return jsonObject;
                }
            });
            Gson gson = gsonBuilder.create();
            request.setMessage(gson.toJson(chatMsg));
            request.setType(errorCode);
            // The header tag is copied onto the request, so chatMsg.header must be set.
            request.tag = chatMsg.header.tag;
            request.setChannelId(channelId);

            NetworkManager.getInstance().requestWSMessage(request);
        } catch (Exception e) {

        }
    }

    /**
     * Channels "5" and "7" need a non-empty owner for crid; without one no request goes out and no
     * reply follows. Callers use type 1 with -10002 to activate and type 2 with -10009 to
     * deactivate.
     */
    protected void sendActiveOrDeactiveRequest(int type, int errorCode, String owner) {
        Meta meta = new Meta();

        if ("5".equals(channelId) || "7".equals(channelId)) {
            if (owner == null || owner.equalsIgnoreCase("")) {
                return;
            }
            meta.addExtraParam("crid", owner);
        }
        asyncSendControllRequest(type, errorCode, meta);
    }

    /**
     * Control frames use header tag 2 with the action as header type; a null meta is replaced by
     * an empty one.
     */
    protected void asyncSendControllRequest(int actType, int errorCode, Meta meta) {
        Message2 chatMsg = new Message2();
        chatMsg.channel = Byte.parseByte(channelId);
        chatMsg.header = new Header();

        chatMsg.header.tag = 2;
        chatMsg.header.type = (short) actType;

        chatMsg.meta = meta;
        if (chatMsg.meta == null) {
            chatMsg.meta = new Meta();
        }

        asyncSendRequest(chatMsg, errorCode);
    }

    /**
     * Advances the offline ranges from the last sync and sends the next pull requests. A range
     * waiting for its reply is skipped; a free range with startid below endid gets a slice of at
     * most MAX_PULL_NUMBER ids, its startid moves to the slice end and it is marked pulling. At
     * most MAX_PULL_NUMBER requests go out per call. Returns false and drops the list when nothing
     * was sent and nothing is in flight, which ends the sync.
     */
    private boolean asyncPullOfflineMessages(PullRequest finish, String nextMsgId, String more) {
        if (curSyncDatas == null || curSyncDatas.size() == 0) {
            return false;
        }

        int notAcceptNumber = 0;
        boolean hasPulingNumber = false;
        for (int i = 0; i < curSyncDatas.size(); i++) {
            PullRequest tag = curSyncDatas.get(i);
            PullRequest newPull = PullRequest.createFromOther(tag);

            // finish is the PullRequest echoed by a reply; a matching pullId frees its range, and
            // when the reply's endid equals the range's own endid the range is closed. Trace:
            // range 100..112 sends 100..105, then 105..110, then 110..112; after the last reply
            // startid is 112 and the range is skipped.
            if (finish != null && newPull.pullId == finish.pullId) {
                tag.isPulling = false;
                if (newPull.endid == finish.endid) {
                    tag.startid = newPull.endid;
                    newPull.startid = newPull.endid;
                }
            }

            if (tag.isPulling) {
                hasPulingNumber = true;
                continue;
            }

            long startId = newPull.startid;
            long endId = newPull.endid;

            if (startId >= endId) {
                continue;
            }

            // Clamp: startid 100 with endid 112 gives 100 + 5 = 105; startid 110 gives 115,
            // clamped to 112.
            endId = startId + MAX_PULL_NUMBER > endId ? endId : startId + MAX_PULL_NUMBER;

            newPull.startid = startId;
            newPull.endid = endId;
            // A range keeps the pullId it gets on its first slice, so replies for later slices
            // still match it.
            if (tag.pullId == 0) {
                tag.pullId = System.currentTimeMillis();
            }
            newPull.pullId = tag.pullId;

            Meta meta = new Meta();

            // Channel "5" needs the worker's owner as crid; without one the call returns false at
            // once, which the callers treat as the end of the sync.
            if ("5".equals(channelId)) {
                if (asyncCurOwnerId == null || asyncCurOwnerId.equalsIgnoreCase("")) {
                    return false;
                }
                newPull.crid = asyncCurOwnerId;
            }

            meta.addExtraParam("pull", new Gson().toJson(newPull));
            asyncSendControllRequest(4, -10003, meta);

            tag.startid = endId;
            tag.isPulling = true;
            notAcceptNumber++;

            if (notAcceptNumber == MAX_PULL_NUMBER) {
                break;
            }
        }
        if (notAcceptNumber == 0 && !hasPulingNumber) {
            curSyncDatas = null;
            return false;
        }
        
        return true;
    }

    /**
     * Handles a finished sync request: parses the syncs extra param into pull ranges, puts tag 0 /
     * type 101 ranges first and drops tag 1 / type 0 ranges on channel "5". If pulls were started,
     * the chain continues in the -10003 reply handler. Otherwise, including a missing or
     * unparsable syncs value, sync is reported over and the channel is activated unless it is "4".
     */
    protected void asyncSyncOver(Message2 resp) {
        if (resp != null && resp.meta != null && resp.meta.extra_params != null
                && resp.meta.getExtraParam("syncs") != null && resp.meta.getExtraParam("syncs").length() > 0) {
            try {
                PullRequest[] pullRequest = new Gson().fromJson(resp.meta.getExtraParam("syncs"), PullRequest[].class);
                if (pullRequest != null && pullRequest.length > 0) {
                    curSyncDatas = new ArrayList<PullRequest>();
                    for (PullRequest item : pullRequest) {
                        if("5".equals(""+resp.channel) && item.tag == 1 && item.type == 0){
                            continue;
                        }

                        if(item.tag == 0 && item.type == 101){
                            // Inserting at index 0 makes these ranges the first pulled; several of
                            // them end up in reverse order of arrival.
                            curSyncDatas.add(0, item);
                            continue;
                        } 
                        curSyncDatas.add(item);
                    }
                } 
            } catch (Exception e) {
            }
            
            if (asyncPullOfflineMessages(null, null, null)) {
                return;
            }
        }
            

        // Reached with no usable ranges or when asyncPullOfflineMessages had nothing to send.
        sendMessageToMainThread(MSG_MAIN_SYNC_OVER, 0, 0, null);

        if (!"4".equals(channelId)) {
            sendActiveOrDeactiveRequest(1, -10002, asyncCurOwnerId);
        }
    }
    
    /**
     * Worker-looper dispatcher; runs the storage and network work posted from the calling side and
     * from the worker itself.
     */
    @SuppressWarnings("unchecked")
    protected void handleAsyncThreadMessage(int what, int arg1, int arg2, Bundle data) {
        switch (what) {
            case MSG_ASYNC_SENDMSG: {
                if (data == null) {
                    return;
                }
                String name = data.getString("name");
                Message3 message = (Message3) data.getSerializable("msg");
                boolean resend = data.getBoolean("resend");

                asyncSendMessage(name, message, resend);

                break;
            }

            case MSG_ASYNC_CANCELSENDING:

                break;

            case MSG_ASYNC_DELAYDEL:
                asyncDoDelayDelete();
                break;
                
            case MSG_ASYNC_DELETEMSG: {
                if (data == null) {
                    return;
                }
                Message3 message = (Message3)data.getSerializable("msg");
                if (message == null) {
                    return;
                }
                String key = data.getString("name");
                MessageDao.getSingleton().deleteSingleMessage(key, message.getUucid());
                break;
            }

            // Buffers deletions: the 30th buffered message flushes the batch at once; otherwise
            // one MSG_ASYNC_DELAYDEL is kept pending for 5 seconds. Example: 12 deletes arriving
            // within 5 seconds are written in one pass when the timer fires.
            case MSG_ASYNC_DELETEMSG_DELAY: {
                if (data == null) {
                    return;
                }
                Message3 message = (Message3)data.getSerializable("msg");
                if (message == null) {
                    return;
                }
                if (needDelayDelMsgs == null) {
                    needDelayDelMsgs = new ArrayList<Message3>(30);
                }
                needDelayDelMsgs.add(message);
                if (needDelayDelMsgs.size() == 30) {
                    asyncDoDelayDelete();
                } else {
                    if (!isAsyncMessageExsit(MSG_ASYNC_DELAYDEL)) {
                        sendMessageToAsyncThreadDelayed(MSG_ASYNC_DELAYDEL, 0, 0, null, 5000);
                    }
                }
                break;
            }

            case MSG_ASYNC_DEACTIVE:
                // data must carry the owner captured by deactive.
                sendActiveOrDeactiveRequest(2, -10009, data.getString("owner"));
                break;

            // Worker side of release: forgets the owner copy, the sync retry count, the delayed
            // deliveries and the pending ranges; messages waiting in needDelayMap are dropped, not
            // delivered.
            case MSG_ASYNC_RELEASE:
                if ("4".equals(channelId)) {
                    asyncCurOwnerId = "1";
                } else {
                    asyncCurOwnerId = "";
                }
                
                asyncSyncRetry = 0;
                
                needDelayMap = null;
                curSyncDatas = null;
                break;

            // Same as MSG_ASYNC_RELEASE except that the sync retry count is kept.
            case MSG_ASYNC_RESET:
                if ("4".equals(channelId)) {
                    asyncCurOwnerId = "1";
                } else {
                    asyncCurOwnerId = "";
                }
                
                needDelayMap = null;
                curSyncDatas = null;
                break;
                
            case MSG_ASYNC_ACTIVE:
                sendActiveOrDeactiveRequest(1, -10002, asyncCurOwnerId);
                break;

            // Each message is written back to storage with its read flag, then one receipt of type
            // 2 lists all their uucids under control type 7.
            case MSG_ASYNC_SENDREADSTATE: {
                ArrayList<Message3> umessages = (ArrayList<Message3>) data.getSerializable("umessage");
                String[] uucids = new String[umessages.size()];
                for (int i=0; i<umessages.size(); i++) {
                    uucids[i] = umessages.get(i).getUucid();
                    String keyM = WebSocketChatManager.getStorageID(umessages.get(i).getChannelId(), umessages.get(i).getOwnerId());
                    MessageDao.getSingleton().update(keyM, umessages.get(i).getUucid(), umessages.get(i));
                }

                Meta meta = new Meta();
                ReceiptInfo callback = new ReceiptInfo();
                callback.type = 2;
                callback.receipts = uucids;
                meta.callback = callback;

                asyncSendControllRequest(7, -10007, meta);
                break;
            }

            // arg1 carries the sender uid as an int, where 0 means nothing to send, and arg2 the
            // state; both go into extra params, with crid added on channels "5" and "7".
            case MSG_ASYNC_SENDEDITSTATE: {
                if (arg1 == 0) {
                    return;
                }

                Message2 chatMsg = new Message2();
                chatMsg.channel = Byte.parseByte(channelId);
                chatMsg.header = new Header();

                chatMsg.header.tag = 2;
                chatMsg.header.type = 104;

                chatMsg.meta = new Meta();
                if ("5".equals(channelId) || "7".equals(channelId)) {
                    chatMsg.meta.addExtraParam("crid", asyncCurOwnerId);
                }

                chatMsg.meta.addExtraParam("state", arg2 + "");
                UserInfo user = new UserInfo();
                user.uid = arg1 + "";
                chatMsg.meta.addExtraParam("sender", new Gson().toJson(user));

                asyncSendRequest(chatMsg, -10004);
                break;
            }

            // Builds a recall reference from the message's ids and sends control type 9; tag and
            // type follow the channel and list type, and channel "5" lists other than 1 and 3 keep
            // the MessageRef defaults. msgId must be numeric.
            case MSG_ASYNC_RECALL_MSG: {
                Message3 message = (Message3)data.getSerializable("msg");
                Meta meta = new Meta();
                MessageRef reference = new MessageRef();
                reference.uucid = message.getUucid();
                reference.msgid = Long.parseLong(message.getMsgId());
                reference.sender_id = message.getSender() != null? message.getSender().userId : "";
                reference.receiver_id = message.getOwnerId();

                if ("2".equals(message.getChannelId()) || "3".equals(message.getChannelId())) {
                    reference.tag = 0;
                    reference.type = 0;
                } else if("4".equals(message.getChannelId())) {
                    reference.tag = 0;
                    if (message.getListType() == 1) {
                        reference.type = 101;
                    } else {
                        reference.type = 0;
                    }
                } else if ("5".equals(message.getChannelId())) {
                    if (message.getListType() == 1) {
                        reference.tag = 0;
                        reference.type = 101;
                    } else if (message.getListType() == 3) {
                        reference.tag = 0;
                        reference.type = 0;
                    }
                }

                meta.addExtraParam("recalls", new Gson().toJson(new MessageRef[] { reference }));

                asyncSendControllRequest(9, -10008, meta);
                break;
            }

            // Stores a message built by addMessageToDB or sendMessageToDB without sending
            // anything.
            case MSG_ASYNC_STORE_MSG_ONLY: {
                String name = data.getString("name");
                Message3 message = (Message3) data.getSerializable("msg");
                MessageDao.getSingleton().addMessages(name, new Message3[] {message});
                break;
            }

            // Reads a page of stored history: arg1 is the row offset and arg2 the row count. If
            // the page holds more than maxCacheNumber rows, the leading size minus maxNumber rows
            // are deleted from storage and removed from the list through the subList view; e.g. 25
            // rows with a cap of 20 delete the first 5. more is true when the trimmed page still
            // equals the requested count.
            case MSG_ASYNC_LOAD:{
                if (data == null) {
                    return;
                }
                int listType = data.getInt("listtype");
                String key = data.getString("name");
                String owner = data.getString("owner");
                int maxNumber = data.getInt("maxCacheNumber");

                String videoUrl = data.getString("videourl");
                int videoType = data.getInt("videotype");

                ArrayList<Message3> messagesFromDao = new ArrayList<>();
                MessageDao.getSingleton().getHistorys(key, listType, arg1, arg2, messagesFromDao, "desc");

                if (maxNumber > 0 && messagesFromDao.size() > maxNumber) {
                    List<Message3> messagesRemove = messagesFromDao.subList(0, messagesFromDao.size() - maxNumber);
                    MessageDao.getSingleton().deleteMessages(key, messagesRemove);
                    messagesRemove.clear();
                }

                Bundle bundle;
                // An empty video URL means a normal history load; otherwise the page goes to the
                // private video handler with the URL and action.
                if(StringUtil.isNullString(videoUrl)){
                    bundle = new Bundle();
                    bundle.putSerializable("msgs", messagesFromDao);
                    bundle.putInt("listtype", listType);
                    bundle.putString("owner", owner);
                    bundle.putBoolean("more", messagesFromDao.size() == arg2);
                    sendMessageToMainThread(MSG_MAIN_LOADOVER, 0, 0, bundle);
                } else {
                    bundle = new Bundle();
                    bundle.putSerializable("msgs", messagesFromDao);
                    bundle.putInt("listtype", listType);
                    bundle.putString("owner", owner);
                    bundle.putBoolean("more", messagesFromDao.size() == arg2);

                    bundle.putString("videourl", videoUrl);
                    bundle.putInt("videotype", videoType);

                    sendMessageToMainThread(MSG_MAIN_LOAD_ALL_OVER, 0, 0, bundle);
                }
                break;
            }

            case MSG_ASYNC_CLEAR: {
                if (data == null) {
                    return;
                }
                String key = data.getString("media");
                // arg2 carries the list type whose stored rows are deleted.
                MessageDao.getSingleton().deleteMessagesInList(key, arg2);
                break;
            }

            case MSG_ASYNC_UPDATEMSG: {
                if (data == null) {
                    return;
                }
                Message3 message = (Message3) data.getSerializable("msg");
                if (message == null) {
                    return;
                }
                String key = data.getString("name");
                MessageDao.getSingleton().update(key, message.getUucid(), message);
                break;
            }

            case MSG_ASYNC_UPDATE_OWNER:
                if (data == null) {
                    return;
                }
                asyncCurOwnerId = data.getString("owner");
                break;

            // Delivers every buffered owner batch at once and empties the buffer.
            case MSG_ASYNC_DELAYUPDATE:
                if (needDelayMap != null && needDelayMap.size() > 0) {
                    for (Map.Entry<String, List<Message3>> entry : needDelayMap.entrySet()) {
                        List<Message3> delayedMsgs = entry.getValue();
                        Message3[] newMsgs = new Message3[delayedMsgs.size()];
                        delayedMsgs.toArray(newMsgs);
                        asyncUpdateNow(entry.getKey(), newMsgs);
                    }
                    if (needDelayMap != null && needDelayMap.size() > 0) {
                        needDelayMap.clear();
                    }
                }
                break;
                
            // Starts a sync with control type 3 and request type -10000; channel "5" attaches the
            // owner captured when syncMessages ran.
            case MSG_ASYNC_SYNCMSG: {
                Meta meta = new Meta();

                if ("5".equals(data.getString("channel"))) {
                    meta.addExtraParam("crid", data.getString("owner"));
                }

                asyncSendControllRequest(3, -10000, meta);
                break;
            }
                
            // Asks the server for older messages below start: direction -1 and endid = startid -
            // 5, e.g. start "120" requests 120 down to 115. arg2 equal to 1 selects type 101,
            // anything else 0. A null bundle means start 0; a non-numeric start throws
            // NumberFormatException.
            case MSG_ASYNC_GETPREVMSGS: {
                String start = null;
                if (data != null) {
                    start = data.getString("start");
                } else {
                    start = "0";
                }
                
                Meta meta = new Meta();
                
                PullRequest request = new PullRequest();
                request.direct = "-1";
                request.tag = 0;
                request.startid = (start != null && start.length() > 0) ? Integer.parseInt(start) : 0;
                request.type = (short) (arg2 == 1 ? 101 : 0);
                request.endid = request.startid - 5;
                                
                // Channel "5" needs the worker's owner as crid; without one nothing is sent.
                if ("5".equals(channelId)) {
                    if (asyncCurOwnerId == null || asyncCurOwnerId.equalsIgnoreCase("")) {
                        return;
                    }
                    request.crid = asyncCurOwnerId;
                }
                
                meta.addExtraParam("pull", new Gson().toJson(request));
                
                asyncSendControllRequest(4, -10003, meta);
                
                break;
            }

            case MSG_ASYNC_CHAT_LOAD:
                break;

            case MSG_ASYNC_CHAT_COUNT_LOAD: {
                if (data == null) {
                    return;
                }

                int queryType = data.getInt("queryType");
                String owner = data.getString("owner");

                // getChatCount runs on the worker with the request bundle, and its result goes to
                // MSG_MAIN_CHAT_COUNT_LOADOVER.
                int count = getChatCount(data);
                Bundle bundle = new Bundle();
                bundle.putInt("queryType", queryType);
                bundle.putString("owner", owner);
                bundle.putInt("count", count);
                sendMessageToMainThread(MSG_MAIN_CHAT_COUNT_LOADOVER, 0, 0, bundle);

                // no break: the chat history is loaded as well
            }

            case MSG_ASYNC_CHAT_UNREAD_LOAD: {
                if (data == null) {
                    return;
                }
                String key = data.getString("name");
                String owner = data.getString("owner");

                ArrayList<Message3> messagesFromDao = new ArrayList<>();
                // Reads arg2 rows from offset arg1 in ascending time order with the rs='0' filter;
                // more is true when the page came back full.
                MessageDao.getSingleton().getChatHistorys(key, arg1, arg2, messagesFromDao, "ti asc", "rs='0'");

                Bundle bundle = new Bundle();
                bundle.putSerializable("msgs", messagesFromDao);
                bundle.putString("owner", owner);
                bundle.putBoolean("more", messagesFromDao.size() == arg2);

                sendMessageToMainThread(MSG_MAIN_CHAT_UNREAD_LOADOVER, 0, 0, bundle);

                break;
            }

            // Builds a group notice from sender, receiver, target name and member list. arg1 picks
            // the template: 1 and 2 share the invite text, 3 the kick-out text, 4 uses only the
            // sender name, 5 the rename text, and other values send an empty text. The act code
            // and the member list, as JSON or empty, are attached as extra params.
            case MSG_ASYNC_SEND_GROUP_STATE: {
                User sender;
                User reciver;
                String toName;
                String[] triggers = null;

                if (data != null) {
                    sender = (User)data.getSerializable("sender");
                } else {
                    sender = null;
                }
                if (data != null) {
                    reciver = (User)data.getSerializable("reciver");
                } else {
                    reciver = null;
                }
                if (data != null) {
                    toName = data.getString("cc");
                } else {
                    toName = null;
                }
                if (data != null) {
                    triggers =(String[]) data.getSerializable("members");
                }

                if (sender == null || reciver == null) {
                    return;
                }

                Message2 chatMsg1 = new Message2();
                chatMsg1.channel = Byte.parseByte(channelId);
                chatMsg1.header = new Header();

                chatMsg1.header.tag = 0;
                chatMsg1.header.type = 0;

                chatMsg1.body = new MessageBody();
                chatMsg1.body.contents = new ChatMessage[1];
                chatMsg1.body.contents[0] = new ChatMessage();

                chatMsg1.body.contents[0].sender = new UserInfo();
                chatMsg1.body.contents[0].sender.fromUMember(sender);

                chatMsg1.body.contents[0].receiver = new UserInfo();
                chatMsg1.body.contents[0].receiver.fromUMemberWithGroup(reciver);

                chatMsg1.body.contents[0].medias = new MessageMedia[1];
                chatMsg1.body.contents[0].type = 1;

                String textContent = "";
                if (arg1 == 1) {
                    textContent = StringUtil.format2(ResourceUtil.getStringById(R.string.group_invite_notice), sender.nickname, toName);
                } else if (arg1 == 2) {
                    textContent = StringUtil.format2(ResourceUtil.getStringById(R.string.group_invite_notice), sender.nickname, toName);
                } else if (arg1 == 3) {
                    textContent = StringUtil.format2(ResourceUtil.getStringById(R.string.kickout_group_members), sender.nickname, toName);
                } else if (arg1 == 4) {
                    textContent = StringUtil.format2(ResourceUtil.getStringById(R.string.exit_group_notices), new Object[] {sender.nickname});
                } else if (arg1 == 5) {
                    textContent = StringUtil.format2(ResourceUtil.getStringById(R.string.modified_group_name), sender.nickname, toName);
                }
                chatMsg1.body.contents[0].medias[0] = new MessageMedia();
                chatMsg1.body.contents[0].medias[0].text = new RichText();
                chatMsg1.body.contents[0].medias[0].text.value = textContent;

                chatMsg1.body.contents[0].addExtraParam("act", arg1 + "");

                chatMsg1.body.contents[0].addExtraParam("triggers", triggers != null ? new Gson().toJson(triggers) : "");

                asyncSendRequest(chatMsg1, -10004);
                break;
            }

            // Sends an already built message with no upload or storage step; data must carry the
            // message.
            case MSG_ASYNC_SEND_VIDEO_GAME_MSG: {
                Message3 message3 = (Message3) data.getSerializable("msg");
                asyncSendMessageRequest(message3);
                break;
            }

            // Replays a network result on the worker with what, ret, req and resp packed in the
            // bundle.
            case MSG_ASYNC_PROMSG:
                if (data == null) {
                    return;
                }

                coreHandlerObserver_responceArrived(data.getInt("what"), data.getInt("ret"), data.getSerializable("req"), data.getSerializable("resp"));

                break;

            // Completion of a chat media upload carrying the new remote URL; arg1 non-zero means
            // failure.
            case MSG_ASYNC_CHAT_RES_UPLOADED: {
                Message3 message = (Message3) data.getSerializable("msg");
                String path = data.getString("originPath");
                String resUrl = data.getString("resUrl");
                if (arg1 != 0) {
                    // A failed upload fails the message with status 1, unless it was the thumbnail
                    // of a type 4 or 12 message, which continues below.
                    if ((message.getType() != 4 && message.getType() != 12) || !path.equals(message.getMedias()[0].thumbnailUrl)) {
                        Bundle bundle1 = new Bundle();
                        message.setStatus(1);
                        bundle1.putSerializable("msg", message);
                        bundle1.putString("old_id", message.getUucid());
                        sendMessageToMainThread(MSG_MAIN_SEND_OVER, 0, arg1, bundle1);
                        return;
                    }

                    // a failed thumbnail upload still lets the video go out
                    message.getMedias()[0].thumbnailUrl = "";
                    if (AppHelper.isHttpUrl(message.getMedias()[0].videoUrl)) {
                        asyncSendMessageRequestOnly(message);
                    }
                    return;
                }

                // Finds the local path that was uploaded and its cache type: 0 for images and
                // thumbnails, 1 for audio, 2 for video. A path equal to the thumbnail URL marks
                // the thumbnail upload of a video.
                int resType = 0;
                String url = null;

                switch (message.getMsgType()) {
                    case 2: {
                        url = message.getMedias()[0].imgUrl;
                        break;
                    }

                    case 4:
                    case 12: {
                        if (path.equals(message.getMedias()[0].thumbnailUrl)) {
                            url = message.getMedias()[0].thumbnailUrl;
                        } else {
                            url = message.getMedias()[0].videoUrl;
                            resType = 2;
                        }
                        break;
                    }

                    case 3: {
                        url = message.getMedias()[0].audioUrl;
                        resType = 1;
                        break;
                    }

                    default: {
                        break;
                    }
                }

                String from = CacheUtil.getCachePath(resType, url);
                String to = CacheUtil.getCachePath(resType, resUrl);

                File srcFile = new File(from);
                File dstFile = new File(to);
                // Renaming the cached file from the local path's cache name to the remote URL's
                // cache name lets a cache lookup by the new URL find the same file.
                srcFile.renameTo(dstFile);

                Media resMedia = message.getMedias()[0];

                switch (message.getMsgType()) {
                    case 2: {
                        resMedia.imgUrl = resUrl;
                        resMedia.thumbnailUrl = resUrl;
                        break;
                    }
                    case 4:
                    case 12: {
                        if (path.equals(message.getMedias()[0].thumbnailUrl)) {
                            resMedia.thumbnailUrl = resUrl;
                        } else {
                            resMedia.videoUrl = resUrl;
                        }
                        break;
                    }

                    case 3: {
                        resMedia.audioUrl = resUrl;
                        break;
                    }

                    default: {
                        break;
                    }
                }

                String name = null;

                if (isNeedPersistence()) {
                    name = WebSocketChatManager.getStorageID(message.getChannelId(), message.getOwnerId());
                    if (name != null) {
                        MessageDao.getSingleton().update(name, message.getUucid(), message);
                    }
                }

                // Non-video types are sent at once; a video is sent only when its thumbnail is
                // http or empty and its video URL is http, otherwise the other upload's completion
                // sends it.
                if ((message.getMsgType() != 4 && message.getMsgType() != 12) || ((AppHelper.isHttpUrl(resMedia.thumbnailUrl) || "".equals(resMedia.thumbnailUrl)) && AppHelper.isHttpUrl(resMedia.videoUrl))) {
                    asyncSendMessageRequestOnly(message);
                }
                break;
            }

            default:
                break;
        }
    }
    
    private boolean isVideoThumbType(String fileType) {
        return UploadKeyApi.UploadKeyRequest.UPLOAD_FILETYPE_THUMB.equals(fileType);
    }
    
    /**
     * Upload reply for a possibly send-more message: each clone, or the message itself, gets its
     * own status and URL update, then the request is sent if the upload succeeded and the media is
     * ready. For send-more messages the readiness check reads the first clone's media.
     */
    private void asyncResUploadOver(int ret, UploadKeyApi.UploadKeyRequest request, UploadKeyApi.UploadKeyResponse response, boolean isSendMore) {
        Message3 message = request.getNewMsg();

        if (isSendMore) {
            for (int i = 0; i < message.getSendUMesssages().length; i++) {
                asyncResUploadOver(ret, request, response, message.getSendUMesssages()[i]);
            }
        } else {
            asyncResUploadOver(ret, request, response, message);
        }

        Media media = null;

        if (isSendMore) {
            media = message.getSendUMesssages()[0].getMedias()[0];
        } else {
            media = message.getMedias()[0];
        }

        if (ret == 0 && ((message.getMsgType() != 4 && message.getMsgType() != 12) || ((AppHelper.isHttpUrl(media.thumbnailUrl) || "".equals(media.thumbnailUrl)) && AppHelper.isHttpUrl(media.videoUrl)))) {
            asyncSendMessageRequest(message);
        }
    }

    /**
     * Per-message upload result. Failure sets status 1 and SEND_OVER_SEND_OK; success sets status
     * 0 and SEND_OVER_UPLOAD_OK. Both notify the main thread with ret in arg2. On success the
     * remote URL is the configured CDN base plus the upload key, written into the field that
     * matches the message type and upload file type.
     */
    private void asyncResUploadOver(int ret, UploadKeyApi.UploadKeyRequest request, UploadKeyApi.UploadKeyResponse response, Message3 message) {
        if (ret != 0) {
            Bundle bundle = new Bundle();
            message.setStatus(1);
            message.setSendOverStatus(Message3.SEND_OVER_SEND_OK);
            bundle.putSerializable("msg", message);
            bundle.putString("old_id", message.getUucid());

            sendMessageToMainThread(MSG_MAIN_SEND_OVER, 0, ret, bundle);
            return;
        }

        Bundle bundle = new Bundle();
        message.setStatus(0);
        bundle.putSerializable("msg", message);
        bundle.putString("old_id", message.getUucid());
        message.setSendOverStatus(Message3.SEND_OVER_UPLOAD_OK);

        sendMessageToMainThread(MSG_MAIN_SEND_OVER, 0, ret, bundle);

        String name = null;

        // The stored row is updated here, before the media URL below is replaced with the remote
        // one.
        if (isNeedPersistence()) {
            name = WebSocketChatManager.getStorageID(message.getChannelId(), message.getOwnerId());
            if (name != null) {
                MessageDao.getSingleton().update(name, message.getUucid(), message);
            }
        }

        Media mediaitem = message.getMedias()[0];

        String newUrl = AwsConfig.cdnBaseUrl + request.getKey();

        // An image upload sets both image and thumbnail to the same URL; video types use the
        // upload file type to tell the thumbnail upload from the video upload.
        switch (message.getMsgType()){
            case 2:
                mediaitem.imgUrl = newUrl;
                mediaitem.thumbnailUrl = newUrl;
                break;
            case 3:
                mediaitem.audioUrl = newUrl;
                break;

            case 4:
            case 12:
                if(isVideoThumbType(request.getFileType()))
                    mediaitem.thumbnailUrl = newUrl;
                else
                    mediaitem.videoUrl = newUrl;
                break;

            default:
                break;
        }
    }

    /**
     * Applies a server recall on the worker: with a uucid that single row is deleted, otherwise
     * every row from sender sid; the main thread is then told with the ids, owner and list type.
     */
    private void asyncDeleteMsgFromSever(String owner, int listType, String sid, String uucid) {
        if (isNeedPersistence()) {
            if (uucid != null) {
                MessageDao.getSingleton().deleteSingleMessage(WebSocketChatManager.getStorageID(channelId, owner), uucid);
            } else {
                MessageDao.getSingleton().deleteMessagesBySender(WebSocketChatManager.getStorageID(channelId, owner), sid);
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("id", uucid);
        bundle.putString("sid", sid);
        bundle.putString("owner", owner);
        bundle.putInt("listtype", listType);

        sendMessageToMainThread(MSG_MAIN_DELETE_FROM_SERVER, 0, 0, bundle);
    }

    /**
     * Posts one owner's batch straight to MSG_MAIN_NEWMSGS_RECVED.
     */
    private void asyncUpdateNow(String owner, Message3[] msgs) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("msgs", msgs);
        bundle.putString("owner", owner);
        sendMessageToMainThread(MSG_MAIN_NEWMSGS_RECVED, 0, 0, bundle);
    }

    /**
     * Buffers messages per owner: once an owner's buffer holds more than 20 it is delivered at
     * once, otherwise one MSG_ASYNC_DELAYUPDATE fires after 1 second for all owners. Example: 15
     * messages and then 8 more make 23, which are delivered immediately.
     */
    private void asyncDoDelayUpdate(String owner, Message3[] msgs) {
        if (needDelayMap == null) {
            needDelayMap = new HashMap<String, List<Message3>>();
        }
        
        List<Message3> tag = needDelayMap.get(owner);
        if (tag == null) {
            tag = new ArrayList<Message3>();
            needDelayMap.put(owner, tag);
        }
        
        tag.addAll(Arrays.asList(msgs));
        
        if (tag.size() > 20) {
            Message3[] newMsgs = new Message3[tag.size()];
            tag.toArray(newMsgs);
            asyncUpdateNow(owner, newMsgs);
            needDelayMap.remove(owner);
        } else {
            if (!isAsyncMessageExsit(MSG_ASYNC_DELAYUPDATE)) {
                sendMessageToAsyncThreadDelayed(MSG_ASYNC_DELAYUPDATE, 0, 0, null, 1000);
            }
        }
    }
    
    /**
     * Turns a server Message2 into stored, cached and announced Message3 records. Recall frames
     * (header type 9) and edit state frames (type 101) are handled and return early, and an empty
     * body only closes a history pull. Otherwise each content is filtered, converted, and either
     * routed to a special handler or grouped by owner; a receipt is sent for the last content, new
     * messages are stored with duplicates removed, and each owner's batch goes out as a history
     * page, at once, or through the delay buffer.
     */
    private void asyncNewMessageReceived(Message2 reqObject, Message2 respObject, boolean isSync, boolean isOfflinePull) {
        if (respObject == null) {
            return;
        }

        if (respObject.header != null && respObject.meta != null && 9 == respObject.header.type) {
            String recallExtra = respObject.meta.getExtraParam("recalls");
            if (recallExtra != null && recallExtra.length() > 0) {
                MessageRef[] messageRefs = new Gson().fromJson(respObject.meta.getExtraParam("recalls"), MessageRef[].class);
                if (messageRefs != null) {
                    String opUid = "";
                    for (MessageRef ref : messageRefs) {
                        // The operating uid defaults to the receiver; on channel "2" a recall
                        // addressed to this user is filed under its sender, and channel "4" files
                        // everything under owner "1". When receiver_id is null, opUid keeps the
                        // value from the previous reference.
                        if (ref.receiver_id != null) {
                            opUid = ref.receiver_id;
                        }

                        if ("2".equals(channelId) && MeowApp.getInstance().getUid().equals(opUid)) {
                            opUid = ref.sender_id;
                        }

                        if ("4".equals(channelId)) {
                            opUid = "1";
                        }

                        asyncDeleteMsgFromSever(opUid, ChatMessage.getListType(channelId, ref.type, ref.tag), "" + ref.sender_id, "" + ref.uucid);
                    }
                }
            }
            // A recall frame does not continue to normal delivery, even when it has no recalls
            // param.
            return;
        }

        PullRequest request = null;

        if (reqObject != null) {
            // reqObject is present for pull replies; its pull param tells whether this is a
            // history pull (direction -1) and which list it targets.
            request = new Gson().fromJson(reqObject.meta.getExtraParam("pull"), PullRequest.class);
        }

        if (101 == respObject.header.type) {
            if (respObject.meta.extra_params == null || respObject.meta.extra_params.size() == 0) {
                return;
            }
            // Edit state frames are acted on only on channel "2"; status must be numeric or
            // parseInt throws.
            if(!"2".equals(channelId)){
                return;
            }

            Bundle bundle = new Bundle();
            String from = respObject.meta.getExtraParam("from") != null ? respObject.meta.getExtraParam("from") : null;
            String status = respObject.meta.getExtraParam("status") != null ? respObject.meta.getExtraParam("status") : null;

            bundle.putString("from", from);
            bundle.putInt("status", Integer.parseInt(status));
            sendMessageToMainThread(MSG_MAIN_EDITSTATE_CHANGED, 0, 0, bundle);
            return;
        }

        // A frame without body is used only as the empty answer to a history pull; the owner is
        // "1" on channel "4" and the request's crid on "5" and "7".
        if (respObject.body == null) {
            if (request != null && "-1".equals(request.direct)) {
                Bundle bundle = new Bundle();
                // Pull tag and type map to list types: tag 0 type 0 to 3, tag 1 type 0 to 2, tag 0
                // type 101 to 1; other pairs leave listtype out of the bundle.
                if (request.tag == 0 && request.type == 0) {
                    bundle.putInt("listtype", 3);
                } else if (1 == request.tag && request.type == 0) {
                    bundle.putInt("listtype", 2);
                } else if (request.tag == 0 && 101 == request.type) {
                    bundle.putInt("listtype", 1);
                }

                if ("4".equals(""+respObject.channel)) {
                    bundle.putString("owner", "1");
                } else if ("5".equals(""+respObject.channel) || "7".equals(""+respObject.channel)) {
                    bundle.putString("owner", request.crid);
                }

                sendMessageToMainThread(MSG_MAIN_GETPREVMSGS_OVER, 0, 0, bundle);
            }
            return;
        }

        Message3 lastMessage = null;

        HashMap<String, ArrayList<Message3>> eachNewMsgs = new HashMap<String, ArrayList<Message3>>();
        Message3 animMsg = null;
        String myUid = MeowApp.getInstance().getUid();
        for (ChatMessage cm : respObject.body.contents) {

            if(cm.unavailable == 1){
                continue;
            }

            if("2".equals(""+respObject.channel) ){
                // On channel "2" a message from this user to this user is skipped, as are messages
                // from blocked senders; sender.uid must be set whenever sender is.
                if(cm.sender != null && cm.sender.uid.equals(""+myUid) && cm.receiver != null && cm.receiver.uid.equals("" + myUid)){
                    continue;
                }
                ArrayList<AnchorInfo> blockHosts = BlockListManager.getInstance().getBlockedGames();
                boolean isBlocked = false;
                if(blockHosts != null && blockHosts.size() > 0 && cm.sender != null){
                    for (int i=0; i<blockHosts.size(); i++){
                        if(blockHosts.get(i).getUserId().equals(cm.sender.uid)){
                            isBlocked = true;
                            break;
                        }
                    }
                }
                if(isBlocked){
                    continue;
                }
            }
            
            // On channel "5" a tag 1 / type 0 header skips every content of the frame.
            if ("5".equals(""+respObject.channel) && respObject.header != null && respObject.header.tag == 1 && respObject.header.type == 0) {
                continue;
            }
            lastMessage = cm.convertToNewUMessage("" + respObject.channel, respObject.header);

            // sourceType params are copied onto the message so it keeps them through caching and
            // storage.
            if(cm.isExtraParamExsit("sourceType")){
                lastMessage.setExtra_params_video_game(cm.extra_params);
            }

            // A channel "2" type 0 message whose jump arguments include buyed and videoUrl marks
            // that private video bought in storage through updateMessageBuy.
            if("2".equals(""+respObject.channel) && lastMessage.getType() == 0 && lastMessage.getAttach() != null && lastMessage.getAttach().jumpui != null && lastMessage.getAttach().jumpui.arguments != null
                    && lastMessage.getAttach().jumpui.arguments.containsKey("buyed") && lastMessage.getAttach().jumpui.arguments.containsKey("videoUrl")){
                String videoUrl = lastMessage.getAttach().jumpui.arguments.get("videoUrl");
                if(!StringUtil.isNullString(videoUrl))
                    updateMessageBuy(videoUrl);
            }

            // Call control contents bypass caching: their extra params are parsed into CallInfo
            // and posted to MSG_MAIN_VIDEO_GAME_CALL.
            if(cm.isExtraParamExsit("truthCall") || cm.isExtraParamExsit("hangUp")
                    || cm.isExtraParamExsit("accept")) {

                lastMessage.setExtra_params_video_game(cm.extra_params);

                Bundle bundle = new Bundle();
                bundle.putSerializable("msg", lastMessage);
                JSONObject jsonObject = new JSONObject(lastMessage.extra_params_video_game);
                VideoCallManager.CallInfo callInfo = new Gson().fromJson(jsonObject.toString(), VideoCallManager.CallInfo.class);
                bundle.putSerializable("gameResult", callInfo);
                sendMessageToMainThread(MSG_MAIN_VIDEO_GAME_CALL, 0, 0, bundle);

                continue;
            }
            // Channel "1" conversions with a negative list type are dropped.
            if("1".equals(""+respObject.channel) && lastMessage.getListType() < 0){
                continue;
            }

            // Channel "1" list 102 and list 10 messages are handed to MSG_MAIN_NOTICE for
            // VideoCallManager and are not cached.
            if ("1".equals(lastMessage.getChannelId()) && 102 == lastMessage.getListType()) {
                lastMessage.setExtra_params_video_game(cm.extra_params);
                Bundle bundle = new Bundle();
                bundle.putSerializable("msg", lastMessage);
                bundle.putInt("type", 102);
                sendMessageToMainThread(MSG_MAIN_NOTICE, 0, 0, bundle);
                continue;
            } else if("1".equals(lastMessage.getChannelId()) && 10 == lastMessage.getListType()){
                lastMessage.setExtra_params_video_game(cm.extra_params);
                Bundle bundle = new Bundle();
                bundle.putSerializable("msg", lastMessage);
                bundle.putInt("type", 10);
                sendMessageToMainThread(MSG_MAIN_NOTICE, 0, 0, bundle);
                continue;
            }

            // Every remaining content on channel "7" becomes game info: extra params are mapped to
            // TruthGame, with a question item built from qId and the media text when qId is
            // present; nothing is cached.
            if ("7".equals(channelId)) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("msg", lastMessage);

                if (cm.extra_params != null) {
                    Gson gson = new Gson();
                    TruthGame truthGame = gson.fromJson(gson.toJson(cm.extra_params), TruthGame.class);
                    if(cm.extra_params.containsKey("qId")){
                        GuideApi.GuideItem guideItem = new GuideApi.GuideItem();
                        if(!StringUtil.isNullOrEmpty(cm.getExtraParam("qId")))
                            guideItem.setId(Integer.valueOf(cm.getExtraParam("qId")));
                        if(lastMessage.getMedia() != null){
                            Text textQuestion = lastMessage.getMedia().text;
                            if(textQuestion != null)
                                guideItem.setTitle(textQuestion.value);
                        }
                        truthGame.setVgQuestion(guideItem);
                    }
                    bundle.putSerializable("vgInfo", truthGame);
                }

                sendMessageToMainThread(MSG_MAIN_VIDEO_GAME_INFO, 0, 0, bundle);

                continue;
            }

            // Only message types 0 to 15 continue to caching.
            if (lastMessage.getMsgType() >= 16 || lastMessage.getMsgType() < 0) {
                continue;
            }

            // The last type 9, 7 or 13 message of the frame becomes the animation candidate; a
            // type 7 with an imageUrl param has its media replaced by the gift text with that
            // image as thumbnail.
            if (lastMessage.getMsgType() == 9 ||
                    lastMessage.getMsgType() == 7 ||
                    lastMessage.getMsgType() == 13) {
                if(lastMessage.getMsgType() == 7 && cm.extra_params != null && cm.extra_params.containsKey("imageUrl")){
                    Media media = new Media();
                    media.text = new Text();
                    media.text.value = ResourceUtil.getStringById(R.string.send_gift_msg_text);
                    media.thumbnailUrl = cm.extra_params.get("imageUrl");
                    lastMessage.setMedias(new Media[]{media});
                }
                animMsg = lastMessage;
            } else if (lastMessage.getMsgType() == 11 && lastMessage.getSender() != null) {
                Media m = lastMessage.getMedia();
                if (m != null && m.text != null) {
                    // Type 11 text is replaced: the sender sees the canceled call string and the
                    // other side the missed call string.
                    if (MeowApp.getInstance().getUid().equals(lastMessage.getSender().userId)) {
                        m.text.value =ResourceUtil.getStringById(R.string.canceled_call);
                    } else {
                        m.text.value = ResourceUtil.getStringById(R.string.missed_call);
                    }
                }
            }

            // Messages sent by this user arrive already marked read.
            if(lastMessage.getSender() != null && MeowApp.getInstance().getUid().equals(lastMessage.getSender().userId)){
                    lastMessage.setReaded(true);
            }

            Bundle bundle = new Bundle();
            bundle.putSerializable("msg", lastMessage);
            bundle.putInt("type", 1);
            sendMessageToMainThread(MSG_MAIN_NOTICE, 0, 0, bundle);

            ArrayList<Message3> newMsgs = eachNewMsgs.get(lastMessage.getOwnerId());
            if (newMsgs == null) {
                newMsgs = new ArrayList<Message3>();
                eachNewMsgs.put(lastMessage.getOwnerId(), newMsgs);
            }
            newMsgs.add(lastMessage);
        }

        // Channels other than "5" and "4" acknowledge the frame with a type 1 receipt for the last
        // content's uucid, converted again from the raw content, so it is sent even when that
        // content was filtered out above.
        if (!"5".equals(channelId) && !"4".equals(channelId)) {
            lastMessage = respObject.body.contents[respObject.body.contents.length - 1].convertToNewUMessage("" + respObject.channel, respObject.header);

            Message2 chatMsg3 = new Message2();
            chatMsg3.channel = Byte.parseByte(channelId);

            Meta meta = new Meta();
            ReceiptInfo callback = new ReceiptInfo();
            callback.type = 1;
            if (lastMessage != null) {
                callback.receipts = new String[1];
                callback.receipts[0] = lastMessage.getUucid();
                meta.callback = callback;
                meta.attach = lastMessage.getAttach();
                asyncSendControllRequest(7, -10007, meta);
            }
        }

        for (Map.Entry<String, ArrayList<Message3>> entry : eachNewMsgs.entrySet()) {
            Message3[] newMsgs = new Message3[entry.getValue().size()];
            entry.getValue().toArray(newMsgs);

            if (isNeedPersistence()) {
                // For storing channels, an owner's earlier list 105 rows are removed first when
                // lastMessage is channel "1" list 105 or channel "2" type 15; lastMessage here is
                // whichever message was assigned last above.
                if (("1".equals(channelId) && 105 == lastMessage.getListType()) || ("2".equals(channelId) && lastMessage.getMsgType() == 15)) {
                    MessageDao.getSingleton().deleteMessagesBySenderWithListType(WebSocketChatManager.getStorageID("1", entry.getKey()), entry.getKey(), "105");
                }

                // addMessages returns the messages already stored; when all of them are known,
                // that owner's batch is skipped.
                List<Message3> existingMsgs = MessageDao.getSingleton().addMessages(WebSocketChatManager.getStorageID("" + channelId, entry.getKey()), newMsgs);
                if (existingMsgs != null && existingMsgs.size() > 0) {
                    if (existingMsgs.size() == newMsgs.length) {
                        continue;
                    }

                    // keep only the messages that were not stored before
                    Message3[] remainMsgs = new Message3[newMsgs.length - existingMsgs.size()];
                    int index = 0;
                    for (Message3 item : newMsgs) {
                        if (!existingMsgs.contains(item)) {
                            remainMsgs[index] = item;
                            index++;
                        }
                    }
                    newMsgs = remainMsgs;
                }
            }

            // Replies to a history pull go to MSG_MAIN_GETPREVMSGS_OVER with the server's more
            // flag, where "1" means more.
            if (request != null && "-1".equals(request.direct)) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("msgs", newMsgs);

                if (request.tag == 0 && request.type == 0) {
                    bundle.putInt("listtype", 3);
                } else if (1 == request.tag && request.type == 0) {
                    bundle.putInt("listtype", 2);
                } else if (request.tag == 0 && 101 == request.type) {
                    bundle.putInt("listtype", 1);
                }
                bundle.putString("owner", entry.getKey());
                bundle.putBoolean("more", "1".equals(respObject.body.getExtraParam("more")));
                sendMessageToMainThread(MSG_MAIN_GETPREVMSGS_OVER, 0, 0, bundle);
            } else {
                // Sync results, and live messages for the open owner on channels other than "1",
                // "4" and "5", are delivered at once; everything else waits in the delay buffer.
                if (isSync) {
                    asyncUpdateNow(entry.getKey(), newMsgs);
                } else if (!"4".equals(""+respObject.channel) && !"1".equals(""+respObject.channel) && !"5".equals(""+respObject.channel)
                        && entry.getKey().equals(asyncCurOwnerId)) {
                    asyncUpdateNow(entry.getKey(), newMsgs);
                } else {
                    asyncDoDelayUpdate(entry.getKey(), newMsgs);
                }
            }
        }

        if (animMsg != null) {
            boolean needAnim = true;
            // History pulls do not trigger the animation.
            if (request != null && "-1".equals(request.direct)) {
                needAnim = false;
            }

            if (needAnim) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("msg", animMsg);
                sendMessageToMainThread(MSG_MAIN_SHOWANIM, 0, 0, bundle);
            }
        }
    }
    
    /**
     * Dispatches network results by request type: -10003 pull replies, -10001 server pushes,
     * -10005 send acknowledgements, -10000 sync replies, -10002 activation replies, 34 upload
     * results, 35 upload progress, and 36 raw websocket replies, which are decoded and passed back
     * into this method under their original type. It is reached from onAsynThread and
     * MSG_ASYNC_PROMSG.
     */
    public void coreHandlerObserver_responceArrived(int reqType, int ret, Object req, Object resp) {
        switch (reqType) {
            case -10003: {
                Message2 requestCast = (Message2) req;
                Message2 responseCast = (Message2) resp;

                if (requestCast == null || requestCast.meta == null || requestCast.meta.getExtraParam("pull").length() == 0) {
                    return;
                }

                PullRequest request = new Gson().fromJson(requestCast.meta.getExtraParam("pull"), PullRequest.class);
                if (request == null) {
                    return;
                }
                
                // Direction -1 marks a history pull; any other direction is a step of the offline
                // sync chain.
                if ("-1".equals(request.direct)) {
                    asyncNewMessageReceived(requestCast, responseCast, false, true);
                    return;
                }
                
                String offNextId = null;
                String offNMore = null;
                
                if (requestCast != null && responseCast != null && responseCast.body != null) {
                    offNextId = responseCast.body.getExtraParam("nextid");
                    offNMore = responseCast.body.getExtraParam("more");
                }
                
                // Sync pulls are delivered at once, then the next slices are requested; when none
                // remain the sync ends and the channel is activated unless it is "4".
                asyncNewMessageReceived(requestCast, responseCast, true, true);

                if (!asyncPullOfflineMessages(request, offNextId, offNMore)) {
                    sendMessageToMainThread(MSG_MAIN_SYNC_OVER, 0, 0, null);
                    if (!"4".equals(channelId)) {
                        sendActiveOrDeactiveRequest(1, -10002, asyncCurOwnerId);
                    }
                }
                
                break;
            }
            
            case -10001: {
                asyncNewMessageReceived(null, (Message2) resp, false, false);
                break;
            }
                
            case -10005: {
                Message2 chatMsg = (Message2) req;

                Message2 resK = (Message2) resp;
                
                if (chatMsg == null) {
                    return;
                }
                
                // The acknowledged message is rebuilt from the request as sent, stamped with the
                // current time.
                Message3 messageSend = chatMsg.body.contents[0].convertToNewUMessage("" + chatMsg.channel, chatMsg.header);
                messageSend.setMsgTime(System.currentTimeMillis() + "");
                
                if (resK != null && resK.meta != null && resK.meta.callback != null && resK.meta.callback.receipts != null) {
                    // Only the first receipt id is used as the new uucid.
                    messageSend.setUucid(resK.meta.callback.receipts[0]);
                }
                
                // ret comes from case 36: 0 succeeded (status 2), -8 stands for server code 540101
                // (status 3, removed from the list), -16 for 403 (status 4), and anything else
                // failed (status 1).
                switch (ret) {
                    case -16:
                        messageSend.setStatus(4);
                        break;
                    case -8:
                        messageSend.setStatus(3);
                        break;
                    case 0:
                        messageSend.setStatus(2);
                        break;
                    default:
                        messageSend.setStatus(1);
                        break;
                }
                
                messageSend.setReaded(true);
                
                // The uucid sent in the request identifies the stored row to replace.
                asyncSendMessageOver(chatMsg.body.contents[0].uucid + "", messageSend);
                
                break;
            }
                
            case -10000: {
                // A failed sync is resent up to 3 times: failures seen with the counter at 0, 1
                // and 2 resend, and the fourth failure goes to asyncSyncOver with the counter back
                // at 0.
                if (ret != 0 && asyncSyncRetry < 3) {
                    asyncSendControllRequest(3, -10000, null);
                    asyncSyncRetry++;
                    return;
                }

                asyncSyncRetry = 0;

                asyncSyncOver((Message2) resp);
                break;
            }

            case -10002:
                // Same 3-retry rule for activation; asyncActiveOver runs after success or after
                // the final failure.
                if (ret != 0 && asyncActiveRetry < 3) {
                    sendActiveOrDeactiveRequest(1, -10002, asyncCurOwnerId);
                    asyncActiveRetry++;
                    return;
                }
                
                asyncActiveRetry = 0;
                
                asyncActiveOver();
                break;

            case 34: {
                UploadKeyApi.UploadKeyRequest uploadKeyRequest = (UploadKeyApi.UploadKeyRequest) req;
                // The message stored in the upload request decides whether its clones are updated
                // one by one.
                asyncResUploadOver(ret, uploadKeyRequest, (UploadKeyApi.UploadKeyResponse) resp, uploadKeyRequest.getNewMsg().isSendMore());
                break;
            }
            
            // Progress is forwarded only for successful reports; the file path is stored with
            // putSerializable and read back on the main side with getString.
            case 35: {
                if (ret != 0) {
                    return;
                }

                FileUploadApi.UploadProgressResponse responseCast = (FileUploadApi.UploadProgressResponse) resp;
                FileUploadApi.FileUploadRequest file = (FileUploadApi.FileUploadRequest) req;

                if (file == null || responseCast == null) {
                    return;
                }

                int per = responseCast.getProgress();

                Bundle bundle = new Bundle();
                bundle.putSerializable("msg", file.getNewMsg());
                bundle.putSerializable("path", file.getFilePath());
                bundle.putInt("per", per);
                bundle.putString("type", file.getFileType());
                sendMessageToMainThread(MSG_MAIN_PERCENT_CHANGED, 0, 0, bundle);
                break;
            }

            // Decodes a raw websocket round trip back into Message2 objects, turns the server's
            // ret text into an int result and calls this method again with the original request
            // type. A missing request or request message makes the type -10001, so unsolicited
            // pushes are treated as new messages; -10010 and -10011 are ignored.
            case 36:  {
                try {
                    WsRequestBuilder.WsRequest wsRequest = (WsRequestBuilder.WsRequest) req;
                    WsRequestBuilder.WsResponse wsResponse = (WsRequestBuilder.WsResponse) resp;

                    String tempRequest = wsRequest != null ? wsRequest.getMessage() : null;
                    String tempResponse = wsResponse != null ? wsResponse.getContent() : null;

                    int mType = wsRequest != null && tempRequest != null ? wsRequest.getType() : -10001;
                    if (mType == -10010 || mType == -10011) {
                        return;
                    }
                    String pullRequestString = null;
                    // The pull object written by the custom serialiser is cut out before decoding,
                    // up to its first closing brace, and re-attached as a raw JSON string param;
                    // e.g. "pull":{"startid":5,"endid":10} becomes the param pull =
                    // {"startid":5,"endid":10}.
                    if (tempRequest != null && tempRequest.contains("\"pull\":")) {
                        String tmp = tempRequest.substring(tempRequest.indexOf("\"pull\":"));
                        tmp = tmp.substring(0, tmp.indexOf("}") + 1);
                        pullRequestString = tmp;
                        tempRequest = tempRequest.replace(tmp, "");
                    }

                    Gson requestGson = new Gson();
                    Message2 request = tempRequest != null ? requestGson.fromJson(tempRequest, Message2.class) : null;
                    if (pullRequestString != null) {
                        request.meta.addExtraParam("pull", pullRequestString.substring("\"pull\":".length()));
                    }

                    Message2 response = tempResponse != null ? requestGson.fromJson(tempResponse, Message2.class) : null;

                    // Local media paths saved in messageEx by asyncSendRequest are put back onto
                    // the decoded request, so the rebuilt message keeps its local files.
                    if (wsRequest != null && !StringUtil.isNullString(wsRequest.getMessageEx())) {
                        LocalPaths local = requestGson.fromJson(wsRequest.getMessageEx(), LocalPaths.class);
                        if(request != null && request.body != null && request.body.contents != null && request.body.contents.length > 0
                                && request.body.contents[0].medias != null && request.body.contents[0].medias.length > 0){
                            String local_video_url = local.local_video_url;
                            String local_audio_url = local.local_audio_url;
                            String local_img_url = local.local_img_url;
                            String local_thumbnails_url = local.local_thumbnails_url;

                            request.body.contents[0].medias[0].local_video_url = local_video_url;
                            request.body.contents[0].medias[0].local_audio_url = local_audio_url;
                            request.body.contents[0].medias[0].local_img_url = local_img_url;
                            request.body.contents[0].medias[0].local_thumbnails_url = local_thumbnails_url;
                        }

                    }

                    // Result mapping: ret "0" gives 0, "540101" gives -8, "403" gives -16, and any
                    // other ret text keeps 1. A response without result or ret gives 0, and no
                    // response at all gives 1.
                    int result = 1;

                    if(response != null){
                        boolean success = response.result != null && response.result.ret != null && response.result.ret.length() != 0;

                        if (response.result != null && response.result.ret != null) {
                            switch (response.result.ret) {
                                case "0":
                                    result = 0;
                                    break;

                                case "540101":
                                    result = -8;
                                    break;

                                case "403":
                                    result = -16;
                                    break;

                                default:
                                    break;
                            }
                        } else {
                            result = success ? 1 : 0;
                        }
                    }

                    // A jump, popup or forward attached to the reply is shown through PopupManager
                    // before the result is dispatched.
                    if (response != null && response.attach != null
                            && (response.attach.jumpui != null || response.attach.popup != null || response.attach.forward != null)) {
                        PopupManager.getInstance().showAttach(response.attach);
                    }
                    coreHandlerObserver_responceArrived(mType, result, request, response);
                }catch (Exception e){
                    // Decoding errors are logged and the reply goes no further.
                    AppLogger.logWithException("coreHandlerObserver_responceArrived error: ", e);
                }
                break;
            }

            default:
                break;
        }
    }
    
    @Override
    public void LogicAudioGetter_audioPlayStoped() {
        
    }
    
    /**
     * Finds the next unread audio after the one identified by audioId in the cached list and marks
     * it read. Example: [A with audio1, B text, C unread audio] and audioId audio1 returns C.
     * Returns null, marking nothing, when audioId is empty, the list is empty or no unread audio
     * follows.
     */
    protected Message3 getAudioMsgAndMakeReaded(int listType, String audioId) {
        if (audioId == null || audioId.length() == 0) {
            return null;
        }
        
        List<Message3> messages = getLocalHistoryMessages(listType);
        if (messages == null || messages.size() == 0) {
            return null;
        }
        
        boolean currentized = false;
        Message3 nextUnread = null;
        for (Message3 m : messages) {
            if (audioId.equals(m.getResUrl())) {
                currentized = true;
            } else {
                if (currentized && m.getType() == 3 && !m.isReaded()) {
                    if (m.getResUrl() != null && m.getResUrl().length() != 0) {
                        nextUnread = m;
                        break;
                    }
                }
            }
        }
        
        setMessageReaded(nextUnread);
        
        return nextUnread;
    }
    
    @Override
    public String LogicAudioGetter_getNextAudioId(String audioId) {
        return null;
    }
    
    @Override
    public void LogicAudioGetter_setAudioMsgReaded(String audioId) {
        
    }

    /**
     * The worker copy is updated through the queue, so worker code sees owner changes in order
     * with other posted work; passing the current owner again posts nothing.
     */
    protected void setCurSessionOwnerId(String newSessionOwnerId) {
        if (curOwnerId != null && curOwnerId.equals(newSessionOwnerId)) {
            return;
        }

        curOwnerId = newSessionOwnerId;

        Bundle bundle = new Bundle();
        bundle.putString("owner", newSessionOwnerId);

        sendMessageToAsyncThread(MSG_ASYNC_UPDATE_OWNER, 0, 0, bundle);
    }

    /**
     * Tears the engine down: clears the owner and paging state, removes pending worker and main
     * messages of the listed codes, and stops the worker with quitSafely, which still runs
     * messages already due. The thread and handler fields are nulled, so any later post starts a
     * new worker.
     */
    public void release() {
        resetOwnerId();
        isSyncing = false;
        prevMessageStates = null;
        
        removeAsyncMessage(MSG_ASYNC_DELAYUPDATE);
        removeAsyncMessage(MSG_ASYNC_GETPREVMSGS);
        removeAsyncMessage(MSG_ASYNC_LOAD);
        removeAsyncMessage(MSG_ASYNC_SENDMSG);
        removeAsyncMessage(MSG_ASYNC_SYNCMSG);
        removeAsyncMessage(MSG_ASYNC_UPDATE_OWNER);
        removeAsyncMessage(MSG_ASYNC_SENDEDITSTATE);
        removeMainMessage(MSG_MAIN_RESCHANGED);
        removeMainMessage(MSG_MAIN_GETPREVMSGS_OVER);
        removeMainMessage(MSG_MAIN_DELETE_FROM_SERVER);
        removeMainMessage(MSG_MAIN_LOADOVER);
        removeMainMessage(MSG_MAIN_NEWMSGS_RECVED);
        removeMainMessage(MSG_MAIN_PERCENT_CHANGED);
        removeMainMessage(MSG_MAIN_SEND_OVER);
        removeMainMessage(MSG_MAIN_SYNC_OVER);
        removeMainMessage(MSG_MAIN_EDITSTATE_CHANGED);
        removeMainMessage(MSG_MAIN_REMOVE_FORBIDDEN);
        removeMainMessage(MSG_ASYNC_WS_HEART);
        if (thread != null) {
            thread.quitSafely();
        }
        thread = null;
        asyncHandler = null;
    }
    
    /**
     * Sets the owner to the empty string, which setCurSessionOwnerId also forwards to the worker.
     */
    protected void resetOwnerId() {
        setCurSessionOwnerId("");
    }
}
