/*
 * Defines the codes for websocket channels, list types, message types and protocol commands, and
 * keeps the websocket session alive from a background Handler on the "thread_common" looper. Two
 * loops run there, each posting itself again: what 63 sends a heartbeat every 30 seconds, and what
 * 64 re-runs the three sync managers every 3 seconds until MeowApp reports websocket login
 * success. connectWebsocket starts a session through initMessages, guarded by
 * isSendingRetryWebSocket, so it runs again only after release clears that flag.
 * reconnectWebsocket schedules the retry loop, and release also stops the heartbeat.
 */
package com.brarano.app.logic.message;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.brarano.app.common.AppLogger;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.request.WsRequestBuilder;
import com.brarano.app.logic.videogame.NoticeMessageManager;
import com.brarano.app.logic.videogame.VideoGameChatManager;
import com.brarano.app.logic.videogame.VideoGameMessageSync;
import com.brarano.app.network.NetworkManager;
import com.brarano.app.thread.ThreadDispatcher;
import com.brarano.app.thread.ThreadManager;
import com.brarano.app.util.DeviceUtil;
import com.brarano.app.util.StringUtil;

public class WebSocketChatManager extends ThreadDispatcher {

    public static int reconnectInterval;
    public static boolean isContiguous = false;
    public static final String CHANNEL_NOTICE = "1";//常规模式
    public static final String CHANNEL_CHAT = "2";//私信
    public static final String CHANNEL_GROUPCHAT = "3";//群聊
    public static final String CHANNEL_HALL = "4";//大厅
    //通知
    public static final int LISTTYPE_NOTICE_SYSTEM_MSG = 5;//小秘书
    public static final int LISTTYPE_NOTICE_DATACHANGE = -1;//数据变化请求更新
    public static final int LISTTYPE_NOTICE_SYNC_TIME = 102;//服务器时间同步
    public static final int LISTTYPE_NOTICE_SYSTEM = 101;//系统通知
    public static final int LISTTYPE_NOTICE_ME = 101;//跟我相关
    public static final int LISTTYPE_NOTICE_WITHME = 8;//跟我相关
    public static final int LISTTYPE_NOTICE_DYN = 6;
    public static final int LISTTYPE_NOTICE_OFFICIAL = 7;//官方通知
    public static final int LISTTYPE_NOTICE_LIVE = 9;
    public static final int LISTTYPE_NOTICE_NEW_PRAISE = 10;//新的赞
    public static final int LISTTYPE_NOTICE_FOLLOWED = 105;//关注我的
    public static final int LISTTYPE_NOTICE_GIFT = 104;//礼物
    public static final int LISTTYPE_NOTICE_MOMENTS = 107;//动态
    public static final int LISTTYPE_NOTICE_MISSCALL = 108;//未接
    public static final int LISTTYPE_NOTICE_LIKE = 109;//喜欢
    public static final int LISTTYPE_NOTICE_COMMENT = 110;//评论
    public static final int LISTTYPE_NOTICE_REWARD = 106;//赏金
    public static final String CHANNEL_VIDEO_GAME = "7";//游戏指令
    //大厅
    public static final int LISTTYPE_HALL_TOP = 1;//置顶
    public static final int LISTTYPE_HALL_NORMAL = 3;//正常的
    //视频直播
    public static final String CHANNEL_CR = "5";//直播间消息
    public static final int LISTTYPE_CR_MASTER = 1;//直播间主
    public static final int LISTTYPE_CR_SYSTEM = 2;//直播间系统消息
    public static final int LISTTYPE_CR_VIEWER = 3;//直播间观众

    /**
     * Delay in milliseconds for the first reconnect post in reconnectWebsocket and for each
     * re-post in onAsynThread.
     */
    private static final int INTERVAL_WS_RETRY = 3000;//ms

