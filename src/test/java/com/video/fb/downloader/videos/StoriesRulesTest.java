/*
 * Checks how the stories screens behave on refused, late or incomplete answers, when the login
 * screen stores a login, and how UserStoryAdapter binds and reuses rows. Each test resets
 * singletons and starts the server from AppTestSupport.startFacebook. Tests that need other
 * answers start their own HttpServer, point the facebook.host property at it, and stop it in a
 * finally block. Screens are opened through helpers shared with BrowseStoriesJobTest and
 * StoryViewerJobTest. Results are read from view visibility, toasts and the stored preferences.
 */
package com.video.fb.downloader.videos;

import static com.video.fb.downloader.videos.BrowseStoriesJobTest.prefs;
import static com.video.fb.downloader.videos.BrowseStoriesJobTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.creations.mobile.MobileUserStoriesFragment;
import app.mobile.adapters.UserStoryAdapter;
import app.mobile.models.MobileListItem;
import app.mobile.models.StoriesBuckets;
import com.app.fb.downloader.videos.mobile_activities.MobileFbLoginForStoriesActivity;
import com.app.fb.downloader.videos.mobile_activities.MobileLandingActivity;
import com.app.fb.downloader.videos.mobile_activities.MobileUserStoriesDetailsActivity;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import standin.facebook.FacebookStandIn;

