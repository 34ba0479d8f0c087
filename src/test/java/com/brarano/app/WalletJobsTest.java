package com.brarano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarano.app.logic.payment.billing.BillingHelper;
import com.brarano.app.ui.VIPCenterActivity;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.PersonalTagActivity;
import com.brarano.app.ui.WebActivity;
import com.brarano.app.ui.main.FindLevelOneFragment;
import com.brarano.app.ui.SplashActivity;
import com.brarano.app.ui.adapter.me.MeAdapter;
import com.brarano.app.ui.adapter.me.MeDiamondItem;
import com.brarano.app.ui.adapter.me.MeItem;
import com.brarano.app.ui.videogame.ApplyMasterActivity;
import com.brarano.app.ui.videogame.ApplyMasterSuccessActivity;
import com.brarano.app.ui.videogame.DailyEarnActivity;
import com.brarano.app.ui.videogame.VideoDiamondDetailActivity;
import com.brarano.app.ui.videogame.VideoDiamondListActivity;
import com.brarano.app.ui.videogame.VideoExChangeCodeActivity;
import com.brarano.app.ui.videogame.VideoCardDetailActivity;
import com.brarano.app.ui.videogame.VideoCardPayActivity;
import com.brarano.app.ui.videogame.VideoCardRecordListActivity;
import com.brarano.app.util.media.MediaPicker;
import com.brarano.server.Account;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Predicate;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Wallet and host jobs: VIP, cards, diamonds, invite code, host application, call price, daily earnings. */
public class WalletJobsTest extends JobTest {

    private Account me;

    private Activity startOnMeTab(Account account) {
        me = account;
        Activity main = AppDriver.runUntilFrom(SplashActivity.class, MainTabActivity.class, 20000);
        tap(main, R.id.rb_me);
        return main;
    }

    /** Taps the Me tab's first row that matches (or, with a view id, that view of the row). */
    private static void tapMeRow(Activity main, Predicate<MeItem> match, int viewId) {
        RecyclerView list = main.findViewById(R.id.rvList);
        int position = meRow(list, match);
        assertTrue("a matching row", position >= 0);
        tapRow(list, position, viewId);
    }

    private static int meRow(RecyclerView list, Predicate<MeItem> match) {
        MeAdapter adapter = (MeAdapter) list.getAdapter();
        int position = 0;
        while (position < adapter.getItemCount() && (adapter.getItem(position) == null || !match.test(adapter.getItem(position)))) {
            position++;
        }
        return position < adapter.getItemCount() ? position : -1;
    }

    /** The value the Me tab's row of that type shows, or "" when it has none. */
    private static String meRowValue(Activity main, int type) {
        RecyclerView list = main.findViewById(R.id.rvList);
        int position = meRow(list, item -> item.getType() == type);
        return position < 0 ? "" : ((TextView) laidOut(list, position).findViewById(R.id.tv_value)).getText().toString();
    }

