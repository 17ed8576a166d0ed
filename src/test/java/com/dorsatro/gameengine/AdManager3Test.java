/*
 * Drives the AdManager3 singleton through interstitial, rewarded and native units on a Robolectric
 * main looper, moving its clock in whole seconds so the SDK's timed answers come when each check
 * expects them. Each test starts a fresh game, turns both notice kinds on in CommonFunction and
 * calls init before it adds any unit. The checks read shared static state: the notice names
 * GameEngine collects, the GameEngine.sessionLocked flag held while an ad is on screen, and the
 * views in the application's ads layout.
 */
package com.dorsatro.gameengine;

import static com.dorsatro.gameengine.GameTestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;

import com.dorsatro.secretmessage.GameActivity;
import com.dorsatro.secretmessage.SmartApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * The stand-in SDK answers a load after 1 s and closes a movie 15 s after it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManager3Test {
    private AdManager3 ads;
    private GameActivity activity;

    @Before
    public void setUp() throws Exception {
        // startGame clears both singletons and GameEngine's notices and lock, so no state crosses
        // tests; the two callback setters must come after it, because they set the new
        // CommonFunction.
        activity = startGame(AdManager3.class, CommonFunction.class);
        CommonFunction.getInstance().setVideoCallback(true);
        CommonFunction.getInstance().setInterstitialCallback(true);
        ads = AdManager3.getInstance();
        ads.init();
    }

    /**
     * Runs the main-looper tasks that fall due within the next given seconds, moving the clock;
     * idle(0) runs only what is already due.
     */
    private static void idle(long seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /**
     * Compares with the notices in the order they arrived, then empties the list so the next check
     * sees only later ones; called with no names, it asserts that no notice came.
     */
    private static void assertNotices(String... names) {
        assertEquals(Arrays.asList(names), GameEngine.notices);
        GameEngine.notices.clear();
    }


    /** The native ad's container: the first child of the ads layout. */
    private static FrameLayout nativeContainer() {
        return (FrameLayout) SmartApplication.getInstance().getAdsLayout().getChildAt(0);
    }

    @Test
    public void interstitialLoadsShowsUnderTheLockAndReloads() {
        ads.addInterstitial("I1", true);
        // An empty id asks whether any unit is ready, and none is until the one-second load
        // answer.
        assertFalse(ads.isAdReady(""));
        idle(1);
        assertNotices("onAdsInterstitialReady");
        assertTrue(ads.isAdReady(""));
        assertTrue(ads.isAdReady("I1"));
        assertFalse(ads.isAdReady("I2"));

        // Showing I1 takes the session lock at once, but the started notice comes only when the
        // looper next runs.
        ads.setCallbackEnabled("I1", true);
        assertTrue(GameEngine.sessionLocked);
        idle(0);
        assertNotices("onAdsInterstitialStarted");
        assertFalse(ads.isAdReady("I1"));
        assertTrue(GameEngine.sessionLocked);
        // Fifteen seconds after the start the movie closes: the reward notice comes before closed,
        // and the lock is released with it.
        idle(15);
        assertNotices("onAdsInterstitialReward", "onAdsInterstitialClosed");
        assertFalse(GameEngine.sessionLocked);
        idle(1);
        assertNotices("onAdsInterstitialReady");
    }

    @Test
    public void rewardedPlaysWithNoticesAndFailsWhenNoneIsReady() {
        ads.createRewardedAd("R1");
        // Asking before the load answer fails at once with a notice and takes no lock.
        ads.showRewardedAd();
        assertNotices("onAdsVideoFailed");
        assertFalse(GameEngine.sessionLocked);

        idle(1);
        assertNotices("onAdsVideoReady");
        assertTrue(ads.isRewardReady());
        ads.showRewardedAd();
        assertTrue(GameEngine.sessionLocked);
        idle(15);
        assertNotices("onAdsVideoStarted", "onAdsVideoReward", "onAdsVideoClosed");
        assertFalse(GameEngine.sessionLocked);
        assertFalse(ads.isRewardReady());
        idle(1);
        assertNotices("onAdsVideoReady");
        assertTrue(ads.isRewardReady());
    }

    @Test
    public void nativeShowsAtItsDesignSizeAndHideLoadsTheNext() {
        // A 300 x 75 dp ad centred at the bottom of a 960 x 1136 view, in a 640 x 1136 design.
        ads.createNativeAd("N1", 480, 0, 300, 75, 960, 1136, 640, 1136);
        idle(0);
        ads.showNativeAd(); // during the load
        idle(0);
        FrameLayout container = nativeContainer();
        View adView = container.getChildAt(0);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.VISIBLE, adView.getVisibility());
        // The asserted 400 x 100 container has its centre at (320, 1136): x = 320 - 200 = 120 and
        // y = 1136 - 50 = 1086.
        assertEquals(400, container.getLayoutParams().width);
        assertEquals(100, container.getLayoutParams().height);
        assertEquals(120f, container.getX(), 0.01f);
        assertEquals(1086f, container.getY(), 0.01f);
        assertFalse(adView.getKeepScreenOn()); // nothing to play yet
        idle(1);
        assertTrue(adView.getKeepScreenOn()); // the loaded movie plays

        ads.hideNativeAd();
        ads.hideNativeAd();
        idle(0);
        assertEquals(View.INVISIBLE, container.getVisibility());
        assertFalse(adView.getKeepScreenOn()); // the next load replaced it
        idle(1);
        ads.showNativeAd();
        idle(0);
        // Showing again reuses the same container instead of adding a second one, and the native
        // unit sends no notices at all.
        assertEquals(1, SmartApplication.getInstance().getAdsLayout().getChildCount());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(adView.getKeepScreenOn());
        assertTrue(GameEngine.notices.isEmpty());
    }

    @Test
    public void lifecycleReachesEveryUnit() {
        ads.addInterstitial("I1", true);
        ads.createRewardedAd("R1");
        ads.createNativeAd("N1", 480, 0, 300, 75, 960, 1136, 640, 1136);
        idle(1);
        ads.showNativeAd();
        idle(0);
        GameEngine.notices.clear();
        View adView = nativeContainer().getChildAt(0);

        // Pausing stops the native movie at once, and the shows asked for while paused send no
        // notice even after 20 s.
        ads.pause();
        assertFalse(adView.getKeepScreenOn());
        ads.setCallbackEnabled("I1", true);
        ads.showRewardedAd();
        idle(20);
        assertNotices();
        ads.resume();
        idle(0);
        assertTrue(adView.getKeepScreenOn());
        // After resume, the notices held back during the pause arrive together, in the order the
        // shows were asked for.
        assertNotices("onAdsInterstitialStarted", "onAdsInterstitialReward", "onAdsInterstitialClosed",
                "onAdsVideoStarted", "onAdsVideoReward", "onAdsVideoClosed");

        // Both units are reloading now; their answers wait while stopped.
        ads.stop();
        idle(2);
        assertNotices();
        ads.start2();
        idle(0);
        assertNotices("onAdsInterstitialReady", "onAdsVideoReady");

        // After release the native container is empty and neither the interstitial nor the
        // rewarded unit reports ready.
        ads.release();
        assertEquals(0, nativeContainer().getChildCount());
        assertFalse(ads.isAdReady(""));
        assertFalse(ads.isRewardReady());
    }

    @Test
    public void aFailedLoadIsRetriedAfterSixtySeconds() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network both loads fail; the network comes back afterwards, so only the
        // retry can succeed.
        shadowOf(cm).setActiveNetworkInfo(null);
        ads.addInterstitial("I1", true);
        ads.createRewardedAd("R1");
        idle(1);
        shadowOf(cm).setActiveNetworkInfo(network);
        // isLoading stays set after a failure, so asking does not start a load before the timer.
        assertFalse(ads.isAdReady("I1"));
        assertFalse(ads.isRewardReady());
        // Sixty seconds in all bring no retry; by 62 s the retry has run and its one-second load
        // has answered.
        idle(59);
        assertNotices();
        idle(2);
        assertNotices("onAdsInterstitialReady", "onAdsVideoReady");
    }

    @Test
    public void noticesOnlyWhereTheGameAndTheUnitAskForThem() {
        // Interstitial unit without notify: no ready, reward or failed notice; started and closed
        // still come while the game wants interstitial notices.
        ads.addInterstitial("I1", false);
        ads.addInterstitial("", true); // an empty id never loads
        idle(1);
        assertNotices();
        // This is still true because I1 loaded, although I1 sends no ready notice.
        assertTrue(ads.isAdReady(""));
        ads.setCallbackEnabled("I1", false);
        // A show of the unit without notify still gives started and closed, but no reward notice.
        idle(15);
        assertNotices("onAdsInterstitialStarted", "onAdsInterstitialClosed");
        ads.setCallbackEnabled("", true);
        // The empty-id unit never loaded, and because it asks for notices, its show reports a
        // failure.
        assertNotices("onAdsInterstitialFailed");
        ads.setCallbackEnabled("I1", false); // reloading: nothing to show, nothing said
        assertNotices();

        // The game turned video notices off: the cycle runs silently, the lock still taken.
        CommonFunction.getInstance().setVideoCallback(false);
        ads.createRewardedAd("R1");
        // The early show fails without a notice; the show after the load still takes and releases
        // the lock.
        ads.showRewardedAd();
        idle(1);
        ads.showRewardedAd();
        assertTrue(GameEngine.sessionLocked);
        idle(15);
        assertFalse(GameEngine.sessionLocked);
        assertNotices();
    }
}
