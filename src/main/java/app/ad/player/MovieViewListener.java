/*
 * Turns player callbacks for a VideoAdView into analytics log entries, tracker events and
 * native-listener calls, all keyed by the view's ad options. The view's started flag acts as a
 * gate: skip and replay set it, and from then on start, finish and play-point events are ignored.
 * Play points are consumed from the head of the view's list as playback passes each offset.
 * Failures are logged and, unless the view classifies them as load errors, reported to the native
 * listener as a player error.
 */
package app.ad.player;

import app.video.player.MoviePlayer;
import app.video.player.PlayerListener;
import ads.manager.AdEventTracker;
import ads.manager.AdEventLogger;

/**
 * Forwards player events to the owning VideoAdView's logging, tracking and native listener. It
 * reads and writes that view's started flag and playPoints.
 */
class MovieViewListener implements PlayerListener {

    /**
     * loadAd sets adOptions before creating this listener, and every handler except onFailure
     * reads it without a null check.
     */
    final VideoAdView adView;

    MovieViewListener(VideoAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onPause() {
        AdEventLogger.logPause(adView.adOptions.getAdId(), adView.adOptions.getAdSettings().getCampaignId());
        AdEventTracker.trackEvent(adView.adOptions.getAdSettings(), AdEventTracker.EventType.AD_PAUSE);
    }

    @Override
    public void onSkip() {
        AdEventLogger.logSkip(adView.adOptions.getAdId(), adView.adOptions.getAdSettings().getCampaignId());
        // The skip is stamped with the inner player's current position, unlike pause and resume,
        // which are tracked without a time.
        AdEventTracker.trackEventAtTime(adView.adOptions.getAdSettings(), AdEventTracker.EventType.AD_SKIP, adView.adView.getPlayTime());
        // Setting started here makes later onFinish, onStart and onChangedPlayTime calls return
        // without logging or tracking.
        adView.started = true;
    }

    @Override
    public void onFinish(boolean isEndCardVisible) {
        // Once a skip or replay has set started, the finish is neither logged nor passed to the
        // native listener.
        if (adView.started) {
            return;
        }
        AdEventLogger.logFinish(adView.adOptions.getAdId(), adView.adOptions.getAdSettings().getCampaignId());
        AdEventTracker.trackEvent(adView.adOptions.getAdSettings(), AdEventTracker.EventType.AD_FINISH);

        if (adView.nativeAdListener != null) {
            adView.nativeAdListener.onGlossomAdsVideoFinish(adView.adKey);
        }

    }

    @Override
    public void onClicked(MoviePlayer.ClickType clickType) {
        // Only CLICKABLE_EVENT clicks are logged and tracked; other click types are ignored.
        if (MoviePlayer.ClickType.CLICKABLE_EVENT == clickType) {
            AdEventLogger.logClick(adView.adOptions.getAdId(), adView.adOptions.getAdSettings().getCampaignId());
            AdEventTracker.trackEventAtTime(adView.adOptions.getAdSettings(), AdEventTracker.EventType.AD_CLICK, adView.adView.getPlayTime());
        }
    }

    @Override
    public void onReplay() {
        AdEventLogger.logReplay(adView.adOptions.getAdId(), adView.adOptions.getAdSettings().getCampaignId());
        adView.started = true;
    }

    @Override
    public void onResume() {
        AdEventLogger.logResume(adView.adOptions.getAdId(), adView.adOptions.getAdSettings().getCampaignId());
        AdEventTracker.trackEvent(adView.adOptions.getAdSettings(), AdEventTracker.EventType.AD_RESUME);
    }

    @Override
    public void onChangedPlayTime(int duration, int position) {
        // Only the head point is examined, so at most one point is consumed per update; with
        // points at 5000 and 10000 and a jump to 12000, the first update consumes 5000 and the
        // next one consumes 10000.
        if (!adView.started && (adView.playPoints.size() > 0) && (adView.playPoints.get(0).getOffset() <= position)) {
            // A point with a negative offset or a null URL is still removed, just not tracked.
            if ((adView.playPoints.get(0).getOffset() >= 0) && (adView.playPoints.get(0).getUrl() != null)) {
                AdEventTracker.trackPlayedPoint(adView.adOptions.getAdSettings(), adView.playPoints.get(0).getUrl());
            }
            adView.playPoints.remove(0);
        }
    }

    @Override
    public void onSoundChange(boolean isMuted) {

    }

    @Override
    public void onStart() {
        if (adView.started) {
            return;
        }
        AdEventLogger.logStart(adView.adOptions.getAdId(), adView.adOptions.getAdSettings().getCampaignId());
        AdEventTracker.trackEvent(adView.adOptions.getAdSettings(), AdEventTracker.EventType.AD_START);

        if (adView.nativeAdListener != null) {
            adView.nativeAdListener.onGlossomAdsVideoStart(adView.adKey);
        }
    }

    @Override
    public void onFailure(MoviePlayer.ErrorCode error, String errorMsg) {
        // toAdError may give null; the UNEXPECTED_ERROR default is applied only when adOptions is
        // present, for the log entry.
        com.glossomads.error.AdType adError = adView.toAdError(error, errorMsg);

        if (adView.adOptions != null) {
            if (adError == null) {
                adError = new com.glossomads.error.AdType(com.glossomads.error.AdType.UNEXPECTED_ERROR);
            }
            AdEventLogger.logError(adView.adOptions.getAdId(),
                    adView.adOptions.getAdSettings().getCampaignId(),
                    adError.getCode(),
                    adError.getMessage());
        }

        // Load errors stop at logging; any other failure reaches the native listener as
        // VIDEO_PLAYER_ERROR, which also clears the showing flag.
        if (!adView.isLoadError(adError)) {
            adView.notifyError(com.glossomads.sdk.AdErrorType.VideoErrorCode.VIDEO_PLAYER_ERROR);
        }
    }

    @Override
    public void onClose(boolean finished) {
    }

    @Override
    public void onPrepared() {
    }

}
