/*
 * A single shared OkHttp client carries the app's HTTP calls, S3 file uploads and one WebSocket,
 * and reports each result back as an Android Message with a Bundle holding "req", "resp" and
 * "result". An HTTP call is stored in obss under a rising callback key, run on the three-thread
 * executor, and posted to mainHandler with that key as what. mainHandler then removes the entry
 * and forwards the result to the caller's ThreadDispatcher with the command id as what. WebSocket
 * requests are stored in obssWs under a seq number and queued in sendList; a polling loop sends
 * them once the socket is open. Replies are matched back by their "seq" field, and other messages
 * go to the dispatcher registered for their channel. release() empties both registries and closes
 * the socket; after that, WebSocket sends stay blocked until setActiveWsClose(false) is called.
 */
package com.brarano.app.network;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.common.AppLogger;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.AppHelper;
import com.brarano.app.logic.AppSessionController;
import com.brarano.app.logic.PopupManager;
import com.brarano.app.logic.language.LanguageHelper;
import com.brarano.app.logic.message.Message2;
import com.brarano.app.logic.message.WebSocketChatManager;
import com.brarano.app.logic.upload.FormDataBuilder;
import com.brarano.app.logic.upload.UploadPolicy;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.request.Credentials;
import com.brarano.app.logic.request.FileUploadApi;
import com.brarano.app.logic.request.UploadApi;
import com.brarano.app.logic.request.UploadKeyApi;
import com.brarano.app.logic.request.UploadTokenApi;
import com.brarano.app.logic.request.WsBaseRequest;
import com.brarano.app.logic.request.WsRequestBuilder;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.thread.ThreadDispatcher;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.DeviceInfo;
import com.brarano.app.util.DeviceUtil;
import com.brarano.app.util.S3Provider;
import com.brarano.app.util.StringUtil;

import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.Buffer;
import okio.ByteString;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

/**
 * Only one instance exists: the constructor is private and the instance is created eagerly in
 * ourInstance, so every caller shares the same client, executor, registries and socket.
 */
public class NetworkManager {

    /**
     * Http request timeout
     */
    private final int HTTP_TIME_OUT = 30 * 1000;

    /**
     * ThreadPool for asyn call
     */
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(3);

    /**
     * Created when the class loads, so the client and mainHandler exist before the first
     * getInstance() call.
     */
    private static NetworkManager ourInstance = new NetworkManager();

    /**
     * keep callback interface for http request
     */
    private SparseArray<HttpPendingRequest> obss;
    /**
     * The next callback key; it starts at 1, is post-incremented by addToObss and goes back to 1
     * in release().
     */
    private int key = 1;
    /**
     * Guards msgChannelObsevers only; the SparseArrays are guarded by the synchronized methods
     * that fill them.
     */
    private Object lock = new Object();
    /**
     * Maps a channel id string to the dispatcher that receives WebSocket results for that channel;
     * the map is created on the first registration.
     */
    private HashMap<String, ThreadDispatcher> msgChannelObsevers = null;
    /**
     * keep callback interface for ws request
     */
    private SparseArray<WsPendingRequest> obssWs;
    /**
     * The next WebSocket seq number; unlike key, release() does not reset it.
     */
    private int keyWs = 1;

    /**
     * ws request
     */
    private List<WsBaseRequest> sendList = Collections.synchronizedList(new ArrayList<WsBaseRequest>());

    /**
     * send msg to ui thread when do callback
     */
    private static final int MSG_MAIN_KICKEDOUT = -1010;
    /**
     * Runs on the main looper. HTTP results and S3 events arrive here with the callback key as
     * what and are turned into messages whose what is the command id.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            // Message.getData() creates an empty Bundle when none was set, so the empty kick-out
            // message gets past this check, unless obss has already been released.
            if (msg == null || msg.getData() == null || obss == null) {
                return;
            }

            // Sent by sendReqestToAsyn on HTTP 401 or 409: it sets the app status to 0, logs out
            // and opens the login page, and delivers nothing to any callback.
            if (msg.what == MSG_MAIN_KICKEDOUT) {
                // kick user out
                MeowApp.getInstance().setAppStatus(0);
                AppSessionController.logout();
                PageRouter.openLoginPage();
                return;
            }

            // Any result that carries a BaseResponse has its attach passed to PopupManager before
            // the callback runs.
            BaseResponse resp = (BaseResponse) msg.getData().getSerializable("resp");
            if(resp!=null){
                PopupManager.getInstance().showAttach(resp.attach);
            }

            HttpPendingRequest item = obss.get(msg.what);
            int cmdId = 0;
            // arg1 35 marks an S3 progress event: it is forwarded with what 35, and the entry
            // stays in obss so that later progress, completion or error events still find it.
            if (msg.arg1 == 35) {
                cmdId = 35;
            } else if (item != null) {
                cmdId = item.cmdId;
                obss.remove(msg.what);
            }

            // When the key is missing, because the entry was already removed or cleared by
            // release(), the result is dropped.
            if (item != null) {
                // A new message is built because the dispatcher expects the command id, not the
                // internal callback key, as what.
                Message newMsg = new Message();
                newMsg.what = cmdId;
                Bundle bundle = new Bundle();
                bundle.putSerializable("req", msg.getData().getSerializable("req"));
                bundle.putSerializable("resp", msg.getData().getSerializable("resp"));
                bundle.putInt("result", msg.getData().getInt("result"));
                newMsg.setData(bundle);
                item.obs.sendToAsynThread(newMsg);
            }

        }
    };

    /**
     * Only HTTP/1.1 is offered, so OkHttp will not negotiate HTTP/2 for any call or for the
     * WebSocket upgrade.
     */
    private NetworkManager() {
        List<Protocol> protocolList = new ArrayList<>();
        protocolList.add(Protocol.HTTP_1_1);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(HTTP_TIME_OUT, TimeUnit.MILLISECONDS)
                .writeTimeout(HTTP_TIME_OUT, TimeUnit.MILLISECONDS)
                .readTimeout(HTTP_TIME_OUT, TimeUnit.MILLISECONDS)
                .protocols(protocolList);
        // Must run before build(); because setHttps swallows its exceptions, a failed SSL setup
        // leaves the builder's default socket factory in place.
        setHttps(builder);
        client = builder.build();
    }

