/*
 * Drives SugarAdView through a rewarded ad's life on Robolectric's looper. Every listener is a
 * proxy that records its calls in one list, so the order of the view's, the ads listener's and the
 * billboard callback's notices can be compared, while the server's hits show what was tracked. The
 * tests cover a full play, sound, pause, resume and close; the landscape size of a skippable ad;
 * endings by skip, manager shutdown, close request and end-card failure; and the errors from a
 * deleted cache file and an ad with no cached file.
 */
package app.ad.player;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.view.View;

import ads.manager.AdCacheManager;
import ads.manager.AdManager;
import ads.manager.AdRepository;
import ads.manager.AdSdkCore;
import ads.manager.AdTestSupport;
import ads.manager.callback.AdBillboardCallback;
import ads.manager.listener.AdLoadListener;
import app.ad.listener.AdManagerListener;
import app.ad.model.AdFormat;
import app.video.player.MoviePlayer;
import com.glossomads.sdk.AdRequestCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SugarAdViewTest extends AdTestSupport {
    private final List<String> heard = new ArrayList<>();
    private SugarAdView view;

    /**
     * Each call becomes the method name, with onGlossomAds and a following Video, Load or
     * BillboardAd cut, plus its arguments: onGlossomAdsLoadSuccess("reward-1") is recorded as
     * Success[reward-1]. Every call returns null.
     */
    private <T> T recorder(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            heard.add(method.getName().replaceFirst("^onGlossomAds(Video|Load|BillboardAd)?", "")
                    + (args == null ? "" : Arrays.toString(args)));
            return null;
        }));
    }

    @Before
    public void setUp() {
        // Set before each test, so plays and rewards reach the same list as the view's own calls.
        AdSdkCore.getInstance().setAdsListener(recorder(AdManagerListener.class));
    }

    @After
    public void tearDown() {
        // Every test builds a view through show, so the last one is released here.
        view.release();
    }

    /** Loads the spot's rewarded ad, starts its session and builds its view. */
    private SugarAdView show(String spot) {
        heard.clear();
        AdSdkCore.getInstance().registerLoadCallback(spot, recorder(AdLoadListener.class));
        waitFor(() -> !heard.isEmpty());
        // Removing the load line leaves heard holding only what the play produces.
        assertEquals("Success[" + spot + "]", heard.remove(0));
        assertTrue(AdManager.canPlay(spot, AdFormat.REWARD));
        // The session is opened with the ad stored for the spot, centred in both directions.
        AdManager.startSession(spot, AdRepository.getAd(spot, AdFormat.REWARD),
                recorder(AdBillboardCallback.class),
                com.glossomads.sdk.AdOptions.MIDDLE, AdRequestCallback.MIDDLE);
        view = new SugarAdView(screen, AdManager.getAdSession());
        view.setSugarAdViewListener(recorder(SugarAdView.SugarAdCallback.class));
        return view;
    }

    /** Presses the view's button with this word; it must be showing. */
    private void press(String word) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // get(0) throws when no view has the text, so a press also checks that the button is
        // showing.
        found.get(0).performClick();
    }

    @Test
    public void playsTracksEachEventOnceAndRewardsOnClose() throws Exception {
        // prepare comes before startAd; the onPrepared line shows where it falls in the order.
        show("reward-1").prepare();
        view.startAd();
        // Three seconds of play before the sound, pause and resume steps.
        ShadowLooper.idleMainLooper(3000, MILLISECONDS);
        press("Sound");
        view.pauseAd();
        view.resumeAd();
        // the player reports start and a play point again: the callback hears it, tracking does not
        view.listener.onStart();
        view.listener.onChangedPlayTime(MoviePlayer.CLIP_MILLIS, 2500);
        // Eight more seconds run the clip to its end.
        ShadowLooper.idleMainLooper(8000, MILLISECONDS);
        press("Close");

        // One start and one pp=20 hit only: the repeated start and play point above are not
        // tracked again.
        assertEquals(List.of("/track/start", "/track/point?pp=20", "/track/pause", "/track/resume",
                "/track/finish"), hitsUpTo("/track/finish"));
        // The finish is rewarded (true), and the reward is handed over after the close and before
        // the view's onAdFinished.
        assertEquals(List.of("onPrepared", "Start[reward-1]", "SoundOff[reward-1]", "Pause[reward-1]", "Resume[reward-1]",
                "Start[reward-1]", "Finish[reward-1, true]", "Close[reward-1]",
                "AdReward[reward(adId=reward-1, rewarded=true)]", "onAdFinished"), heard);
        // Closing the ad ends the session.
        assertNull(AdManager.getAdSession());
    }

    @Test
    public void aSkippableAdInLandscapeTakesItsWidthFromItsHeightAt16To9() {
        // Height 360 gives a width of 360 × 16 / 9 = 640.
        show("reward-1").adOptions.setOffsetY(360);
        view.applyOrientation(Configuration.ORIENTATION_LANDSCAPE);
        assertEquals(640, view.getLayoutParams().width);
        assertEquals(360, view.getLayoutParams().height);
    }

    /**
     * Starts a fresh ad, plays it for 2 s, ends it with the given step and releases the view; the
     * copy keeps the list as it was at that point.
     */
    private List<String> endAfter2s(Runnable ending) {
        show("reward-1").startAd();
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        ending.run();
        view.release();
        return new ArrayList<>(heard);
    }

    @Test
    public void skipShutdownCloseRequestAndErrorsEndTheAdAsTheCodeSays() throws Exception {
        // Each ending below gives this line: the reward is reported but not earned.
        String noReward = "AdReward[reward(adId=reward-1, rewarded=false)]";
        // A skip followed by a close: Skip, then Close, then the unearned reward.
        assertEquals(List.of("Start[reward-1]", "Skip[reward-1]", "Close[reward-1]", noReward, "onAdFinished"),
                endAfter2s(() -> { press("Skip"); press("Close"); }));
        // a shutdown of the manager acts as a back press: the skip is tracked at 2 s
        assertEquals(List.of("Start[reward-1]", "Close[reward-1]", noReward, "onAdFinished"),
                endAfter2s(AdManager::runListeners));
        // A close request gives a Finish with false before the close.
        assertEquals(List.of("Start[reward-1]", "Finish[reward-1, false]", "Close[reward-1]", noReward, "onAdFinished"),
                endAfter2s(() -> view.onCloseRequested(true)));
        // an end card that fails to load is only logged: the ad goes on until closed
        assertEquals(List.of("Start[reward-1]", "Close[reward-1]", noReward, "onAdFinished"),
                endAfter2s(() -> { view.listener.onFailure(MoviePlayer.ErrorCode.END_CARD_LOAD_ERROR, "404"); view.onCloseClicked(); }));
        // Ten hits for the four ads: start and pp=20 for each, and skip at sec=2 for the first
        // two.
        waitFor(() -> server.getHits().size() == 10);
        String played = "/track/start /track/point?pp=20 ";
        // A trailing space on both sides lets the repeated pieces line up.
        assertEquals((played + "/track/skip?sec=2 ").repeat(2) + played.repeat(2),
                String.join(" ", server.getHits()) + " ");

        // a cached file gone before prepare is an error, and the ad ends
        show("reward-1");
        // The cached file is removed after the session opens, so prepare finds no file.
        AdCacheManager.getInstance().deleteFile("reward-1");
        view.prepare();
        // The play error comes with no Close line before the reward.
        assertEquals(List.of("PlayError[reward-1, VIDEO_PLAYER_ERROR]", noReward, "onAdFinished"), heard);
        // The spot cannot be played again afterwards.
        assertFalse(AdManager.canPlay("reward-1", AdFormat.REWARD));

        // an ad not played from the cache (storage_type 0) gives this player no file: it fails
        show("stream-1").startAd();
        // This spot's failure ends with onAdFinished and gives no reward line.
        assertEquals(List.of("PlayError[stream-1, VIDEO_PLAYER_ERROR]", "onAdFinished"), heard);
    }
}
