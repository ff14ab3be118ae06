package com.video.fb.downloader.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.common.mobile.MobileMainPrefs;
import app.creations.mobile.MobileBrowseFragment;
import app.creations.mobile.MobileUserStoriesFragment;
import app.dialog.download.DismissibleDialog;
import app.dialog.download.DownloadDialog;
import com.app.fb.downloader.videos.mobile_activities.MobileFbLoginForStoriesActivity;
import com.app.fb.downloader.videos.mobile_activities.MobileLandingActivity;
import com.app.fb.downloader.videos.mobile_activities.MobileStoryVideoViewerActivity;
import com.app.fb.downloader.videos.mobile_activities.MobileUserStoriesDetailsActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import standin.facebook.FacebookStandIn;

/** The Browse tab, the Stories login and logout, and the Stories list. */
@RunWith(RobolectricTestRunner.class)
public class BrowseStoriesJobTest {
    private FacebookStandIn server;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        server = AppTestSupport.startFacebook();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The landing screen with the tab of the given button tapped; returns that tab's view. */
    static View tab(int button, Class<? extends Fragment> type, MobileLandingActivity[] out) {
        MobileLandingActivity landing = Robolectric.buildActivity(MobileLandingActivity.class).setup().get();
        landing.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        out[0] = landing;
        for (Fragment f : landing.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.requireView();
        }
        throw new AssertionError("no " + type);
    }

    static int shown(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    static MobileMainPrefs prefs() {
        return MobileMainPrefs.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void browseAsksLoginThenShowsFacebookAndOffersThePagesVideo() throws Exception {
        MobileLandingActivity[] landing = new MobileLandingActivity[1];
        View tab = tab(R.id.layoutBrowse, MobileBrowseFragment.class, landing);
        assertEquals(View.VISIBLE, shown(tab, R.id.loginDetailsLayout));
        assertEquals(View.GONE, shown(tab, R.id.swipeContainer));
        tab.findViewById(R.id.cvLogin).performClick();
        Intent login = shadowOf(landing[0]).getNextStartedActivityForResult().intent;
        assertEquals(MobileFbLoginForStoriesActivity.class.getName(), login.getComponent().getClassName());

        AppTestSupport.storeLogin(server);
        shadowOf(landing[0]).receiveResult(login, Activity.RESULT_OK, null);
        WebView web = tab.findViewById(R.id.webViewMobile);
        assertEquals(View.VISIBLE, shown(tab, R.id.swipeContainer));
        assertEquals("https://m.facebook.com/", shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, "https://m.facebook.com/", null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof DismissibleDialog && loading.isShowing());
        client.onPageFinished(web, "https://m.facebook.com/");
        assertFalse(loading.isShowing());

        client.onLoadResource(web, AppTestSupport.base(server) + "/media/mira.png");
        assertEquals(loading, ShadowDialog.getLatestDialog());
        String video = AppTestSupport.base(server) + "/media/clip.mp4";
        client.onLoadResource(web, video);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof DownloadDialog && offer.isShowing());
        offer.findViewById(R.id.cvDialog).performClick();
        Intent viewer = shadowOf(landing[0]).getNextStartedActivity();
        assertEquals(MobileStoryVideoViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(video, viewer.getStringExtra("Model"));
        assertFalse(offer.isShowing());
    }

    @Test
    public void storiesLoginStoresTheSessionFetchesTheListAndLogoutClearsIt() throws Exception {
        MobileLandingActivity[] landing = new MobileLandingActivity[1];
        View tab = tab(R.id.layoutStories, MobileUserStoriesFragment.class, landing);
        assertEquals(View.VISIBLE, shown(tab, R.id.loginDetailsLayout));
        tab.findViewById(R.id.cvLogin).performClick();
        Intent loginIntent = shadowOf(landing[0]).getNextStartedActivityForResult().intent;

        MobileFbLoginForStoriesActivity login =
                Robolectric.buildActivity(MobileFbLoginForStoriesActivity.class, loginIntent).setup().get();
        WebView web = login.findViewById(R.id.webViewMobile);
        String url = shadowOf(web).getLastLoadedUrl();
        String[] session = AppTestSupport.login(server, "mira@example.com", "mira-pass");
        for (String cookie : session[0].split("; ")) CookieManager.getInstance().setCookie(url, cookie);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("\"" + session[1] + "\"");
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(prefs().getBoolean("isFbMobileLogin"));
        assertEquals(session[1], prefs().getString("fbMobileKey"));

        shadowOf(landing[0]).receiveResult(loginIntent, Activity.RESULT_OK, null);
        TextView user = tab.findViewById(R.id.tvCurrentUser);
        RecyclerView list = tab.findViewById(R.id.recyclerViewUsers);
        AppTestSupport.awaitMain(() -> list.getAdapter() != null);
        assertEquals("Mira Stone", user.getText().toString());

        tab.findViewById(R.id.ivLogOut).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(prefs().getBoolean("isFbMobileLogin"));
        assertEquals("", prefs().getString("fbMobileCookies"));
        assertEquals(View.VISIBLE, shown(tab, R.id.loginDetailsLayout));
        assertEquals(View.GONE, shown(tab, R.id.layoutStoriesRv));
    }

    @Test
    public void storiesListShowsTheUserAndTheUsersWithStoriesAndOpensOne() throws Exception {
        AppTestSupport.storeLogin(server);
        MobileLandingActivity[] landing = new MobileLandingActivity[1];
        View tab = tab(R.id.layoutStories, MobileUserStoriesFragment.class, landing);
        RecyclerView list = tab.findViewById(R.id.recyclerViewUsers);
        AppTestSupport.awaitMain(() -> list.getChildCount() == 2);
        assertEquals("Mira Stone", ((TextView) tab.findViewById(R.id.tvCurrentUser)).getText().toString());
        assertEquals(View.VISIBLE, shown(tab, R.id.layoutCurrentUser));
        assertEquals(View.GONE, shown(tab, R.id.spinLoader));
        View tomas = list.getChildAt(1);
        assertEquals("Tomas Reed", ((TextView) tomas.findViewById(R.id.tvUser)).getText().toString());
        tomas.performClick();
        Intent details = shadowOf(landing[0]).getNextStartedActivity();
        assertEquals(MobileUserStoriesDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("100002", details.getStringExtra("Model"));

        ConnectivityManager cm = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        View offline = tab(R.id.layoutStories, MobileUserStoriesFragment.class, landing);
        assertEquals(View.VISIBLE, shown(offline, R.id.emptyLayout));
        assertEquals(View.GONE, shown(offline, R.id.layoutStoriesRv));
        assertEquals(View.GONE, shown(offline, R.id.spinLoader));
    }
}