    public static NetworkManager getInstance() {
        return ourInstance;
    }

    /**
     * add channelid notify handler
     */
    public void setWsCoreHanlder(String channelId, ThreadDispatcher obs) {
        if (channelId == null || channelId.length() == 0 || obs == null) {
            return;
        }
        synchronized (lock) {
            if (msgChannelObsevers == null) {
                msgChannelObsevers = new HashMap<>();
            }
            msgChannelObsevers.remove(channelId);
            msgChannelObsevers.put(channelId, obs);
        }
    }

    /**
     * get channelid notify handler
     */
    public ThreadDispatcher getWsCoreHanlders(WsRequestBuilder.WsRequest req, WsRequestBuilder.WsPacket resp) {
        String channelID = null;
        if (req != null) {
            channelID = req.getChannelId();
        }
        if (channelID == null && resp != null) {
            // 订阅消息没有channelid,需要从content取
            Message2 msg = null;
            try {
                msg = new Gson().fromJson(resp.getContent(), Message2.class);
            } catch (Exception e) {

            }
            if (msg == null) {
                return null;
            }
            if (msg != null) {
                channelID = "" + (int) msg.channel;
            }
        }

        synchronized (lock) {
            ThreadDispatcher obs = null;
            if (msgChannelObsevers != null) {
                obs = msgChannelObsevers.get(channelID);
            }
            return obs;
        }
    }

    /**
     * When true, retryWebSocket does not reconnect and requestWSMessage queues nothing; release()
     * sets it to true.
     */
    static boolean isActiveWsClose = false;

    public static boolean isActiveWsClose() {
        return isActiveWsClose;
    }

    /**
     * The setter is synchronized on the class and logs each change; the getter reads the field
     * without locking.
     */
    public static synchronized void setActiveWsClose(boolean isActiveWsClose) {
        AppLogger.logMessage("setActiveWsClose isActiveWsClose=" + isActiveWsClose);
        NetworkManager.isActiveWsClose = isActiveWsClose;
    }

