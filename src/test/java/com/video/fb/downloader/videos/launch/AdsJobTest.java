/*
 * Drives the landing screen with ads on and with the paid flag stored, and reads each ad request
 * from the banner container and from ShadowLog. Then it checks the billing helper's answer and the
 * adaptive banner size. Every ad load here ends in failure, and failure callbacks are posted to
 * the main looper, so each step idles the looper before the logs are read. Each test first resets
 * the app's singletons and the process lifecycle owner, then lets the lazily loaded application
 * start, so no observer or state from an earlier test carries over.
 */
package com.video.fb.downloader.videos.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.viewpager.widget.ViewPager;
import app.ads.AdSizeHelper;
import app.ads.MobileBillingHelper;
import app.mobile.adapters.StoryDetailAdapter;
import com.app.fb.downloader.videos.mobile_activities.MobileCreationsActivity;
import com.app.fb.downloader.videos.mobile_activities.MobileInAppsActivity;
import com.app.fb.downloader.videos.mobile_activities.MobileLandingActivity;
import com.google.android.gms.ads.AdView;
import com.video.fb.downloader.videos.AppTestSupport;
import com.video.fb.downloader.videos.R;
import com.google.android.gms.ads.AdSize;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Remove ads, and the ads that never fill; the banner size and billing rules. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AdsJobTest {
    /**
     * The application under test, created in setUp only after the process lifecycle owner is
     * renewed.
     */
    private Application app;

    @Before
    public void setUp() {
        // Runs before the application is first fetched; under lazy loading the app is created only
        // on that first access.
        AppTestSupport.resetSingletons();
        // A device starts each process with a fresh ProcessLifecycleOwner; here it is one per JVM,
        // holding the observers of earlier tests' apps, so it is renewed before the app starts.
        Object owner = ProcessLifecycleOwner.get();
        // The counters and sent flags below take the values of an owner that no activity has
        // started yet, so the first activity start dispatches ON_START again.
        ReflectionHelpers.setField(owner, "mRegistry", new LifecycleRegistry(ProcessLifecycleOwner.get()));
        ReflectionHelpers.setField(owner, "mStartedCounter", 0);
        ReflectionHelpers.setField(owner, "mResumedCounter", 0);
        ReflectionHelpers.setField(owner, "mPauseSent", true);
        ReflectionHelpers.setField(owner, "mStopSent", true);
        app = RuntimeEnvironment.getApplication();
        // Robolectric does not create the manifest's providers; this one starts ProcessLifecycleOwner.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    }

    /**
     * True when any message logged under the tag begins with the prefix; tags are matched whole,
     * trailing colon included.
     */
    private static boolean logged(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.startsWith(start));
    }

    /**
     * Advances the paused main looper's clock by millis and runs every task that falls due within
     * it, such as the ad loader's posted failure callback.
     */
    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Opens the landing screen, passes its tab and gallery gates and makes an ad row of a list,
     * then leaves the app and returns; every ad is asked for (and fails) only when adsOn.
     */
    private MobileLandingActivity landingThroughGates(boolean adsOn) {
        ShadowLog.clear();
        ActivityController<MobileLandingActivity> controller = Robolectric.buildActivity(MobileLandingActivity.class).setup();
        MobileLandingActivity landing = controller.get();
        idle(100);
        // With ads on, the container's first child is an AdView; with the paid flag the container
        // is empty, so getChildAt(0) is null and the instanceof check is false.
        assertEquals(adsOn, ((LinearLayout) landing.findViewById(R.id.bannerContainer)).getChildAt(0) instanceof AdView);
        assertEquals(adsOn, logged("AdHelper:", "Banner failed to load"));
        assertEquals(adsOn, logged("AdHelper:", "Interstitial failed to load"));
        assertEquals(adsOn, logged("MobileOpenHelper:", "onAppOpenAdFailedToLoad : Error"));

        // Passing the gates means both buttons act at once with no ad in between: the stories tab
        // moves the pager to item 2, and the gallery button starts the creations screen.
        landing.findViewById(R.id.layoutStories).performClick();
        assertEquals(2, ((ViewPager) landing.findViewById(R.id.viewPager)).getCurrentItem());
        landing.findViewById(R.id.ivGalleryBtn).performClick();
        assertEquals(MobileCreationsActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        // A view holder of type 0 built from an empty adapter makes the ad row by itself, which
        // asks for a native ad without any list being shown.
        new StoryDetailAdapter(landing, new ArrayList<>(), null).createViewHolder(new FrameLayout(landing), 0);
        idle(100);
        assertEquals(adsOn, logged("AdHelper:", "Native ad failed to load"));

        // Logs are cleared so that the app-open failure checked below can only come from returning
        // to the app.
        ShadowLog.clear();
        controller.pause().stop();
        // Idling 1000 ms passes ProcessLifecycleOwner's delay before it reports the whole app
        // stopped, so the next start counts as a return, where an app-open ad is asked for again
        // when adsOn.
        idle(1000);
        controller.start().resume();
        idle(100);
        assertEquals(adsOn, logged("MobileOpenHelper:", "onAppOpenAdFailedToLoad : Error"));
        return landing;
    }

    @Test
    public void removeAdsContinueAnswersNoItemToPurchase() {
        MobileInAppsActivity inApps = Robolectric.buildActivity(MobileInAppsActivity.class).setup().get();
        inApps.findViewById(R.id.cvContinue).performClick();
        assertEquals("No Item to purchase.", ShadowToast.getTextOfLatestToast());
        // The toast ends the purchase attempt, and as nothing was bought the helper still wants
        // ads.
        assertTrue(new MobileBillingHelper(inApps).shouldMobileAnyAd());
    }

    @Test
    public void adsNeverFillSoEveryGateGoesStraightOn() {
        // With ads on every request fails, and each assertion inside expects the failure to be
        // logged and the screen to go on anyway.
        landingThroughGates(true);
    }

    @Test
    public void paidStateSkipsEveryAd() {
        // Stored with commit, which writes before returning, so the landing screen built next
        // already reads the paid flag.
        app.getSharedPreferences("BillingPrefs", Context.MODE_PRIVATE).edit().putBoolean("ads_fb_app", true).commit();
        MobileLandingActivity landing = landingThroughGates(false);
        assertEquals(0, ((LinearLayout) landing.findViewById(R.id.bannerContainer)).getChildCount());
        // The native ad loader logs under "Ads" on each load, and nothing has been logged there
        // since the clear inside landingThroughGates.
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
    }

    @Test
    public void billingHelperAnswersUnpaidUntilAPurchaseIsStored() {
        MobileBillingHelper helper = new MobileBillingHelper(app);
        // no billing service: the purchases query stores nothing
        helper.callMobilePurchasedProducts();
        SharedPreferences prefs = app.getSharedPreferences("BillingPrefs", Context.MODE_PRIVATE);
        assertFalse(prefs.contains("ads_fb_app"));
        // An absent key counts as unpaid, and so does a stored false; only a stored true turns ads
        // off.
        assertTrue(helper.shouldMobileAnyAd());
        prefs.edit().putBoolean("ads_fb_app", false).commit();
        assertTrue(helper.shouldMobileAnyAd());
        prefs.edit().putBoolean("ads_fb_app", true).commit();
        assertFalse(helper.shouldMobileAnyAd());
    }

    private static String bannerSize(String qualifiers, int containerPx) {
        // Each call sets the screen qualifiers before it builds a new activity, so that activity's
        // resources see the given width, height and density.
        RuntimeEnvironment.setQualifiers(qualifiers);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout container = new LinearLayout(activity);
        // A width of 0 leaves the container unmeasured, the case the first group of assertions
        // calls not laid out; any other value is its laid-out width in pixels.
        container.layout(0, 0, containerPx, 10);
        AdSize size = AdSizeHelper.Companion.sizeForMobileSmartBanner(activity, container);
        return size.toString();
    }

    @Test
    public void bannerHeightFollowsWidthUnderScreenCapWithFloorOf50() {
        // not laid out: the screen width; height from the 320x50, 468x60 and 728x90 ratios
        assertEquals("320x50", bannerSize("w320dp-h470dp", 0));
        assertEquals("450x68", bannerSize("w450dp-h800dp", 0));
        assertEquals("600x77", bannerSize("w600dp-h800dp", 0));
        assertEquals("640x81", bannerSize("w640dp-h800dp", 0));
        assertEquals("700x87", bannerSize("w700dp-h800dp", 0));
        // capped at 90, and at 15% of the screen height, but never under 50
        assertEquals("800x90", bannerSize("w800dp-h1280dp", 0));
        assertEquals("700x60", bannerSize("w700dp-h400dp", 0));
        assertEquals("600x50", bannerSize("w600dp-h300dp", 0));
        // laid out: the container's width in dp, 700 px at density 2
        assertEquals("350x55", bannerSize("w400dp-h800dp-xhdpi", 700));
    }
}
