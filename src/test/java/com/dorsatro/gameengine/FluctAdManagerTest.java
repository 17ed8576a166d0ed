/*
 * Exercises FluctAdManager's rewarded video and its list of units against a Robolectric activity,
 * running all queued main-looper work at once because no check here needs a delay. Each test
 * starts a new game, turns video notices on and calls init; the test that needs an instance
 * without init clears the singleton again. The results come from the manager's readiness checks
 * and from GameEngine's shared notice list and session lock.
 */
package com.dorsatro.gameengine;

import static com.dorsatro.gameengine.GameTestSupport.clearInstance;
import static com.dorsatro.gameengine.GameTestSupport.startGame;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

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

    @Test
    public void videoLoadsPlaysUnderTheLockAndReloads() {
        manager.createVideoAd("group", "unit");
        assertFalse(manager.isVideoAvailable());
        // A single run of the looper completes the load.
        ShadowLooper.idleMainLooper();
        assertTrue(manager.isVideoAvailable());

        manager.playVideo();
        assertTrue(GameEngine.sessionLocked);
        // The whole play, from started through the reload after closing, ends within this one
        // looper run, and the lock is released by its end.
        ShadowLooper.idleMainLooper();

        assertEquals(asList("onAdsVideoReady", "onAdsVideoStarted", "onAdsVideoReward",
                "onAdsVideoClosed", "onAdsVideoReady"), GameEngine.notices);
        assertFalse(GameEngine.sessionLocked);
        assertTrue(manager.isVideoAvailable());
    }

    @Test
    public void aManifestWithoutMetaDataStillLoadsTheVideo() throws Exception {
        // Removing the application's manifest meta-data must not stop the load.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = null;
        manager.createVideoAd("group", "unit");
        ShadowLooper.idleMainLooper();
        assertTrue(manager.isVideoAvailable());
    }

    @Test
    public void failedPlayTellsTheGameReleasesTheLockAndReloads() {
        manager.createVideoAd("group", "unit");
        ShadowLooper.idleMainLooper();

        // With the activity finished the play fails; the lock taken for it is released and a new
        // load starts.
        activity.finish();
        manager.playVideo();
        ShadowLooper.idleMainLooper();

        assertEquals(asList("onAdsVideoReady", "onAdsVideoFailed", "onAdsVideoReady"), GameEngine.notices);
        assertFalse(GameEngine.sessionLocked);
    }

    @Test
    public void playWithoutAReadyVideoFailsAtOnceWithoutLocking() {
        // With no video created yet, a play sends no notice at all.
        manager.playVideo();
        assertTrue(GameEngine.notices.isEmpty());

        manager.createVideoAd("group", "unit");
        // Once the video is created but before its load answers, a play fails with a notice and
        // takes no lock.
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
        // Dropping the instance built in setUp gives one that has not been through init.
        clearInstance(FluctAdManager.class);
        manager = FluctAdManager.getInstance();
        manager.createVideoAd("group", "unit");
        manager.addUnit("group", "unit", true);
        ShadowLooper.idleMainLooper();
        assertFalse(manager.isVideoAvailable());
        assertFalse(manager.isUnitReady(""));
        manager.playVideo();
        assertTrue(GameEngine.notices.isEmpty());
    }

    @Test
    public void unitsAreKeptNotReady() {
        manager.addUnit("group", "a", false);
        manager.addUnit("group", "b", false);
        // The same unit id may be added twice; only readiness is checked afterwards.
        manager.addUnit("group", "b", false);

        // Entries start not ready and nothing in the code marks them ready.
        assertFalse(manager.isUnitReady(""));
        assertFalse(manager.isUnitReady("b"));
        assertFalse(manager.isUnitReady("missing"));
    }
}
