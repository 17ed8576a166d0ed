/*
 * Robolectric tests for three ad workers that the host drives through setUp, initWorker, preload
 * and play, each reporting to a Recorder that logs WorkerListener callbacks as strings in order.
 * The tests run the main looper with idleMainLooper or idleFor before checking the worker's flags
 * and the event list. Simulated time is used to test expiry and retry timing. setUp resets
 * SdkProperties' initialized flag and UnityBanners' listener and banner so banner tests start
 * uninitialised, and tearDown turns test mode back off.
 */
package jp.tjkapp.adfurikunsdk.moviereward;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dorsatro.secretmessage.GameActivity;
import com.unity3d.services.banners.UnityBanners;
import com.unity3d.services.core.properties.SdkProperties;

import net.nend.android.NendAdNativeVideoLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WorkersTest {
    /** The host's side: what the workers reported, in order. */
    static class Recorder implements WorkerListener {
        final List<String> events = new ArrayList<>();
        /**
         * The adInfo from the latest onLoadSuccess, which tests cast to the info type they expect
         * from that worker.
         */
        Object info;

        public void onLoadSuccess(String key, Object adInfo) { events.add("load"); info = adInfo; }
        public void onLoadFail(String key, int errorCode) { events.add("loadFail"); }
        public void onStart(String key) { events.add("start"); }
        public void onImpression(String key) { events.add("impression"); }
        public void onFinish(String key, boolean completed) { events.add("finish:" + completed); }
        public void onClick(String key) { events.add("click"); }
        public void onClose(String key) { events.add("close"); }
        public void onError(String key, int code, String message, AdfurikunMovieError error) {
            // The code is appended only when no AdfurikunMovieError comes with it, so key 6016,
            // code 2001 and a null error give "error:6016:2001", while a non-null error gives just
            // "error:" plus the key.
            events.add("error:" + key + (error == null ? ":" + code : ""));
        }
    }

    /**
     * JUnit 4 makes a new test instance for each test, so every test starts with an empty event
     * list.
     */
    private final Recorder rec = new Recorder();
    private Activity activity;

    @Before
    public void setUp() {
        // A fully set up activity, created, started and resumed, so its content frame exists for
        // show().
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        SdkProperties.setInitialized(false);
        UnityBanners.setBannerListener(null);
        UnityBanners.destroy();
    }

    @After
    public void tearDown() {
        TestModeInfo.setTestMode(false);
    }

    /**
     * Takes keys and values in alternating order, e.g. extras("game_id", "G1", "placement_id",
     * "B1") puts two strings; an odd count throws on the last key's missing value.
     */
    private static Bundle extras(String... keyValues) {
        Bundle b = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            b.putString(keyValues[i], keyValues[i + 1]);
        }
        return b;
    }

    /**
     * Advances the simulated clock by millis and runs every main-looper task that falls due within
     * it.
     */
    private static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static boolean nothingPending() {
        // A zero next-task time is read as an empty main queue, meaning no retry or reload is left
        // scheduled.
        return shadowOf(getMainLooper()).getNextScheduledTaskTime().isZero();
    }

    private void show(View view) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
    }

    @Test
    public void movieWorker6016LoadsAndPlaysARewardOrAnInterstitial() {
        AdNetworkWorker_6016 reward = new AdNetworkWorker_6016();
        reward.setUp(activity, extras("placement_id", "P1"), true, rec);
        reward.initWorker();
        reward.preload();
        // Still loading right after preload: the load result only arrives once the main looper
        // runs.
        assertTrue(reward.isLoading());
        ShadowLooper.idleMainLooper();
        assertTrue(reward.isPrepared());
        reward.play();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("load", "impression", "start", "finish:true", "close"), rec.events);
        assertFalse(reward.isPlayRequested());
        // After close, both the play request and the prepared flag are cleared, so another play
        // needs a new preload.
        assertFalse(reward.isPrepared());

        rec.events.clear();
        AdNetworkWorker_6016 inter = new AdNetworkWorker_6016();
        inter.setUp(activity, extras("placement_id", "P2"), false, rec);
        inter.initWorker();
        inter.preload();
        ShadowLooper.idleMainLooper();
        assertTrue(inter.isPrepared());
        inter.play();
        ShadowLooper.idleMainLooper();
        // The interstitial order differs from the reward's: finish:true comes before start.
        assertEquals(Arrays.asList("load", "impression", "finish:true", "start", "close"), rec.events);
        assertFalse(inter.isPrepared());

        AdNetworkWorker_6016 blank = new AdNetworkWorker_6016();
        blank.setUp(activity, extras("placement_id", " "), true, rec);
        blank.initWorker();
        blank.preload();
        ShadowLooper.idleMainLooper();
        assertFalse(blank.isLoading());
        assertFalse(blank.isPrepared());
        // The list was cleared before the interstitial, which added five events, so a size of
        // still five means the whitespace placement added none.
        assertEquals(5, rec.events.size());
    }

    // A stale ad: a reward is not prepared unless in test mode; its show's error closes the request
    @Test
    public void movieWorker6016PlayErrorIsReportedAndEndsTheRequest() {
        AdNetworkWorker_6016 reward = new AdNetworkWorker_6016();
        reward.setUp(activity, extras("placement_id", "P1"), true, rec);
        reward.initWorker();
        reward.preload();
        ShadowLooper.idleMainLooper();
        // Moves the clock 61 minutes on, past the point where the loaded ad still counts as
        // prepared.
        idleFor(61 * 60 * 1000L);
        assertFalse(reward.isPrepared());

        TestModeInfo.setTestMode(true);
        reward.initWorker();
        assertTrue(reward.isPrepared());
        reward.play();
        // Playing is true at once; the failure only arrives when the looper runs.
        assertTrue(reward.isPlaying());
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("load", "error:6016:2001"), rec.events);
        assertFalse(reward.isPlayRequested());
        assertFalse(reward.isPlaying());
    }

    @Test
    public void bannerWorker6001LoadsShowsAndReloads() {
        BannerWorker_6001 w = new BannerWorker_6001();
        w.setUp(activity, extras("game_id", "G1", "placement_id", "B1"), false, rec);
        w.initWorker();
        w.preload();
        // The first preload comes before init has finished, so after 300 ms the SDK is initialised
        // but still has no banner.
        idleFor(300);
        assertTrue(SdkProperties.isInitialized());
        assertFalse(w.isPrepared());

        w.preload();
        ShadowLooper.idleMainLooper();
        assertTrue(w.isPrepared());
        assertEquals("B1", ((AdfurikunBannerAdInfo) rec.info).getPlacementId());
        idleFor(300);
        // Once the banner is loaded, no retry task is left on the queue.
        assertTrue(nothingPending());

        View banner = w.getNativeAdView();
        show(banner);
        banner.performClick();
        // Start and finish:false sit between the load and the click in the expected list.
        assertEquals(Arrays.asList("load", "start", "finish:false", "click"), rec.events);

        w.preload();
        // A preload on a shown banner clears the prepared flag and detaches the old view at once;
        // the new banner is ready only after the looper runs.
        assertFalse(w.isPrepared());
        assertNull(banner.getParent());
        ShadowLooper.idleMainLooper();
        assertTrue(w.isPrepared());

        w.destroy();
        // After destroy, the worker no longer hands out a view.
        assertNull(w.getNativeAdView());
    }

    // Init finishes before the first preload, which then loads at once
    @Test
    public void bannerWorker6001PreloadAfterInitFinishedLoadsABanner() {
        BannerWorker_6001 w = new BannerWorker_6001();
        w.setUp(activity, extras("game_id", "G1", "placement_id", "B1"), false, rec);
        w.initWorker();
        ShadowLooper.idleMainLooper();
        w.preload();
        ShadowLooper.idleMainLooper();
        assertTrue(w.isPrepared());
        assertEquals(Arrays.asList("load"), rec.events);
    }

    @Test
    public void bannerWorker6001RetryLoopTimesOutAfterThreeSecondsBeforeInit() {
        BannerWorker_6001 w = new BannerWorker_6001();
        w.setUp(activity, extras("game_id", "G1", "placement_id", "B1"), false, rec);
        w.preload();
        // Without initWorker, preload retries on the main looper: loading is false after 300 ms,
        // yet tasks remain at 300 + 2699 = 2999 ms and the queue empties only at 3000 ms, with no
        // callback reported.
        assertTrue(w.isLoading());
        idleFor(300);
        assertFalse(w.isLoading());
        idleFor(2699);
        assertFalse(nothingPending());
        idleFor(1);
        assertTrue(nothingPending());
        assertFalse(w.isPrepared());
        assertTrue(rec.events.isEmpty());
    }

    // A load that fails is an error under the key
    @Test
    public void bannerWorker6001LoadErrorIsReported() {
        BannerWorker_6001 w = new BannerWorker_6001();
        w.setUp(activity, extras("game_id", "G1", "placement_id", "B1"), false, rec);
        w.initWorker();
        w.preload();
        idleFor(300);
        // Finishing the activity is what makes the second preload fail; the expected list has no
        // loadFail, and no code follows the key, so an error object came with the error.
        activity.finish();
        w.preload();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("error:6001"), rec.events);
        assertFalse(w.isPrepared());
    }

    @Test
    public void nativeWorker6009LoadsSetsUpAndPlays() {
        NendAdNativeVideoLoader.putServerAd(77, "Title", "Text", 2, 5000);
        NativeAdWorker_6009 w = new NativeAdWorker_6009();
        w.setUp(activity, extras("api_key", "K", "adspot_id", "77"), rec);
        w.initWorker();
        w.preload();
        ShadowLooper.idleMainLooper();
        assertTrue(w.isPrepared());
        AdfurikunMovieNativeAdInfo info = (AdfurikunMovieNativeAdInfo) rec.info;
        // The recorded info carries the ad's title and text and the numeric spot id from
        // adspot_id.
        assertEquals("Title/Text/77", info.getTitle() + "/" + info.getDescription() + "/" + info.getSpotId());

        w.setup(1600, 1600);
        View media = w.getNativeAdView();
        // In both asserts the height is 9/16 of the width: 1600 gives 900, and after changeAdSize
        // 800 gives 450.
        assertEquals(900, media.getLayoutParams().height);
        w.changeAdSize(800, 1600);
        assertEquals(450, media.getLayoutParams().height);

        show(media);
        // Only after the view is attached does the 5000 ms of clock yield start and then
        // finish:true.
        idleFor(5000);
        assertEquals(Arrays.asList("load", "start", "finish:true"), rec.events);
    }

    // Blank keys make no loader, a spot without an ad is a failed load, a non-numeric spot throws
    @Test
    public void nativeWorker6009BlankKeysLoadNothingAndAFailedLoadIsReported() {
        NativeAdWorker_6009 blank = new NativeAdWorker_6009();
        blank.setUp(activity, extras("api_key", "", "adspot_id", "77"), rec);
        blank.initWorker();
        blank.preload();
        blank.setup(1600, 1600);
        NativeAdWorker_6009 unknown = new NativeAdWorker_6009();
        unknown.setUp(activity, extras("api_key", "K", "adspot_id", "404"), rec);
        unknown.initWorker();
        unknown.preload();
        ShadowLooper.idleMainLooper();
        assertFalse(blank.isPrepared() || unknown.isPrepared());
        // With a blank api_key, setup(1600, 1600) still leaves the worker without a view.
        assertNull(blank.getNativeAdView());
        // Together the two workers are expected to log only a loadFail followed by error:6009, the
        // error coming with an error object since no code follows the key.
        assertEquals(Arrays.asList("loadFail", "error:6009"), rec.events);

        NativeAdWorker_6009 text = new NativeAdWorker_6009();
        text.setUp(activity, extras("api_key", "K", "adspot_id", "spot"), rec);
        // The throw comes from initWorker itself, before any preload.
        assertThrows(NumberFormatException.class, text::initWorker);
    }
}
