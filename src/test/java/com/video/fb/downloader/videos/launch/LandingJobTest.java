/*
 * Builds one landing screen per test and drives it with clicks, a fake drag and back presses, then
 * checks the pager's page, the tab backgrounds, the drawer and the intents started. Robolectric's
 * paused main looper runs no scroll or drawer animation by itself, so frames steps the clock and
 * draws the window every 16 ms. Every action is followed by some frames before the state is read.
 * getNextStartedActivity removes each started intent from a queue, so every check reads the next
 * intent in order.
 */
package com.video.fb.downloader.videos.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.app.fb.downloader.videos.mobile_activities.MobileCreationsActivity;
import com.app.fb.downloader.videos.mobile_activities.MobileInAppsActivity;
import com.app.fb.downloader.videos.mobile_activities.MobileLandingActivity;
import com.app.fb.downloader.videos.mobile_activities.MobilePoliciesViewerActivity;
import com.video.fb.downloader.videos.AppTestSupport;
import com.video.fb.downloader.videos.R;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The landing screen's tabs, buttons and back rules, and its drawer. */
@RunWith(RobolectricTestRunner.class)
public class LandingJobTest {
    /**
     * The tab views in pager order: index i of this array is page i, which assertTab relies on.
     */
    private static final int[] TABS = {R.id.layoutLink, R.id.layoutBrowse, R.id.layoutStories};
    private MobileLandingActivity landing;
    private ViewPager pager;
    private DrawerLayout drawer;
    private View navigation;

    @Before
    public void setUp() {
        AppTestSupport.resetSingletons();
        landing = Robolectric.buildActivity(MobileLandingActivity.class).setup().get();
        pager = landing.findViewById(R.id.viewPager);
        drawer = landing.findViewById(R.id.drawerLayout);
        navigation = landing.findViewById(R.id.navigationView);
        // 1100 ms of frames lets each test begin from a settled screen.
        frames(1100);
    }

    /** Robolectric has no draw pass, which runs scrolls and drawer slides: draw each frame here. */
    private void frames(int millis) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // Steps of 16 ms, about one frame at 60 Hz; each step idles the looper and then draws, so
        // scrolls computed during the draw move on. For example, 600 ms gives 38 steps.
        for (int t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            landing.getWindow().getDecorView().draw(canvas);
        }
    }

    private void click(int id) {
        landing.findViewById(id).performClick();
        frames(600);
    }

    private void assertTab(int selected) {
        assertEquals(selected, pager.getCurrentItem());
        for (int i = 0; i < TABS.length; i++) {
            int bg = shadowOf(landing.findViewById(TABS[i]).getBackground()).getCreatedFromResId();
            // A tab counts as selected when its background was inflated from the dark round
            // drawable; every other tab must show the plain one.
            assertEquals("tab " + i, i == selected ? R.drawable.bg_shape_primary_dark_round_18 : R.drawable.bg_primary_round_18, bg);
        }
    }

    private String nextStarted() {
        Intent next = shadowOf(landing).getNextStartedActivity();
        // Null when nothing has been started since the last read, because each read removes the
        // intent it returns.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void tabsFollowTapsAndSwipes_buttonsOpenGalleryAndRemoveAds() {
        assertTab(0);
        click(R.id.layoutStories);
        assertTab(2);
        // a swipe to the right goes back one page
        pager.beginFakeDrag();
        for (int i = 0; i < 7; i++) {
            pager.fakeDragBy(pager.getWidth() / 10f);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        pager.endFakeDrag();
        frames(600);
        assertTab(1);
        click(R.id.layoutLink);
        assertTab(0);

        // With tab 0 showing, each button starts its own screen, and each nextStarted read takes
        // the intent just started.
        click(R.id.ivGalleryBtn);
        assertEquals(MobileCreationsActivity.class.getName(), nextStarted());
        click(R.id.ivAdsRemoveBtn);
        assertEquals(MobileInAppsActivity.class.getName(), nextStarted());
    }

    @Test
    public void backGoesToFirstTab_thenClosesDrawer_thenAsksToExit() {
        click(R.id.layoutBrowse);
        // On any tab but the first, the first back press only returns to tab 0.
        landing.onBackPressed();
        frames(600);
        assertTab(0);

        click(R.id.ivDrawerBtn);
        assertTrue(drawer.isDrawerOpen(navigation));
        // With the drawer open, back closes it and shows no dialog.
        landing.onBackPressed();
        frames(600);
        assertFalse(drawer.isDrawerOpen(navigation));
        assertNull(ShadowDialog.getLatestDialog());

        // On tab 0 with the drawer shut, back asks to exit with a dialog; cancel dismisses it and
        // the screen stays open.
        landing.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("Exit Application", ((TextView) exit.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        exit.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        frames(600);
        assertFalse(exit.isShowing());
        assertFalse(landing.isFinishing());

        landing.onBackPressed();
        // This press shows a new dialog, and confirming it finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(landing.isFinishing());
    }

    @Test
    public void drawerRowsOpenStoreShareAndPolicy_versionRowShowsVersionName() {
        click(R.id.ivDrawerBtn);
        assertTrue(drawer.isDrawerOpen(navigation));
        RecyclerView rows = landing.findViewById(R.id.recyclerViewDrawer);
        String[] names = {"Home", "Rate Us", "Share App", "More Apps", "Privacy Policy", "Version 1.0"};
        // All six rows are laid out as children, so child index i is row i.
        assertEquals(names.length, rows.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) rows.getChildAt(i).findViewById(R.id.tvItemName)).getText().toString());
        }

        // Rate Us opens the address in the rate_app string with ACTION_VIEW.
        rows.getChildAt(1).performClick();
        Intent rate = shadowOf(landing).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(landing.getString(R.string.rate_app)), rate.getData());

        rows.getChildAt(2).performClick();
        // Share App wraps a plain-text send of the share_app string in a chooser.
        Intent chooser = shadowOf(landing).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(landing.getString(R.string.share_app), share.getStringExtra(Intent.EXTRA_TEXT));

        rows.getChildAt(3).performClick();
        assertEquals(Uri.parse(landing.getString(R.string.more_app)), shadowOf(landing).getNextStartedActivity().getData());

        rows.getChildAt(4).performClick();
        assertEquals(MobilePoliciesViewerActivity.class.getName(), nextStarted());

        rows.getChildAt(5).performClick();
        // The queue is empty after the reads above, so null here means the version row started
        // nothing.
        assertNull(shadowOf(landing).getNextStartedActivity());

        // Home starts nothing and closes the drawer.
        rows.getChildAt(0).performClick();
        frames(600);
        assertFalse(drawer.isDrawerOpen(navigation));
    }
}