    public static final int MSG_SEND_STATE_SENDED = 0X001;//已经发送
    public static final int MSG_SEND_STATE_OK = 0X0000;//已经发送,且服务器返回了有时间戳
    public static final int MSG_SEND_STATE_READED = 0X002;//已经读过

    public static final int MSGSTATE_ASYN = 0;//异步消息
    public static final int MSGSTATE_FAIL = 1;//失败
    public static final int MSGSTATE_SUCC = 2;//成功
    public static final int MSGSTATE_FORBIDDEN = 3;//你已被加入黑名单
    public static final int MSGSTATE_403 = 4;//你已被加入黑名单

    public static final int LISTTYPE_TOP = 1;//公告
    public static final int LISTTYPE_MID = 2;//动态
    public static final int LISTTYPE_CHAT = 3;//正常消息
    public static final int LISTTYPE_BOT = 3;//正常消息

    public static final int LISTTYPE_GROUPCHAT = 3;//正常消息


    public static final int LISTTYPE_EXT1 = 4;//兼容系统消息的列表类型
    public static final int LISTTYPE_EXT2 = 5;//兼容系统消息的列表类型
    public static final int LISTTYPE_EXT3 = 6;//兼容系统消息的列表类型
    public static final int LISTTYPE_EXT4 = 7;//兼容系统消息的列表类型
    public static final int LISTTYPE_EXT5 = 8;//兼容系统消息的列表类型
    public static final int LISTTYPE_EXT6 = 9;//兼容系统消息的列表类型
    public static final int LISTTYPE_EXT7 = 10;//兼容系统消息的列表类型
    public static final int LISTTYPE_EXT8 = 11;//兼容系统消息的列表类型
    public static final int LISTTYPE_EXT9 = 101;//兼容系统消息的列表类型
    public static final int LISTTYPE_EXT10 = 102;//兼容系统消息的列表类型
    public static final int LISTTYPE_EXT50 = 50;//兼容系统消息的列表类型
    public static final int LISTTYPE_CR_LIVE_VIEWER = 50;//兼容系统消息的列表类型


    public static final int MESSAGE_ACTION_TYPE_CREATE = 1;//创建
    public static final int MESSAGE_ACTION_TYPE_INVITE = 2;//邀请
    public static final int MESSAGE_ACTION_TYPE_KICKOUT = 3;//踢出
    public static final int MESSAGE_ACTION_TYPE_EXIT = 4;//退出
    public static final int MESSAGE_ACTION_TYPE_NAMECHANGE = 5;//更名

    /**
     * 16 equals the span 0 to 15 of the MSGTYPE codes below, of which 14 has no constant.
     */
    public final static int NUM_MSGTYPE = 16;

    public static final int MSGTYPE_SYSTEM = 0;
    public static final int MSGTYPE_TEXT = 1;    //   文本消息
    public static final int MSGTYPE_IMAGE = 2;   //   图片
    public static final int MSGTYPE_AUDIO = 3;   //   音频
    public static final int MSGTYPE_VIDEO = 4;   //   视频
    public static final int MSGTYPE_MULTI = 5;   //   混合
    public static final int MSGTYPE_DYNCEXP = 6; //   动态表情
    public static final int MSGTYPE_GIFT = 7;    //   礼物
    public static final int MSGTYPE_LOCATION = 8;//   位置信息
    public static final int MSGTYPE_ACTION = 9;
    public static final int MSGTYPE_GAME = 10; //   游戏
    public static final int MSGTYPE_CALLCANCEL = 11;
    public static final int MSGTYPE_PRIVATEVIDEO = 12;//私密视频
    public static final int MSGTYPE_SHOWACTION = 13;//短视频动态
    public static final int MSGTYPE_MATCH = 15;//匹配信息


