/*
 * Relays player callbacks for a SugarAdView to the AdManager: each handler logs the event, records
 * it as the view's status, sends tracking only when the view's canSendStatus allows it, and
 * notifies the manager's listeners. Because canSendStatus requires the current status to equal the
 * requested one and started to be false, handlers set the status before asking, and a skip or
 * replay stops further sending.
 */
package app.ad.player;

import app.video.player.MoviePlayer;
import app.video.player.PlayerListener;
import ads.common.util.StringUtil;
import ads.manager.AdManager;
import ads.manager.AdEventLogger;

class SugarMovieListener implements PlayerListener {

    final SugarAdView sugarView;

    SugarMovieListener(SugarAdView sugarView) {
        this.sugarView = sugarView;
    }

    @Override
    public void onClicked(MoviePlayer.ClickType clickType) {
        if (MoviePlayer.ClickType.CLICKABLE_EVENT == clickType) {
            sugarView.setViewStatus(AdManager.AdEvent.AD_CLICK);
            AdEventLogger.logClick(sugarView.adOptions.getAdId(), sugarView.adOptions.getAdSettings().getCampaignId());
            // Clicks are tracked with the current play time directly, without the canSendStatus
            // check.
            AdManager.trackEventAtTime(AdManager.AdEvent.AD_CLICK, sugarView.adView.getPlayTime());
            AdManager.notifyEvent(AdManager.AdEvent.AD_CLICK);
        }
    }

    @Override
    public void onReplay() {
        AdEventLogger.logReplay(sugarView.adOptions.getAdId(), sugarView.adOptions.getAdSettings().getCampaignId());

        // Replay returns the view to AD_START and sets started, so later status sends and
        // play-point tracking stop.
        sugarView.setViewStatus(AdManager.AdEvent.AD_START);
        sugarView.started = true;
    }

    @Override
    public void onResume() {
        AdEventLogger.logResume(sugarView.adOptions.getAdId(), sugarView.adOptions.getAdSettings().getCampaignId());

        // Set first so canSendStatus sees AD_RESUME; the status then moves to AD_PLAYBACK.
        sugarView.setViewStatus(AdManager.AdEvent.AD_RESUME);
        if (sugarView.canSendStatus(AdManager.AdEvent.AD_RESUME, null)) {
            sugarView.sendStatus(AdManager.AdEvent.AD_RESUME);
        }
        sugarView.setViewStatus(AdManager.AdEvent.AD_PLAYBACK);
        AdManager.notifyEvent(AdManager.AdEvent.AD_RESUME);
    }

    @Override
    public void onChangedPlayTime(int duration, int position) {
        // isEventAllowed runs before the offset test, on every update while points remain and a
        // tracking URL is set.
        if (!sugarView.started &&
                (sugarView.playPoints.size() > 0) &&
                StringUtil.isNotEmpty(sugarView.adOptions.getAdSettings().getTrackingUrl()) &&
                AdManager.getInstance().isEventAllowed(AdManager.AdEvent.AD_POINT, sugarView.playPoints.get(0).getUrl()) &&
                (sugarView.playPoints.get(0).getOffset() <= position)) {
            // Only the head point is checked per update; a point with a negative offset or a null
            // URL is dropped untracked.
            if ((sugarView.playPoints.get(0).getOffset() >= 0) && (sugarView.playPoints.get(0).getUrl() != null)) {
                AdManager.trackPoint(sugarView.playPoints.get(0).getUrl());
            }
            sugarView.playPoints.remove(0);
        }
    }

    @Override
    public void onSoundChange(boolean isMuted) {
        // The manager takes whether sound is on, so a mute passes false.
        AdManager.onSoundChanged(!isMuted);
    }

    @Override
    public void onStart() {
        AdEventLogger.logStart(sugarView.adOptions.getAdId(), sugarView.adOptions.getAdSettings().getCampaignId());

        // This succeeds only when startAd left the status at AD_START and nothing has set started.
        if (sugarView.canSendStatus(AdManager.AdEvent.AD_START, null)) {
            sugarView.sendStatus(AdManager.AdEvent.AD_START);
        }
        sugarView.setViewStatus(AdManager.AdEvent.AD_PLAYBACK);
        AdManager.notifyEvent(AdManager.AdEvent.AD_START);
    }

    @Override
    public void onPause() {
        AdEventLogger.logPause(sugarView.adOptions.getAdId(), sugarView.adOptions.getAdSettings().getCampaignId());

        sugarView.setViewStatus(AdManager.AdEvent.AD_PAUSE);
        if (sugarView.canSendStatus(AdManager.AdEvent.AD_PAUSE, null)) {
            sugarView.sendStatus(AdManager.AdEvent.AD_PAUSE);
        }
        AdManager.notifyEvent(AdManager.AdEvent.AD_PAUSE);
    }

    @Override
    public void onSkip() {
        AdEventLogger.logSkip(sugarView.adOptions.getAdId(), sugarView.adOptions.getAdSettings().getCampaignId());

        // A skip before started is set enables the end card; the skip itself is tracked with the
        // play time.
        if (!sugarView.started) {
            sugarView.adOptions.setEndCardEnabled(true);
        }

        sugarView.setViewStatus(AdManager.AdEvent.AD_SKIP);
        if (sugarView.canSendStatus(AdManager.AdEvent.AD_SKIP, null)) {
            AdManager.trackEventAtTime(AdManager.AdEvent.AD_SKIP, sugarView.adView.getPlayTime());
        }
        // After this, canSendStatus returns false for every status.
        sugarView.started = true;

        AdManager.notifyEvent(AdManager.AdEvent.AD_SKIP);
    }

    @Override
    public void onFinish(boolean isEndCardVisible) {
        AdEventLogger.logFinish(sugarView.adOptions.getAdId(), sugarView.adOptions.getAdSettings().getCampaignId());

        // Setting the status without informing the manager lets canSendStatus match AD_FINISH; the
        // next call then pushes it to the manager.
        sugarView.setViewStatusInternal(AdManager.AdEvent.AD_FINISH, false);
        if (sugarView.canSendStatus(AdManager.AdEvent.AD_FINISH, null)) {
            sugarView.sendStatus(AdManager.AdEvent.AD_FINISH);
        }

        sugarView.setViewStatus(AdManager.AdEvent.AD_FINISH);
        AdManager.notifyEvent(AdManager.AdEvent.AD_FINISH);
        // Marks the video finished, enabling the back key and making later closes closeable.
        sugarView.isFinished = true;

    }

    @Override
    public void onPrepared() {
        if (sugarView.hasAdView()) {
            // Playback resumes from the manager's stored position when a player exists.
            sugarView.adView.setStartPlayPosition(AdManager.getInstance().getPosition());
        }
    }

    @Override
    public void onFailure(MoviePlayer.ErrorCode errorCode, String message) {
        sugarView.setViewStatus(AdManager.AdEvent.AD_ERROR);
        // The status becomes AD_ERROR before the shared error handling, which ends the ad unless
        // it is a load error.
        sugarView.handleError(sugarView.toAdError(errorCode, message));
    }

    @Override
    public void onClose(boolean finished) {
        sugarView.isClosedByUser = true;
        // The player's finished flag decides closeability and, through it, the reward flag.
        sugarView.adOptions.setCloseable(finished);
        AdManager.notifyEvent(AdManager.AdEvent.AD_CLOSE);
        sugarView.finishAd();
    }
}
