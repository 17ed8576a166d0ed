package com.dorsatro.gameengine;

import static com.dorsatro.gameengine.GameTestSupport.clearInstance;
import static com.dorsatro.gameengine.GameTestSupport.field;
import static com.dorsatro.gameengine.GameTestSupport.startGame;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FluctAdManagerTest {
    private Activity activity;
    private FluctAdManager manager;

    @Before
    public void setUp() throws Exception {
        activity = startGame(FluctAdManager.class, CommonFunction.class);
        CommonFunction.getInstance().setVideoCallback(true);
        manager = FluctAdManager.getInstance();
        manager.init();
    }

    private FluctAdManager.FluctVideoAd video() throws Exception {
        return (FluctAdManager.FluctVideoAd) field(manager, "videoAd");
    }

    @Test
    public void videoLoadsPlaysUnderTheLockAndReloads() {
        manager.createVideoAd("group", "unit");
        assertFalse(manager.isVideoAvailable());
        ShadowLooper.idleMainLooper();
        assertTrue(manager.isVideoAvailable());

        manager.playVideo();
        assertTrue(GameEngine.sessionLocked);
        ShadowLooper.idleMainLooper();

        assertEquals(asList("onAdsVideoReady", "onAdsVideoStarted", "onAdsVideoReward",
                "onAdsVideoClosed", "onAdsVideoReady"), GameEngine.notices);
        assertFalse(GameEngine.sessionLocked);
        assertTrue(manager.isVideoAvailable());
    }

    @Test
    public void failedLoadIsRetriedAfter60Seconds() throws Exception {
        manager.createVideoAd("group", "");
        ShadowLooper.idleMainLooper();
        Object first = video().video;

        // While the retry timer runs, asking for the video queues no other load.
        assertFalse(manager.isVideoAvailable());
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertSame(first, video().video);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotSame(first, video().video);
        assertTrue(GameEngine.notices.isEmpty());
    }

    @Test
    public void failedPlayTellsTheGameReleasesTheLockAndReloads() {
        manager.createVideoAd("group", "unit");
        ShadowLooper.idleMainLooper();

        activity.finish();
        manager.playVideo();
        ShadowLooper.idleMainLooper();

        assertEquals(asList("onAdsVideoReady", "onAdsVideoFailed", "onAdsVideoReady"), GameEngine.notices);
        assertFalse(GameEngine.sessionLocked);
    }

    @Test
    public void playWithoutAReadyVideoFailsAtOnceWithoutLocking() {
        manager.playVideo();
        assertTrue(GameEngine.notices.isEmpty());

        manager.createVideoAd("group", "unit");
        manager.playVideo();
        assertEquals(asList("onAdsVideoFailed"), GameEngine.notices);
        assertFalse(GameEngine.sessionLocked);
    }

    @Test
    public void noticesOnlyWhenTheGameWantsThem() {
        CommonFunction.getInstance().setVideoCallback(false);
        manager.createVideoAd("group", "unit");
        ShadowLooper.idleMainLooper();
        manager.playVideo();
        assertTrue(GameEngine.sessionLocked);
        ShadowLooper.idleMainLooper();

        assertTrue(GameEngine.notices.isEmpty());
        assertFalse(GameEngine.sessionLocked);
    }

    @Test
    public void createAndAddAreIgnoredBeforeInit() throws Exception {
        clearInstance(FluctAdManager.class);
        manager = FluctAdManager.getInstance();
        manager.createVideoAd("group", "unit");
        manager.addUnit("group", "unit", true);
        assertFalse(manager.isVideoAvailable());
        assertFalse(manager.isUnitReady(""));
        assertEquals(null, field(manager, "videoAd"));
    }

    @Test
    public void unitsAreKeptNotReadyAndTheFirstMatchTakesTheCallback() throws Exception {
        manager.addUnit("group", "a", false);
        manager.addUnit("group", "b", false);
        manager.addUnit("group", "b", false);

        // Entries start not ready and nothing in the code marks them ready.
        assertFalse(manager.isUnitReady(""));
        assertFalse(manager.isUnitReady("b"));
        assertFalse(manager.isUnitReady("missing"));

        manager.setUnitCallback("b", true);
        List<?> units = (List<?>) field(manager, "interstitialAds");
        assertEquals(3, units.size());
        assertEquals(false, field(units.get(0), "notifyOnReady"));
        assertEquals(true, field(units.get(1), "notifyOnReady"));
        assertEquals(false, field(units.get(2), "notifyOnReady"));
    }
}
