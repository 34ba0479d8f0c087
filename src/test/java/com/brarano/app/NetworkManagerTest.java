package com.brarano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.request.GeoInfoApi;
import com.brarano.app.logic.request.WsRequestBuilder;
import com.brarano.app.network.NetworkManager;
import com.brarano.app.thread.ThreadDispatcher;
import com.brarano.server.Account;
import com.brarano.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.LinkedBlockingQueue;

import fi.iki.elonen.NanoHTTPD;

/** Requests sent through NetworkManager the way the app's managers send them, answered by the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

    private BackendServer server;
    private final Receiver receiver = new Receiver();

    /** A dispatcher like AccountManager: NetworkManager hands it each answer on its async thread. */
    static class Receiver extends ThreadDispatcher {
        final LinkedBlockingQueue<Message> answers = new LinkedBlockingQueue<>();

        @Override
        public void onAsynThread(Message msg) {
            answers.add(msg);
        }

        @Override
        public void onMainThread(Message msg) {
        }

        Message await() throws InterruptedException {
            for (int i = 0; i < 200; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Message m = answers.poll(20, java.util.concurrent.TimeUnit.MILLISECONDS);
                if (m != null) {
                    return m;
                }
            }
            throw new AssertionError("no answer");
        }
    }

    @Before
    public void startServer() throws Exception {
        server = new BackendServer();
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void httpAnswerIsParsedIntoItsResponseClass() throws Exception {
        NetworkManager.getInstance().request(new GeoInfoApi.GeoInfoRequest(), receiver);
        Message m = receiver.await();
        assertEquals(197, m.what);
        assertEquals(0, m.getData().getInt("result"));
        GeoInfoApi.GeoInfoResponse resp = (GeoInfoApi.GeoInfoResponse) m.getData().getSerializable("resp");
        assertEquals("127.0.0.1", resp.getUserIP());
        assertTrue(server.getRequests().contains("GET /api/geo/info"));
    }

    @Test
    public void serverDownGivesAFailedAnswer() throws Exception {
        server.stop();
        NetworkManager.getInstance().request(new GeoInfoApi.GeoInfoRequest(), receiver);
        Message m = receiver.await();
        assertEquals(197, m.what);
        assertEquals(3, m.getData().getInt("result"));
        assertNull(m.getData().getSerializable("resp"));
    }

    @Test
    public void websocketRequestIsAnsweredOnItsChannel() throws Exception {
        Account a = server.signUp("cat@example.com", null, null, null, "Cat");
        MeowApp.getInstance().setUid(a.uId);
        MeowApp.getInstance().setAccessToken(a.accessToken);
        NetworkManager.setActiveWsClose(false);
        NetworkManager.getInstance().setWsCoreHanlder("2", receiver);

        WsRequestBuilder.WsRequest req = new WsRequestBuilder.WsRequest();
        req.setChannelId("2");
        req.setMessage("{\"seq\":" + WsRequestBuilder.WsRequest.SEQ + ",\"channel\":2,\"header\":{\"tag\":1,\"type\":1}}");
        NetworkManager.getInstance().requestWSMessage(req);

        Message m = receiver.await();
        assertEquals(36, m.what);
        assertEquals(0, m.getData().getInt("result"));
        WsRequestBuilder.WsPacket packet = (WsRequestBuilder.WsPacket) m.getData().getSerializable("resp");
        assertNotNull(packet.getContent());
        assertTrue(packet.getContent(), packet.getContent().contains("\"seq\":" + req.getSeq()));
        assertTrue(server.isOnline(a.uId));
    }
}
