/*
 * Checks MintegralAdManager's banners, refreshing native slot, interstitial pair and rewarded
 * video on a Robolectric main looper, after each test starts a new game, turns both notice kinds
 * on and calls init. Some checks read private state by reflection through GameTestSupport.field,
 * such as the banner list and the handler objects that the video units hold. Interstitials combine
 * a video unit and a plain one: a show prefers the video, falls back to the plain one, and with
 * neither loaded it fails with a notice. Failed loads are retried after 60 s, which shows up as
 * new handler objects.
 */
package com.dorsatro.gameengine;

import static ads.manager.AdTestSupport.waitFor;
import static com.dorsatro.gameengine.GameTestSupport.clearInstance;
import static com.dorsatro.gameengine.GameTestSupport.field;
import static com.dorsatro.gameengine.GameTestSupport.startGame;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorsatro.secretmessage.SmartApplication;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MintegralAdManagerTest {
    private MintegralAdManager manager;

    @Before
    public void setUp() throws Exception {
        startGame(MintegralAdManager.class, CommonFunction.class);
        CommonFunction.getInstance().setVideoCallback(true);
        CommonFunction.getInstance().setInterstitialCallback(true);
        manager = MintegralAdManager.getInstance();
        manager.init("app", "key");
    }

    @Test
    public void bannersAreBuiltSizedPlacedShownOnlyAfterAHideAndStayGoneOnceDestroyed() throws Exception {
        // 320x50 ads at the bottom centre of a 720x1280 screen with the same design size.
        for (int id = 11; id <= 13; id++) {
            // Ids 11 to 13 share one unit id and one placement.
            manager.addBanner(id, "banner", 360, 0, 320, 50, 720, 1280, 720, 1280);
        }
        List<?> banners = (List<?>) field(manager, "banners");
        MintegralAdManager.BannerAd banner = (MintegralAdManager.BannerAd) banners.get(0);
        FrameLayout ads = SmartApplication.getInstance().getAdsLayout();

        // Each container is twice the given 320 x 50, and its centre is at (360, 1280): x = 360 -
        // 320 = 40 and y = 1280 - 50 = 1230.
        assertEquals(640, banner.containerParams.width);
        assertEquals(100, banner.containerParams.height);
        assertEquals(40f, banner.container.getX(), 0.01f);
        assertEquals(1230f, banner.container.getY(), 0.01f);
        assertSame(banner.container, banner.bannerView.getParent());

        // hidden starts false, so a show before any hide does nothing.
        manager.showBannersExcept(12);
        assertEquals(0, ads.getChildCount());

        for (int id = 11; id <= 13; id++) {
            manager.hideBanner(id);
        }
        // Only hidden banners are shown and id 12 is skipped, so banners 11 and 13 join the ads
        // layout, 11 first.
        manager.showBannersExcept(12);
        assertEquals(2, ads.getChildCount());
        assertSame(banner.container, ads.getChildAt(0));
        assertEquals(View.VISIBLE, banner.container.getVisibility());

        manager.hideBanner(11);
        // Banner 12 joins now, while the excluded banner 11 stays in the layout but becomes
        // invisible.
        manager.showBannersExcept(11);
        assertEquals(3, ads.getChildCount());
        assertEquals(View.INVISIBLE, banner.container.getVisibility());

        // Once destroyed, no show puts any banner back.
        manager.destroyBanners();
        manager.showBannersExcept(12);
        assertEquals(0, ads.getChildCount());
    }

    @Test
    public void nativeSlotLoadsIntoTheAdsLayoutAndRefreshesUntilPaused() {
        manager.addNativeAd("native", 360, 0, 320, 50, 720, 1280, 720, 1280, true);
        ShadowLooper.idleMainLooper();
        ViewGroup container = (ViewGroup) SmartApplication.getInstance().getAdsLayout().getChildAt(0);
        assertEquals(640, container.getLayoutParams().width);
        assertEquals(1230f, container.getY(), 0.01f);
        View ad = container.getChildAt(0);
        assertEquals(1, container.getChildCount());
        // The icon is read in the background, then set on the main thread.
        ImageView icon = (ImageView) ((ViewGroup) ((ViewGroup) ((ViewGroup) ad).getChildAt(0)).getChildAt(0)).getChildAt(0);
        // waitFor polls until the icon has a drawable, because the background read may still be
        // running when the looper is idle.
        waitFor(() -> icon.getDrawable() != null);

        // After 60 s the slot puts in a new ad view and still keeps exactly one child in the
        // container.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertNotSame(ad, container.getChildAt(0));
        assertEquals(1, container.getChildCount());

        // The refresh already pending still runs; none follows it until the slot is resumed.
        manager.pauseNativeAds();
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        ad = container.getChildAt(0);
        // Two more minutes pass while paused without any swap.
        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
        assertSame(ad, container.getChildAt(0));
        manager.resumeNativeAds();
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        // After resume, the next swap comes within 60 s.
        assertNotSame(ad, container.getChildAt(0));
    }

    @Test
    public void interstitialPrefersTheVideoUnderTheLockAndReloads() {
        manager.loadInterstitial("video", "inter", true);
        ShadowLooper.idleMainLooper();
        assertTrue(manager.isInterstitialReady());

        manager.showInterstitial(true);
        assertTrue(GameEngine.sessionLocked);
        ShadowLooper.idleMainLooper();

        // Both the video and the plain unit report ready before the show; only one more ready
        // notice follows the close.
        assertEquals(asList("onAdsInterstitialReady", "onAdsInterstitialReady", "onAdsInterstitialStarted",
                "onAdsInterstitialReward", "onAdsInterstitialClosed", "onAdsInterstitialReady"), GameEngine.notices);
        assertFalse(GameEngine.sessionLocked);
    }

    @Test
    public void interstitialFallsBackToThePlainOneThenFailsWithoutIt() throws Exception {
        manager.loadInterstitial("", "inter", true);
        ShadowLooper.idleMainLooper();
        assertTrue(manager.isInterstitialReady());
        manager.showInterstitial(true);
        ShadowLooper.idleMainLooper();
        assertEquals(asList("onAdsInterstitialReady", "onAdsInterstitialStarted", "onAdsInterstitialReward",
                "onAdsInterstitialClosed", "onAdsInterstitialReady"), GameEngine.notices);

        // Without a second unit the video is asked to show even when not ready.
        GameEngine.notices.clear();
        clearInstance(MintegralAdManager.class);
        manager = MintegralAdManager.getInstance();
        manager.init("app", "key");
        // A fresh instance with an empty video id and no plain unit has nothing loaded to show.
        manager.loadInterstitial("", null, true);
        ShadowLooper.idleMainLooper();
        assertFalse(manager.isInterstitialReady());
        manager.showInterstitial(true);
        assertEquals(asList("onAdsInterstitialFailed"), GameEngine.notices);
        assertFalse(GameEngine.sessionLocked);
    }

    @Test
    public void interstitialNoticesFollowTheRewardFlagExceptAVideoShowFailure() {
        // With the reward flag false there is no ready or reward notice, but started and closed
        // still come.
        manager.loadInterstitial("video", null, false);
        ShadowLooper.idleMainLooper();

        // The second show comes before the first has started, so the SDK has no video left.
        manager.showInterstitial(false);
        manager.showInterstitial(false);
        ShadowLooper.idleMainLooper();

        // The second show's failure is reported although the flag is false, and the lock taken for
        // the first show is released.
        assertEquals(asList("onAdsInterstitialStarted", "onAdsInterstitialClosed", "onAdsInterstitialFailed"),
                GameEngine.notices);
        assertFalse(GameEngine.sessionLocked);
        assertTrue(manager.isInterstitialReady());
    }

    @Test
    public void rewardVideoLoadsPlaysUnderTheLockAndReloads() {
        manager.loadRewardVideo("reward");
        assertFalse(manager.isRewardVideoReady());
        ShadowLooper.idleMainLooper();
        assertTrue(manager.isRewardVideoReady());

        manager.showRewardVideo();
        assertTrue(GameEngine.sessionLocked);
        ShadowLooper.idleMainLooper();

        assertEquals(asList("onAdsVideoReady", "onAdsVideoStarted", "onAdsVideoReward",
                "onAdsVideoClosed", "onAdsVideoReady"), GameEngine.notices);
        assertFalse(GameEngine.sessionLocked);
    }

    @Test
    public void noticesOnlyWhenTheGameWantsThem() {
        CommonFunction.getInstance().setVideoCallback(false);
        CommonFunction.getInstance().setInterstitialCallback(false);
        manager.loadRewardVideo("reward");
        manager.loadInterstitial("video", null, true);
        ShadowLooper.idleMainLooper();
        manager.showRewardVideo();
        ShadowLooper.idleMainLooper();
        manager.showInterstitial(true);
        ShadowLooper.idleMainLooper();

        assertTrue(GameEngine.notices.isEmpty());
        assertFalse(GameEngine.sessionLocked);
        // Both units load again after use, even with notices off.
        assertTrue(manager.isRewardVideoReady());
        assertTrue(manager.isInterstitialReady());
    }

    @Test
    public void failedLoadsAreRetriedAfter60SecondsAndAShowWithoutOneFails() throws Exception {
        manager.loadRewardVideo("");
        manager.loadInterstitial("", null, true);
        ShadowLooper.idleMainLooper();
        MintegralAdManager.RewardVideoAd reward = (MintegralAdManager.RewardVideoAd) field(manager, "rewardVideoAd");
        MintegralAdManager.InterstitialVideoAd video = (MintegralAdManager.InterstitialVideoAd) field(manager, "interstitialVideoAd");
        // The handler objects are kept so the retry can be detected, since it replaces them.
        Object rewardHandler = reward.rewardHandler;
        Object videoHandler = video.videoHandler;

        manager.showRewardVideo();
        // A rewarded show with no loaded video fails at once with a notice.
        assertEquals(asList("onAdsVideoFailed"), GameEngine.notices);
        assertFalse(manager.isInterstitialReady());
        // At 59 s neither handler has changed; one more second brings the retry, which replaces
        // both.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertSame(rewardHandler, reward.rewardHandler);
        assertSame(videoHandler, video.videoHandler);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotSame(rewardHandler, reward.rewardHandler);
        assertNotSame(videoHandler, video.videoHandler);
    }
}
