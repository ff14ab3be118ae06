package com.video.fb.downloader.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.download.model.MobileProgressModel;
import com.app.fb.downloader.videos.mobile_database.MobileAppDeletedDb;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import standin.facebook.FacebookStandIn;

/**
 * Starts the app as a user does, from its manifest's launcher activity, against the Facebook
 * stand-in, and prints each screen it reaches with what it shows. The README's start command:
 * {@code mvn test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private FacebookStandIn facebook;

    @Before public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        facebook = AppTestSupport.startFacebook();
    }

    @After public void tearDown() {
        facebook.stop();
        System.clearProperty("facebook.host");
    }

    @Test public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper(4100, TimeUnit.MILLISECONDS);
        Activity policies = open(next(splash));
        policies.findViewById(R.id.cvContinue).performClick();
        Activity landing = open(next(policies));

        // Link tab: a stand-in link pasted from the clipboard and downloaded.
        String link = AppTestSupport.base(facebook) + "/facebook.com/mira.stone/videos/700101";
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("link", link));
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        landing.findViewById(R.id.ivCleareEt).performClick();
        print(landing);
        landing.findViewById(R.id.cvDownload).performClick();
        Intent progress = awaitNext(landing);
        List<MobileProgressModel> rows =
                MobileAppDeletedDb.getMobileDbInstance(app).getAppDeletedDao().getAllModels();
        System.out.println("   recorded: " + rows.get(0).getItemOriginUrl() + " -> " + rows.get(0).getItemDestinationUrl());
        open(progress);

        // Stories tab: log in through the login screen, whose WebView's part the shadow plays.
        landing.findViewById(R.id.layoutStories).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView users = landing.findViewById(R.id.recyclerViewUsers);
        View storiesTab = users;
        while (!(storiesTab.getParent() instanceof androidx.viewpager.widget.ViewPager)) storiesTab = (View) storiesTab.getParent();
        storiesTab.findViewById(R.id.cvLogin).performClick();
        Intent loginIntent = next(landing);
        Activity login = open(loginIntent);
        String[] session = AppTestSupport.login(facebook, "mira@example.com", "mira-pass");
        for (String cookie : session[0].split("; ")) CookieManager.getInstance().setCookie("https://m.facebook.com/", cookie);
        WebView web = findWebView(login.getWindow().getDecorView());
        ShadowWebView shadowWeb = shadowOf(web);
        shadowWeb.getWebViewClient().onPageFinished(web, "https://m.facebook.com/");
        shadowWeb.getLastEvaluatedJavascriptCallback().onReceiveValue("\"" + session[1] + "\"");
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        shadowOf(landing).receiveResult(loginIntent, Activity.RESULT_OK, null);
        AppTestSupport.awaitMain(() -> users.getAdapter() != null && users.getChildCount() > 0);
        print(landing);

        // One user's stories, a story viewer, and its download.
        users.getChildAt(0).performClick();
        Activity details = open(next(landing));
        RecyclerView grid = details.findViewById(R.id.recyclerViewUsers);
        AppTestSupport.awaitMain(() -> grid.getAdapter() != null && grid.getChildCount() > 1);
        print(details);
        grid.getChildAt(1).performClick();
        Activity viewer = open(next(details));
        viewer.findViewById(R.id.downloadBtn).performClick();
        ShadowLooper.idleMainLooper();
        open(awaitNext(viewer));
        assertEquals(2, MobileAppDeletedDb.getMobileDbInstance(app).getAppDeletedDao().getAllModels().size());
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        assertNotNull("no screen was started", intent);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        print(activity);
        return activity;
    }

    private static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    private static Intent awaitNext(Activity from) throws InterruptedException {
        Intent[] found = new Intent[1];
        AppTestSupport.awaitMain(() -> (found[0] = next(from)) != null);
        return found[0];
    }

    /** Prints the screen's name and the texts a user sees on it. */
    private static void print(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + ":");
        collect(activity.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
