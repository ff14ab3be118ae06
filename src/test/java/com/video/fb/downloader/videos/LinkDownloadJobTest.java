/*
 * Exercises the landing activity's Link tab from link to download. A link typed, pasted from the
 * clipboard or received in a share intent is fetched from a local HTTP page server. The media URL
 * found in the page is handed to DownloadManager, and the app opens the progress screen. Each
 * accepted download must agree in three places: the DownloadManager request, the landing
 * activity's shared list and the database row found by destination path. Refusals are checked by
 * their toast and by DownloadManager having no request. Servers built inside single tests serve
 * pages that hold back their answer or carry padded meta tags.
 */
package com.video.fb.downloader.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import app.creations.mobile.LinkFragment;
import app.download.db.MobileProgressDao;
import app.download.model.MobileProgressModel;
import com.app.fb.downloader.videos.mobile_activities.MobileLandingActivity;
import com.app.fb.downloader.videos.mobile_activities.MobileProgressActivity;
import com.app.fb.downloader.videos.mobile_database.MobileAppDeletedDb;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import standin.facebook.FacebookStandIn;

/** Link download: a Facebook link, pasted in the Link tab or shared into the app, becomes a tracked download. */
@RunWith(RobolectricTestRunner.class)
public class LinkDownloadJobTest {
    /**
     * Read and write storage, granted together where a test needs both.
     */
    private static final String[] STORAGE = {
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private FacebookStandIn server;
    private Application app;
    private MobileLandingActivity landing;
    private ActivityController<MobileLandingActivity> landingController;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        // A local server answers the page and media paths used below; tearDown stops it after each
        // test.
        server = AppTestSupport.startFacebook();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String page(String path) {
        // Page URLs sit under the local server's base, so the app fetches them over HTTP from this
        // JVM.
        return AppTestSupport.base(server) + "/facebook.com/mira.stone/" + path;
    }

    private View openLinkTab(Intent intent) {
        // setup() plus an idle lets the pager add its fragments before the Link fragment is looked
        // for. The activity and its controller are kept for later checks and for destroying it.
        landingController = Robolectric.buildActivity(MobileLandingActivity.class, intent).setup();
        landing = landingController.get();
        ShadowLooper.idleMainLooper();
        for (Fragment f : landing.getSupportFragmentManager().getFragments()) {
            if (f instanceof LinkFragment) return f.requireView();
        }
        throw new AssertionError("no Link tab");
    }

    private View openLinkTab() {
        return openLinkTab(new Intent(app, MobileLandingActivity.class));
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private MobileProgressDao dao() {
        return MobileAppDeletedDb.getMobileDbInstance(app).getAppDeletedDao();
    }

    private Intent awaitProgressScreen() throws InterruptedException {
        ShadowActivity shadow = shadowOf(landing);
        // The start follows a background fetch, so the test waits on the main looper.
        // getNextStartedActivity then consumes it, leaving later checks to see only newer starts.
        AppTestSupport.awaitMain(() -> shadow.peekNextStartedActivity() != null);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(MobileProgressActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The one download recorded: the request, its row in the database and in the shared list. */
    private MobileProgressModel assertOneDownload(String media, String namePrefix, String nameSuffix) {
        assertEquals(1, downloads().getRequestCount());
        List<MobileProgressModel> list = MobileLandingActivity.Companion.getListMobileMain();
        assertEquals(1, list.size());
        MobileProgressModel item = list.get(0);
        // The request is looked up by the list item's id, which ties the shared list to
        // DownloadManager.
        DownloadManager.Request request = downloads().getRequest(item.getItemId());
        assertEquals(media, shadowOf(request).getUri().toString());
        String title = shadowOf(request).getTitle().toString();
        // Only the prefix and suffix of the title are fixed; the whole title must also equal the
        // item's name.
        assertTrue(title, title.startsWith(namePrefix) && title.endsWith(nameSuffix));
        assertEquals(title, item.getItemName());
        assertEquals(media, item.getItemOriginUrl());
        assertEquals(1, dao().getAllModels().size());
        // The database row is found by destination path and must carry the same id and origin as
        // the list item.
        MobileProgressModel row = dao().getByPathSingleModel(item.getItemDestinationUrl());
        assertEquals(item.getItemId(), row.getItemId());
        assertEquals(media, row.getItemOriginUrl());
        return item;
    }

    @Test
    public void pastedVideoLinkIsDownloadedRecordedAndShownInProgress() throws Exception {
        View tab = openLinkTab();
        EditText field = tab.findViewById(R.id.etSearch);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", page("videos/700101")));
        // This icon pastes the clipboard into the field when it holds a page link the app accepts.
        tab.findViewById(R.id.ivCleareEt).performClick();
        assertEquals("Pasted from clipboard", ShadowToast.getTextOfLatestToast());
        assertEquals(page("videos/700101"), field.getText().toString());

        // No storage permission yet: it is asked for, and granting it resumes the download.
        tab.findViewById(R.id.cvDownload).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(landing).getLastRequestedPermission();
        assertNotNull(asked);
        // Consumed here so that awaitProgressScreen later finds the progress screen as the next
        // start.
        shadowOf(landing).getNextStartedActivity(); // the system's permission screen
        shadowOf(app).grantPermissions(STORAGE);
        // Robolectric does not answer permission requests, so the result is delivered by hand with
        // the same code and permissions.
        landing.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        awaitProgressScreen();
        MobileProgressModel item = assertOneDownload(
                AppTestSupport.base(server) + "/media/clip.mp4", "Fb-Video-", ".mp4");
        // After a start the form resets: the field is empty, the button is enabled again and the
        // loader is hidden.
        assertEquals("", field.getText().toString());
        assertTrue(tab.findViewById(R.id.cvDownload).isEnabled());
        assertEquals(View.GONE, tab.findViewById(R.id.mkloader).getVisibility());
        assertEquals("Your item downloading is started", ShadowToast.getTextOfLatestToast());

        // The completion broadcast carries the download id, which the app matches to the tracked
        // item before showing the video toast.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, item.getItemId()));
        ShadowLooper.idleMainLooper();
        assertEquals("Video is downloaded on your device.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharedLinkIsDownloadedOrRefused() throws Exception {
        // The share intent names the landing activity directly; each run copies it and adds its
        // own text.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .setClassName(app, MobileLandingActivity.class.getName());
        openLinkTab(new Intent(share).putExtra(Intent.EXTRA_TEXT, "https://example.com/clip"));
        // Advancing the main looper by one second runs work posted up to that far ahead.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("Shared url is not supported.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, downloads().getRequestCount());

        openLinkTab(new Intent(share).putExtra(Intent.EXTRA_TEXT, page("photos/700102")));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        awaitProgressScreen();
        assertOneDownload(AppTestSupport.base(server) + "/media/sunset.png", "Fb-Img-", ".png");
    }

    @Test
    public void emptyForeignAndOfflineLinksStartNothing() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        View tab = openLinkTab();
        EditText field = tab.findViewById(R.id.etSearch);
        View download = tab.findViewById(R.id.cvDownload);

        // Blank text counts as empty.
        field.setText("   ");
        download.performClick();
        assertEquals("Please enter valid link to download video", ShadowToast.getTextOfLatestToast());

        // The right path on a foreign host is still refused.
        field.setText("https://example.com/mira.stone/videos/700101");
        download.performClick();
        assertEquals("Url is not valid Fb url", ShadowToast.getTextOfLatestToast());

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // A foreign link on the clipboard is refused on paste and leaves the field's earlier text
        // in place.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://example.com/x"));
        tab.findViewById(R.id.ivCleareEt).performClick();
        assertEquals("Url is not a valid Facebook Url.", ShadowToast.getTextOfLatestToast());
        assertEquals("https://example.com/mira.stone/videos/700101", field.getText().toString());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the download stops before DownloadManager sees any request.
        shadowOf(cm).setActiveNetworkInfo(null);
        field.setText(page("videos/700101"));
        download.performClick();
        assertEquals("Active internet connection is required for downloading video.",
                ShadowToast.getTextOfLatestToast());
        assertEquals(0, downloads().getRequestCount());
    }

    @Test
    public void failedFetchAfterADownloadStartsNothing() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        View tab = openLinkTab();
        EditText field = tab.findViewById(R.id.etSearch);
        View download = tab.findViewById(R.id.cvDownload);
        field.setText(page("videos/700101"));
        download.performClick();
        awaitProgressScreen();

        // A page the server does not have: the fetch fails, and the earlier link is not fetched again.
        field.setText(page("videos/999999"));
        download.performClick();
        // The failure shows as the form reset: the button is re-enabled and the field is empty.
        AppTestSupport.awaitMain(() -> download.isEnabled() && field.getText().length() == 0);
        field.setText(page("photos/700102"));
        download.performClick();
        List<MobileProgressModel> list = MobileLandingActivity.Companion.getListMobileMain();
        // Had the failed fetch led the app to fetch the earlier link again, a second clip entry or
        // a third request would appear. Instead entry 1 is the photo and there are two requests.
        AppTestSupport.awaitMain(() -> list.size() > 1);
        assertEquals(AppTestSupport.base(server) + "/media/sunset.png", list.get(1).getItemOriginUrl());
        assertEquals(2, downloads().getRequestCount());
    }

    @Test
    public void aLinkWithoutSchemeOrLeavingDuringTheFetchEndsWithoutACrash() throws Exception {
        CountDownLatch left = new CountDownLatch(1);
        // The latch and a 404 status go to the held server; the latch is released only after the
        // screen is destroyed.
        HttpServer pages = AppTestSupport.heldServer(left, 404);
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Collects exceptions from any thread instead of ending the run; the previous handler is
        // restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            shadowOf(app).grantPermissions(STORAGE);
            View tab = openLinkTab();
            EditText field = tab.findViewById(R.id.etSearch);
            View download = tab.findViewById(R.id.cvDownload);
            // A link with no scheme ends in the same form reset, with no request.
            field.setText("facebook.com/mira.stone/videos/700101");
            download.performClick();
            AppTestSupport.awaitMain(() -> download.isEnabled() && field.getText().length() == 0);

            field.setText("http://localhost:" + pages.getAddress().getPort() + "/facebook.com/mira.stone/videos/700101");
            download.performClick();
            // The screen is destroyed before the answer is released, so the fetch ends with no
            // activity alive. runMain then runs whatever that ending posts.
            landingController.pause().stop().destroy();
            left.countDown();
            AppTestSupport.runMain(500);
            assertEquals(new ArrayList<Throwable>(), crashes);
            assertEquals(0, downloads().getRequestCount());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
            pages.stop(0);
        }
    }

    @Test
    public void ogVideoLinkIsTrimmedAndAPageWithoutMediaStartsNothing() throws Exception {
        HttpServer pages = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        String base = "http://localhost:" + pages.getAddress().getPort();
        // Paths ending in padded get an og:image and an og:video whose content is wrapped in
        // spaces, a newline and a tab. Any other path gets an empty head.
        pages.createContext("/facebook.com/", ex -> {
            String head = ex.getRequestURI().getPath().endsWith("padded")
                    ? "<meta property=\"og:image\" content=\"" + base + "/media/a.png\">"
                    + "<meta property=\"og:video\" content=\" \n " + base + "/media/b.mp4 \t\">" : "";
            byte[] body = ("<html><head>" + head + "</head><body>post</body></html>").getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        pages.start();
        try {
            shadowOf(app).grantPermissions(STORAGE);
            View tab = openLinkTab();
            EditText field = tab.findViewById(R.id.etSearch);
            View download = tab.findViewById(R.id.cvDownload);
            field.setText(base + "/facebook.com/bare");
            download.performClick();
            // A page with no media tags resets the form and starts nothing.
            AppTestSupport.awaitMain(() -> download.isEnabled() && field.getText().length() == 0);
            field.setText(base + "/facebook.com/padded");
            download.performClick();
            awaitProgressScreen();
            // The og:video wins over the og:image, and its URL is trimmed of the surrounding
            // whitespace.
            assertOneDownload(base + "/media/b.mp4", "Fb-Video-", ".mp4");
        } finally {
            pages.stop(0);
        }
    }

    @Test
    public void openFacebookAppButton() throws Exception {
        View tab = openLinkTab();
        tab.findViewById(R.id.cvAppOpening).performClick();
        // No launcher activity resolves for that package, so the button only shows a toast.
        assertEquals("Fb App is not installed on your phone.", ShadowToast.getTextOfLatestToast());

        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.facebook.katana";
        info.activityInfo.name = "com.facebook.katana.LoginActivity";
        // Registering a launcher ResolveInfo for the package makes the same click start that
        // package's activity.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.facebook.katana"), info);
        tab.findViewById(R.id.cvAppOpening).performClick();
        Intent started = shadowOf(landing).getNextStartedActivity();
        assertEquals("com.facebook.katana", started.getComponent().getPackageName());
    }
}
