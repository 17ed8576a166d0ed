/*
 * Drives AdController for a native spot against the local ad server and records each listener
 * notice as text. The first test loads the spot, checks that its video was cached, then builds,
 * attaches, pauses, resumes, clicks and resizes the view, and compares the tracking hits and
 * notices in order. It then builds a second view and checks that a finish followed by a resume
 * adds no notice. The second test checks that the reward spot and the nofile spot each end in a
 * single NO_AD error.
 */
package ads.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import ads.manager.listener.AdNativeListener;
import app.ad.player.VideoAdView;
import com.glossomads.sdk.AdErrorType;
import com.glossomads.sdk.NativeAdInfo;
import com.glossomads.sdk.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdControllerTest extends AdTestSupport {
    private final List<String> heard = new ArrayList<>();

    /**
     * The listener turns each notice into one line, and the wait stops at the first one, so
     * heard[0] is the loaded line or the error line when this returns.
     */
    private AdController load(String spot) {
        AdController controller = new AdController(screen, spot);
        controller.setAdListener(new AdNativeListener() {
            public void onGlossomAdsLoadFinish(NativeAdInfo adInfo) { heard.add("loaded " + adInfo); }
            public void onGlossomAdsError(AdErrorType.VideoErrorCode errorCode) { heard.add("error " + errorCode); }
            public void onGlossomAdsVideoStart(String adKey) { heard.add("start " + adKey); }
            public void onGlossomAdsVideoFinish(String adKey) { heard.add("finish " + adKey); }
        });
        controller.requestLoad();
        waitFor(() -> !heard.isEmpty());
        return controller;
    }

    @Test
    public void loadsCachesBuildsAndPlaysTheNativeSlot() throws Exception {
        AdController controller = load("native-1");
        assertTrue(heard.get(0), heard.get(0).contains("mediaId=media-7"));
        // The media URL is cached under the spot id, so the view can play it from the file.
        assertTrue(AdCacheManager.getInstance().isCached(server.getUrl() + "/media/clip.mp4", "native-1"));

        controller.createAdView(320, 180);
        NativeAdView view = (NativeAdView) controller.getView();
        assertTrue(view instanceof VideoAdView);
        screen.setContentView(view);
        // Three seconds of main-looper time pass after the attach, so playback has begun when
        // isPlaying is read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(AdSdkCore.getInstance().isPlaying());
        controller.pause();
        assertFalse(AdSdkCore.getInstance().isPlaying());
        controller.resume();
        ((ViewGroup) view).getChildAt(1).performClick();
        // Nine more seconds run the clip to its end, so the finish hit and the finish notice
        // follow.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertFalse(AdSdkCore.getInstance().isPlaying());
        controller.resizeAdView(400, 225);

        // Waits for the finish hit, which is sent last, so the list returned is complete.
        List<String> hits = hitsUpTo("/track/finish");
        assertEquals(List.of("/track/start", "/track/point?pp=20", "/track/pause", "/track/resume",
                "/track/click?sec=3", "/track/finish"), hits);
        // heard[0] is the loaded line checked above; pause and resume are tracked but reach the
        // listener as nothing.
        assertEquals(List.of("start native-1", "finish native-1"), heard.subList(1, heard.size()));
        assertEquals(400, view.getLayoutParams().width);

        // a finished slot stays ended: a resume plays nothing
        controller.createAdView(320, 180);
        // The second view starts when it is attached, so its start notice becomes the last line
        // heard.
        screen.setContentView(controller.getView());
        ShadowLooper.idleMainLooper();
        controller.finish();
        controller.resume();
        // Eleven seconds would be enough for a whole clip; no finish notice after the start shows
        // nothing played.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertEquals("start native-1", heard.get(heard.size() - 1));

        // release drops the view, so getView returns null afterwards.
        controller.release();
        assertNull(controller.getView());
    }

    @Test
    public void noFeedSettingsOrAFailedDownloadEndInNoAd() {
        // reward-1 is not a native spot, so the listener hears NO_AD and nothing else.
        load("reward-1");
        assertEquals(List.of("error NO_AD"), heard);

        // Cleared so that the second spot's notices are checked on their own.
        heard.clear();
        load("nofile");
        assertEquals(List.of("error NO_AD"), heard);
    }
}
