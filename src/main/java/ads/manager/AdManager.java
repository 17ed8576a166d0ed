/*
 * A process-wide singleton that fronts one shared AdSession for the ad being played. Its static
 * helpers read and change session state, forward player events to the app's AdVideoCallback, send
 * tracking URLs and write close or error logs. A playback starts with startSession and continues
 * with calls such as notifyEvent and trackEvent. notifyEvent with AD_CLOSE or AD_ERROR ends the
 * session and writes the final log. Shutdown listeners are kept in a list and run by runListeners
 * in the order they were added.
 */
package ads.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ads.common.net.TrackingSender;
import ads.common.util.StringUtil;
import ads.manager.callback.AdBillboardCallback;
import app.ad.callback.AdVideoCallback;
import app.ad.model.AdContent;
import app.ad.model.AdFormat;
import app.ad.player.AdOptions;
import app.ad.player.AdSession;
import com.glossomads.error.AdType;
import com.glossomads.sdk.AdErrorType;
import com.glossomads.sdk.AdRequestCallback;

public class AdManager {

    public static interface ShutdownListener {
        void onShutdown();
    }

    /**
     * In this class AD_NONE and AD_PLAYBACK get neither a callback nor a tracking URL. AD_CLOSE
     * gets only a callback, and AD_POINT gets only a tracking URL.
     */
    public static enum AdEvent {
        AD_NONE,
        AD_START,
        AD_PLAYBACK,
        AD_PAUSE,
        AD_RESUME,
        AD_SKIP,
        AD_CLICK,
        AD_FINISH,
        AD_CLOSE,
        AD_POINT,
        AD_ERROR
    }

    /**
     * The holder class loads on the first getInstance call, so the instance is created lazily and
     * only once, with the JVM's class-initialization guarantees.
     */
    private static class AdManagerHolder {
        private static final AdManager instance = new AdManager();
    }


    public static AdManager getInstance() {
        return AdManagerHolder.instance;
    }

    public static AdOptions getAdSession() {
        return getInstance().session.getAdOptions();
    }

    public static boolean isAdActive() {
        return getInstance().session.isReloadNeeded();
    }

    public static void markShown() {
        getInstance().session.markShown();
    }

    public static void endSession() {
        getInstance().session.endSession();
    }

    /**
     * Listeners run in the order they were added. A listener that adds or removes listeners from
     * onShutdown changes the ArrayList during iteration, which makes its iterator throw
     * ConcurrentModificationException.
     */
    public static void runListeners() {
        for (ShutdownListener listener : getInstance().listeners) {
            listener.onShutdown();
        }
    }

    public static AdVideoCallback getVideoCallback() {
        return getInstance().session.getCallback();
    }

    /**
     * A null result here makes notifyEvent and onSoundChanged return without doing anything.
     */
    private static AdOptions getCurrentOptions() {
        AdSession session = getInstance().session;
        return session == null ? null : session.getAdOptions();
    }

    /**
     * A null result makes the two-argument trackEvent skip the event entirely, including the save
     * to the session.
     */
    private static AdContent getCurrentAdInfo() {
        AdOptions adOptions = getCurrentOptions();
        return adOptions == null ? null : adOptions.getAdSettings();
    }

    private Activity activity;
    /**
     * One session object is reused for every ad; startSession fills it in rather than replacing
     * it.
     */
    private AdSession session = new AdSession();
    private List<ShutdownListener> listeners = new ArrayList<ShutdownListener>();

    // 再生中のポジション
    public int getPosition() {
        return session.getPosition();

    }

    // 広告動画ファイルを読み込み済みか
    public boolean isVideoLoaded() {
        return session.isCompleted();
    }

    // 呼び出し時点での動画の状態
    public AdEvent getEventType() {
        return  session.getAdStatus();
    }

    // whether the ad video has played (finished, or moved past 0) at the time of the call
    public boolean hasPlayed() {
        return session.hasPlayed();
    }

    private AdManager() {
    }



    /**
     * Only INVALID_FILE and INVALID_VIDEO errors delete the cached file, which is looked up by the
     * ad settings id. Other errors leave the cache as it is.
     */
    private void deleteBadCachedFile(AdOptions options) {
        AdType error  =options.getError();
        if (error != null && (error.getCode() == AdType.INVALID_FILE || error.getCode() == AdType.INVALID_VIDEO)) {
            AdCacheManager.getInstance().deleteFile(options.getAdSettings().getId());
        }
    }

    private void saveEvent(AdEvent event, String note) {
        session.onAdEvent(event, note);
    }

    private static void reportAdClosed(AdOptions options) {
        sendReport(options, true);
    }

    public void updateStatus(AdEvent event, int position, boolean completed) {
        session.setAdStatus(event, position, completed);
    }

