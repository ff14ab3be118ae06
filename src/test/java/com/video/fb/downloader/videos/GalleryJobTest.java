/*
 * Checks the gallery screen, whose view pager holds an images page and a videos page, each a
 * fragment with a RecyclerView. Files are written into the shared Downloads folder and, when
 * recorded, given a database row whose destination is their path. Of the names tried here, only
 * recorded files with the Fb-Img- or Fb-Video- prefix are listed. Tests reach each page through
 * the fragment tag the pager adapter assigns and read row names from laid-out children. They also
 * drive the row popup menu, the storage permission flow, the viewer intent and the adapter's
 * spacer and ad rows.
 */
package com.video.fb.downloader.videos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.download.model.CreationItem;
import app.download.model.MobileProgressModel;
import app.mobile.adapters.CreationsMobileAdapter;
import com.app.fb.downloader.videos.mobile_activities.MobileCreationsActivity;
import com.app.fb.downloader.videos.mobile_activities.MobileSavedVideoViewerActivity;
import com.app.fb.downloader.videos.mobile_database.MobileAppDeletedDb;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The gallery: its two tabs, its row menu (share, delete), and which files it lists in which order. */
@RunWith(RobolectricTestRunner.class)
public class GalleryJobTest {
    private Application app;
    private File downloads;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        downloads = AppTestSupport.shareableDownloads();
    }

    /** Puts a file in Downloads with the database row the app records for it (destination = its path). */
    static File saved(File downloads, String name, boolean recorded) throws Exception {
        File f = new File(downloads, name);
        // Each file holds 3000 zero bytes. The row id comes from the name's hashCode, so rows need
        // no separate id source.
        Files.write(f.toPath(), new byte[3000]);
        if (recorded) {
            MobileProgressModel row = new MobileProgressModel();
            row.setItemId(name.hashCode());
            row.setItemName(name);
            // The gallery pairs files with rows by this absolute path, and the delete check later
            // looks the row up by the same path.
            row.setItemDestinationUrl(f.getAbsolutePath());
            MobileAppDeletedDb.getMobileDbInstance(RuntimeEnvironment.getApplication()).getAppDeletedDao().insertSingleModel(row);
        }
        return f;
    }

    /**
     * Read first, write second; the second test grants only index 0.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private ActivityController<MobileCreationsActivity> startGallery() {
        // setup() runs create, start, resume and makes the view visible, so any permission request
        // made at start is already recorded when it returns.
        return Robolectric.buildActivity(MobileCreationsActivity.class, new Intent(app, MobileCreationsActivity.class)).setup();
    }

    private static RecyclerView tab(MobileCreationsActivity a, int position) {
        ViewPager pager = a.findViewById(R.id.viewPager);
        // The pager adapter tags its pages android:switcher:<pager id>:<position>. Position 0 is
        // the images page and 1 the videos page.
        View page = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position).getView();
        return page.findViewById(R.id.recyclerView);
    }

    /** File names of the item rows, top to bottom. */
    private static List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Children without a tvFileName are skipped, so only item rows are named.
            TextView t = rv.getChildAt(i).findViewById(R.id.tvFileName);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    private View row(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.tvFileName);
            if (t != null && t.getText().toString().equals(name)) return rv.getChildAt(i);
        }
        // The failure message lists the names the page did show.
        throw new AssertionError("no row " + name + " in " + names(rv));
    }

    private void chooseFromRowMenu(View row, int position) {
        // The idle after the icon click lets the popup appear, and the idle after the item click
        // runs the chosen action. Position 0 shares and 1 deletes.
        row.findViewById(R.id.ivPopUp).performClick();
        ShadowLooper.idleMainLooper();
        ListView menu = shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(com.skydoves.powermenu.R.id.power_menu_listView);
        menu.performItemClick(null, position, 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void galleryListsRecordedDownloadsAndItsRowMenuSharesAndDeletes() throws Exception {
        File image = saved(downloads, "Fb-Img-1.png", true);
        saved(downloads, "Fb-Video-2.mp4", true);
        saved(downloads, "Fb-Img-3.png", false);
        MobileCreationsActivity a = startGallery().get();
        // The user allows storage access when asked.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // With neither permission granted, the gallery asks for both at start.
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(asked.requestedPermissions));
        shadowOf(app).grantPermissions(STORAGE);
        // Robolectric does not answer the request itself, so the result is delivered by hand
        // before the lists are read.
        a.onRequestPermissionsResult(asked.requestCode, STORAGE,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();

        RecyclerView images = tab(a, 0), videos = tab(a, 1);
        // Fb-Img-3.png has no database row, so it is absent from the images page.
        assertEquals(Arrays.asList("Fb-Img-1.png"), names(images));
        assertEquals(Arrays.asList("Fb-Video-2.mp4"), names(videos));
        assertEquals(View.VISIBLE, row(videos, "Fb-Video-2.mp4").findViewById(R.id.ivPlayIcon).getVisibility());
        // Tapping the videos header moves the pager to page 1.
        a.findViewById(R.id.layoutVideos).performClick();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());

        row(videos, "Fb-Video-2.mp4").performClick();
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(MobileSavedVideoViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives the item under the extra key Model, flagged as a video.
        assertTrue(((CreationItem) viewer.getParcelableExtra("Model")).isVideo());

        chooseFromRowMenu(row(images, "Fb-Img-1.png"), 0);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertEquals(Uri.parse("content://com.video.fb.downloader.videos/downloads/Fb-Img-1.png"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        chooseFromRowMenu(row(images, "Fb-Img-1.png"), 1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Delete needs the dialog's positive button. After it, the row is gone from the database,
        // a toast confirms it, and the images page is empty.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(MobileAppDeletedDb.getMobileDbInstance(app).getAppDeletedDao().getByPathSingleModel(image.getAbsolutePath()));
        assertEquals("File is Deleted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(new ArrayList<String>(), names(images));
    }

    /**
     * A 1600dp-tall screen leaves room to lay out every row, since names() reads only laid-out
     * children.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void galleryListsOnlyRecordedFilesOfEachPrefixInReverseListingOrderAndReloadsOnResume() throws Exception {
        // From Android 11 on the write permission is never granted: the read permission is enough.
        shadowOf(app).grantPermissions(STORAGE[0]);
        ActivityController<MobileCreationsActivity> c = startGallery();
        MobileCreationsActivity a = c.get();
        // The read permission alone suffices, so nothing is requested.
        assertNull(shadowOf(a).getLastRequestedPermission());
        for (int position = 0; position < 2; position++) {
            View page = (View) tab(a, position).getParent();
            // With no files, each page hides its list and shows its empty layout.
            assertEquals(View.GONE, tab(a, position).getVisibility());
            assertEquals(View.VISIBLE, page.findViewById(R.id.emptyLayout).getVisibility());
        }

        // Story-6.png is recorded but has neither prefix, and Fb-Img-7.png has no row. That leaves
        // three images and two videos.
        for (String name : new String[] {"Fb-Img-1.png", "Fb-Img-2.jpg", "Fb-Img-3.png", "Fb-Video-4.mp4", "Fb-Video-5.3gp", "Story-6.png"}) {
            saved(downloads, name, true);
        }
        saved(downloads, "Fb-Img-7.png", false);
        // The full restart ends in onResume, after which the lists hold the new files.
        c.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();

        List<String> listed = new ArrayList<>();
        // The expected order is whatever File.listFiles returns, not sorted. The loaded list must
        // match it, and the page must show it reversed.
        for (File f : downloads.listFiles()) {
            if (f.getName().startsWith("Fb-Img-") && !f.getName().equals("Fb-Img-7.png")) listed.add(f.getName());
        }
        List<String> loaded = new ArrayList<>();
        for (CreationItem item : a.getListMobileDownloadedImages()) loaded.add(new File(item.getImagePath()).getName());
        assertEquals(listed, loaded);
        Collections.reverse(listed);
        assertEquals(listed, names(tab(a, 0)));
        RecyclerView videos = tab(a, 1);
        List<String> videoNames = names(videos);
        assertEquals(2, videoNames.size());

        // A page's view made again, as on return from the back stack, keeps its order.
        for (int position = 0; position < 2; position++) {
            androidx.fragment.app.Fragment page = a.getSupportFragmentManager().findFragmentByTag(
                    "android:switcher:" + R.id.viewPager + ":" + position);
            // Detach then attach destroys and rebuilds each page's view while keeping the
            // fragment, as a return from the back stack does.
            a.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
            a.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        }
        // The rebuilt views may bind on later looper passes, so the row counts are awaited before
        // the order is compared.
        AppTestSupport.awaitMain(() -> names(tab(a, 0)).size() == 3 && names(tab(a, 1)).size() == 2);
        assertEquals(listed, names(tab(a, 0)));
        assertEquals(videoNames, names(tab(a, 1)));
        videos = tab(a, 1);
        assertEquals(View.VISIBLE, row(videos, "Fb-Video-4.mp4").findViewById(R.id.ivPlayIcon).getVisibility());
        // Only the .mp4 row shows the play icon; the .3gp video row does not.
        assertEquals(View.GONE, row(videos, "Fb-Video-5.3gp").findViewById(R.id.ivPlayIcon).getVisibility());
    }

    @Test
    public void adapterPutsSpacerFirstAndAdRowAfterEveryFourItemsAndShowsWholeSizeUnits() throws Exception {
        // The sizes sit at unit edges: 1,048,575 bytes is one byte short of 1 MB, and 1,600,000
        // bytes is about 1.53 MB; the other files are 10 bytes.
        long[] sizes = {1024 * 1024 - 1, 1_600_000};
        ArrayList<CreationItem> items = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            File f = new File(downloads, "Fb-Img-" + i + ".png");
            try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
                r.setLength(i < 2 ? sizes[i] : 10);
            }
            items.add(new CreationItem(f.getName(), f.getAbsolutePath(), false));
        }
        CreationsMobileAdapter adapter = new CreationsMobileAdapter(app, items, null);
        // Nine items give twelve rows: one leading spacer, the nine items, and an ad after the
        // fourth and the eighth item.
        assertEquals(12, adapter.getItemCount());
        FrameLayout parent = new FrameLayout(app);
        StringBuilder shown = new StringBuilder();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            int type = adapter.getItemViewType(position);
            CreationsMobileAdapter.MobileItemViewHolder holder = adapter.onCreateViewHolder(parent, type);
            adapter.onBindViewHolder(holder, position);
            // Type 2 is the spacer and type 0 the ad. Item rows are reduced to the digits of their
            // file name, so Fb-Img-3.png becomes 3.
            shown.append(type == 2 ? "S" : type == 0 ? "A" : holder.tvFileName.getText().toString().replaceAll("\\D", "")).append(' ');
        }
        assertEquals("S 0 1 2 3 A 4 5 6 7 A 8 ", shown.toString());

        CreationsMobileAdapter.MobileItemViewHolder holder = adapter.onCreateViewHolder(parent, 1);
        adapter.onBindViewHolder(holder, 1);
        // Sizes are cut to whole units, not rounded. 1,048,575 / 1024 ≈ 1023.999 shows 1023 KB,
        // and 1,600,000 / 1,048,576 ≈ 1.53 shows 1 MB.
        assertEquals("Size: 1023 KB", holder.tvSize.getText().toString());
        adapter.onBindViewHolder(holder, 2);
        assertEquals("Size: 1 MB", holder.tvSize.getText().toString());
        // An empty list still has its spacer row.
        assertEquals(1, new CreationsMobileAdapter(app, new ArrayList<>(), null).getItemCount());
    }
}