    /** Lays the list out (all of it) and returns its row at that position. */
    static View laidOut(RecyclerView list, int position) {
        int exactly = View.MeasureSpec.EXACTLY;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(20000, exactly));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the list's row at that position, or that view of the row. */
    private static void tapRow(RecyclerView list, int position, int viewId) {
        View row = laidOut(list, position);
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's tap on the view (ButterKnife takes one tap per frame). */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the app's latest toast (its own toast view). */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    private static final String PAID = "{\"productId\":\"%s\",\"purchaseToken\":\"token-%s\"}";

    @Test
    public void buyVip() {
        Activity main = startOnMeTab(storeAccount("vic"));
        tapMeRow(main, item -> item.getType() == 500, 0);
        VIPCenterActivity vip = (VIPCenterActivity) AppDriver.runUntil(VIPCenterActivity.class, 10000);
        LinearLayout packages = vip.findViewById(R.id.vip_list);
        RecyclerView channels = vip.findViewById(R.id.recyclerView1);
        AppDriver.until("packages and channels shown",
                () -> packages.getChildCount() == 2 && channels.getAdapter().getItemCount() == 1, 10000);
        assertEquals("1 month VIP", ((TextView) packages.getChildAt(0).findViewById(R.id.vip_name)).getText().toString());

        // the store answers unpaid: nothing is credited, the screen says so
        tap(vip, R.id.btn_buy);
        tap(vip, R.id.buttonPay);
        AppDriver.until("the result reported", () -> server.getRequests().contains("POST /api/pay/callback"), 10000);
        AppDriver.pass(1000);
        assertEquals("The purchase was not made", toastText());
        assertEquals("0", me.vipStatus);
        assertEquals("failed", server.state.orders.values().iterator().next().get("state").getAsString());

        // a purchase the store makes: VIP is credited and shown
        BillingHelper.setPurchase("vip_month", String.format(PAID, "vip_month", me.uId));
        tap(vip, R.id.btn_buy);
        tap(vip, R.id.buttonPay);
        AppDriver.until("VIP credited", () -> "1".equals(me.vipStatus), 10000);
        tap(vip, R.id.btn_back);
        AppDriver.pass(1000);
        tapMeRow(main, item -> item.getType() == 500, 0);
        VIPCenterActivity again = (VIPCenterActivity) AppDriver.runUntil(VIPCenterActivity.class, 10000);
        AppDriver.until("shown as VIP",
                () -> "VIP".equals(((TextView) again.findViewById(R.id.tv_vip_status)).getText().toString()), 10000);
    }

    @Test
    public void buyCardsAndReadTheCardBill() {
        Activity main = startOnMeTab(storeAccount("cat"));
        tapMeRow(main, item -> item.getType() == 501, 0);
        VideoCardPayActivity pay = (VideoCardPayActivity) AppDriver.runUntil(VideoCardPayActivity.class, 10000);
        RecyclerView packages = pay.findViewById(R.id.recyclerView);
        RecyclerView channels = pay.findViewById(R.id.recyclerView1);
        TextView cards = pay.findViewById(R.id.tvCardNum);
        AppDriver.until("packages, channels and cards shown", () -> packages.getAdapter().getItemCount() == 2
                && channels.getAdapter().getItemCount() == 1 && "0".equals(cards.getText().toString()), 10000);

        BillingHelper.setPurchase("card_10", String.format(PAID, "card_10", me.uId));
        tapRow(packages, 0, R.id.btn);
        tap(pay, R.id.buttonPay);
        AppDriver.until("the cards shown", () -> "10".equals(cards.getText().toString()), 10000);
        assertEquals(10, me.cardCount);

        tap(pay, R.id.btnRight);
        Activity bill = AppDriver.runUntil(VideoCardRecordListActivity.class, 10000);
        RecyclerView lines = bill.findViewById(R.id.recyclerView);
        AppDriver.until("the bill shown", () -> lines.getAdapter().getItemCount() == 1, 10000);
        tapRow(lines, 0, 0);
        Activity detail = AppDriver.runUntil(VideoCardDetailActivity.class, 10000);
        TextView remark = detail.findViewById(R.id.tvRemark);
        AppDriver.until("the line shown", () -> "10 cards".equals(remark.getText().toString()), 10000);
        assertEquals("Recharge", ((TextView) detail.findViewById(R.id.tvType)).getText().toString());
        assertEquals("10", ((TextView) detail.findViewById(R.id.tvRemainder)).getText().toString());
    }

    @Test
    public void diamondStatement() {
        Account host = storeAccount("dia");
        host.headImg = "http://127.0.0.1:18080/cdn/avatar/dia.jpg";
        // a call of one card with a rose sent in it
        Phone viewer = new Phone(server, "Vic");
        viewer.account.cardCount = 10;
        String gid = call(viewer, host);
        new Phone(host).http("POST", "/api/anchor/call", body("gid", gid));
        viewer.http("POST", "/api/gift/send", body("gid", gid, "receiveId", host.uId, "giftId", "1", "num", "1"));
        viewer.http("POST", "/api/host/list", body("gid", gid));
        Activity main = startOnMeTab(host);
        RecyclerView list = main.findViewById(R.id.rvList);
        MeAdapter rows = (MeAdapter) list.getAdapter();
        AppDriver.until("the daily tasks", () -> rows.getItem(rows.getItemCount() - 1) == null, 10000);
        tapRow(list, rows.getItemCount() - 2, R.id.btn);
        AppDriver.until("the avatar task's diamonds earned", () -> host.diamond == 20 + 10 + 10, 10000);

        tapMeRow(main, item -> item instanceof MeDiamondItem, 0);
        Activity statement = AppDriver.runUntil(VideoDiamondListActivity.class, 10000);
        RecyclerView lines = statement.findViewById(R.id.recyclerView);
        AppDriver.until("the statement shown", () -> lines.getAdapter().getItemCount() == 3, 10000);
        assertEquals("Task reward 10, Gift reward 10, Revenue share 20", String.join(", ", line(lines, 0), line(lines, 1),
                line(lines, 2)));
        tapRow(lines, 1, 0);
        Activity detail = AppDriver.runUntil(VideoDiamondDetailActivity.class, 10000);
        TextView remark = detail.findViewById(R.id.tvRemark);
        AppDriver.until("the gift's line shown",
                () -> ("Rose from " + viewer.account.uId).equals(remark.getText().toString()), 10000);
        assertEquals("10 30", text(detail.getWindow().getDecorView(), R.id.tvNum) + " "
                + text(detail.getWindow().getDecorView(), R.id.tvRemainder));

        // the sender's card bill, as the sender's phone reads it: the rose, after the call's card
        JsonObject gift = viewer.http("GET", "/api/card/history", null).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("1 -1", gift.get("type").getAsString() + " " + gift.get("offset").getAsString());
        assertEquals(String.valueOf(viewer.account.cardCount), viewer.http("GET", "/api/card/history/" + gift.get("hId")
                .getAsString(), null).getAsJsonObject("data").get("balance").getAsString());
    }

    /** A statement line as its list shows it: the type and the offset. */
    private static String line(RecyclerView lines, int position) {
        return text(laidOut(lines, position), R.id.tvTitle) + " " + text(laidOut(lines, position), R.id.tvNum);
    }

    /** Opens the invite code screen from the Discover banner that the server points at it. */
    private static VideoExChangeCodeActivity openInviteCode() {
        Activity main = AppDriver.runUntilFrom(SplashActivity.class, MainTabActivity.class, 20000);
        tap(main, R.id.rb_discover);
        ViewGroup banner = DiscoverJobsTest.fragment(main, FindLevelOneFragment.class).getView().findViewById(R.id.bvBanner);
        AppDriver.until("the banners", () -> banner.getChildCount() == 3, 10000);
        banner.getChildAt(2).performClick();
        return (VideoExChangeCodeActivity) AppDriver.runUntil(VideoExChangeCodeActivity.class, 10000);
    }

    private static String inviteCodeOf(Phone phone) {
        return phone.http("GET", "/api/invite/code", null).getAsJsonObject("data").get("myCode").getAsString();
    }

    @Test
    public void redeemAnInviteCode() {
        Phone friend = new Phone(server, "fred");
        Account me = storeAccount("ivy");
        VideoExChangeCodeActivity page = openInviteCode();
        EditText code = page.findViewById(R.id.etCode);
        AppDriver.until("the code field open", () -> server.getRequests().contains("GET /api/invite/code"), 10000);

        code.setText(inviteCodeOf(friend));
        tap(page, R.id.btnOk);
        AppDriver.until("the code kept", () -> !code.isEnabled(), 10000);
        assertEquals(inviteCodeOf(friend), code.getText().toString());
        assertEquals(5, me.cardCount);
        assertEquals(5, friend.account.cardCount);
    }

    @Test
    public void inviteCodeMistakes() {
        Phone friend = new Phone(server, "fred");
        Account me = storeAccount("ivy");
        VideoExChangeCodeActivity page = openInviteCode();
        EditText code = page.findViewById(R.id.etCode);

        tap(page, R.id.btnOk);
        AppDriver.pass(1000);
        assertFalse("an empty code sends nothing", server.getRequests().contains("POST /api/invite/exchange"));

        AppDriver.until("my own code known", () -> VideoCallManager.getInstance().getMyCode() != null, 10000);
        String[] wrong = {"ZZZZZZ", VideoCallManager.getInstance().getMyCode()};
        for (int i = 0; i < wrong.length; i++) {
            code.setText(wrong[i]);
            tap(page, R.id.btnOk);
            long sent = i + 1;
            AppDriver.until("refused", () -> server.getRequests().stream().filter(r -> r.equals("POST /api/invite/exchange"))
                    .count() == sent, 10000);
            AppDriver.pass(1000);
            assertTrue("the code can be tried again", code.isEnabled());
        }
        assertEquals(0, me.cardCount);
        assertEquals(0, friend.account.cardCount);
    }

    @Test
    public void applyToBeAHost() throws Exception {
        Activity main = startOnMeTab(storeAccount("amy"));
        tapMeRow(main, item -> item.getType() == 205, 0);
        ApplyMasterActivity apply = (ApplyMasterActivity) AppDriver.runUntil(ApplyMasterActivity.class, 10000);
        AppDriver.until("the form read", () -> server.getRequests().contains("GET /api/auth/form"), 10000);
        AppDriver.pass(1000);
        tap(apply, R.id.buttonFirst);
        AppDriver.pass(1000);
        assertFalse("no video sends nothing", server.getRequests().contains("POST /api/auth/info"));

        tap(apply, R.id.ibBottom);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Activity picker = AppDriver.runUntil(MediaPicker.PickActivity.class, 5000);
        File video = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "intro.mp4");
        Files.write(video.toPath(), "intro clip".getBytes());
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("video/*").addCategory(Intent.CATEGORY_OPENABLE);
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        AppDriver.until("the video uploaded", () -> server.state.files.size() == 1 && !ShadowDialog.getLatestDialog().isShowing(), 30000);
        tap(apply, R.id.buttonFirst);
        Activity tags = AppDriver.runUntil(PersonalTagActivity.class, 10000);
        assertEquals(2, me.auditStatus);
        String key = server.state.files.keySet().iterator().next();
        assertTrue(me.application.get("videoUrl").getAsString().endsWith(key));

        // the server approves it: the row opens the approved screen
        me.auditStatus = 1;
        tap(tags, R.id.btnClose);
        tap(main, R.id.rb_discover);
        tap(main, R.id.rb_me);
        AppDriver.until("the profile reloaded", () -> VideoCallManager.getInstance().getCurrentUserFromService().getAuthState() == 1, 10000);
        tapMeRow(main, item -> item.getType() == 205, 0);
        AppDriver.runUntil(ApplyMasterSuccessActivity.class, 10000);
    }