    // 現在の広告のイベントをコールバックへ通知する
    public static void notifyEvent(AdEvent event) {
        // Without current options nothing happens, not even ending the session on close or error.
        AdOptions adOptions = getCurrentOptions();
        if (adOptions == null) {
            return;
        }

        AdVideoCallback callback = getVideoCallback();
        if (callback != null) {
            if (AdEvent.AD_START.equals(event)) {
                callback.onGlossomAdsVideoStart(adOptions.getAdId());
            } else if (AdEvent.AD_PAUSE.equals(event)) {
                callback.onGlossomAdsVideoPause(adOptions.getAdId());
            } else if (AdEvent.AD_RESUME.equals(event)) {
                callback.onGlossomAdsVideoResume(adOptions.getAdId());
            } else if (AdEvent.AD_SKIP.equals(event)) {
                callback.onGlossomAdsVideoSkip(adOptions.getAdId());
            } else if (AdEvent.AD_CLICK.equals(event)) {
                callback.onGlossomAdsVideoClick(adOptions.getAdId());
            } else if (AdEvent.AD_FINISH.equals(event)) {
                // Finish is always reported with true as its second argument.
                callback.onGlossomAdsVideoFinish(adOptions.getAdId(), true);
            } else if (AdEvent.AD_CLOSE.equals(event)) {
                callback.onGlossomAdsVideoClose(adOptions.getAdId());
            } else if (AdEvent.AD_ERROR.equals(event)) {
                callback.onGlossomAdsVideoPlayError(adOptions.getAdId(), AdErrorType.VideoErrorCode.VIDEO_PLAYER_ERROR);
            }
        }

        // The options were read before the session ends, so the close or error log still carries
        // this ad's details. On error, a broken cached file is deleted before the error is logged.
        if (AdEvent.AD_CLOSE.equals(event) || AdEvent.AD_ERROR.equals(event)) {
            endSession();
            if (AdEvent.AD_CLOSE.equals(event)) {
                reportAdClosed(adOptions);
            } else {
                getInstance().deleteBadCachedFile(adOptions);
                reportAdError(adOptions);
            }
        }
    }

    public boolean isEventAllowed(AdEvent event, String note) {
        return session.isEventAllowed(event, note);
    }

    public static void startSession(String adId, AdContent adContent, AdVideoCallback callback, com.glossomads.sdk.AdOptions positionType, AdRequestCallback alignment) {
        getInstance().session.startSession(adId, adContent, callback, positionType, alignment);
    }

    public static boolean canPlay(String adId, AdFormat format) {
        return getInstance().session.canShowAd(adId, format);
    }

    // 経過秒数を付けてイベントを送信
    public static void trackEventAtTime(AdEvent event, int millSec) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Integer division truncates the time to whole seconds. For example, 12345 ms is sent as
        // "12".
        params.put("__EVENT_SEC__", String.valueOf(millSec / 1000));
        trackEvent(event, null, params);
    }

    public static void trackEvent(AdEvent event, String note, HashMap<String, String> params) {
        trackEvent(getCurrentAdInfo(), event, note, params);
    }

    /**
     * With no content, nothing happens. Otherwise the event is always saved to the session, even
     * when there is no URL to send, as with AD_CLOSE, AD_NONE, AD_PLAYBACK or an empty URL.
     */
    public static void trackEvent(AdContent adContent, AdEvent event, String note, HashMap<String, String> params) {
        if (adContent == null) {
            return;
        }

        String url;
        if (AdEvent.AD_START.equals(event)) {
            url = adContent.getStartUrl();
        } else if (AdEvent.AD_PAUSE.equals(event)) {
            url = adContent.getPauseUrl();
        } else if (AdEvent.AD_RESUME.equals(event)) {
            url = adContent.getResumeUrl();
        } else if (AdEvent.AD_FINISH.equals(event)) {
            url = adContent.getFinishUrl();
        } else if (AdEvent.AD_ERROR.equals(event)) {
            url = adContent.getErrorUrl();
        } else if (AdEvent.AD_SKIP.equals(event)) {
            url = adContent.getSkipSetting().getTrackingUrl();
        } else if (AdEvent.AD_CLICK.equals(event)) {
            url = adContent.getClickUrl();
        } else if (AdEvent.AD_POINT.equals(event)) {
            url = adContent.getPointUrl();
        } else {
            url = null;
        }

        getInstance().saveEvent(event, note);
        // isNotEmpty rejects both null and empty URLs, so only real tracking URLs are sent,
        // together with the given params, which may be null.
        if (StringUtil.isNotEmpty(url)) {
            TrackingSender.send(url, params);
        }
    }

    public static void trackEvent(AdEvent event) {
        trackEvent(event, null, null);
    }

    public static void trackPoint(String point) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The point goes both to the session as the event note and to the tracking request as the
        // __PLAYED_POINT__ parameter.
        params.put("__PLAYED_POINT__", point);
        trackEvent(AdEvent.AD_POINT, point, params);
    }

    public static void onSoundChanged(boolean soundEnabled) {
        AdOptions adOptions = getCurrentOptions();
        if (adOptions == null) {
            return;
        }

        AdVideoCallback callback = getVideoCallback();
        // Only callbacks that implement AdBillboardCallback hear about sound changes; other
        // callbacks are skipped silently.
        if (callback != null && callback instanceof AdBillboardCallback) {
            if (soundEnabled) {
                ((AdBillboardCallback) callback).onGlossomAdsBillboardAdSoundOn(adOptions.getAdId());
            } else {
                ((AdBillboardCallback) callback).onGlossomAdsBillboardAdSoundOff(adOptions.getAdId());
            }
        }
    }

    public static void reportAdError(AdOptions options) {
        sendReport(options, false);
    }

    /**
     * A closed report logs the close together with the end-card flag. Otherwise it logs an error
     * with the options' error message, or an empty message when there is no error.
     */
    private static void sendReport(AdOptions options, boolean closed) {

        AdFormat format = options.getAdSettings().getFormat();
        String adId = options.getAdId();
        String videoId = options.getAdSettings().getVideoId();
        if (closed) {
            AdEventLogger.logClose(format, options.isEndCardEnabled(), adId, videoId);
        } else {
            AdType error = options.getError();
            AdEventLogger.logError(format, adId, videoId, ((error == null) ? "" : error.getMessage()));
        }
    }



    public static void setActivity(Activity activity) {
        getInstance().activity = activity;
    }

    public static void addListener(ShutdownListener listener) {
        getInstance().listeners.add(listener);
    }

    public static void removeListener(ShutdownListener listener) {
        getInstance().listeners.remove(listener);
    }


}
