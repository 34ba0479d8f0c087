/*
 * Holds the gift catalogue, sends gift requests and feeds gift downloads to GiftDownloader on the
 * worker thread. requestGiftList fetches the catalogue. Its reply replaces gifts and is sent back
 * to the worker thread, so every listed gift is queued for download. sendGift also queues the
 * download of the one gift sent, through postGiftById. onAsynThread handles the download messages
 * with negative codes and passes everything else to onMainThread, which updates state and posts a
 * GiftResultEvent.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.CacheUtil;
import com.brarano.app.logic.page.PageInfo;
import com.brarano.app.logic.request.CardCountApi;
import com.brarano.app.logic.request.GiftMessages;
import com.brarano.app.logic.request.Tags;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.model.GiftItem;
import com.brarano.app.network.NetworkManager;
import com.brarano.app.thread.ThreadDispatcher;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GiftManager extends ThreadDispatcher {
    /**
     * Refilled in place by each successful catalogue reply; getGifts hands out this same list.
     */
    private List<GiftItem> gifts = new ArrayList<GiftItem>();
    /**
     * Stops a second catalogue request from being sent while one is out; cleared when its reply
     * arrives, successful or not.
     */
    private boolean requesting = false;
    private static GiftManager instance = new GiftManager();

    private GiftManager() {

    }

    public static GiftManager getInstance() {
        return instance;
    }

    public List<GiftItem> getGifts() {
        return gifts;
    }

    public void requestGiftList() {
        if (requesting) {
            return;
        }
        requesting = true;
        Tags.TagsRequest req = new Tags.TagsRequest();
        NetworkManager.getInstance().request(req, this);
    }

    /**
     * Sends the gift with the current user as sender, then queues that gift's download if the gift
     * is in the cached catalogue.
     */
    public void sendGift(String gid, String gitfId, String receiveId, String num) {
        CardCountApi.GiftSendRequest req = new CardCountApi.GiftSendRequest();
        req.setGid(gid);
        req.setGiftId(gitfId);
        req.setSendId(MeowApp.getInstance().getUid());
        req.setReceiveId(receiveId);
        req.setNum(num);
        NetworkManager.getInstance().request(req, this);
        postGiftById(gitfId);
    }

    /**
     * Sends one unit of a gift through a different request type and queues no download.
     */
    public void sendSingleGift(String videoId, String giftId, String recvId) {
        GiftMessages.SendGiftRequest req = new GiftMessages.SendGiftRequest();
        req.setGid(videoId);
        req.setGiftId(giftId);
        req.setSendId(MeowApp.getInstance().getUid());
        req.setReceiveId(recvId);
        req.setNum("1");
        NetworkManager.getInstance().request(req, this);
    }

    /**
     * Does nothing for a null or empty id or an empty catalogue. Otherwise the first catalogue
     * entry with that id is sent to the worker thread as message -1011.
     */
    public void postGiftById(String giftId) {
        if (StringUtil.isNullOrEmpty(giftId)) {
            return;
        }

        if (ListUtils.isEmpty(gifts)) {
            return;
        }

        for (GiftItem item:gifts) {
            if (giftId.equals(item.giftId)) {
                Message msg = new Message();
                Bundle b = new Bundle();
                msg.setData(b);
                msg.what = -1011;
                b.putSerializable("gift", item);
                sendToAsynThread(msg);
                break;
            }
        }
    }

    @Override
    public void onAsynThread(Message msg) {
        Bundle bundle = null;
        if (msg != null) {
            bundle = msg.getData();
        }
        if (msg == null) {
            return;
        }
        // Negative codes are local download steps and are handled here on the worker thread; all
        // network replies go on to the main thread.
        switch (msg.what) {
            case -1012:
                if (bundle != null) {
                    GiftDownloader.getInstance().enqueueAll((GiftItem[]) bundle.getSerializable("data"));
                }
                break;
            case -1011:
                if (bundle != null) {
                    GiftDownloader.getInstance().enqueue((GiftItem) bundle.getSerializable("gift"));
                }
                break;
            case -1013:
                // Intentional fall through. 
            case -1010:
                if (bundle != null) {
                    // Both codes report a finished download by the gift id stored under the key
                    // id.
                    GiftDownloader.getInstance().onDownloadFinished(bundle.getString("id"));
                }
                break;
            default:
                sendToMainThread(msg);
                break;
        }
    }

    @Override
    public void onMainThread(Message msg) {
        if (msg == null) {
            return;
        }
        GiftResultEvent event = new GiftResultEvent();

        Bundle bundle = null;
        // Starts at 1, so a message without data is reported as a failure.
        int result = 1;

        if (msg != null) {
            bundle = msg.getData();
        }

        int what = msg.what;

        if (bundle != null) {
            result = bundle.getInt("result");
        }

        switch (what) {
            case 145:
                // Cleared before the result is checked, so a failed catalogue fetch can be
                // retried.
                requesting = false;
                if (result == 0 && bundle != null) {
                    Tags.TagsResponse response = (Tags.TagsResponse) bundle.getSerializable("resp");
                    if (gifts == null) {
                        gifts = new ArrayList<GiftItem>();
                    }
                    // The old catalogue is dropped before the new gifts are copied in, in order.
                    gifts.clear();
                    if (response.getData() != null) {
                        for (GiftItem gift : response.getData()) {
                            gifts.add(gift);
                        }
                        new Message().what = -1012;
                        Bundle b=new Bundle();
                        b.putSerializable("data", response.getData());
                        // The received message itself is reused with code -1012 and a new bundle
                        // holding the gift array, so the worker thread queues every gift.
                        msg.what=-1012;
                        msg.setData(b);
                        sendToAsynThread(msg);
                    }
                }
                break;
            case 146:
                if (null != bundle) {
                    CardCountApi.CardCountResponse response = (CardCountApi.CardCountResponse) bundle.getSerializable("resp");
                    if (null != response){
                        event.setResult(response.getErrcode());
                        if (result == 0) {
                            // On success the card count from the response is written to both the
                            // locally cached user and the user held by VideoCallManager, each only
                            // if present.
                            AnchorInfo localUser = UserProfileCache.getInstance().getCurrentUser();
                            AnchorInfo serviceUser = VideoCallManager.getInstance().getCurrentUserFromService();
                            String cardStr = response.getCardCount();
                            if (!StringUtil.isNullOrEmpty(cardStr)) {
                                // cardStr must hold a decimal integer, since Integer.parseInt
                                // throws on anything else.
                                int cardCount = Integer.parseInt(cardStr);

                                if (localUser != null) {
                                    localUser.setCardCount(cardCount);
                                }
                                if (serviceUser != null) {
                                    serviceUser.setCardCount(cardCount);
                                }
                            }
                        }
                    }
                }
                break;
        }
        // Every message that reaches the main thread posts an event, including codes that have no
        // case here.
        event.setResult(result);
        event.setCommand(what);
        EventBus.getDefault().post(event);
    }

    /**
     * True when a file or folder exists at the path CacheUtil builds from 5 and the gift id.
     */
    public boolean isGiftDownloaded(String giftId) {
        String f = CacheUtil.getCachePath(5, giftId);
        File fi = new File(f + File.separator);
        return fi.exists();
    }

    /**
     * getMessageCode reads back what setResult(String) stored, so callers get the server code
     * apart from the numeric result.
     */
    public static class GiftResultEvent extends PageInfo {
        // The server's error code string (e.g. "050101") is kept in token.
        public void setResult(String errcode) { setToken(errcode); }
        public String getMessageCode() { return getToken(); }
    }
}