/** The rules the stories screens rest on: refused and incomplete answers, the login screen's checks, row binding. */
@RunWith(RobolectricTestRunner.class)
public class StoriesRulesTest {
    private FacebookStandIn server;
    /**
     * A one-slot array handed to BrowseStoriesJobTest.tab on each call; this class never reads it
     * itself.
     */
    private final MobileLandingActivity[] landing = new MobileLandingActivity[1];

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        server = AppTestSupport.startFacebook();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aRefusedSessionEndsBothScreensInTheErrorState() throws Exception {
        AppTestSupport.storeLogin(server);
        // Stores a key that differs from the session the server knows, so both the stories tab and
        // the details screen get a refused answer.
        prefs().putString("fbMobileKey", "not-this-session");
        View tab = BrowseStoriesJobTest.tab(R.id.layoutStories, MobileUserStoriesFragment.class, landing);
        // The empty layout turning visible marks the end of the failed load; after that, the
        // toast, spinner and list are checked.
        AppTestSupport.awaitMain(() -> shown(tab, R.id.emptyLayout) == View.VISIBLE);
        assertEquals("Cannot get Users list.\nTry again later.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, shown(tab, R.id.spinLoader));
        assertEquals(View.GONE, shown(tab, R.id.layoutStoriesRv));

        // Cleared so the details screen's toast is counted from zero.
        ShadowToast.reset();
        Activity details = StoryViewerJobTest.open(MobileUserStoriesDetailsActivity.class, "100002");
        View root = details.getWindow().getDecorView();
        // Exactly one toast means the details screen reported the same failure on its own.
        AppTestSupport.awaitMain(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Cannot get Users list.\nTry again later.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, shown(root, R.id.layoutStoriesRv));
        assertEquals(View.GONE, shown(root, R.id.spinLoader));
    }

    @Test
    public void aFailureAfterTheUserLeftTheStoriesTabChangesNothing() throws Exception {
        AppTestSupport.storeLogin(server);
        CountDownLatch left = new CountDownLatch(1);
        // Requests to this server block on left, so the answer only comes after the landing
        // activity is gone.
        HttpServer graph = AppTestSupport.heldServer(left, 500);
        System.setProperty("facebook.host", "localhost:" + graph.getAddress().getPort());
        try {
            ActivityController<MobileLandingActivity> c = Robolectric.buildActivity(MobileLandingActivity.class).setup();
            c.get().findViewById(R.id.layoutStories).performClick();
            // Runs the tab switch, so the stories request is sent before the activity is torn
            // down.
            ShadowLooper.idleMainLooper();
            c.pause().stop().destroy();
            left.countDown();
            // Lets the main looper process the late answer; a screen that is already gone must
            // show no toast.
            AppTestSupport.runMain(1000);
            assertEquals(0, ShadowToast.shownToastCount());
        } finally {
            graph.stop(0);
        }
    }

    @Test
    public void answersWithAMissingKeyOrNoStoriesLeaveTheScreensQuiet() throws Exception {
        AppTestSupport.storeLogin(server);
        // For user 999 the answer lacks a key the screen needs, so loading just stops with no
        // adapter, no empty layout and no toast.
        View unknown = StoryViewerJobTest.open(MobileUserStoriesDetailsActivity.class, "999").getWindow().getDecorView();
        AppTestSupport.awaitMain(() -> shown(unknown, R.id.spinLoader) == View.GONE);
        assertNull(((RecyclerView) unknown.findViewById(R.id.recyclerViewUsers)).getAdapter());
        assertEquals(View.GONE, shown(unknown, R.id.emptyLayout));
        assertEquals(0, ShadowToast.shownToastCount());

        // For user 100003 the answer holds no stories, which is reported through the empty layout
        // and a toast.
        View none = StoryViewerJobTest.open(MobileUserStoriesDetailsActivity.class, "100003").getWindow().getDecorView();
        AppTestSupport.awaitMain(() -> shown(none, R.id.emptyLayout) == View.VISIBLE);
        assertEquals("No Stories Found.", ShadowToast.getTextOfLatestToast());

        // Kept in a one-slot array so the handler lambda reads whatever the test last assigned.
        String[] answer = {"{\"data\":{\"me\":{\"name\":\"Mira Stone\"}}}"};
        // Bound to loopback on a free port; each exchange answers 200 with the current body and
        // then closes.
        HttpServer graph = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        graph.createContext("/", ex -> {
            byte[] body = answer[0].getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        graph.start();
        System.setProperty("facebook.host", "localhost:" + graph.getAddress().getPort());
        try {
            // The first answer has a name but no id, picture or buckets, so the current-user row,
            // the empty layout and the list all stay hidden.
            View partial = BrowseStoriesJobTest.tab(R.id.layoutStories, MobileUserStoriesFragment.class, landing);
            AppTestSupport.awaitMain(() -> shown(partial, R.id.spinLoader) == View.GONE);
            assertEquals(View.GONE, shown(partial, R.id.layoutCurrentUser));
            assertEquals(View.GONE, shown(partial, R.id.emptyLayout));
            assertNull(((RecyclerView) partial.findViewById(R.id.recyclerViewUsers)).getAdapter());

            // Complete fields with an empty edges list: the current user is shown, and the empty
            // list is reported by a toast while the list stays hidden.
            answer[0] = "{\"data\":{\"me\":{\"name\":\"Mira Stone\",\"id\":\"100001\",\"profile_picture\":{\"uri\":\"\"},"
                    + "\"unified_stories_buckets\":{\"edges\":[]}}}}";
            View empty = BrowseStoriesJobTest.tab(R.id.layoutStories, MobileUserStoriesFragment.class, landing);
            AppTestSupport.awaitMain(() -> shown(empty, R.id.layoutCurrentUser) == View.VISIBLE);
            assertEquals("No Users Found.", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, shown(empty, R.id.recyclerViewUsers));
            assertEquals(View.GONE, shown(empty, R.id.spinLoader));
        } finally {
            graph.stop(0);
        }
    }

    @Test
    public void loginScreenStoresNothingWithoutASessionCookieOrAnFbDtsg() {
        // No cookies at the start, so the first page finish finds no c_user cookie and runs no
        // script.
        CookieManager.getInstance().removeAllCookies(null);
        MobileFbLoginForStoriesActivity login = Robolectric.buildActivity(MobileFbLoginForStoriesActivity.class).setup().get();
        WebView web = login.findViewById(R.id.webViewMobile);
        String url = shadowOf(web).getLastLoadedUrl();
        // onPageFinished is called directly on the WebView's client with the last loaded URL, as a
        // finished page load would call it.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertNull(shadowOf(web).getLastEvaluatedJavascript());

        // With c_user set, a finished page runs a script. Its callback gets an empty JSON string,
        // so nothing is stored and the screen stays open.
        CookieManager.getInstance().setCookie(url, "c_user=100001");
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("\"\"");
        assertFalse(prefs().getBoolean("isFbMobileLogin"));
        assertFalse(login.isFinishing());

        login.findViewById(R.id.ivHeader).performClick();
        // Tapping the header closes the screen without a login and reports RESULT_CANCELED.
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
    }

    @Test
    public void userRowShowsTheBucketOwnersNameAndARecycledRowReportsItsOwnItem() {
        // Two edges: the first has a full owner, and the second has an empty owner object, so
        // binding must cope with a missing name and picture.
        StoriesBuckets buckets = new Gson().fromJson("{\"edges\":["
                + "{\"node\":{\"id\":\"7\",\"story_bucket_owner\":{\"name\":\"Bucket Owner\"},"
                + "\"owner\":{\"name\":\"Owner\",\"profile_picture\":{\"uri\":\"\"}}}},"
                + "{\"node\":{\"id\":\"8\",\"story_bucket_owner\":{\"name\":\"No Picture\"},\"owner\":{}}}]}",
                StoriesBuckets.class);
        MobileListItem[] tapped = new MobileListItem[1];
        UserStoryAdapter adapter = new UserStoryAdapter(RuntimeEnvironment.getApplication(), buckets.edgeModel,
                item -> tapped[0] = item);
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // The holder is created and bound by hand in a RecyclerView with a layout manager, without
        // putting it on a screen.
        UserStoryAdapter.UserStoryViewHolder full = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(full, 0);
        // The row shows the name from story_bucket_owner, not from owner.
        assertEquals("Bucket Owner", full.tvUser.getText().toString());
        full.itemView.performClick();
        assertSame(buckets.edgeModel.get(0), tapped[0]);

        // The same row bound again to an item whose owner has no picture.
        adapter.bindViewHolder(full, 1);
        assertEquals("No Picture", ((TextView) full.itemView.findViewById(R.id.tvUser)).getText().toString());
        full.itemView.performClick();
        assertSame(buckets.edgeModel.get(1), tapped[0]);
    }
}
