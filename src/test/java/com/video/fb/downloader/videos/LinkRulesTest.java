package com.video.fb.downloader.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.common.mobile.MobileUtils;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The link rules the Link tab and shared links rest on (MobileUtils). */
@RunWith(RobolectricTestRunner.class)
public class LinkRulesTest {
    private static final MobileUtils.Companion U = MobileUtils.Companion;

    @Test
    public void facebookLinkCheck() {
        assertTrue(U.isValidateMobileFbUrl("https://www.facebook.com/mira.stone/videos/700101"));
        assertTrue(U.isValidateMobileFbUrl("https://m.facebook.com/story.php?id=1"));
        assertTrue(U.isValidateMobileFbUrl("https://fb.watch/abcDEF/"));
        assertFalse(U.isValidateMobileFbUrl("https://www.youtube.com/watch?v=1"));
        assertFalse(U.isValidateMobileFbUrl("https://fb.com/mira.stone"));
        assertFalse(U.isValidateMobileFbUrl(""));
    }

    @Test
    public void nullOrEmpty() {
        assertTrue(U.isMobileNullOrEmpty(null));
        assertTrue(U.isMobileNullOrEmpty(""));
        assertTrue(U.isMobileNullOrEmpty("null"));
        assertTrue(U.isMobileNullOrEmpty("NuLL"));
        assertTrue(U.isMobileNullOrEmpty("0"));
        assertFalse(U.isMobileNullOrEmpty(" "));
        assertFalse(U.isMobileNullOrEmpty("00"));
        assertFalse(U.isMobileNullOrEmpty("nullable"));
    }

    @Test
    public void linksPulledFromText() {
        assertEquals(Arrays.asList("https://www.facebook.com/mira.stone/videos/700101", "www.fb.watch/xyz",
                        "http://localhost:8080/a?b=1&c=(2)"),
                U.pullMobileLinks("Look (https://www.facebook.com/mira.stone/videos/700101), then www.fb.watch/xyz."
                        + "\nAnd http://localhost:8080/a?b=1&c=(2)!"));
        assertEquals(Collections.emptyList(), U.pullMobileLinks("no link here: facebook dot com"));
    }
}
