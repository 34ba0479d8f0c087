// Part of the stand-in for the app's own backend server: the in-memory state that every area of endpoints shares,
// and the catalogue (what a real server's operators would enter) read from catalogue.json at the start.
package com.brarano.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class ServerState {

    /** A video or photo of a user's album. */
    public static class Video {
        public String id;
        public String uid;
        /** the album type the app sends: 2 public videos, 1 private videos */
        public int type;
        public String albumUrl;
        public String thumbUrl;
        public int isHead;
        public int status = 1;
        public final Set<String> likers = ConcurrentHashMap.newKeySet();
        /** the users who bought this private video */
        public final Set<String> buyers = ConcurrentHashMap.newKeySet();
        /** its comments, oldest first, as the comment list shows them */
        public final List<JsonObject> comments = new CopyOnWriteArrayList<>();
    }

    /** A video call (a game): caller fid, callee tid; status 0 ringing, 1 in the call, 2 ended. */
    public static class Game {
        public String gid;
        public String fid;
        public String tid;
        public String channelKey;
        public String fromType;
        public int status;
        public long startTime;
        public long acceptTime;
        public long endTime;
        public String endedBy;
        /** cards the viewer spent, diamonds the host earned, seconds they bought */
        public int cards;
        public int diamonds;
        public int seconds;
        public final List<JsonObject> streamReports = new CopyOnWriteArrayList<>();
        /** the parties who deleted the call from their history */
        public final Set<String> hiddenFor = ConcurrentHashMap.newKeySet();
    }

    /** One line of a user's card or diamond statement. */
    public static class MoneyRecord {
        public String hId;
        public String uid;
        public boolean diamond;
        public int type;
        public int offset;
        public long startTime;
        public String remarks;
        public int balance;
        /** on a private video's sale: the buyer and the video */
        public String from;
        public String gid;
    }

    /** A packet relayed on the WebSocket to a user; kept until that user pulls it when it could not be pushed. */
    public static class Packet {
        public long id;
        public String uucid;
        public String to;
        public String from;
        public int channel;
        public int tag;
        public int type;
        public JsonObject content;
        public boolean kept;
        /** the receiver's app sent its delivery receipt */
        public boolean received;
    }

    /** A gift one user sent another (in the call gid, or "0"). */
    public static class GiftRecord {
        public String from;
        public String to;
        public String giftId;
        public int num;
        public String gid;
        public long time;
    }

    public final JsonObject catalogue;
    /** ids never repeat, not even over restarts of the stand-in in one process (the app keeps state under them) */
    private static final AtomicInteger ids = new AtomicInteger(10000001);
    public final AtomicInteger nextId = ids;
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    public final Set<String> devices = ConcurrentHashMap.newKeySet();
    public final Map<String, JsonObject> locations = new ConcurrentHashMap<>();
    /** the invite link's code a device was opened by before any sign-in, until an account signs up from it */
    public final Map<String, String> invites = new ConcurrentHashMap<>();
    public final Map<String, Video> videos = new ConcurrentHashMap<>();
    /** the users waiting for a random match, with the game id each waits under */
    public final Map<String, String> waiting = new ConcurrentHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** the reports users sent, each with the reporter's uid in "from" */
    public final List<JsonObject> reports = new CopyOnWriteArrayList<>();
    /** the links users asked for to share: the sharer in "from", the user shared, the url, "shared" 1 once reported */
    public final List<JsonObject> shares = new CopyOnWriteArrayList<>();
    public final Map<String, Game> games = new ConcurrentHashMap<>();
    public final List<GiftRecord> gifts = new CopyOnWriteArrayList<>();
    /** the last pin code issued for each e-mail address or phone number ("+" country code and number) */
    private final Map<String, String> pins = new ConcurrentHashMap<>();
    private final Random random = new Random();
    /** card and diamond statements, newest last */
    public final List<MoneyRecord> moneyRecords = new CopyOnWriteArrayList<>();
    /** store orders by order number: the buyer's uid, the package, and its state ("new", "paid", "failed") */
    public final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    /** uploaded files (S3 objects), by key */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final List<Packet> packets = new CopyOnWriteArrayList<>();

    public ServerState() {
        catalogue = new JsonParser().parse(new InputStreamReader(ServerState.class.getResourceAsStream("/catalogue.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The call the user is ringing or talking in, or null. */
    public Game gameOf(String uid) {
        for (Game g : games.values()) {
            if (g.status != 2 && (uid.equals(g.fid) || uid.equals(g.tid))) {
                return g;
            }
        }
        return null;
    }

    /** The last pin code issued for the address or phone number (the one a real server e-mails or texts), or null. */
    public String pinCode(String address) {
        return pins.get(address);
    }

    void issuePin(String address) {
        pins.put(address, String.valueOf(1000 + random.nextInt(9000)));
    }

    boolean pinMatches(String address, String pin) {
        return !pin.isEmpty() && pin.equals(pins.get(address));
    }

    /** Creates an account as the sign-up endpoint does (accessToken: the social login's), and returns it. */
    public Account signUp(String accountName, String authId, String password, String accessToken, String nickName) {
        Account a = new Account();
        a.uId = String.valueOf(nextId.getAndIncrement());
        a.accountName = accountName;
        a.authId = authId;
        a.password = password;
        a.socialToken = accessToken;
        a.accessToken = UUID.randomUUID().toString();
        a.refreshToken = UUID.randomUUID().toString();
        a.chatToken = UUID.randomUUID().toString();
        a.nickName = nickName;
        accounts.put(a.uId, a);
        return a;
    }

    /** Changes the account's cards (or diamonds) by offset and writes that line of its statement. */
    public MoneyRecord credit(Account a, boolean diamond, int type, int offset, String remarks) {
        return credit(a, diamond, type, offset, remarks, null, null);
    }

    /** The same, for a line that another user's purchase (from) of gid brings. */
    public synchronized MoneyRecord credit(Account a, boolean diamond, int type, int offset, String remarks,
            String from, String gid) {
        if (diamond) {
            a.diamond += offset;
        } else {
            a.cardCount += offset;
        }
        MoneyRecord r = new MoneyRecord();
        r.hId = String.valueOf(nextId.getAndIncrement());
        r.uid = a.uId;
        r.diamond = diamond;
        r.type = type;
        r.offset = offset;
        r.startTime = System.currentTimeMillis();
        r.remarks = remarks;
        r.balance = diamond ? a.diamond : a.cardCount;
        r.from = from;
        r.gid = gid;
        moneyRecords.add(r);
        return r;
    }
}