    /**
     * These values overlap the MSGTYPE content codes; asyncSendHeartbeat puts
     * MSGTYPE_CONTROLL_HEARTBEAT (11) into a message header type.
     */
    public static final int MSGTYPE_CONTROLL_LOGIN = 0; //  登录
    public static final int MSGTYPE_CONTROLL_ACTIVE = 1;
    public static final int MSGTYPE_CONTROLL_DEACTIVE = 2;
    public static final int MSGTYPE_CONTROLL_SYNC = 3;
    public static final int MSGTYPE_CONTROLL_PULL = 4;
    public static final int MSGTYPE_CONTROLL_PUSH = 5;
    public static final int MSGTYPE_CONTROLL_CALLBACK_S2C = 6;
    public static final int MSGTYPE_CONTROLL_CALLBACK_C2S = 7;
    public static final int MSGTYPE_CONTROLL_EXIT = 8;//本设备登录
    public static final int MSGTYPE_CONTROLL_RECALL = 9;
    public static final int MSGTYPE_CONTROLL_FORWARD = 10;
    public static final int MSGTYPE_CONTROLL_HEARTBEAT = 11;
    public static final int MSGTYPE_CONTROLL_SYSCONFIG = 12;
    //指令
    public static final int MSGTYPE_CONTROLL_EDITSTATE = 101;
    public static final int MSGTYPE_CONTROLL_LIGHTAPP = 102;
    public static final int MSGTYPE_CONTROLL_KICKOUT = 105;
    public static final int MSGTYPE_CONTROLL_STATUSUPDATE = 106;//推送用户状态
    public static final int MSGTYPE_CONTROLL_MYCRNEWMSG = 107;//粉丝大厅用户有新的私信过来
    public static final int MSGTYPE_CONTROLL_PRAISE = 108;//点赞
    public static final int MSGTYPE_CONTROLL_FEED_UPDATED = 109;//动态更新
    public static final int MSGTYPE_CONTROLL_APPLY_FOR_GUEST_RECVED = 110;//申请通话推送

    //视频聊天室
    public static final int MSGTYPE_CONTROLL_LIVE_START = 111;//直播开始
    public static final int MSGTYPE_CONTROLL_LIVE_STOP = 112;//直播结束
    public static final int MSGTYPE_CONTROLL_LIVE_HANG = 113;//直播暂停

    /**
     * The heartbeat request is tagged with PROTOCOL_TYPE_HEARTBEAT from this set, while its body
     * carries the control type above.
     */
    public static final int PROTOCOL_TYPE_SYNC = -10000;//请求服务器后台注册客户端的指令
    public static final int PROTOCOL_TYPE_PUSH = -10001;//服务器推送消息给指定用户
    public static final int PROTOCOL_TYPE_PULL = -10003;//请求服务器指定时间段的历史消息
    public static final int PROTOCOL_TYPE_EDITSTATE = -10004;
    public static final int PROTOCOL_TYPE_MESSAGE = -10005;//请求发送消息给服务器
    public static final int PROTOCOL_TYPE_GUEST_SYNC = -10006;
    public static final int PROTOCOL_TYPE_MSGCALLBACK = -10007;//消息回执
    public static final int PROTOCOL_TYPE_RECALL = -10008;//撤回指令
    public static final int PROTOCOL_TYPE_DEACTIVE = -10009;//必须控制相关的在前面
    public static final int PROTOCOL_TYPE_HEARTBEAT = -10010;//控制相关，必须控制相关的在前面
    public static final int PROTOCOL_TYPE_WSMSG = -10011;//聊天消息

    public static final int PROTOCOL_TYPE_EXPAND_BASE = -100000;

    /**
     * Heartbeat period in milliseconds; each handled 63 message posts the next one after this
     * delay.
     */
    private long INTERVAL_HEARTBEART = 30 * 1000;


    /**
     * 单例
     */
    private static WebSocketChatManager ourInstance = new WebSocketChatManager();
    /**
     * A second eager instance: getInstance returns ourInstance, and both constructions run the
     * NetworkManager registration in the constructor.
     */
    private static WebSocketChatManager single = new WebSocketChatManager();
    private static boolean isCorehandleObsAdded = false;    // 是否添加消息处理

