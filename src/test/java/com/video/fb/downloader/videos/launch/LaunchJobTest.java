/*
 * Walks the app from its launcher intent. The splash waits, finishes and hands off to the policies
 * screen, which on a first run waits for the user and on later runs goes straight to landing. The
 * "isNewUserApp" flag in the "Prefs" preferences carries that choice from the first launch to the
 * second within one test. Other tests cover a splash stopped before its jump, the policy viewer's
 * web view and spinner, and the app font set at start. The paused main looper lets each timed step
 * be checked just before and just after it fires.
 */
package com.video.fb.downloader.videos.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import app.common.mobile.FontUtils;
import com.app.fb.downloader.videos.mobile_activities.MobileLandingActivity;
import com.app.fb.downloader.videos.mobile_activities.MobilePoliciesActivity;
import com.app.fb.downloader.videos.mobile_activities.MobilePoliciesViewerActivity;
import com.app.fb.downloader.videos.mobile_activities.MobileSplashActivity;
import com.video.fb.downloader.videos.AppTestSupport;
import com.video.fb.downloader.videos.R;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

/** Launch: splash, policies and landing; the policy viewer; the app font. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LaunchJobTest {

    @Before
    public void setUp() {
        // Runs before the lazily loaded application is first fetched, so every test starts the app
        // afresh.
        AppTestSupport.resetSingletons();
    }

    /** Launches as the launcher does and returns the screen the splash moves to after its 4 s. */
    private Intent launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent a launcher would use, resolved from the manifest, so this also checks that
        // the splash is the launcher screen.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MobileSplashActivity.class.getName(), launcher.getComponent().getClassName());
        MobileSplashActivity splash = Robolectric.buildActivity(MobileSplashActivity.class, launcher).setup().get();
        // At 3900 ms nothing has started; 100 ms more reaches 4000 ms, when the splash starts the
        // next screen and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        // The intent the splash started, from which the caller builds the next screen.
        return shadowOf(splash).getNextStartedActivity();
    }

    private static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstRunAsksForPolicies_laterLaunchesGoStraightToLanding_backLeaves() {
        Intent toPolicies = launch();
        assertEquals(MobilePoliciesActivity.class.getName(), toPolicies.getComponent().getClassName());
        MobilePoliciesActivity policies = Robolectric.buildActivity(MobilePoliciesActivity.class, toPolicies).setup().get();
        // On a first run the policies screen starts nothing by itself and waits for continue.
        assertNull(started(policies));
        policies.findViewById(R.id.cvContinue).performClick();
        Intent toLanding = shadowOf(policies).getNextStartedActivity();
        assertEquals(MobileLandingActivity.class.getName(), toLanding.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(MobileLandingActivity.class, toLanding).setup().get()
                .findViewById(R.id.viewPager).isShown());

        // A second launch in the same test hands its intent to a new policies screen; continue has
        // already stored the new-user flag as false, so this screen goes on to landing as soon as
        // it is created.
        MobilePoliciesActivity again = Robolectric.buildActivity(MobilePoliciesActivity.class, launch()).setup().get();
        assertEquals(MobileLandingActivity.class.getName(), started(again));
        // Skipped, it closes, so back on the landing screen does not return to it.
        assertTrue(again.isFinishing());
        // The default of true means this passes only if a false was actually stored.
        assertFalse(again.getSharedPreferences("Prefs", Context.MODE_PRIVATE).getBoolean("isNewUserApp", true));

        // The first policies screen is still open, and back finishes it.
        policies.onBackPressed();
        assertTrue(policies.isFinishing());
    }

    @Test
    public void splashLeftBeforeItsJumpMovesOnOnlyOnceBackInFront() {
        ActivityController<MobileSplashActivity> splash = Robolectric.buildActivity(MobileSplashActivity.class).setup();
        // The splash is paused and stopped 2000 ms into its wait; 5000 ms more then passes the 4 s
        // mark while it is stopped, and nothing starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        splash.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(started(splash.get()));
        // Once it is back in front, it starts the policies screen within 4000 ms of resuming.
        splash.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(MobilePoliciesActivity.class.getName(), started(splash.get()));
    }

    @Test
    public void policyViewerLoadsPrivacyPolicyWithSpinnerWhileLoading() {
        MobilePoliciesActivity policies = Robolectric.buildActivity(MobilePoliciesActivity.class, launch()).setup().get();
        policies.findViewById(R.id.tvPrivacyPolicyView).performClick();
        Intent toViewer = shadowOf(policies).getNextStartedActivity();
        // The viewer is built from the intent that the privacy policy link started.
        MobilePoliciesViewerActivity viewer = Robolectric.buildActivity(MobilePoliciesViewerActivity.class, toViewer).setup().get();

        WebView web = viewer.findViewById(R.id.webViewMobile);
        String url = viewer.getString(R.string.privacy_policy);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        View spinner = viewer.findViewById(R.id.spinLoader);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // the shadow WebView plays the page's load through the screen's client
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Finishing the load hides the spinner, and the start of a new page shows it again.
        client.onPageFinished(web, url);
        assertEquals(View.GONE, spinner.getVisibility());
        client.onPageStarted(web, url + "#top", null);
        assertEquals(View.VISIBLE, spinner.getVisibility());

        // Clicking the header view closes the viewer.
        viewer.findViewById(R.id.ivHeader).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void appStartReplacesDefaultAndMonospaceWithTheAssetFont() {
        // Both fields are first set to SERIF so the checks below cannot pass on an earlier value;
        // fetching the lazily loaded application then runs its start, which replaces them.
        ReflectionHelpers.setStaticField(Typeface.class, "DEFAULT", Typeface.SERIF);
        ReflectionHelpers.setStaticField(Typeface.class, "MONOSPACE", Typeface.SERIF);
        RuntimeEnvironment.getApplication();
        assertEquals("app_font_main.ttf", shadowOf(Typeface.DEFAULT).getFontDescription().getFamilyName());
        assertEquals("app_font_main.ttf", shadowOf(Typeface.MONOSPACE).getFontDescription().getFamilyName());
    }

    @Test
    public void fontReplacementFailureIsOnlyLogged() {
        Typeface before = Typeface.DEFAULT;
        // Typeface has no field by this name, so the replacement fails, yet the call returns
        // without throwing and DEFAULT is left as it was.
        FontUtils.replaceMobileFont("NO_SUCH_TYPEFACE", Typeface.SERIF);
        assertSame(before, Typeface.DEFAULT);
    }
}
