/*
 * Checks AdSdkCore's load callbacks and AdManager's gate on showing, against the local server. A
 * registered spot's success reaches its listener once, even when the advertising-info request
 * reloads the spot. A spot the server does not know reports NO_AD, and a spot unregistered before
 * its load completes reports nothing. A shown ad blocks canPlay until endSession.
 */
package ads.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import ads.manager.listener.AdLoadListener;
import app.ad.model.AdFormat;
import com.glossomads.sdk.AdErrorType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdSdkCoreTest extends AdTestSupport {
    private final List<String> heard = new ArrayList<>();
    /**
     * Records each callback as one line, so a test can compare the whole sequence.
     */
    private final AdLoadListener listener = new AdLoadListener() {
        @Override
        public void onGlossomAdsLoadSuccess(String adSpotId) {
            heard.add("success " + adSpotId);
        }

        @Override
        public void onGlossomAdsLoadFail(String adSpotId, AdErrorType.VideoErrorCode errorCode) {
            heard.add("fail " + adSpotId + " " + errorCode);
        }
    };

    @Test
    public void storesTheSpotReportsOnceAndRefreshesAfterTheAdvertisingInfo() {
        // The key given to setup in the shared setup.
        assertEquals("app-key", AdSdkCore.getInstance().getAppKey());
        assertNotNull(AdSdkManager.getAdvertisingId());

        // Registering also starts the spot's load.
        AdSdkCore.getInstance().registerLoadCallback("reward-1", listener);
        waitFor(() -> !heard.isEmpty());
        // The ad is stored under its spot and format, and the reward can then be shown.
        assertEquals("REWARD", AdRepository.getAd("reward-1", AdFormat.REWARD).getFormat().name());
        assertTrue(AdRepository.canShowReward("reward-1"));

        // the advertising-info result refreshes the repository: the spot is asked for again
        AdSdkManager.requestAdvertisingInfo();
        // A second request for the spot shows the repository reloading; waiting for
        // adInfoRequested to clear lets that refresh finish.
        waitFor(() -> server.getRequests().size() == 2);
        waitFor(() -> !AdSdkManager.adInfoRequested);
        assertEquals("reward-1", server.getRequests().get(1).get("spot_id"));
        // Still one success: the reload does not call the listener again.
        assertEquals(List.of("success reward-1"), heard);
    }

    @Test
    public void aFailedLoadReachesItsListenerAndAnUnregisteredSpotNone() throws Exception {
        AdSdkCore.getInstance().registerLoadCallback("unknown", listener);
        waitFor(() -> !heard.isEmpty());
        assertEquals(List.of("fail unknown NO_AD"), heard);

        AdSdkCore.getInstance().registerLoadCallback("native-1", listener);
        // The load still completes and stores the ad after the unregister, but its notice must not
        // arrive.
        AdSdkCore.getInstance().unregisterLoadCallback("native-1");
        waitFor(() -> AdRepository.getAd("native-1", AdFormat.FEED) != null);
        // The sleep and a last idle give a late notice the time to arrive before the count is
        // read.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(1, heard.size());
    }

    @Test
    public void aShownAdHoldsTheNextUntilItsSessionEnds() {
        assertTrue(AdManager.canPlay("any", AdFormat.FEED));
        AdManager.markShown();
        // After markShown no ad may play until the session ends, whatever the spot.
        assertFalse(AdManager.canPlay("any", AdFormat.FEED));
        AdManager.endSession();
        // After endSession a spot with no loaded ad still cannot play.
        assertFalse(AdManager.canPlay("none", AdFormat.REWARD));
        assertTrue(AdManager.canPlay("any", AdFormat.FEED));
        // Each refusal is logged with its reason, format and spot: not-active while a shown ad
        // holds the session, cannot-show when the spot has nothing.
        assertTrue(AdTestSupport.events().containsAll(List.of("not-active FEED any", "cannot-show REWARD none")));
    }
}
