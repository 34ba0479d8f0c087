package com.brarano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.DataManager;
import com.brarano.app.logic.request.PageArguments;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.model.TagItem;
import com.brarano.app.ui.ChatActivity;
import com.brarano.app.ui.MainActivity;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.PersonalTagActivity;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.SMFilterActivity;
import com.brarano.app.ui.SMUserPrifileActivity;
import com.brarano.app.ui.SearchMyContactsActivity;
import com.brarano.app.ui.SplashActivity;
import com.brarano.app.ui.UserProfileActivity;
import com.brarano.app.ui.main.FindLevelOneFragment;
import com.brarano.app.ui.videogame.VideoSearchActivity;
import com.brarano.app.util.AppSettings;
import com.brarano.server.Account;
import com.google.gson.JsonArray;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** The Discover tab, the card stack, search and random match, from the app's start. */
public class DiscoverJobsTest extends JobTest {

    @Test
    public void browseDiscover() {
        for (int i = 0; i < 11; i++) {
            new Phone(server, "Host" + i).account.anchorType = "1"; // no host-application endpoint yet
        }
        new Phone(server, "Uma");
        Activity main = startSignedIn("ann");
        main.findViewById(R.id.rb_discover).performClick();
        FindLevelOneFragment find = fragment(main, FindLevelOneFragment.class);
        AppDriver.until("the first page", () -> find.getAdapter().getItemCount() == 11, 10000);
        assertEquals(10, find.getAdapter().getHotCount());
        assertNotNull(viewWithText(find.getView(), "Host0"));

        ((BGARefreshLayout) find.getView().findViewById(R.id.refreshLayout)).beginLoadingMore();
        AppDriver.until("the next page", () -> find.getAdapter().getItemCount() == 12, 10000);
        assertTrue(server.getRequests().contains("GET /api/match/viewer/exchange"));

        ViewGroup banner = find.getView().findViewById(R.id.bvBanner);
        AppDriver.until("the banners", () -> banner.getChildCount() > 0, 10000);
        banner.getChildAt(0).performClick();
        AppDriver.runUntil(VideoSearchActivity.class, 5000);
    }

    @Test
    public void openSomeoneFromACard() {
        Phone hal = new Phone(server, "Hal");
        hal.account.anchorType = "1"; // no host-application endpoint yet
        hal.account.gender = 1;
        Phone uma = new Phone(server, "Uma");
        Activity main = startSignedIn("ann");
        main.findViewById(R.id.rb_discover).performClick();
        FindLevelOneFragment find = fragment(main, FindLevelOneFragment.class);
        RecyclerView list = find.getView().findViewById(R.id.recyclerView);
        AppDriver.until("the cards", () -> list.getChildCount() > 0, 10000);

        list.getChildAt(0).findViewById(R.id.ivHeader).performClick();
        Activity chat = AppDriver.runUntil(ChatActivity.class, 5000);
        assertEquals("a man's card opens the chat", hal.account.uId, chat.getIntent().getStringExtra("uid"));
        chat.finish();
        AppDriver.pass(500);
        list.scrollToPosition(1);
        AppDriver.pass(500);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        row.performClick();
        Activity profile = AppDriver.runUntil(UserProfileActivity.class, 5000);
        assertEquals("a woman's row opens her profile", uma.account.uId, profile.getIntent().getStringExtra("uid"));
        profile.finish();
        AppDriver.pass(500);
        row.findViewById(R.id.ivChat).performClick();
        assertEquals(uma.account.uId, AppDriver.runUntil(ChatActivity.class, 5000).getIntent().getStringExtra("uid"));
    }

    @Test
    public void personalTags() {
        Account me = storeAccount("ann");
        JsonArray catalogue = server.state.catalogue.getAsJsonArray("tags");
        me.tags.add(catalogue.get(0).getAsJsonObject().getAsJsonArray("list").get(1)); // Travel
        me.tags.add(catalogue.get(1).getAsJsonObject().getAsJsonArray("list").get(1)); // Tall
        AppDriver.runUntilFrom(SplashActivity.class, MainTabActivity.class, 20000);
        navigate("personal_tag");
        Activity tags = AppDriver.runUntil(PersonalTagActivity.class, 5000);
        ViewGroup chosen = tags.findViewById(R.id.choosedTagLayout);
        ViewGroup groups = tags.findViewById(R.id.tagList);
        AppDriver.until("the tag groups", () -> groups.getChildCount() == 3, 5000);
        assertEquals("[Travel, Tall]", titles(chosen));
        assertEquals("my tags are not offered", "[Music][Smile][Calm, Funny, Shy]", offered(groups));

        chosen.getChildAt(0).performClick(); // Travel
        assertEquals("[Tall]", titles(chosen));
        assertEquals("a removed tag is offered again", "[Music, Travel][Smile][Calm, Funny, Shy]", offered(groups));
        tagLayout(groups, 0).getChildAt(0).performClick(); // Music: chosen, removed, chosen again
        chosen.getChildAt(1).performClick();
        tagLayout(groups, 0).getChildAt(1).performClick();
        assertEquals("[Tall, Music]", titles(chosen));
        assertEquals("[Travel][Smile][Calm, Funny, Shy]", offered(groups));
        for (int i = 0; i < 5; i++) {
            tagLayout(groups, Math.min(i, 2)).getChildAt(0).performClick();
        }
        assertEquals("more than 6 tags is refused", "[Tall, Music, Travel, Smile, Calm, Funny]", titles(chosen));
        tags.findViewById(R.id.btnOK).performClick();
        AppDriver.until("the tags saved", () -> tags.isFinishing(), 5000);
        assertEquals(6, me.tags.size());
        assertEquals("each tag once in my profile", 6, new HashSet<>(ids(UserProfileCache.getInstance()
                .getCurrentUser().getNewTags())).size());
    }

