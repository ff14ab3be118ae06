package com.video.fb.downloader.videos;

import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.view.View;
import com.app.fb.downloader.videos.mobile_activities.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test public void launch() {
        MobileSplashActivity splash = Robolectric.buildActivity(MobileSplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(4100, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("next=" + next);
        MobilePoliciesActivity pol = Robolectric.buildActivity(MobilePoliciesActivity.class, next).setup().get();
        pol.findViewById(R.id.cvContinue).performClick();
        Intent land = shadowOf(pol).getNextStartedActivity();
        System.out.println("land=" + land);
        MobileLandingActivity l = Robolectric.buildActivity(MobileLandingActivity.class, land).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("landing ok " + l);
        for (Class<?> c : new Class<?>[]{MobileCreationsActivity.class, MobileProgressActivity.class, MobileInAppsActivity.class, MobilePoliciesViewerActivity.class, MobileFbLoginForStoriesActivity.class}) {
            try { Robolectric.buildActivity((Class) c).setup(); System.out.println("OK " + c.getSimpleName()); }
            catch (Throwable t) { System.out.println("FAIL " + c.getSimpleName()); t.printStackTrace(System.out); }
        }
    }
}