    @Test
    public void switchTheFirstCallPrice() {
        Account host = storeAccount("hal");
        host.anchorType = "1";
        host.priceSwicth = "0";
        Activity main = startOnMeTab(host);
        AppDriver.until("the host's price row", () -> "60card".equals(meRowValue(main, 202)), 10000);

        tapMeRow(main, item -> item.getType() == 202, 0);
        Dialog price = ShadowDialog.getLatestDialog();
        price.findViewById(R.id.radio_yes).performClick();
        AppDriver.until("switched on", () -> "1".equals(host.priceSwicth), 10000);
        price.findViewById(R.id.buttonOK).performClick();
        AppDriver.until("the row shows the first-call price", () -> "60card\n30card".equals(meRowValue(main, 202)), 10000);
    }

    @Test
    public void withdraw() {
        Account host = storeAccount("wes");
        host.anchorType = "1";
        host.headImg = "http://127.0.0.1:18080/cdn/avatar/wes.jpg";
        Activity main = startOnMeTab(host);
        RecyclerView list = main.findViewById(R.id.rvList);
        MeAdapter rows = (MeAdapter) list.getAdapter();
        AppDriver.until("the daily tasks", () -> rows.getItem(rows.getItemCount() - 1) == null, 10000);
        tapRow(list, rows.getItemCount() - 2, R.id.btn);
        AppDriver.until("the avatar task's diamonds earned", () -> host.diamond == 10, 10000);

        tapMeRow(main, item -> item instanceof MeDiamondItem, R.id.btn_withdraw);
        WebActivity page = (WebActivity) AppDriver.runUntil(WebActivity.class, 10000);
        WebView web = page.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1:18080/web/withdraw?"));

        // the page asks the app to withdraw, as its script calls the bridge; the app reads the diamond account again
        long reads = server.getRequests().stream().filter(r -> r.equals("GET /api/diamond/user")).count();
        ((WebActivity.JsBridge) shadowOf(web).getJavascriptInterface("jscall")).sendEventToClient("EVT_S2C_JUMP",
                "{\"jumpui\":{\"page_id\":\"withDraw\",\"arguments\":{\"diamonds\":\"10\"}}}");
        AppDriver.until("the diamond account read", () -> server.getRequests().stream()
                .filter(r -> r.equals("GET /api/diamond/user")).count() > reads
                && "10".equals(VideoCallManager.getInstance().getAccountInfo().getDiamond()), 10000);
    }

