/*
 * Drives the download progress screen against Robolectric's DownloadManager shadow. Here that
 * shadow is replaced by a subclass that sleeps briefly before each query, records the polling
 * thread and counts cursors left open. Each test enqueues requests and mirrors them as models in
 * the landing activity's shared list, which the progress screen reads. It then moves their status
 * and byte counts through play() and waits on the main looper for the rows to follow. Rows are
 * found by their name text, so the checks hold in whatever order the RecyclerView lays them out.
 */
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
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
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
@Config(shadows = DownloadProgressJobTest.ProviderDownloadManager.class)
public class DownloadProgressJobTest {

    /**
     * A phone answers a query through the downloads provider, not at once: the adapter polls without
     * pause, and instant answers would post main-thread work faster than the looper can run it.
     * Notes which threads poll and how many cursors are left open.
     */
    @Implements(DownloadManager.class)
    public static class ProviderDownloadManager extends ShadowDownloadManager {
        /**
         * Static, so the adapter's poller threads and the test see the same set; the second test
         * clears it just before the window it measures.
         */
        static final Set<Thread> pollers = ConcurrentHashMap.newKeySet();
        /**
         * Rises on each query and falls on the first close of that cursor, so zero means every
         * cursor handed out has been closed.
         */
        static final AtomicInteger open = new AtomicInteger();

        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                // Restores the interrupt flag, so a poller interrupted during the sleep can still
                // see it after query returns.
                Thread.currentThread().interrupt();
            }
            pollers.add(Thread.currentThread());
            open.incrementAndGet();
            return new CursorWrapper(super.query(query)) {
                private boolean closed;

                @Override
                public void close() {
                    // The flag makes a repeated close count once, so a double close cannot push
                    // the counter below the cursors really open.
                    if (!closed) open.decrementAndGet();
                    closed = true;
                    super.close();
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
        // The list belongs to the landing activity's companion and outlives a single test, so it
        // is emptied before any download is added.
        list.clear();
        app = RuntimeEnvironment.getApplication();
        manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Enqueues a request at a local URL, then adds a model carrying DownloadManager's id to the
     * shared list and marks it running; download(name, 512, 2048) shows as 25 %.
     */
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

    /**
     * Returns null rather than failing when no bound child has that name. The awaited conditions
     * below therefore stay false until the row is laid out.
     */
    private View row(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tvVideoName)).getText().toString())) return row;
        }
        return null;
    }

    /**
     * Passes a null row through, so text(row(...)) can be polled before the row exists.
     */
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

        // The percentage is bytes so far over total: 30,000,000 of 60,000,000 gives 50 %, and 512
        // of 2048 gives 25 %.
        AppTestSupport.awaitMain(() -> "Downloading 50 %".equals(text(row(rows, "Fb-Video-big.mp4"), R.id.tvProgress))
                && "Downloading 25 %".equals(text(row(rows, "Fb-Img-small.png"), R.id.tvProgress)));
        // Sizes use 1024-based units with one decimal: 30,000,000 / 1,048,576 ≈ 28.6 MB and
        // 60,000,000 ≈ 57.2 MB. 2048 bytes is exactly 2 kB, shown without a decimal.
        assertEquals("28.6 MB / 57.2 MB", text(row(rows, "Fb-Video-big.mp4"), R.id.tvSizeProgress));
        assertEquals("512 B / 2 kB", text(row(rows, "Fb-Img-small.png"), R.id.tvSizeProgress));

        play(big, DownloadManager.STATUS_RUNNING, 45_000_000L, 60_000_000L);
        AppTestSupport.awaitMain(() -> "Downloading 75 %".equals(text(row(rows, "Fb-Video-big.mp4"), R.id.tvProgress)));
        // The big download was added first, so it is at index 0; 45,000,000 of 60,000,000 is 75.
        assertEquals(75, list.get(0).getItemProgress());

        play(big, DownloadManager.STATUS_SUCCESSFUL, 60_000_000L, 60_000_000L);
        // A finished download leaves both the shared list and the RecyclerView, while the
        // remaining row keeps the list shown and the empty layout hidden.
        AppTestSupport.awaitMain(() -> list.size() == 1 && rows.getChildCount() == 1);
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());

        // Cancel acts at once, with no looper wait: the row, the list entry and the small request
        // all go. Only the finished big request stays in DownloadManager, and the empty layout
        // replaces the list.
        row(rows, "Fb-Img-small.png").findViewById(R.id.ivCancel).performClick();
        assertEquals(0, list.size());
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals(null, shadowOf(manager).getRequest(small));
        assertEquals(View.GONE, rows.getVisibility());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void eachRowPollsOnlyItsOwnDownloadInOneLoopAndClosesWhatItReads() throws Exception {
        // An earlier download that finished, ahead of this one in DownloadManager's table.
        long earlier = manager.enqueue(new DownloadManager.Request(Uri.parse("http://localhost/media/old.mp4")));
        // This request is finished and sits ahead of the tracked id, so a query not limited to the
        // row's own id would read it first.
        play(earlier, DownloadManager.STATUS_SUCCESSFUL, 10, 10);
        long id = download("Fb-Video-a.mp4", 512, 2048);
        MobileProgressActivity screen = Robolectric.buildActivity(MobileProgressActivity.class,
                new Intent(app, MobileProgressActivity.class)).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        AppTestSupport.awaitMain(() -> "Downloading 25 %".equals(text(row(rows, "Fb-Video-a.mp4"), R.id.tvProgress)));
        // An array cell, so the anonymous observer can count; only full data-set changes are
        // counted.
        int[] changes = {0};
        rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() {
                changes[0]++;
            }
        });
        // The row bound again, as a refresh or a scroll does.
        for (int i = 0; i < 3; i++) {
            rows.getAdapter().notifyDataSetChanged();
            AppTestSupport.awaitMain(() -> !rows.isLayoutRequested());
        }
        Thread.sleep(200);
        ProviderDownloadManager.pollers.clear();
        // Over 200 ms of main-looper time exactly one thread queries, so rebinding never starts a
        // second poll loop. The three notifies above stay the only full data-set changes.
        AppTestSupport.runMain(200);
        assertEquals(1, ProviderDownloadManager.pollers.size());
        assertEquals(3, changes[0]);
        assertEquals(1, list.size());

        // Cancelled elsewhere: the row leaves, and every cursor it read is closed.
        manager.remove(id);
        // Removing the request from DownloadManager takes the row out of the shared list. The
        // pause that follows lets the poll thread close its last cursor before the count is read.
        AppTestSupport.awaitMain(() -> list.isEmpty());
        Thread.sleep(100);
        assertEquals(0, ProviderDownloadManager.open.get());
    }

    @Test
    public void sizeText() {
        MobileDownloadingAdapter adapter = new MobileDownloadingAdapter(app, new ArrayList<>(),
                new DownloadingStatusListener() {
                    @Override public void onDownloadingFinished(ArrayList<MobileProgressModel> m) {}
                    @Override public void onDownloadingCancelled(ArrayList<MobileProgressModel> m) {}
                });
        // Zero bytes gives the bare string 0, with no unit.
        assertEquals("0", adapter.humanMobileSizeReadable(0));
    }
}
