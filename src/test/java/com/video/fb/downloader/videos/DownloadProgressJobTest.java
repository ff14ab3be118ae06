package com.video.fb.downloader.videos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.download.listener.DownloadingStatusListener;
import app.download.model.MobileProgressModel;
import app.mobile.adapters.MobileDownloadingAdapter;
import com.app.fb.downloader.videos.mobile_activities.MobileLandingActivity;
import com.app.fb.downloader.videos.mobile_activities.MobileProgressActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

/** Download progress: the progress screen's rows follow DownloadManager and leave when done or cancelled. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DownloadProgressJobTest.IntSizesDownloadManager.class)
public class DownloadProgressJobTest {

    /**
     * Robolectric's DownloadManager cursor answers the byte counts through getLong only (getInt
     * gives 0); a phone's cursor answers them through getInt too, as the adapter reads them. And a
     * phone answers a query through the downloads provider, not at once: the adapter polls without
     * pause, and instant answers would post main-thread work faster than the looper can run it.
     */
    @Implements(DownloadManager.class)
    public static class IntSizesDownloadManager extends ShadowDownloadManager {
        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return new CursorWrapper(super.query(query)) {
                @Override
                public int getInt(int column) {
                    return column == getColumnIndex(DownloadManager.COLUMN_STATUS)
                            ? super.getInt(column) : (int) getLong(column);
                }
            };
        }
    }

    private Application app;
    private DownloadManager manager;
    private final List<MobileProgressModel> list = MobileLandingActivity.Companion.getListMobileMain();

    @Before
    public void setUp() {
        AppTestSupport.resetSingletons();
        list.clear();
        app = RuntimeEnvironment.getApplication();
        manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    private long download(String name, long soFar, long total) {
        long id = manager.enqueue(new DownloadManager.Request(Uri.parse("http://localhost/media/" + name)));
        MobileProgressModel model = new MobileProgressModel();
        model.setItemId(id);
        model.setItemName(name);
        list.add(model);
        play(id, DownloadManager.STATUS_RUNNING, soFar, total);
        return id;
    }

    /** Plays DownloadManager's part; under its lock, as the adapter's poller reads it on another thread. */
    private void play(long id, int status, long soFar, long total) {
        synchronized (ShadowDownloadManager.class) {
            ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(id));
            request.setStatus(status);
            request.setBytesSoFar(soFar);
            request.setTotalSize(total);
        }
    }

    private View row(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tvVideoName)).getText().toString())) return row;
        }
        return null;
    }

    private static String text(View row, int id) {
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsFollowDownloadsAndLeaveWhenDoneOrCancelled() throws Exception {
        long big = download("Fb-Video-big.mp4", 30_000_000L, 60_000_000L);
        long small = download("Fb-Img-small.png", 512, 2048);
        MobileProgressActivity screen = Robolectric.buildActivity(MobileProgressActivity.class,
                new Intent(app, MobileProgressActivity.class)).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        View empty = screen.findViewById(R.id.emptyLayout);

        AppTestSupport.awaitMain(() -> "Downloading 50 %".equals(text(row(rows, "Fb-Video-big.mp4"), R.id.tvProgress))
                && "Downloading 25 %".equals(text(row(rows, "Fb-Img-small.png"), R.id.tvProgress)));
        assertEquals("28.6 MB / 57.2 MB", text(row(rows, "Fb-Video-big.mp4"), R.id.tvSizeProgress));
        assertEquals("512 B / 2 kB", text(row(rows, "Fb-Img-small.png"), R.id.tvSizeProgress));

        play(big, DownloadManager.STATUS_RUNNING, 45_000_000L, 60_000_000L);
        AppTestSupport.awaitMain(() -> "Downloading 75 %".equals(text(row(rows, "Fb-Video-big.mp4"), R.id.tvProgress)));
        assertEquals(75, list.get(0).getItemProgress());

        play(big, DownloadManager.STATUS_SUCCESSFUL, 60_000_000L, 60_000_000L);
        AppTestSupport.awaitMain(() -> list.size() == 1 && rows.getChildCount() == 1);
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());

        row(rows, "Fb-Img-small.png").findViewById(R.id.ivCancel).performClick();
        assertEquals(0, list.size());
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals(null, shadowOf(manager).getRequest(small));
        assertEquals(View.GONE, rows.getVisibility());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void sizeText() {
        MobileDownloadingAdapter adapter = new MobileDownloadingAdapter(app, new ArrayList<>(),
                new DownloadingStatusListener() {
                    @Override public void onDownloadingFinished(ArrayList<MobileProgressModel> m) {}
                    @Override public void onDownloadingCancelled(ArrayList<MobileProgressModel> m) {}
                });
        assertEquals("0", adapter.humanMobileSizeReadable(0));
    }
}
