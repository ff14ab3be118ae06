/*
 * Opens the saved image and video viewers on files that GalleryJobTest.saved writes into the
 * shareable downloads folder. As the asserts show, it also records them in the downloads table.
 * Sharing must start a chooser that wraps a send intent with the file's content URI and a MIME
 * wildcard. Delete must first show a confirm dialog, and only a confirm removes the row and
 * finishes the viewer. The last test deletes the files first; then even a confirm leaves both the
 * row and the viewer in place.
 */
package com.video.fb.downloader.videos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.VideoView;
import app.download.db.MobileProgressDao;
import app.download.model.CreationItem;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.app.fb.downloader.videos.mobile_activities.MobileSavedImageViewerActivity;
import com.app.fb.downloader.videos.mobile_activities.MobileSavedVideoViewerActivity;
import com.app.fb.downloader.videos.mobile_database.MobileAppDeletedDb;
import com.potyvideo.library.AndExoPlayerView;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

/** The saved image and video viewers (show or play, share, delete after confirming). */
@RunWith(RobolectricTestRunner.class)
public class SavedViewerJobTest {
    private Application app;
    private File downloads;
    private MobileProgressDao dao;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        downloads = AppTestSupport.shareableDownloads();
        dao = MobileAppDeletedDb.getMobileDbInstance(app).getAppDeletedDao();
    }

    /** Opens a viewer the way the gallery's fragments do: the tapped item under "Model". */
    private <T extends Activity> ActivityController<T> open(Class<T> viewer, File file, boolean video) {
        // The third CreationItem argument marks a video. The DAO lookups in the tests use the same
        // absolute path, so the viewer's delete acts on the row under that path.
        Intent intent = new Intent(app, viewer).putExtra("Model", new CreationItem(file.getName(), file.getAbsolutePath(), video));
        // setup runs create, start and resume, so the viewer is on screen before any click.
        return Robolectric.buildActivity(viewer, intent).setup();
    }

    private static Intent shared(Activity a) {
        // Takes the next started activity, so each share check consumes exactly one started
        // intent.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * button is SweetAlertDialog.BUTTON_CANCEL or BUTTON_CONFIRM. The dialog is read as the latest
     * one shown, so it is the one this delete click opened.
     */
    private static void answerDelete(Activity a, int button) {
        a.findViewById(R.id.deleteBtn).performClick();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure ?", dialog.getContentText());
        dialog.getButton(button).performClick();
        // Runs posted main-thread work, so the delete and finish set off by the button have
        // happened before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void imageViewerShowsSharesAndDeletesAfterConfirming() throws Exception {
        File image = GalleryJobTest.saved(downloads, "Fb-Img-1.png", true);
        Activity a = open(MobileSavedImageViewerActivity.class, image, false).get();
        ImageView view = a.findViewById(R.id.imageView);
        // The image is not drawn at once, so the test waits until the view has a drawable.
        AppTestSupport.awaitMain(() -> view.getDrawable() != null);

        a.findViewById(R.id.shareBtn).performClick();
        Intent send = shared(a);
        assertEquals("image/*", send.getType());
        assertEquals(Uri.parse("content://com.video.fb.downloader.videos/downloads/Fb-Img-1.png"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Cancel comes first: the row stays and the viewer stays open, so the same activity can
        // then be confirmed.
        answerDelete(a, SweetAlertDialog.BUTTON_CANCEL);
        assertNotNull(dao.getByPathSingleModel(image.getAbsolutePath()));
        assertFalse(a.isFinishing());

        answerDelete(a, SweetAlertDialog.BUTTON_CONFIRM);
        assertNull(dao.getByPathSingleModel(image.getAbsolutePath()));
        assertTrue(a.isFinishing());
    }

    @Test
    public void videoViewerPlaysSharesAndDeletesAfterConfirming() throws Exception {
        File video = GalleryJobTest.saved(downloads, "Fb-Video-1.mp4", true);
        ActivityController<MobileSavedVideoViewerActivity> c = open(MobileSavedVideoViewerActivity.class, video, true);
        Activity a = c.get();
        AndExoPlayerView player = a.findViewById(R.id.playerView);
        // The player's first child is the VideoView whose shadow records the URI and playback
        // state.
        ShadowVideoView playback = shadowOf((VideoView) player.getChildAt(0));
        assertEquals(video.getAbsolutePath(), playback.getVideoURIString());
        // Playback has already started on open, without any click.
        assertEquals(ShadowVideoView.START, playback.getCurrentVideoState());

        a.findViewById(R.id.shareBtn).performClick();
        Intent send = shared(a);
        assertEquals("video/*", send.getType());
        assertEquals(Uri.parse("content://com.video.fb.downloader.videos/downloads/Fb-Video-1.mp4"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        answerDelete(a, SweetAlertDialog.BUTTON_CONFIRM);
        assertNull(dao.getByPathSingleModel(video.getAbsolutePath()));
        assertTrue(a.isFinishing());
        // Pausing the controller pauses playback even though the viewer is already finishing.
        c.pause();
        assertEquals(ShadowVideoView.PAUSE, playback.getCurrentVideoState());
    }

    @Test
    public void confirmingDeleteOfAFileNoLongerOnDiskKeepsTheRecordAndTheViewer() throws Exception {
        File image = GalleryJobTest.saved(downloads, "Fb-Img-2.png", true);
        File video = GalleryJobTest.saved(downloads, "Fb-Video-2.mp4", true);
        Activity imageViewer = open(MobileSavedImageViewerActivity.class, image, false).get();
        Activity videoViewer = open(MobileSavedVideoViewerActivity.class, video, true).get();
        // Both files are removed from disk before delete is confirmed in either viewer.
        assertTrue(image.delete() && video.delete());

        answerDelete(imageViewer, SweetAlertDialog.BUTTON_CONFIRM);
        answerDelete(videoViewer, SweetAlertDialog.BUTTON_CONFIRM);
        assertNotNull(dao.getByPathSingleModel(image.getAbsolutePath()));
        assertNotNull(dao.getByPathSingleModel(video.getAbsolutePath()));
        assertFalse(imageViewer.isFinishing() || videoViewer.isFinishing());
    }
}
