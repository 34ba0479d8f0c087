/*
 * Sends text to the translation endpoint through OkHttp and turns each result into a main-thread
 * Message: what 1 for a translation, 0 for a failure, -1 for a socket timeout. The handler turns
 * these into a MessageTranslatedEvent on the default EventBus. The probe text "socket_time_test"
 * is intercepted on success and on timeout and only updates socketTestPassed. One eagerly built
 * instance holds the client, the API key and the handler, so setApiKey must run before translate
 * for the key to reach the URL.
 */
package com.brarano.app.logic.translate;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.page.PageInfo;
import com.brarano.app.util.StringUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageManager {

    /**
     * Set true when the probe succeeds and false on a probe timeout or cancelAll; a probe that
     * fails another way leaves it unchanged and is posted as an ordinary event.
     */
    private boolean socketTestPassed;

    private static MessageManager instance = new MessageManager();
    /**
     * Bound to the main looper, so handleMessage and the EventBus post run on the UI thread even
     * though OkHttp callbacks arrive on worker threads.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            String text = null;
            String translateText = null;
            switch (msg.what) {
                case 0:
                    //出错
                    text = data.getString("text");
                    break;
                case 1:
                    //翻译成功
                    text = data.getString("text");
                    translateText = data.getString("translate_text");
                    String flag = "socket_time_test";
                    if (flag.equals(text)) {
                        socketTestPassed = true;
                        return;
                    }
                    break;
                case -1:
                    //socket超时
                    text = data.getString("text");
                    String s = "socket_time_test";
                    if (s.equals(text)) {
                        socketTestPassed = false;
                        return;
                    }
                    break;
            }
            // Reached for every non-probe result; translatedText stays null for codes 0 and -1,
            // which is how a subscriber tells a failure from a translation.
            MessageTranslatedEvent messageTranslatedEvent = new MessageTranslatedEvent();
            messageTranslatedEvent.sourceText = text;
            messageTranslatedEvent.translatedText = translateText;
            EventBus.getDefault().post(messageTranslatedEvent);
        }
    };
    /**
     * No retry on connection failure and 20-second connect and read limits, so a dead connection
     * reports once, usually as a timeout.
     */
    private final OkHttpClient client;
    private String apiKey = "";

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        // An empty string is ignored and the earlier key stays in place.
        if (!(StringUtil.isEmpty(apiKey) || apiKey.equals(""))) {
            this.apiKey = apiKey;
        }
    }

    private MessageManager() {
        client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(false)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();

    }

    public static MessageManager getInstance() {
        return instance;
    }


    /**
     * The result arrives asynchronously, so socketTestPassed is not yet updated when this method
     * returns.
     */
    public void startSocketTest() {
        //发送测试文本，结果用于更新socketTestPassed
        String source = LanguageCodes.getAutoCode();
        String target = LanguageCodes.getLanguageCode("en");
        translate(source, target, "socket_time_test");
    }

    public void translate(String source, String target, final String text) {
        // A target that StringUtil.isNullString accepts is replaced by the English code, so the
        // request always carries a target field.
        if (StringUtil.isNullString(target)) {
            target = LanguageCodes.getLanguageCode("en");
        }
        FormBody formBody = new FormBody.Builder()
                .add("q", text)
                .add("target", target)
                .add("prettyprint", "false")
                .build();

        Request request = new Request.Builder()
                .url(buildUrl())
                .post(formBody)
                .build();

        // Enqueued through the Firebase Performance wrapper so the call is measured; the callbacks
        // run off the main thread and report only through the handler.
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                android.os.Message msg = android.os.Message.obtain();
                //超时之外的异常视为请求翻译失败
                msg.what = e instanceof SocketTimeoutException ? -1 : 0;
                Bundle bundle = new Bundle();
                bundle.putString("text", text);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the response body on every path, including the JSON
                // failure paths.
                try (ResponseBody responseBody = response.body()) {

                    if (!response.isSuccessful()) {
                        Message msg = Message.obtain();
                        msg.what = 0;
                        Bundle bundle = new Bundle();
                        bundle.putString("text", text);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                    // Expects {"data":{"translations":[{"translatedText":...}]}} and uses only the
                    // first translation.
                    String json = responseBody.string();
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONArray jsonArray = data.getJSONArray("translations");
                    JSONObject translate = jsonArray.getJSONObject(0);
                    String translatedText = translate.getString("translatedText");
                    Message msg = Message.obtain();
                    msg.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("text", text);
                    bundle.putString("translate_text", translatedText);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    // An IOException raised while reading the body counts as a timeout only when
                    // its cause is a SocketTimeoutException.
                    if (e.getCause() != null && e.getCause() instanceof SocketTimeoutException) {
                        android.os.Message msg = android.os.Message.obtain();
                        msg.what = -1;
                        Bundle bundle = new Bundle();
                        bundle.putString("text", text);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    } else {
                        //其他异常视为请求翻译失败
                        Message msg = Message.obtain();
                        msg.what = 0;
                        Bundle bundle = new Bundle();
                        bundle.putString("text", text);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putString("text", text);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        });


    }

    /**
     * The key is appended without encoding, e.g. key "abc" gives translateUrl followed by
     * "?key=abc".
     */
    private String buildUrl() {
        return ApiUrls.translateUrl + "?key=" + getApiKey();
    }


    /**
     * Drops queued messages of all three codes that the handler has not yet handled; requests
     * still in flight keep running, and results that arrive later are delivered as usual.
     */
    public void cancelAll() {
        socketTestPassed = false;
        handler.removeMessages(-1);
        handler.removeMessages(0);
        handler.removeMessages(1);
    }

    public static class MessageTranslatedEvent extends PageInfo {
        public String sourceText;
        public String translatedText;
    }
}
