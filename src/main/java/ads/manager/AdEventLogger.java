/*
 * Each public method names an event and passes its fields to log, which joins them with spaces
 * into one info line; a null field prints as null. The methods are grouped by the part of the SDK
 * they serve: requests and device state, the tracking sender, ad playback, and the ad session.
 */
package ads.manager;

import android.util.Log;

import app.ad.model.AdFormat;

/**
 * The SDK's event log: one line per event under the tag "AdsEvent", its name first.
 */
public class AdEventLogger {
    /**
     * Package-private, so other classes in this package can use the same tag.
     */
    static final String TAG = "AdsEvent";

    private static void log(String event, Object... values) {
        // log("tracking-finish", u, true) writes the line tracking-finish u true.
        StringBuilder line = new StringBuilder(event);
        for (Object value : values) {
            line.append(' ').append(value);
        }
        Log.i(TAG, line.toString());
    }

    // request and device
    public static void logRequest(String params) { log("request", params); }
    public static void logAdvertisingId(String adId) { log("advertising-id", adId); }
    public static void logAdvertisingIdUnavailable() { log("advertising-id-unavailable"); }
    public static void logForeground() { log("foreground"); }
    public static void logBackground() { log("background"); }

    // tracking sender
    public static void logStart(String url) { log("tracking-start", url); }
    /**
     * logStart(String), logFinish and logRetry here take the same parameters as the three methods
     * of TrackingSender.EventListener.
     */
    public static void logFinish(String url, boolean sent) { log("tracking-finish", url, sent); }
    public static void logRetry(String url, int retryCount) { log("tracking-retry", url, retryCount); }

    // playback
    public static void logShow(String zoneId, String adId, String campaignId) { log("show", zoneId, adId, campaignId); }
    /**
     * These are overloads of the logStart and logFinish methods above; the number and types of the
     * arguments choose between the tracking and the playback event.
     */
    public static void logStart(String adId, String campaignId) { log("start", adId, campaignId); }
    public static void logPause(String adId, String campaignId) { log("pause", adId, campaignId); }
    public static void logResume(String adId, String campaignId) { log("resume", adId, campaignId); }
    public static void logSkip(String adId, String campaignId) { log("skip", adId, campaignId); }
    public static void logClick(String adId, String campaignId) { log("click", adId, campaignId); }
    public static void logReplay(String adId, String campaignId) { log("replay", adId, campaignId); }
    public static void logFinish(String adId, String campaignId) { log("finish", adId, campaignId); }
    /**
     * Both error overloads write the event name error. The fields that follow tell them apart:
     * campaign and code in one, format and video id in the other.
     */
    public static void logError(String adId, String campaignId, int code, String message) { log("error", adId, campaignId, code, message); }

    // session
    public static void logNotInitialized(AdFormat format, String adId) { log("not-initialized", format, adId); }
    public static void logNotActive(AdFormat format, String adId) { log("not-active", format, adId); }
    public static void logCannotShow(AdFormat format, String adId) { log("cannot-show", format, adId); }
    /**
     * endCard is printed as true or false right after the format.
     */
    public static void logClose(AdFormat format, boolean endCard, String adId, String videoId) { log("close", format, endCard, adId, videoId); }
    public static void logError(AdFormat format, String adId, String videoId, String message) { log("error", format, adId, videoId, message); }
}
