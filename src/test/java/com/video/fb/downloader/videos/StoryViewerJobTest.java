/*
 * Opens the story details screen for one user and the two story viewers, each with a string under
 * "Model", against the server from AppTestSupport.startFacebook. The details test checks the grid
 * and which viewer each cell starts, with which media URL. The viewer tests check display or
 * playback, then share one download path. downloadAndShare grants storage permissions, clicks
 * download, and checks the DownloadManager request, the downloads row and the landing list. It
 * then sends the completion broadcast for that id and shares the downloaded file.
 */
package com.video.fb.downloader.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.download.model.MobileProgressModel;
import com.app.fb.downloader.videos.mobile_activities.MobileLandingActivity;
import com.app.fb.downloader.videos.mobile_activities.MobileProgressActivity;
import com.app.fb.downloader.videos.mobile_activities.MobileStoryImageViewerActivity;
import com.app.fb.downloader.videos.mobile_activities.MobileStoryVideoViewerActivity;
import com.app.fb.downloader.videos.mobile_activities.MobileUserStoriesDetailsActivity;
import com.app.fb.downloader.videos.mobile_database.MobileAppDeletedDb;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import standin.facebook.FacebookStandIn;

/** Story details and story viewers: one user's stories, and the story image and video viewers. */
@RunWith(RobolectricTestRunner.class)
public class StoryViewerJobTest {
    private FacebookStandIn server;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        // Prepares the downloads folder that the share URIs point into; its return value is not
        // needed here.
        AppTestSupport.shareableDownloads();
        server = AppTestSupport.startFacebook();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Also used by StoriesRulesTest. The details screen takes a user id and the viewers take a
     * media URL, both as the "Model" string extra.
     */
    static <T extends Activity> T open(Class<T> type, String model) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("Model", model);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent next(Activity activity, Class<?> type) {
        // Consumes the next started activity and checks its class, then returns the intent so its
        // extras can be read.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void detailsShowOneUsersStoriesEachOpeningItsViewer() throws Exception {
        // A login is stored before the screen is opened and requests the stories.
        AppTestSupport.storeLogin(server);
        MobileUserStoriesDetailsActivity details = open(MobileUserStoriesDetailsActivity.class, "100002");
        RecyclerView grid = details.findViewById(R.id.recyclerViewUsers);
        // Four cells: the first spans both grid columns and the rest span one each.
        AppTestSupport.awaitMain(() -> grid.getChildCount() == 4);
        assertEquals("Tomas Reed", ((TextView) details.findViewById(R.id.tvCurrentUser)).getText().toString());
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        assertEquals(2, spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(1));

        String base = AppTestSupport.base(server) + "/media/";
        View video = grid.getChildAt(1);
        View photo = grid.getChildAt(2);
        assertEquals(View.VISIBLE, video.findViewById(R.id.ivPlayIcon).getVisibility());
        assertEquals(View.GONE, photo.findViewById(R.id.ivPlayIcon).getVisibility());
        video.performClick();
        // Each click starts the viewer for its media type, with the full media URL under "Model".
        assertEquals(base + "wave.mp4", next(details, MobileStoryVideoViewerActivity.class).getStringExtra("Model"));
        photo.performClick();
        assertEquals(base + "harbor.png", next(details, MobileStoryImageViewerActivity.class).getStringExtra("Model"));
    }

    @Test
    public void storyImageViewerShowsDownloadsAndSharesTheImage() throws Exception {
        String url = AppTestSupport.base(server) + "/media/harbor.png";
        MobileStoryImageViewerActivity viewer = open(MobileStoryImageViewerActivity.class, url);
        ImageView image = viewer.findViewById(R.id.imageView);
        // The image comes from the server and is not drawn at once; once it is drawn, the loader
        // is hidden.
        AppTestSupport.awaitMain(() -> image.getDrawable() != null);
        assertEquals(View.GONE, viewer.findViewById(R.id.spinLoader).getVisibility());
        downloadAndShare(viewer, url, "Image is downloaded on your device.", "image/*");
    }

    @Test
    public void storyVideoViewerPlaysDownloadsAndSharesTheVideo() throws Exception {
        String url = AppTestSupport.base(server) + "/media/wave.mp4";
        MobileStoryVideoViewerActivity viewer = open(MobileStoryVideoViewerActivity.class, url);
        ShadowVideoView player = shadowOf((VideoView) ((ViewGroup) viewer.findViewById(R.id.playerView)).getChildAt(0));
        assertEquals(url, player.getVideoURIString());
        // The video view is given the remote URL itself and starts playing on open.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        downloadAndShare(viewer, url, "Video is downloaded on your device.", "video/*");
    }

    /** Download: a DownloadManager request, its record named by date and time, the progress screen; done: a toast; then share. */
    private void downloadAndShare(Activity viewer, String url, String done, String type) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewer.findViewById(R.id.downloadBtn).performClick();
        // Runs posted work, so the row, the request and the progress screen launch all exist
        // before the checks.
        ShadowLooper.idleMainLooper();
        List<MobileProgressModel> rows = MobileAppDeletedDb.getMobileDbInstance(viewer).getAppDeletedDao().getAllModels();
        assertEquals(1, rows.size());
        MobileProgressModel row = rows.get(0);
        assertEquals(url, row.getItemOriginUrl());
        // Strips the Fb-Img- or Fb-Video- prefix and the .jpg or .mp4 extension, leaving the
        // yy-MM-dd-HH-mm-ss stamp the name was built from. An image row ends in .jpg even when the
        // source is a .png.
        String stamp = row.getItemName().replaceAll("^Fb-(Img|Video)-|\\.(jpg|mp4)$", "");
        long named = new SimpleDateFormat("yy-MM-dd-HH-mm-ss").parse(stamp).getTime();
        // The stamp must lie within a minute of now, which shows the name was made at download
        // time; the stamp doubles as the failure message.
        assertTrue(stamp, Math.abs(new Date().getTime() - named) < 60_000);
        // The row id is also the DownloadManager id. It heads the landing activity's list and keys
        // the recorded request, whose URI must be the story URL.
        assertEquals(row.getItemId(), MobileLandingActivity.Companion.getListMobileMain().get(0).getItemId());
        DownloadManager dm = (DownloadManager) viewer.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(Uri.parse(url), shadowOf(shadowOf(dm).getRequest(row.getItemId())).getUri());
        next(viewer, MobileProgressActivity.class);

        // The completion broadcast is sent by hand with the row's id, as DownloadManager sends it
        // when a download ends.
        viewer.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, row.getItemId()));
        ShadowLooper.idleMainLooper();
        // The viewer answers the broadcast for its id with the done toast.
        assertEquals(done, ShadowToast.getTextOfLatestToast());
        viewer.findViewById(R.id.shareBtn).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared URI is a content URI under the downloads path that ends in the row's name, so
        // the file shared is the one just downloaded.
        assertTrue(stream.toString(), stream.toString().startsWith("content://com.video.fb.downloader.videos/downloads/"));
        assertTrue(stream.toString().endsWith(row.getItemName()));
    }
}
