/*
 * Checks AdManager2 with a new game and new singletons before each test. Banner, native and
 * native-banner slots are added by id, shown and hidden in the app's ads layout, and loaded again
 * 60 s after a failed load. Interstitials and rewarded videos play under GameEngine's session
 * lock, and the notices the game hears depend on the switches set on CommonFunction and on the
 * interstitial's own flag. Every retry case adds a slot with an empty unit id, and its load fails.
 * The last test checks that calls made before init leave the layout empty and report no
 * interstitial ready.
 */
package com.dorsatro.gameengine;

import static com.dorsatro.gameengine.GameTestSupport.clearInstance;
import static com.dorsatro.gameengine.GameTestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.nativead.api.ATNativeAdView;
import com.dorsatro.secretmessage.SmartApplication;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdManager2Test {
    private AdManager2 ads;
    private FrameLayout layout;

    /** AdManager2 and CommonFunction are singletons and GameEngine is static: reset them. */
    @Before
    public void setUp() throws Exception {
        // Resets the game and both singletons, so no slot, load or notice carries over between
        // tests.
        startGame(AdManager2.class, CommonFunction.class);
        layout = SmartApplication.getInstance().getAdsLayout();
        ads = AdManager2.getInstance();
        // init must come first; the last test shows that without it nothing is loaded or attached.
        ads.init("user", "service");
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Counts the managers' log lines under the tag that contain the text. */
    private static long failures(String tag, String text) {
        // Counts the log lines under the tag that contain the text; one line is written for each
        // load callback.
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(text)).count();
    }

    /** A failed load is loaded again 60 s later, not before. */
    private static void assertRetriedAfterOneMinute(String tag, String text) {
        idle();
        // After one idle only the first load has failed.
        assertEquals(1, failures(tag, text));
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        // At 59 s the second load has not started yet.
        assertEquals(1, failures(tag, text));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // At 60 s the reload runs and fails again, making two.
        assertEquals(2, failures(tag, text));
    }

    @Test
    public void bannerIsAttachedOnShowHiddenOnHideAndRetried() {
        // The banner loads at once but stays off the layout until it is shown.
        ads.addAd(1, "banner-unit", 320, 100, 320, 50, 640, 1136, 1080, 1920, false);
        idle();
        assertEquals(1, failures("AdsAnyThinkBanner", "onBannerLoaded"));
        assertEquals(0, layout.getChildCount());

        // The first show adds a container to the layout; hide and show then only change its
        // visibility.
        ads.showAd(1);
        ViewGroup container = (ViewGroup) layout.getChildAt(0);
        assertEquals(View.VISIBLE, container.getVisibility());
        ads.hideAd(1);
        assertEquals(View.INVISIBLE, container.getVisibility());
        ads.showAd(1);
        // A second show reuses the container: still one child.
        assertEquals(1, layout.getChildCount());
        assertEquals(View.VISIBLE, container.getVisibility());

        ads.addAd(2, "", 320, 100, 320, 50, 640, 1136, 1080, 1920, false);
        assertRetriedAfterOneMinute("AdsAnyThinkBanner", "onBannerFailed");
    }

    @Test
    public void nativeAdIsBoundIntoItsLayoutAndRetried() {
        ads.addAd(3, "native-unit", 320, 400, 300, 250, 640, 1136, 1080, 1920, true);
        idle();
        ads.showAd(3);
        ViewGroup container = (ViewGroup) layout.getChildAt(0);
        assertEquals(View.VISIBLE, container.getVisibility());
        // The container holds the native ad view, and the bound ad layout is that view's first
        // child.
        View ad = ((ATNativeAdView) container.getChildAt(0)).getChildAt(0);

        // The source label and the ad-choices mark are both shown.
        assertEquals(View.VISIBLE, ad.findViewById(R.id.ad_from).getVisibility());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.ad_choices).getVisibility());
        // The stand-in's ad brings no icon or media view, so both come from their image URLs.
        ViewGroup icon = ad.findViewById(R.id.iconView);
        // The icon slot is filled with a drawee view built from the icon URL.
        assertTrue(icon.getChildAt(0) instanceof SimpleDraweeView);
        ViewGroup media = ad.findViewById(R.id._banner_area);
        // The media area holds exactly one child, a drawee view built from the image URL.
        assertEquals(1, media.getChildCount());
        assertTrue(media.getChildAt(0) instanceof SimpleDraweeView);

        ads.hideAd(3);
        assertEquals(View.INVISIBLE, container.getVisibility());

        ads.addAd(4, "", 320, 400, 300, 250, 640, 1136, 1080, 1920, true);
        assertRetriedAfterOneMinute("AdsAnyThinkNative", "onNativeAdLoadFail");
    }

    @Test
    public void nativeBannerShowsMovesAndRetries() {
        ads.addAd(5, "native-banner-unit", 320, 100, 320, 50, 640, 1000, 1080, 2000, true);
        idle();
        // The load callback's log line carries the slot id, 5 here.
        assertEquals(1, failures("AdsAnyThinkNativeBanner", "onAdLoaded 5"));
        ads.showAd(5);
        ViewGroup container = (ViewGroup) layout.getChildAt(0);
        assertEquals(View.VISIBLE, container.getVisibility());

        // Y is counted up from the bottom of the 1000-high reference screen, 2000 px high here.
        float y = container.getY();
        ads.setNativeBannerY(5, 300);
        // A 400 px rise is 200 reference units at the scale 2000 / 1000, so raising Y to 300 shows
        // the slot began at 100.
        assertEquals(y - 400, container.getY(), 0.5f);

        ads.hideAd(5);
        assertEquals(View.INVISIBLE, container.getVisibility());

        ads.addAd(6, "", 320, 100, 320, 50, 640, 1000, 1080, 2000, true);
        assertRetriedAfterOneMinute("AdsAnyThinkNativeBanner", "onAdError 6");
    }

    @Test
    public void interstitialPlaysUnderTheSessionLockThenLoadsAgain() {
        // Interstitial notices reach the game only after this switch is on.
        CommonFunction.getInstance().setInterstitialCallback(true);
        ads.addInterstitial("inter-unit", true);
        // Not ready until the load completes on the main looper.
        assertFalse(ads.isInterstitialReady("inter-unit"));
        idle();
        assertEquals(Arrays.asList("onAdsInterstitialReady"), GameEngine.notices);
        // An empty unit id asks about any loaded interstitial; a unit that was never added is not
        // ready.
        assertTrue(ads.isInterstitialReady(""));
        assertFalse(ads.isInterstitialReady("other-unit"));

        ads.setInterstitialCallback("inter-unit", true);
        // Showing takes the session lock at once and spends the ready ad.
        assertTrue(GameEngine.sessionLocked);
        assertFalse(ads.isInterstitialReady("inter-unit"));
        idle();
        // Once the show's tasks have run, the lock is released and a new load makes the unit ready
        // again.
        assertFalse(GameEngine.sessionLocked);
        assertEquals(Arrays.asList("onAdsInterstitialReady", "onAdsInterstitialStarted",
                "onAdsInterstitialReward", "onAdsInterstitialClosed", "onAdsInterstitialReady"),
                GameEngine.notices);
        assertTrue(ads.isInterstitialReady("inter-unit"));

        ads.addInterstitial("", true);
        assertRetriedAfterOneMinute("AdsAnyThinkInterstitial", "onInterstitialAdLoadFail");
    }

    @Test
    public void rewardedVideoPlaysWhenReadyAndFailsWhenNot() {
        CommonFunction.getInstance().setVideoCallback(true);
        ads.loadRewardedVideo("video-unit");
        assertFalse(ads.isRewardedVideoReady());
        ads.showRewardedVideo();
        // Showing before the load completes fails at once, and the lock is never taken.
        assertEquals(Arrays.asList("onAdsVideoFailed"), GameEngine.notices);
        assertFalse(GameEngine.sessionLocked);

        idle();
        assertTrue(ads.isRewardedVideoReady());
        ads.showRewardedVideo();
        // With a loaded video the show takes the lock; the next idle plays it through, which
        // releases the lock.
        assertTrue(GameEngine.sessionLocked);
        idle();
        assertFalse(GameEngine.sessionLocked);
        assertEquals(Arrays.asList("onAdsVideoFailed", "onAdsVideoReady", "onAdsVideoStarted",
                "onAdsVideoReward", "onAdsVideoClosed", "onAdsVideoReady"), GameEngine.notices);
    }

    @Test
    public void noticesGoOnlyToTheKindsTheGameEnabled() {
        // Video notices off: the video still plays under the lock and loads again, silently.
        ads.loadRewardedVideo("video-unit");
        idle();
        ads.showRewardedVideo();
        // Video notices are off, so the play under the lock and the reload are heard by no one.
        assertTrue(GameEngine.sessionLocked);
        idle();
        assertFalse(GameEngine.sessionLocked);
        assertTrue(ads.isRewardedVideoReady());

        // Interstitial notices on, but the ready notice also needs the interstitial's own callback.
        CommonFunction.getInstance().setInterstitialCallback(true);
        ads.addInterstitial("inter-unit", false);
        idle();
        assertTrue(ads.isInterstitialReady("inter-unit"));
        // No notice at all: neither the silent video nor this interstitial reached the game.
        assertEquals(Arrays.asList(), GameEngine.notices);
    }

    @Test
    public void showingAnInterstitialThatIsNotReadyFailsWithoutTheLock() {
        CommonFunction.getInstance().setInterstitialCallback(true);
        ads.addInterstitial("inter-unit", true);
        // Shown before any idle, so the ad has not loaded: a failure notice, and the lock is never
        // taken.
        ads.setInterstitialCallback("inter-unit", true);
        assertFalse(GameEngine.sessionLocked);
        assertEquals(Arrays.asList("onAdsInterstitialFailed"), GameEngine.notices);
    }

    @Test
    public void callsBeforeInitDoNothing() throws Exception {
        // Dropping the singleton makes getInstance build one that has not been through init.
        clearInstance(AdManager2.class);
        AdManager2 fresh = AdManager2.getInstance();
        fresh.addAd(7, "banner-unit", 320, 100, 320, 50, 640, 1136, 1080, 1920, false);
        fresh.addInterstitial("inter-unit", true);
        fresh.showAd(7);
        idle();
        assertFalse(fresh.isInterstitialReady(""));
        // Nothing was attached, and no interstitial is ready.
        assertEquals(0, layout.getChildCount());
    }
}
