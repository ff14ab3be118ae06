/*
 * Checks MobileUtils.isValidateMobileFbUrl through its Kotlin companion: a profile video link and
 * a fb.watch short link pass, and a YouTube watch link fails.
 */
package com.video.fb.downloader.videos;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.common.mobile.MobileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The link rules the Link tab and shared links rest on (MobileUtils). */
@RunWith(RobolectricTestRunner.class)
public class LinkRulesTest {
    /**
     * The companion instance is held once, so each check reads like a static call.
     */
    private static final MobileUtils.Companion U = MobileUtils.Companion;

    @Test
    public void facebookLinkCheck() {
        assertTrue(U.isValidateMobileFbUrl("https://www.facebook.com/mira.stone/videos/700101"));
        assertTrue(U.isValidateMobileFbUrl("https://fb.watch/abcDEF/"));
        assertFalse(U.isValidateMobileFbUrl("https://www.youtube.com/watch?v=1"));
    }
}