    private static ViewGroup tagLayout(ViewGroup groups, int group) {
        return groups.getChildAt(group).findViewById(R.id.tagLayout);
    }

    /** The titles of the tags in that row, as "[Travel, Tall]". */
    private static String titles(ViewGroup tags) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            titles.add(((TextView) tags.getChildAt(i)).getText().toString());
        }
        return titles.toString();
    }

    /** Each group's offered tags, as "[Music][Smile]". */
    private static String offered(ViewGroup groups) {
        String s = "";
        for (int i = 0; i < groups.getChildCount(); i++) {
            s += titles(tagLayout(groups, i));
        }
        return s;
    }

    private static List<String> ids(TagItem[] tags) {
        List<String> ids = new ArrayList<>();
        for (TagItem t : tags) {
            ids.add(t.id);
        }
        return ids;
    }

    @Test
    public void filterAndContacts() {
        Activity main = startSignedIn("ann");
        Account me = server.state.accounts.get(MeowApp.getInstance().getUid());
        navigate("sm_set_filter");
        Activity filter = AppDriver.runUntil(SMFilterActivity.class, 5000);
        filter.findViewById(R.id.rb_male).performClick();
        filter.findViewById(R.id.buttonOK).performClick();
        assertTrue(filter.isFinishing());
        AppDriver.until("men wanted on the server", () -> me.interest == 1, 5000);
        long loads = requests("GET /api/user/profile/" + me.uId);
        main.findViewById(R.id.rb_me).performClick(); // the Me tab reloads my profile
        AppDriver.until("my profile reloaded", () -> requests("GET /api/user/profile/" + me.uId) > loads, 5000);
        AppDriver.pass(500);
        navigate("sm_set_filter");
        assertTrue(((RadioButton) AppDriver.runUntil(SMFilterActivity.class, 5000).findViewById(R.id.rb_male)).isChecked());
        assertEquals("men wanted", 1, AppSettings.getInt("want_gender", 0));

        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                MatrixCursor c = new MatrixCursor(columns);
                c.addRow(new Object[] {"Bea", "5550123", 1, 0});
                return c;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        navigate("search_contacts");
        ViewGroup list = AppDriver.runUntil(SearchMyContactsActivity.class, 5000).findViewById(R.id.recyclerView);
        AppDriver.until("the contact and the invite text", () -> viewWithText(list, "Bea") != null
                && DataManager.getInstance().getNoticeText() != null, 5000);
        list.getChildAt(0).performClick();
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:5550123", sms.getDataString());
        assertEquals("ann on Brarano" + server.state.shares.get(0).get("url").getAsString(), sms.getStringExtra("sms_body"));
    }

    /** Opens a route as a server action (a banner's jumpui) would. */
    static void navigate(String pageId) {
        PageArguments args = new PageArguments();
        args.page_id = pageId;
        PageRouter.navigate(args);
    }

    private long requests(String prefix) {
        return server.getRequests().stream().filter(r -> r.startsWith(prefix)).count();
    }

    @Test
    public void cardStack() {
        Phone hal = new Phone(server, "Hal");
        Phone uma = new Phone(server, "Uma");
        hal.account.anchorType = "1"; // no host-application endpoint yet
        uma.account.anchorType = "1";
        startSignedIn("ann");
        Account me = server.state.accounts.get(MeowApp.getInstance().getUid());
        navigate("main_matchs");
        ViewGroup stack = AppDriver.runUntil(MainActivity.class, 5000).findViewById(R.id.stack_layout);
        AppDriver.until("the cards", () -> stack.getChildCount() == 2, 10000);

        stack.getChildAt(1).findViewById(R.id.btn_profile).performClick();
        Activity profile = AppDriver.runUntil(SMUserPrifileActivity.class, 5000);
        assertEquals(hal.account.uId, profile.getIntent().getStringExtra("uid"));
        profile.finish();
        AppDriver.pass(500);

        stack.getChildAt(1).findViewById(R.id.btn_like).performClick();
        AppDriver.until("Hal followed", () -> me.follows.contains(hal.account.uId) && stack.getChildCount() == 1, 5000);
        stack.getChildAt(0).findViewById(R.id.btn_pass).performClick();
        AppDriver.until("Uma passed", () -> requests("POST /api/relation/unfollow/" + uma.account.uId) == 1, 5000);
        assertEquals(0, stack.getChildCount());
        assertFalse(me.follows.contains(uma.account.uId));
    }

    @Test
    public void searchAUserById() {
        Phone hal = new Phone(server, "Hal");
        startSignedIn("ann");
        navigate("video_search");
        Activity search = AppDriver.runUntil(VideoSearchActivity.class, 5000);
        EditText id = search.findViewById(R.id.etSearch);
        search.findViewById(R.id.rlSearch).performClick();
        AppDriver.pass(500);
        assertEquals("an empty id sends nothing", 0, requests("GET /api/user/search/"));

        id.setText("999");
        search.findViewById(R.id.rlSearch).performClick();
        AppDriver.until("no such user", () -> search.findViewById(R.id.rlNoData).getVisibility() == View.VISIBLE, 5000);
        id.setText(hal.account.uId);
        search.findViewById(R.id.rlSearch).performClick();
        Activity profile = AppDriver.runUntil(SMUserPrifileActivity.class, 5000);
        assertEquals(hal.account.uId, profile.getIntent().getStringExtra("uid"));
    }

    static <T extends Fragment> T fragment(Activity activity, Class<T> cls) {
        AppDriver.pass(100);
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static TextView viewWithText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = viewWithText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
