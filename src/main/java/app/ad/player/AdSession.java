/*
 * Tracks one ad's showing session. startSession builds the AdOptions and keeps the callback,
 * canShowAd checks SDK state and availability per format, and markShown and endSession decide
 * whether a reload is due. Events go through a shared AdState in two steps: isEventAllowed asks
 * whether an event may be reported, and onAdEvent records it. As a result start, finish and skip
 * pass once each, and clicks and points pass once per URL, until the state is reset.
 */
package app.ad.player;

import ads.manager.AdEventLogger;
import ads.manager.AdManager;
import ads.manager.AdRepository;
import ads.manager.AdSdkContext;
import app.ad.callback.AdVideoCallback;
import app.ad.model.AdContent;
import app.ad.model.AdFormat;

import com.glossomads.sdk.AdRequestCallback;

import ads.common.util.StringUtil;

public class AdSession {
    /**
     * Static, so shared by all sessions: once 30,000 ms pass after markShown, isReloadNeeded
     * reports true again.
     */
    private static long sessionTimeoutMillis = 30_000;

    private AdOptions adOptions;
    private long lastShownTime = 0;
    /**
     * Starts true, so a fresh session needs a load before showing.
     */
    private boolean needsReload = true;

    private AdVideoCallback callback;
    private AdState state = new AdState();

    public boolean isReloadNeeded() {
        // Example: shown at t=100,000 ms, a call at t=120,000 returns needsReload alone, while a
        // call at t=130,001 returns true even if needsReload is false. While lastShownTime is
        // still 0, the timeout side is true for any realistic clock.
        return needsReload || System.currentTimeMillis() > lastShownTime + sessionTimeoutMillis;
    }

    public AdOptions getAdOptions() {
        return adOptions;
    }

    public AdVideoCallback getCallback() {
        return callback;
    }

    public void clearCallback() {
        callback = null;
    }

    public int getPosition() {
        return state.getPosition();
    }

    public boolean hasPlayed() {
        // Reaching finish, or any position above 0, counts as played.
        return AdManager.AdEvent.AD_FINISH == state.getAdStatus() ||
                0 < getPosition();
    }

    /**
     * Clears the reload flag, starts the timeout window and resets event state, so the new showing
     * can report start, finish and skip again.
     */
    public void markShown() {
        this.needsReload = false;
        this.lastShownTime = System.currentTimeMillis();
        resetState();
    }

    /**
     * Drops the options and callback and forces a reload; getAdOptions returns null afterwards.
     */
    public void endSession() {
        this.needsReload = true;
        clearCallback();
        adOptions = null;
        resetState();
    }

    /*-------------------- Started / Ended -------------------- */
    public void resetState() {
        state.reset();
    }

    public boolean isCompleted() {
        return state.getCompleted();
    }

    public AdManager.AdEvent getAdStatus() {
        return state.getAdStatus();
    }

    public void startSession(String adId, AdContent content,
                             AdVideoCallback callback,
                             com.glossomads.sdk.AdOptions positionType,
                             AdRequestCallback alignment) {

        // A new AdOptions replaces any previous one, and the passed position and alignment
        // override the defaults its constructor chose.
        adOptions = new AdOptions(adId,content);
        adOptions.setPositionType(positionType);
        adOptions.setAlignment(alignment);
        this.callback = callback;
    }

    /**
     * Call after an event has been reported, so that isEventAllowed refuses repeats; point events
     * with an empty URL are not recorded.
     */
    public void onAdEvent(AdManager.AdEvent event, String url) {
        if (AdManager.AdEvent.AD_START == event) {
            state.setCanStart(false);
        } else if (AdManager.AdEvent.AD_FINISH == event) {
            state.setCanFinish(false);
        } else if (AdManager.AdEvent.AD_SKIP == event) {
            state.setCanSkip(false);
        } else if (AdManager.AdEvent.AD_CLICK == event) {
            state.addClickedUrl(url);
        } else if (AdManager.AdEvent.AD_POINT == event && StringUtil.isNotEmpty(url)) {
            state.addPointUrl(url);
        }
    }

    /**
     * Returns false without touching needsReload when the SDK is not initialized or not active.
     * Otherwise needsReload is cleared, and set again only if the repository reports nothing to
     * show. Formats other than REWARD, INTERSTITIAL and BILL_BOARD are always allowed.
     */
    public boolean canShowAd(String adId, AdFormat format) {
        boolean can = false;

        if (!AdSdkContext.isInitialized()) {
            AdEventLogger.logNotInitialized(format, adId);
            return false;

        } else if (!AdManager.isAdActive()) {
            AdEventLogger.logNotActive(format, adId);
            return false;
        }

        this.needsReload = false;

        if (format.equals(AdFormat.REWARD)) {
            can = AdRepository.canShowReward(adId);
        } else if (format.equals(AdFormat.INTERSTITIAL)) {
            can = AdRepository.canShowInterstitial(adId);
        } else if (format.equals(AdFormat.BILL_BOARD)) {
            can = AdRepository.canShowBillBoard(adId);
        } else {
            can = true;
        }

        if (!can) {
            this.needsReload = true;
            AdEventLogger.logCannotShow(format, adId);
        }

        return can;
    }

    public void setAdStatus(AdManager.AdEvent status, int position, boolean completed) {
        this.state.setAdStatus(status, position, completed);
    }

    /**
     * Event types not listed here, and point events with an empty URL, are always allowed.
     */
    public boolean isEventAllowed(AdManager.AdEvent event, String url) {
        if (AdManager.AdEvent.AD_START == event) {
            return state.getCanStart();
        }

        if (AdManager.AdEvent.AD_FINISH == event) {
            return state.getCanFinish();
        }

        if (AdManager.AdEvent.AD_SKIP == event) {
            return state.getCanSkip();
        }

        if (AdManager.AdEvent.AD_CLICK == event) {
            return state.canClick(url);
        }

        if (AdManager.AdEvent.AD_POINT == event && StringUtil.isNotEmpty(url)) {
            return state.canPoint(url);
        }

        return true;
    }
}