    /**
     * 获取单例对象
     */
    public static WebSocketChatManager getInstance() {
        return ourInstance;
    }

    /**
     * Registers this object with NetworkManager as the websocket core handler under key "0".
     */
    private WebSocketChatManager() {
        NetworkManager.getInstance().setWsCoreHanlder("0", this);

    }

    /**
     * 获取存储类型
     *
     * @param channel
     * @param groupID
     * @return
     */
    public static synchronized String getStorageID(String channel, String groupID) {

        // Maps a channel to a storage name: channel "1" always gives "notice", "7" with group "9"
        // gives "video_game9", "2" with group "42" gives "c42", and any other channel, including
        // null, gives null.
        if (CHANNEL_NOTICE.equals(channel))
            return "notice";
        else if (CHANNEL_VIDEO_GAME.equals(channel))
            return "video_game" + groupID;
        else if (CHANNEL_CHAT.equals(channel))
            return "c" + groupID;
        else
            return null;
    }


    /**
     * Clears the flags of the notice and video-game chat managers before any sync starts, then
     * syncs all three managers and starts the heartbeat loop.
     */
    public void initMessages() {
        NoticeMessageManager.getInstance().clearFlags();
        VideoGameChatManager.getInstance().clearFlags();

        NoticeMessageManager.getInstance().syncMessages();
        VideoGameChatManager.getInstance().syncMessages();
        VideoGameMessageSync.getInstance().syncMessages();
        startHeartbeatLooper();

    }

    Handler asyncHandle = null;

    @Override
    protected Handler getAsyncHandle() {
        // Created on the first call and reused afterwards; every message posted to it is handled
        // on the "thread_common" looper by onAsynThread.
        if (asyncHandle == null) {
            asyncHandle = new Handler(ThreadManager.getLooper("thread_common")) {

                @Override
                public void handleMessage(Message msg) {
                    onAsynThread(msg);

                }
            };
        }
        return asyncHandle;
    }

    public void startHeartbeatLooper() {
        // 63: heartbeat message
        if (!isAsyncMessageExsit(63)) {
            getAsyncHandle().sendEmptyMessage(63);
        }
    }

    /**
     * Calling getAsyncHandle here creates the handler if it does not exist yet.
     */
    protected boolean isAsyncMessageExsit(int what) {
        if (getAsyncHandle() != null) {
            return getAsyncHandle().hasMessages(what);

        }
        return false;
    }


    private static void retryWebSocketConnect() {
        // Proceeds only with a uid that is neither empty nor "0", a token, no websocket login yet,
        // an available network, and no retry already marked as running.
        if (!StringUtil.isNullString(MeowApp.getInstance().getUid()) && !"0".equalsIgnoreCase(MeowApp.getInstance().getUid()) &&
                !StringUtil.isNullString(MeowApp.getInstance().getToken()) && !MeowApp.isWebsocketloginSuccess() &&
                DeviceUtil.isNetworkAvailable() && !isSendingRetryWebSocket) {
            // The flag is set before initMessages, and in this class only release clears it, so
            // later calls do nothing until then.
            isSendingRetryWebSocket = true;
            AppLogger.logMessage("UhttpObs start reconnect ws.");
            WebSocketChatManager.getInstance().initMessages();
        }
    }

    public synchronized static void connectWebsocket() {
        // Checks only the uid and the network; retryWebSocketConnect repeats these checks and adds
        // the token, login and flag checks.
        if (!StringUtil.isNullString(MeowApp.getInstance().getUid()) &&
                !"0".equalsIgnoreCase(MeowApp.getInstance().getUid()) && DeviceUtil.isNetworkAvailable()) {
            retryWebSocketConnect();
        }
    }