    /**
     * ssl trustmanager
     *
     * @param builder
     */
    private void setHttps(OkHttpClient.Builder builder) {
        try {
            SslHelper.SslConfig config = SslHelper.getSslSocketFactory();
            builder.sslSocketFactory(config.sSLSocketFactory, config.trustManager);
            builder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * add ws request to queue
     *
     * @param cmdId
     * @param oldReq
     * @return the seq key of the request
     */
    private synchronized int addToObssWs(int cmdId, WsRequestBuilder.WsRequest oldReq) {
        if (obssWs == null) {
            obssWs = new SparseArray<>();
        }
        try {
            WsPendingRequest pr = new WsPendingRequest();
            pr.cmdId = cmdId;
            pr.oldReq = oldReq;
            oldReq.setSeq("" + keyWs);
            sendList.add(oldReq);
            // Any entry already stored under this seq is deleted first, so append stores the new
            // one.
            if (obssWs.indexOfKey(keyWs) != -1) {
                obssWs.delete(keyWs);
            }
            obssWs.append(keyWs, pr);
        } catch (Exception e) {
        }

        return keyWs++;
    }

    /**
     * add request to queue
     *
     * @param cmdId
     * @param obs
     * @param oldReq
     * @return the callback key of the request
     */
    private synchronized int addToObss(int cmdId, ThreadDispatcher obs, BaseRequest oldReq) {
        if (obss == null) {
            obss = new SparseArray<>();
        }
        try {
            HttpPendingRequest pr = new HttpPendingRequest();
            pr.cmdId = cmdId;
            pr.obs = obs;
            pr.oldReq = oldReq;
            if (obss.indexOfKey(key) != -1) {
                obss.delete(key);
            }

            obss.append(key, pr);
        } catch (Exception e) {
        }

        return key++;
    }

    /**
     * send http request
     *
     * @param oldReq
     * @param obs
     */
    public void request(BaseRequest oldReq, ThreadDispatcher obs) {
        if (oldReq == null) {
            return;
        }
        if (!checkNetWork(oldReq, obs)) {
            return;
        }
        // addToObss runs before the job is queued, so the entry exists before the worker can post
        // a result for its key.
        sendReqestToAsyn(oldReq, addToObss(oldReq.getCommandId(), obs, oldReq));
    }

    /**
     * report a failed result when there is no network and retry the ws connection
     */
    private boolean checkNetWork(BaseRequest oldReq, ThreadDispatcher obs) {

        boolean isConnected = DeviceUtil.isNetworkAvailable();
        if (!isConnected) {
            Message newMsg = new Message();
            newMsg.what = oldReq.getCommandId();
            Bundle bundle = new Bundle();
            bundle.putSerializable("req", oldReq);
            bundle.putSerializable("resp", null);
            bundle.putInt("result", 1);
            newMsg.setData(bundle);
            if (obs == null) {
                ThreadDispatcher obs0 = getWsCoreHanlders((WsRequestBuilder.WsRequest) oldReq, null);
                if (obs0 != null) {
                    obs0.sendToAsynThread(newMsg);
                }
            } else {
                obs.sendToAsynThread(newMsg);
            }
            AppLogger.logMessage("checkNetWork not connect. start retry ws connection.");
            retryWebSocket();
        }

        return isConnected;
    }

    /**
     * Same path as requestUploadS3New. When offline it also clears wsOpening, which lets the next
     * WebSocket send start a new connection attempt.
     */
    public void requestUploadS3(UploadKeyApi.UploadKeyRequest oldReq, ThreadDispatcher obs) {
        if (oldReq == null) {
            return;
        }
        if (!checkNetWork(oldReq, obs)) {
            wsOpening = false;
            return;
        }

        sendS3ToAsyn(oldReq, addToObss(oldReq.getCommandId(), obs, oldReq));
    }

    /**
     * Checks the network, registers the callback and starts the S3 transfer on the executor; the
     * result arrives later through S3UploadListener and mainHandler.
     */
    public void requestUploadS3New(UploadKeyApi.UploadKeyRequest oldReq, ThreadDispatcher obs) {
        if (oldReq == null) {
            return;
        }
        if (!checkNetWork(oldReq, obs)) {
            wsOpening = false;
            return;
        }

        sendS3ToAsyn(oldReq, addToObss(oldReq.getCommandId(), obs, oldReq));
    }

    /**
     * queue a ws request unless the ws was closed on purpose
     *
     * @param oldReq
     */
    public void requestWSMessage(WsRequestBuilder.WsRequest oldReq) {
        if (oldReq == null) {
            AppLogger.logMessage("requestWSMessage req==null");
            return;
        }

        if (!checkNetWork(oldReq, null)) {
            AppLogger.logMessage("requestWSMessage checkNetWork false");
            return;
        }
        AppLogger.logMessage("requestWSMessage prepare to send msg");
        if (!isActiveWsClose()) {
            AppLogger.logMessage("req sending channelid=" + oldReq.getChannelId());
            sendReqestToWSAsyn(oldReq, addToObssWs(oldReq.getCommandId(), oldReq));
        }
    }

    /**
     * Built once in the constructor and shared by HTTP calls, the WebSocket, downloads and
     * getS3Token.
     */
    private OkHttpClient client;

    /**
     * Runs synchronously on the calling thread and can block for the client timeouts. It returns
     * the cognito credentials from a successful, non-empty, parseable response, and null
     * otherwise.
     */
    public Credentials.CognitoCredentials getS3Token() {

        Credentials.CredentialsRequest req = new Credentials.CredentialsRequest();

        Request request = new Request.Builder()
                .url(req.getUrl())
                .get()
                .build();
        InputStream inputStream = null;
        String respStr = "";
        Response response = null;
        try {
            response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            if (response.isSuccessful()) {
                inputStream = response.body().byteStream();
                byte[] finalData = null;
                try {
                    finalData = StreamUtils.InputStreamToByte(inputStream);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The body is closed here whether reading succeeded or not, before the bytes
                    // are decoded.
                    response.body().close();
                }
                if (finalData != null) {
                    respStr = new String(finalData, "UTF-8");
                }
                Credentials.CredentialsResponse respo = null;
                try {
                    if (respStr.length() > 0) {
                        respo = (Credentials.CredentialsResponse) req.dePackage(respStr);
                        if (respo != null) {
                            respo.getRet();
                        }
                        return respo.getCognito();
                    }
                } catch (Exception e) {

                }
            }
        } catch (IOException e) {

            if (response != null && response.body() != null) {
                response.body().close();
            }

            e.printStackTrace();
        }
        return null;
    }

    /**
     * upload the file to S3 on the thread pool
     */
    private void sendS3ToAsyn(final UploadKeyApi.UploadKeyRequest lreq, final int key) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File uploadFile = new File(lreq.getFilePath());
                    TransferUtility transferUtility = S3Provider.getTransferUtility(MeowApp.getAppContext());

                    String objectKey = lreq.getKey();

                    TransferObserver observer = transferUtility.upload(
                            lreq.getBucket(),     /* The bucket to upload to */
                            objectKey,    /* The key for the uploaded object */
                            uploadFile        /* The file where the data to upload exists */
                    );
                    observer.setTransferListener(new S3UploadListener(mainHandler, obss, key, observer.getId()));
                } catch (Exception e) {
                    AppLogger.logWithException("upload s3 setup fail. ", e);
                    // If setup fails, a listener for id 0 reports the error at once, so the caller
                    // still gets result 1 under its callback key.
                    new S3UploadListener(mainHandler, obss, key, 0).onError(0, e);
                }
            }
        });
    }

    /**
     * Links one transfer id to one callback key and reports through mainHandler: completion and
     * error end the callback, while progress is tagged so the callback stays registered. It reads
     * the shared obss registry to get the original request.
     */
    private static class S3UploadListener implements TransferListener {
        private Handler mainHandler;
        SparseArray<HttpPendingRequest> obs;
        /**
         * Holds a single entry, transfer id to callback key, filled by the constructor.
         */
        HashMap<Integer, Integer> item = new HashMap<>();

        public S3UploadListener(Handler mainHandler, SparseArray<HttpPendingRequest> obs, int key, int id) {
            this.mainHandler = mainHandler;
            this.obs = obs;
            item.put(id, key);
        }

        @Override
        public void onStateChanged(int id, TransferState state) {
            // Only COMPLETED posts a result from this method; every other state, paused or failed
            // included, posts nothing here.
            if (state == TransferState.COMPLETED) {
                AppLogger.logMessage("OKHttpSingleThread UploadS3Response ok!");
                UploadKeyApi.UploadKeyResponse resp = new UploadKeyApi.UploadKeyResponse();
                resp.setRet(0);
                Message newMsg = mainHandler.obtainMessage();
                newMsg.what = item.get(id);
                Bundle bundle = new Bundle();
                // The original request is read from obss before mainHandler removes the entry for
                // this key.
                bundle.putSerializable("req", obs.get(item.get(id)).oldReq);
                bundle.putSerializable("resp", resp);
                bundle.putInt("result", 0);
                newMsg.setData(bundle);
                mainHandler.sendMessage(newMsg);
            }
        }

        @Override
        public void onProgressChanged(int id, long current, long total) {
            // Builds a FileUploadRequest that copies file type, path and message of the original
            // upload, so the receiver of progress events can tell which upload is moving.
            FileUploadApi.FileUploadRequest req = new FileUploadApi.FileUploadRequest();


            if (obs == null) {
                return;
            }
            // The entry can already be gone after completion or release(); progress is then
            // ignored.
            HttpPendingRequest p = obs.get(item.get(id));
            if (p == null) {
                return;
            }
            UploadKeyApi.UploadKeyRequest oldReq = (UploadKeyApi.UploadKeyRequest) p.oldReq;
            if (oldReq == null) {
                return;
            }

            req.setFileType(oldReq.getFileType());
            req.setFilePath(oldReq.getFilePath());
            req.setNewMsg(oldReq.getNewMsg());

            FileUploadApi.UploadProgressResponse resp = new FileUploadApi.UploadProgressResponse();
            resp.setBytesCurrent(current);
            resp.setBytesTotal(total);

            Message newMsg = mainHandler.obtainMessage();
            newMsg.what = item.get(id);
            // arg1 35 tells mainHandler to forward this event with what 35 and keep the callback
            // registered for the final result.
            newMsg.arg1 = 35;
            Bundle bundle = new Bundle();
            bundle.putSerializable("req", req);
            bundle.putSerializable("resp", resp);
            bundle.putInt("result", 0);
            newMsg.setData(bundle);
            mainHandler.sendMessage(newMsg);
        }

        @Override
        public void onError(int id, Exception ex) {
            // Sends ret 1 and result 1 under the linked callback key; mainHandler then removes the
            // entry.
            UploadKeyApi.UploadKeyResponse resp = new UploadKeyApi.UploadKeyResponse();
            resp.setRet(1);
            Message newMsg = mainHandler.obtainMessage();
            newMsg.what = item.get(id);
            Bundle bundle = new Bundle();
            bundle.putSerializable("req", obs.get(item.get(id)).oldReq);
            bundle.putSerializable("resp", resp);
            bundle.putInt("result", 1);
            newMsg.setData(bundle);
            mainHandler.sendMessage(newMsg);
        }
    }

    /**
     * send multipart form request
     */
    public void formRequest(UploadApi.UploadRequest channelId, ThreadDispatcher builder) {
        if (channelId == null) {
            return;
        }

        sendReqestToAsyn(channelId, addToObss(channelId.getCommandId(), builder, channelId));
    }

    /**
     * Cash file upload
     *
     * @param channelId
     * @param builder
     */
    public void buildCashFileFormRequest(UploadTokenApi.UploadTokenRequest channelId, ThreadDispatcher builder) {
        if (channelId == null) {
            return;
        }

        sendReqestToAsyn(channelId, addToObss(channelId.getCommandId(), builder, channelId));
    }

    /**
     * Adds one file part per map entry, named by the key, with the file's name as filename and the
     * request's content type. The map must hold at least one file, because OkHttp's
     * MultipartBody.Builder.build() throws when no part was added.
     */
    private Request buildFormRequest(UploadApi.UploadRequest request) {
        MultipartBody.Builder multiPartbuilder = new MultipartBody.Builder();
        multiPartbuilder.setType(MultipartBody.FORM);
        if (request.getParams().size() > 0) {
            Iterator<Map.Entry<String, File>> iter = request.getParams().entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, File> entry = iter.next();
                File file = entry.getValue();
                RequestBody body = RequestBody.create(MediaType.parse(request.getContentType()), file);
                multiPartbuilder.addFormDataPart(entry.getKey(), file.getName(), body);
            }
        }
        MultipartBody mbody = multiPartbuilder.build();
        Request req = new Request.Builder()
                .url(request.getUrl())
                .post(mbody)
                .tag(request)
                .build();
        return req;
    }

    /**
     * The request's HTTP entity is JSON parsed into UploadPolicy, which supplies the file path,
     * policy and signature. FormDataBuilder is used to get the boundary written into the file
     * part's media type. The body is sent as the parts file, signature and policy.
     */
    private Request buildCashFileFormRequest(UploadTokenApi.UploadTokenRequest request) {
        UploadPolicy uploadParam = new Gson().fromJson(request.getHttpEntity(), UploadPolicy.class);
        FormDataBuilder builderTemp = new FormDataBuilder();
        builderTemp.addParam("policy", uploadParam.getPolicy());
        builderTemp.addParam("signature", uploadParam.getSignature());
        File file = new File(uploadParam.getFilePath());
        builderTemp.addFile("file", file);

        MultipartBody.Builder multiPartbuilder = new MultipartBody.Builder();
        multiPartbuilder.setType(MultipartBody.FORM);
        file = new File(uploadParam.getFilePath());
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data; boundary=" + builderTemp.getBoundary()), file);
        multiPartbuilder.addFormDataPart("file", file.getName(), body);
        multiPartbuilder.addFormDataPart("signature", uploadParam.getSignature());
        multiPartbuilder.addFormDataPart("policy", uploadParam.getPolicy());

        MultipartBody mbody = multiPartbuilder.build();
        Request req = new Request.Builder()
                .url(request.getUrl())
                .post(mbody)
                .tag(request)
                .build();
        return req;
    }

    /**
     * append key=value to the query of the url, plain or url-encoded
     */
    public static String addUrlValue(String url, String key, String value) {
        if (!StringUtil.isNullOrEmpty(url) && !StringUtil.isNullOrEmpty(key) && !StringUtil.isNullOrEmpty(value)) {
            StringBuilder sb = new StringBuilder();
            charVal:
            {

                if (url.contains("/")) {
                    if (!url.contains("?")) {
                        sb.append("?");
                    } else if (url.contains("?") && !url.contains("=")) {
                        break charVal;
                    } else if (url.contains("?") && url.contains("=")) {
                        sb.append("&");
                    }
                } else {
                    // A url without "/" gets percent-encoded separators, e.g. "abc" becomes
                    // "abc%3Fk=v"; the "=" inside key=value is always written literally.
                    if (!url.contains("%3F")) {
                        sb.append("%3F");
                    } else if (url.contains("%3F") && !url.contains("%3D")) {
                        break charVal;
                    } else if (url.contains("%3F") && url.contains("%3D")) {
                        sb.append("%26");
                    }
                }
            }


            sb.append(key).append("=").append(value);
            url += sb.toString();
        }

        return url;
    }

    /**
     * A non-null request gives an HTTP call; a null request gives the WebSocket handshake, where
     * identity and device data travel in the query string because no headers are set on that path.
     */
    private Request buildRequest(BaseRequest req) {
        Request.Builder builder = new Request.Builder();
        String url = null;
        if (req != null) {


            String contentType = req.getContentType();
            // Used as the body type for the POST, PUT, PATCH and DELETE branches when the request
            // names none.
            if (contentType == null) {
                contentType = "application/json;charset=UTF-8";
            }
            url = req.getUrl();
            // URL parameters are added one by one through addUrlValue, in the map's iteration
            // order.
            if (req.getUrlParams() != null) {
                Iterator<Map.Entry<String, String>> iter = req.getUrlParams().entrySet().iterator();
                String tempUrl = url;
                while (iter.hasNext()) {
                    Map.Entry<String, String> temp = iter.next();
                    tempUrl = addUrlValue(tempUrl, temp.getKey(), temp.getValue());

                }
                url = tempUrl;
            }
            builder.url(url);
            // headers() replaces everything set so far, so it has to come before setHeader and the
            // cookie step, which add to it; getHeaders() must not return null.
            if (req.getHeaders().size() > 0) {
                builder.headers(Headers.of(req.getHeaders()));
            }
            setHeader(builder, false);
            //add client maintain cookie
            CookieManager.AddCookies(builder);
            RequestBody requestBody = null;
            String content = req.getHttpEntity();
            // Method codes: 0 GET, 1 POST, 2 PUT, 3 PATCH, 4 DELETE, each body built from the HTTP
            // entity; any other value leaves OkHttp's default GET.
            if (req.getMethod() == 0) {
                requestBody = null;
                builder.get();
            }

            if (req.getMethod() == 1) {
                requestBody = RequestBody.create(MediaType.parse(contentType), content);
                builder.post(requestBody);
            } else if (req.getMethod() == 3) {
                requestBody = RequestBody.create(MediaType.parse(contentType), content);
                builder.patch(requestBody);
            } else if (req.getMethod() == 2) {
                requestBody = RequestBody.create(MediaType.parse(contentType), content);
                builder.put(requestBody);
            } else if (req.getMethod() == 4) {
                requestBody = RequestBody.create(MediaType.parse(contentType), content);
                builder.delete(requestBody);
            }
        } else {
            /**
             * add the ws request param
             */
            url = String.format(ApiUrls.wsMeowUrl, "" + MeowApp.getInstance().getUid());
            url = setHeaderForUrl(url);
            builder.url(url);
        }
        // The tag is null on the WebSocket path.
        builder.tag(req);

        Request request = builder.build();
        return request;
    }

    /**
     * whether the response body is encrypted
     *
     * @param response
     * @return
     */
    private boolean isDecoderKey(Response response) {
        List<String> headerList = response.headers("encryption");
        if (headerList == null) {
            return false;
        }

        for (int i = 0; i < headerList.size(); i++) {
            String keyValue = headerList.get(i);
            if (keyValue != null && keyValue.equalsIgnoreCase("1")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Keeps to one connection attempt at a time: set before the connect job is queued, and cleared
     * in onOpen, onClosed, onFailure and the offline S3 paths.
     */
    private boolean wsOpening = false;
    /**
     * The open socket; written on OkHttp's listener threads and the send-loop thread, and read by
     * the send loop.
     */
    private WebSocket ws = null;

    /**
     * Opens a socket only when none is usable and no attempt is in progress. Otherwise the
     * request, already queued in sendList by addToObssWs, waits for the send loop started in
     * onOpen.
     */
    private void sendReqestToWSAsyn(final WsBaseRequest req, int seq) {
        req.setSeq("" + seq);
        AppLogger.logMessage("sendReqestToWSAsyn  MeowApp.isWebsocketloginSuccess()=" + MeowApp.isWebsocketloginSuccess() + "  wsOpening=" + wsOpening + " ws=" + (ws != null ? ws.toString() : "null"));
        if ((ws == null || !MeowApp.isWebsocketloginSuccess()) && !wsOpening) {
            wsOpening = true;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Request request = buildRequest(null);
                    client.newWebSocket(request, new WebSocketListener() {
                        @Override
                        public void onOpen(final WebSocket webSocket, final Response response) {
                            AppLogger.logMessage("wsonOpen response.code()=" + response.code());
                            wsOpening = false;
                            // Only HTTP 101 sets ws, resets WebSocketChatManager's reconnect
                            // state, marks login status 1, starts the send loop and sends what 133
                            // to VideoCallManager.
                            if (response.code() == 101) {
                                ws = webSocket;

                                AppLogger.logMessage("MSG_WEBSOCKET_CONNECTED!");
                                WebSocketChatManager.reconnectInterval = 0;
                                WebSocketChatManager.isContiguous = false;

                                MeowApp.setWebsocketLoginStatus(1);
                                sendWSMessage();
                                AppLogger.logMessage("MSG_WEBSOCKET_CONNECTED!  start refresh host status!!!");

                                Message msg = new Message();
                                msg.what = 133;
                                VideoCallManager.getInstance().sendToMainThread(msg);
                            }
                        }

                        @Override
                        public void onMessage(WebSocket webSocket, String text) {
                            super.onMessage(webSocket, text);
                            // Every incoming frame, text or binary, marks the WebSocket login
                            // status as 1.
                            MeowApp.setWebsocketLoginStatus(1);
                            if (text != null) {
                                reciveWSMessage(text);
                            }
                        }

                        @Override
                        public void onMessage(WebSocket webSocket, ByteString bytes) {
                            super.onMessage(webSocket, bytes);
                            MeowApp.setWebsocketLoginStatus(1);
                            String text = null;
                            try {
                                // Binary frames are decoded as UTF-8 and handled like text frames;
                                // a decoding failure drops the frame.
                                text = bytes.utf8();
                            } catch (Exception e) {

                            }
                            if (text != null) {
                                reciveWSMessage(text);
                            }
                        }

                        @Override
                        public void onClosing(WebSocket webSocket, int code, String reason) {
                            super.onClosing(webSocket, code, reason);
                        }

                        @Override
                        public void onClosed(WebSocket webSocket, int code, String reason) {
                            super.onClosed(webSocket, code, reason);
                            ws = null;
                            wsOpening = false;
                            AppLogger.logMessage("wsclose code=" + code + " reason=" + reason);
                            MeowApp.setWebsocketLoginStatus(0);
                            reciveWSMessageError(1);

                            retryWebSocket();
                        }

                        @Override
                        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                            super.onFailure(webSocket, t, response);
                            ws = null;
                            wsOpening = false;
                            AppLogger.logMessage("wsclose onFailure Exception=" + t.getMessage());
                            MeowApp.setWebsocketLoginStatus(0);
                            reciveWSMessageError(1);
                            retryWebSocket();
                        }
                    });
                }
            });
        }
    }

    /**
     * True while the send loop runs. A send failure or release() clears it, and the loop ends
     * after its current pass.
     */
    private boolean wsMessageLooper = false;

    /**
     * start the loop that sends the queued ws requests
     */
    private synchronized void sendWSMessage() {
        if (!wsMessageLooper) {
            wsMessageLooper = true;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    while (wsMessageLooper) {
                        for (WsBaseRequest req : new ArrayList<>(sendList)) {
                            if (MeowApp.isWebsocketloginSuccess() && MeowApp.isWebsocketConnected()) {
                                String content = req.getHttpEntity();
                                AppLogger.logMessage("eventbus-ws send content=" + content);
                                try {
                                    // WebSocket.send returns false when OkHttp will not enqueue
                                    // the frame, e.g. because the socket is closing; this is
                                    // turned into an exception so it takes the failure path.
                                    if (!ws.send(content)) {
                                        throw new IOException("ws send rejected");
                                    }
                                    sendList.remove(req);
                                } catch (Exception e) {
                                    AppLogger.logWithException("eventbus-ws send content fail. ", e);

                                    // On failure the socket is dropped, the loop stops and this
                                    // request's callback gets result 1. The loop's break exits the
                                    // pass, and requests still queued wait for the loop that the
                                    // next onOpen starts.
                                    ws = null;
                                    wsMessageLooper = false;
                                    reciveWSMessage(1, Integer.parseInt(req.getSeq()), null);
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        }
                        if (wsMessageLooper) {
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * fail the pending ws requests with the given result
     */
    private void reciveWSMessageError(int result) {
        AppLogger.logMessage("reciveWSMessageError----");
        WsRequestBuilder.WsPacket resp = new WsRequestBuilder.WsPacket();
        resp.setContent(null);
        if (obssWs == null || sendList == null) {
            return;
        }
        try {
            for (WsBaseRequest req : new ArrayList<>(sendList)) {
                // The seq was stamped as a decimal string by addToObssWs, so parseInt gives back
                // the obssWs key.
                WsPendingRequest pr = obssWs.get(Integer.parseInt(req.getSeq()));
                if (pr != null) {
                    Message newMsg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("resp", resp);
                    bundle.putInt("result", result);
                    newMsg.setData(bundle);
                    newMsg.what = pr.cmdId;
                    bundle.putSerializable("req", pr.oldReq);
                    obssWs.remove(Integer.parseInt(req.getSeq()));
                    ThreadDispatcher obs = getWsCoreHanlders(pr.oldReq, resp);
                    if (obs != null) {
                        obs.sendToAsynThread(newMsg);
                    }
                }
                sendList.remove(req);
            }

        } catch (Exception e) {

        }
    }

    /**
     * dispatch a received ws message: replies by seq, other messages by channel
     *
     * @param content
     */
    public void reciveWSMessage(String content) {
        AppLogger.logMessage("eventbus-ws respon content=" + content);
        // The pattern's second group is the word characters after the "seq" key and its quote and
        // colon, e.g. 12 in {"seq":"12"}.
        String seq = StreamUtils.parserPattern("(\"seq\"\\s*\\W*)(\\w*)(\\W*)", content);
        if (!StringUtil.isNullString(seq)) {
            reciveWSMessage(0, Integer.parseInt(seq), content);
        } else {
            Message newMsg = new Message();
            WsRequestBuilder.WsPacket resp = new WsRequestBuilder.WsPacket();
            resp.setContent(content);
            newMsg.what = 36;
            Bundle bundle = new Bundle();
            bundle.putSerializable("resp", resp);
            WsRequestBuilder.WsResult ret = new Gson().fromJson(content, WsRequestBuilder.WsResult.class);
            int result = 0;
            if (ret.result != null) {
                result = ret.result.ret;
            }
            WsRequestBuilder.WsRequest req = new WsRequestBuilder.WsRequest();
            // The result comes from result.ret in the JSON, or is 1 when the message has no result
            // object.
            bundle.putInt("result", ret.result != null ? ret.result.ret : 1);
            bundle.putSerializable("req", req);
            newMsg.setData(bundle);
            ThreadDispatcher obs = getWsCoreHanlders(req, resp);
            if (obs != null) {
                obs.sendToAsynThread(newMsg);
            }
        }

    }

    /**
     * Looks up the pending request by seq, removes it and forwards the packet with the request's
     * command id as what. An unknown seq, or a registry cleared by release(), drops the message.
     */
    private void reciveWSMessage(int result, int key, String content) {
        AppLogger.logMessage("reciveWSMessage----" + (content == null ? "null" : content));
        Message newMsg = new Message();
        Bundle bundle = new Bundle();
        WsRequestBuilder.WsPacket resp = new WsRequestBuilder.WsPacket();
        resp.setContent(content);
        bundle.putSerializable("resp", resp);
        bundle.putInt("result", result);
        newMsg.setData(bundle);
        if (obssWs == null) {
            return;
        }
        try {
            WsPendingRequest pr = obssWs.get(key);
            if (pr != null) {
                newMsg.what = pr.cmdId;
                bundle.putSerializable("req", pr.oldReq);
                obssWs.remove(key);
                ThreadDispatcher obs = getWsCoreHanlders(pr.oldReq, resp);
                if (obs != null) {
                    obs.sendToAsynThread(newMsg);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * reconnect the ws unless it was closed on purpose
     */
    private void retryWebSocket() {
        if (NetworkManager.isActiveWsClose()) {
            AppLogger.logMessage("wsclose commandid activity");
        } else {
            WebSocketChatManager.reconnectWebsocket();
            AppLogger.logMessage("wsclose commandid sending");
        }
    }

    /**
     * add http request to thread pool
     *
     * @param req
     * @param key callback interface key
     */
    private void sendReqestToAsyn(final BaseRequest req, final int key) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Request request = null;

                if (req instanceof UploadApi.UploadRequest) {
                    request = buildFormRequest((UploadApi.UploadRequest) req);
                } else if (req instanceof UploadTokenApi.UploadTokenRequest) {
                    request = buildCashFileFormRequest((UploadTokenApi.UploadTokenRequest) req);
                } else {
                    request = buildRequest(req);
                }
                InputStream inputStream = null;
                String respStr = "";
                Response response = null;
                BaseResponse resp = null;
                // Stays 3 for non-2xx replies and for I/O errors other than a timeout.
                int result = 3;
                AppLogger.logMessage("eventbus-http srart request. url=" + request.url().toString());
                try {
                    response = FirebasePerfOkHttpClient.execute(client.newCall(request));
                    if (response != null) {
                        if (response.isSuccessful()) {
                            inputStream = response.body().byteStream();
                            // The saved cookies supply the two values from which CookieManager
                            // builds the 3DES key used when isDecoderKey says the body is
                            // encrypted.
                            String[] cookies = CookieManager.SaveCookies(response);
                            boolean isDecoder = isDecoderKey(response);
                            // stays 1 unless a response packet is parsed
                            int ret = 1;
                            byte[] finalData = null;
                            try {
                                finalData = StreamUtils.InputStreamToByte(inputStream);
                                if (isDecoder) {
                                    finalData = StreamUtils.decryptThreeDESECB(finalData, CookieManager.getKey(cookies[0], cookies[1]));
                                }

                            } catch (IOException e2) {
                                AppLogger.logWithException("eventbus-http decode IOException: ", e2);
                                e2.printStackTrace();
                            } catch (Exception e2) {
                                AppLogger.logWithException("eventbus-http decode Exception: ", e2);
                                e2.printStackTrace();
                            } finally {
                                response.body().close();
                            }
                            if (finalData != null) {
                                respStr = new String(finalData, "UTF-8");
                            }
                            // An UploadTokenRequest gets a default response with ret 0, so an
                            // empty body still delivers a response object; a body that parses
                            // replaces it.
                            if (req instanceof UploadTokenApi.UploadTokenRequest) {
                                resp = new UploadTokenApi.UploadTokenResponse();
                                ((UploadTokenApi.UploadTokenResponse) resp).setRet(0);
                            }
                            try {
                                if (respStr.length() > 0) {
                                    resp = (BaseResponse) req.dePackage(respStr);
                                    // Example: a body that parses with ret 0 gives result 0, a
                                    // parse that returns null gives 0, and a parse that throws
                                    // keeps ret at 1.
                                    ret = resp != null ? resp.getRet() : 0;
                                }
                            } catch (Exception e) {
                                AppLogger.logError(e);
                            }
                            result = ret;
                        } else {
                            result = 3;
                            // 401 or 409 also triggers the kick-out message; the caller still
                            // receives result 3 for its own request.
                            if (response.code() == 401 || response.code() == 409) {
                                mainHandler.sendEmptyMessage(MSG_MAIN_KICKEDOUT);
                            }
                            if (response.body() != null) {
                                response.body().close();
                            }
                        }
                    } else {
                        result = 3;
                    }
                } catch (IOException e) {

                    AppLogger.logWithException("eventbus-http srart request exception: ", e);

                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                    e.printStackTrace();

                    // A timeout, either thrown directly or wrapped as the cause, is reported as
                    // result 2 rather than 3.
                    if (e instanceof SocketTimeoutException || e.getCause() instanceof SocketTimeoutException) {
                        result = 2;
                    }
                }
                AppLogger.logMessage("eventbus-http code=" + (response != null ? "" + response.code() : "null") + " URL:" + request.url().toString() + " respStr:" + respStr);
                // what is the callback key; mainHandler turns it into the command id when it
                // forwards the result.
                Message newMsg = mainHandler.obtainMessage();
                newMsg.what = key;
                Bundle bundle = new Bundle();
                bundle.putSerializable("req", req);
                bundle.putSerializable("resp", resp);
                bundle.putInt("result", result);
                newMsg.setData(bundle);
                mainHandler.sendMessage(newMsg);
            }
        });
    }


    /**
     * Closes a socket with code 1001 "GOING AWAY" on the executor, holding it only weakly; nothing
     * happens if it has already been collected.
     */
    private static class WsCloser implements Runnable {

        private WeakReference<WebSocket> weakWs;

        public WsCloser(WebSocket ws) {
            weakWs = new WeakReference<>(ws);
        }

        @Override
        public void run() {
            try {
                AppLogger.logMessage("ws close GOING AWAY");
                WebSocket ws = weakWs.get();
                if (ws != null) {
                    ws.close(1001, "GOING AWAY");
                }
            } catch (Exception e) {
                AppLogger.logWithException("ws close error:", e);
            }

            weakWs = null;
        }
    }

    /**
     * Writes the body into an okio Buffer and reads it back as UTF-8; an IOException is printed
     * and whatever was written is returned, with "" for an empty result.
     */
    public static String requestBodyToString(RequestBody request) {
        Buffer buffer = new Buffer();
        try {
            request.writeTo(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String str = buffer.readUtf8();
        return StringUtil.isEmpty(str) ? "" : str;
    }


    /**
     * A pending WebSocket request: the command id used as what in the reply, and the request used
     * to find the channel dispatcher.
     */
    private class WsPendingRequest {
        public int cmdId;
        public WsRequestBuilder.WsRequest oldReq;
    }

    /**
     * A pending HTTP or S3 callback: the command id to forward, the dispatcher to notify and the
     * original request.
     */
    private class HttpPendingRequest {
        public int cmdId;
        public ThreadDispatcher obs;
        public BaseRequest oldReq;
    }

    /**
     * Puts nearly the same data as setHeader into the query string, because the handshake request
     * carries no headers. Latitude and longitude are always included, and null or empty values are
     * skipped by addUrlValue.
     */
    private String setHeaderForUrl(String url) {
        //WebSocket
        /**
         * common setting
         */
        url = addUrlValue(url, "client_version", DeviceInfo.getAppVersion());
        url = addUrlValue(url, "user_type", "3");
        /**
         * user setting
         */
        if (AppHelper.getChannelId() != null) {
            url = addUrlValue(url, "ua", AppHelper.getChannelId());
        }
        url = addUrlValue(url, "access_token", MeowApp.getInstance().getAccessToken());
        url = addUrlValue(url, "device_id", AppSettings.getDeviceId());

        /**
         * device info
         */
        url = addUrlValue(url, "manufacturer", Build.BRAND);
        url = addUrlValue(url, "model", Build.MODEL);
        url = addUrlValue(url, "os", "android");
        url = addUrlValue(url, "os_version", "" + DeviceInfo.getSdkVersion());
        url = addUrlValue(url, "screen_height", "" + AppHelper.getScreenHeight());
        url = addUrlValue(url, "screen_width", "" + AppHelper.getScreenWidth());
        url = addUrlValue(url, "wifi", DeviceInfo.isWifiConnected() ? "1" : "0");
        url = addUrlValue(url, "carrier", DeviceInfo.getSimOperator2());
        url = addUrlValue(url, "network_type", DeviceInfo.getNetworkGeneration());
        url = addUrlValue(url, "User-Agent", "Clipchat/5_1.0.2");

        MeowApp.getAppContext().getResources().getConfiguration();
        // add country code
        if (!StringUtil.isNullOrEmpty(AppSettings.getCountryCode())) {
            url = addUrlValue(url, "code", AppSettings.getCountryCode());
        }

        // add language
        url = addUrlValue(url, "language", AppSettings.getLanguageCode());

        url = addUrlValue(url, "isEmulator", AppHelper.isEmulator() ? "1" : "0");

        url = addUrlValue(url, "latitude", AppSettings.getLatitude());
        url = addUrlValue(url, "longitude", AppSettings.getLongitude());
        return url;
    }

    /**
     * buildRequest passes false, so HTTP calls never send latitude or longitude headers; the
     * region and gcf_country values are sent only on this HTTP path.
     */
    private void setHeader(Request.Builder builder, boolean needLatLng) {
        /**
         * common setting
         */
        addHeader(builder, "client_version", DeviceInfo.getAppVersion());
        addHeader(builder, "user_type", "3");
        /**
         * user setting
         */

        addHeader(builder, "uid", "" + MeowApp.getInstance().getUid());
        if (AppHelper.getChannelId() != null) {
            addHeader(builder, "ua", AppHelper.getChannelId());
        }
        addHeader(builder, "access_token", MeowApp.getInstance().getAccessToken());
        addHeader(builder, "device_id", AppSettings.getDeviceId());


        /**
         * device info
         */
        addHeader(builder, "manufacturer", Build.BRAND);
        addHeader(builder, "model", Build.MODEL);
        addHeader(builder, "os", "android");
        addHeader(builder, "os_version", "" + DeviceInfo.getSdkVersion());
        addHeader(builder, "screen_height", "" + AppHelper.getScreenHeight());
        addHeader(builder, "screen_width", "" + AppHelper.getScreenWidth());
        addHeader(builder, "wifi", DeviceInfo.isWifiConnected() ? "1" : "0");
        addHeader(builder, "carrier", DeviceInfo.getSimOperator2());
        addHeader(builder, "network_type", DeviceInfo.getNetworkGeneration());
        addHeader(builder, "User-Agent", "soulmeet/5_1.0.2");
        addHeader(builder, "region", DeviceInfo.getCountryCode());

        /**
         * 国家信息
         */
        final String mCountry = AppSettings.getMLocation();
        if (!StringUtil.isNullString(mCountry)) {
            addHeader(builder, "gcf_country", mCountry);
        }



        MeowApp.getAppContext().getResources().getConfiguration();
        // add country code
        if (!StringUtil.isNullOrEmpty(AppSettings.getCountryCode())) {
            addHeader(builder, "code", AppSettings.getCountryCode());
        }

        // add language
        addHeader(builder, "language", AppSettings.getLanguageCode());
        addHeader(builder, "os_Language", LanguageHelper.getOsLanguage());

        addHeader(builder, "isEmulator", AppHelper.isEmulator() ? "1" : "0");

        if (needLatLng) {
            addHeader(builder, "latitude", AppSettings.getLatitude());
            addHeader(builder, "longitude", AppSettings.getLongitude());
        }
    }

    /**
     * okhttp refuses a header without value: such a header is left out
     */
    private static void addHeader(Request.Builder builder, String name, String value) {
        if (value != null) {
            builder.addHeader(name, value);
        }
    }

    /**
     * clear  the queue register
     */
    public void release() {

        /**
         * clear the http request list
         */
        if (obss != null) {
            obss.clear();
        }

        key = 1;
        obss = null;
        /**
         * clear the ws request list
         */
        if (obssWs != null) {
            try {
                obssWs.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        obssWs = null;
        /**
         * close the ws connection
         */
        sendList.clear();
        wsMessageLooper = false;
        this.setActiveWsClose(true);
        if (ws != null) {
            // The close is queued on the executor, and the field is cleared at once so the send
            // path no longer sees this socket.
            executor.execute(new WsCloser(ws));
            ws = null;
        }
    }

    /**
     * Download file
     *
     * @param fileUrl
     * @param callback
     */
    public boolean download(String fileUrl, Callback callback) {

        if (StringUtil.isNullString(fileUrl) || callback == null)
            return false;

        Request okhttpRequest = new Request.Builder()
                .url(fileUrl)
                .build();

        FirebasePerfOkHttpClient.enqueue(client.newCall(okhttpRequest), callback);
        return true;
    }

}
