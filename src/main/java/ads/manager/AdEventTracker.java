/*
 * Maps an ad playback event to the tracking URL held in its AdContent and sends it through
 * TrackingSender. The three public methods differ only in the placeholder metadata they pass
 * along.
 */
package ads.manager;

import ads.common.net.TrackingSender;
import ads.common.util.StringUtil;
import app.ad.model.AdContent;

import java.util.HashMap;

public class AdEventTracker {
    public enum EventType {
        AD_NONE,
        AD_START,
        AD_PLAYBACK,
        AD_PAUSE,
        AD_RESUME,
        AD_SKIP,
        AD_FINISH,
        AD_CLOSE,
        AD_CLICK,
        AD_POINT,
        AD_ERROR,
    }

    public static void trackEvent(AdContent content, EventType type) {
        dispatchEvent(content, type, null);
    }

    public static void trackPlayedPoint(AdContent content, String playedPoint) {
        HashMap<String, String> metaData = new HashMap<>();
        metaData.put("__PLAYED_POINT__", playedPoint);

        dispatchEvent(content, EventType.AD_POINT, metaData);
    }

    /**
     * Integer division drops the fraction, so 2500 ms becomes "2" and 999 ms becomes "0".
     */
    public static void trackEventAtTime(AdContent content, EventType type, int timeMs) {
        HashMap<String, String> metaData = new HashMap<>();
        metaData.put("__EVENT_SEC__", String.valueOf(timeMs / 1000));

        dispatchEvent(content, type, metaData);
    }

    /**
     * Null content sends nothing. AD_NONE, AD_PLAYBACK and AD_CLOSE have no case, so their URL
     * stays null and nothing is sent. AD_SKIP reads its URL through the skip setting rather than
     * from the content itself.
     */
    private static void dispatchEvent(AdContent content, EventType eventType, HashMap<String, String> metaData) {
        if (null == content) {
            return;
        }

        String trackingUrl = null;

        switch (eventType) {
            case AD_START:
                trackingUrl = content.getStartUrl();
                break;

            case AD_PAUSE:
                trackingUrl = content.getPauseUrl();
                break;

            case AD_RESUME:
                trackingUrl = content.getResumeUrl();
                break;

            case AD_FINISH:
                trackingUrl = content.getFinishUrl();
                break;

            case AD_ERROR:
                trackingUrl = content.getErrorUrl();
                break;

            case AD_SKIP:
                trackingUrl = content.getSkipSetting().getTrackingUrl();
                break;

            case AD_POINT:
                trackingUrl = content.getPointUrl();
                break;

            case AD_CLICK:
                trackingUrl = content.getClickUrl();
                break;

            default:
                break;
        }

        // Sends only when the URL has text, so a missing or empty URL drops the event without a
        // request.
        if (StringUtil.hasText(trackingUrl)) {
            TrackingSender.send(trackingUrl, metaData);
        }
    }
}