    public synchronized static void reconnectWebsocket() {
        AppLogger.logMessage("reconnectWebsocket start. ");

        if (!StringUtil.isNullString(MeowApp.getInstance().getUid()) && !"0".equalsIgnoreCase(MeowApp.getInstance().getUid()) &&
                !StringUtil.isNullString(MeowApp.getInstance().getToken()) && !MeowApp.isWebsocketloginSuccess() &&
                DeviceUtil.isNetworkAvailable()) {

            // 64: forced reconnect message
            if (!WebSocketChatManager.getInstance().getAsyncHandle().hasMessages(64)) {
                AppLogger.logMessage("reconnectWebsocket  retry msg Not Exsit. ");
                WebSocketChatManager.getInstance().getAsyncHandle().sendEmptyMessageDelayed(64, INTERVAL_WS_RETRY);
            }

        }
    }

    private void asyncSendHeartbeat() {
        // Builds a channel-0 control message with an empty meta, serializes it with Gson, and
        // hands it to NetworkManager without waiting for a reply.
        Message2 heartbeat = new Message2();
        heartbeat.channel = 0;
        heartbeat.header = new Message2.Header();
        heartbeat.header.tag = 2;
        heartbeat.header.type = MSGTYPE_CONTROLL_HEARTBEAT;
        heartbeat.meta = new Message2.Meta();
        WsRequestBuilder.WsRequest wsRequest = new WsRequestBuilder.WsRequest();
        // The sequence number is read from WsRequestBuilder.WsRequest.SEQ rather than produced
        // here.
        heartbeat.seq = WsRequestBuilder.WsRequest.SEQ;
        wsRequest.setMessage(new Gson().toJson(heartbeat));
        wsRequest.setType(PROTOCOL_TYPE_HEARTBEAT);

        NetworkManager.getInstance().requestWSMessage(wsRequest);
    }

    @Override
    public void onAsynThread(Message msg) {
        switch (msg.what) {
            case 63: // heartbeat
                //异步发送心跳，不用等待返回
                asyncSendHeartbeat();
                // Re-posting after each send keeps the heartbeat going until stopHeartbeatLooper
                // removes the pending 63.
                getAsyncHandle().sendEmptyMessageDelayed(63, INTERVAL_HEARTBEART);
                break;
            case 64: // forced reconnect
                AppLogger.logMessage("onAsynThread MSG_ASYNC_FORCE_RECONNECT begin");

                // A successful login ends the retry loop, because returning here skips the re-post
                // below.
                if (MeowApp.isWebsocketloginSuccess()) {
                    AppLogger.logMessage("onAsynThread MSG_ASYNC_FORCE_RECONNECT websocket login ok, cancel reconnect.");
                    return;
                }
                AppLogger.logMessage("onAsynThread MSG_ASYNC_FORCE_RECONNECT. start sync.");
                // Unlike initMessages, this path syncs without clearing the managers' flags first.
                NoticeMessageManager.getInstance().syncMessages();
                VideoGameChatManager.getInstance().syncMessages();
                VideoGameMessageSync.getInstance().syncMessages();
                // Tries again after INTERVAL_WS_RETRY; with a 3000 ms delay, sync runs about every
                // 3 seconds while login has not succeeded.
                getAsyncHandle().sendEmptyMessageDelayed(64, INTERVAL_WS_RETRY);

                break;
        }
    }

    public void stopHeartbeatLooper() {
        // Removes only a queued 63; a pending 64 retry is not affected.
        removeAsyncMessage(63);
    }

    public void removeAsyncMessage(int what) {
        getAsyncHandle().removeMessages(what);
    }

    /**
     * Nothing is handled on the main thread; all work for this class goes through onAsynThread.
     */
    @Override
    public void onMainThread(Message msg) {

    }


    public void release() {
        // Clearing the flag lets the next connectWebsocket call start a new initMessages.
        isSendingRetryWebSocket = false;
        stopHeartbeatLooper();
    }


    /**
     * 重连
     **/
    public volatile static boolean isSendingRetryWebSocket = false;


}