    private static JsonObject body(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }

    /** The viewer's phone calls the host; returns the game's id. */
    private static String call(Phone viewer, Account host) {
        return viewer.http("POST", "/api/call/viewer", body("fid", viewer.account.uId, "tid", host.uId, "fromType", "2"))
                .getAsJsonObject("data").get("gid").getAsString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void dailyEarnings() {
        Phone viewer = new Phone(server, "Vic");
        viewer.account.cardCount = 10;
        Account host = storeAccount("hana");
        host.anchorType = "1";
        Phone hostsPhone = new Phone(host);
        // her day: a call she missed, one she answered (two cards) with a rose sent in it, a private video sold
        viewer.http("POST", "/api/host/list", body("gid", call(viewer, host)));
        String gid = call(viewer, host);
        hostsPhone.http("POST", "/api/anchor/call", body("gid", gid));
        viewer.http("POST", "/api/card/send", body("gid", gid));
        viewer.http("POST", "/api/gift/send", body("gid", gid, "receiveId", host.uId, "giftId", "1", "num", "1"));
        viewer.http("POST", "/api/host/list", body("gid", gid));
        String video = hostsPhone.http("POST", "/api/album/save/1", body("type", "1", "albumUrl", "/cdn/v.mp4"))
                .getAsJsonObject("data").get("resourceId").getAsString();
        viewer.http("POST", "/api/album/buy/1", body("resId", video));
        assertEquals(20 + 20 + 10 + 10, host.diamond);

        AppDriver.runUntilFrom(SplashActivity.class, MainTabActivity.class, 20000);
        DiscoverJobsTest.navigate("daily_earning");
        View daily = AppDriver.runUntil(DailyEarnActivity.class, 10000).getWindow().getDecorView();
        AppDriver.until("the day's earnings", () -> "60".equals(text(daily, R.id.tvNum)), 10000);
        assertEquals("= $0.60", text(daily, R.id.tvEc));
        assertEquals("1 40 1 20 50%", text(daily, R.id.tvAcNum) + " " + text(daily, R.id.tvAcDiamond) + " "
                + text(daily, R.id.tvMsNum) + " " + text(daily, R.id.tvMsDiamond) + " " + text(daily, R.id.tvAsRate));
        assertEquals("1 10 1 10", text(daily, R.id.tvGfNum) + " " + text(daily, R.id.tvGfDiamond) + " "
                + text(daily, R.id.tvPvNum) + " " + text(daily, R.id.tvPvDiamond));

        RecyclerView rows = daily.findViewById(R.id.recyclerView);
        AppDriver.until("the answered call", () -> rows.getAdapter().getItemCount() == 1, 10000);
        assertEquals("Vic 40", text(laidOut(rows, 0), R.id.tvName) + " " + text(laidOut(rows, 0), R.id.tvDiamond));
        daily.findViewById(R.id.rlGift).performClick();
        AppDriver.until("the rose", () -> rows.getAdapter().getItemCount() == 1
                && "10".equals(text(laidOut(rows, 0), R.id.tvDiamond)), 10000);
        assertEquals("Reward", text(laidOut(rows, 0), R.id.tvType));
        AppDriver.pass(100); // ButterKnife takes one tap at a time
        daily.findViewById(R.id.rlPrivate).performClick();
        AppDriver.until("the video sold", () -> rows.getAdapter().getItemCount() == 1
                && "10".equals(text(laidOut(rows, 0), R.id.tvDiamond)), 10000);
        assertEquals("Vic", text(laidOut(rows, 0), R.id.tvName));
    }

    @Test
    public void dailyEarningsPageOn() {
        Phone viewer = new Phone(server, "Vic");
        viewer.account.cardCount = 40;
        Account host = storeAccount("hana");
        host.anchorType = "1";
        String gid = call(viewer, host);
        new Phone(host).http("POST", "/api/anchor/call", body("gid", gid));
        for (int i = 0; i < 31; i++) {
            viewer.http("POST", "/api/gift/send", body("gid", gid, "receiveId", host.uId, "giftId", "1", "num", "1"));
        }

        AppDriver.runUntilFrom(SplashActivity.class, MainTabActivity.class, 20000);
        DiscoverJobsTest.navigate("daily_earning");
        View daily = AppDriver.runUntil(DailyEarnActivity.class, 10000).getWindow().getDecorView();
        SmartRefreshLayout refresh = daily.findViewById(R.id.refreshLayout);
        daily.findViewById(R.id.rlGift).performClick();
        refresh.autoRefresh(); // the records of an earlier sign-in in this process are kept until a refresh
        RecyclerView rows = daily.findViewById(R.id.recyclerView);
        AppDriver.until("the first page of roses", () -> rows.getAdapter().getItemCount() == 30, 10000);
        rows.scrollToPosition(29);
        AppDriver.until("the last row on the screen", () -> !rows.canScrollVertically(1), 5000);
        refresh.onNestedScroll(rows, 0, 0, 0, 100);
        AppDriver.until("the next page", () -> rows.getAdapter().getItemCount() == 31, 10000);
    }
}
