/*
 * Calls AdEventTracker and AdManager.trackEvent against the local server. Each event URL has its
 * macros filled before it is sent; a blank URL, a missing URL or a null content sends nothing. The
 * test also checks the sender's log lines for start, finish and retry.
 */
package ads.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ad.model.AdContent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdEventTrackerTest extends AdTestSupport {
    @Test
    public void sendsTheUrlWithItsMetadataSkipsBlankUrlsAndLogsTheSender() throws Exception {
        String track = server.getUrl() + "/track/";
        // pause_url holds only a space and no start URL is given, so only skip, point and click
        // reach the server; finish_url points to a path the server refuses.
        AdContent content = new AdContent(new JSONObject("{id: 't', format: 'REWARD', media_url: 'x', pause_url: ' ',"
                + "click_url: '" + track + "click?sec=__EVENT_SEC__', point_url: '" + track + "point?pp=__PLAYED_POINT__',"
                + "skip: {url: '" + track + "skip?sec=__EVENT_SEC__'}, finish_url: '" + server.getUrl() + "/missing'}"));

        // 2500 ms arrives as sec=2, the event time in whole seconds with the fraction dropped.
        AdEventTracker.trackEventAtTime(content, AdEventTracker.EventType.AD_SKIP, 2500);
        AdEventTracker.trackPlayedPoint(content, "50");
        AdEventTracker.trackEvent(content, AdEventTracker.EventType.AD_PAUSE);
        AdEventTracker.trackEvent(content, AdEventTracker.EventType.AD_START);
        // A null content sends nothing and throws nothing.
        AdEventTracker.trackEvent(null, AdEventTracker.EventType.AD_CLICK);
        HashMap<String, String> params = new HashMap<>();
        params.put("__EVENT_SEC__", "7");
        // The macro values come from the map here, so __EVENT_SEC__ becomes 7.
        AdManager.trackEvent(content, AdManager.AdEvent.AD_CLICK, null, params);
        assertEquals(List.of("/track/skip?sec=2", "/track/point?pp=50", "/track/click?sec=7"), hitsUpTo("/track/click?sec=7"));
        assertTrue(events().contains("tracking-start " + track + "click?sec=7"));
        // The finish line ends with the outcome, true for a hit the server accepted.
        waitFor(() -> events().contains("tracking-finish " + track + "click?sec=7 true"));

        // a hit the server refuses is tried again twice, then given up
        AdEventTracker.trackEvent(content, AdEventTracker.EventType.AD_FINISH);
        String missing = server.getUrl() + "/missing";
        waitFor(() -> events().contains("tracking-finish " + missing + " false"));
        assertTrue(events().containsAll(List.of("tracking-retry " + missing + " 1", "tracking-retry " + missing + " 2")));
        // Still three: the refused tries to the missing path add nothing to the server's hit list.
        assertEquals(3, server.getHits().size());
    }
}
