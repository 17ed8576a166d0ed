package ads.manager;

import ads.common.net.TrackingSender;
import ads.manager.AdEventLogger;

/**
 * Forwards tracking-send start, finish and retry events to AdEventLogger with their arguments
 * unchanged.
 */
class EventCallbackAdapter implements TrackingSender.EventListener {
    final AdSdkCore controller;

    EventCallbackAdapter(AdSdkCore controller) {
        this.controller = controller;
    }

    @Override
    public void onStartEvent(String adId) {
        AdEventLogger.logStart(adId);
    }

    @Override
    public void onFinishEvent(String adId, boolean createSession) {
        AdEventLogger.logFinish(adId, createSession);
    }

    @Override
    public void onRetryEvent(String adId, int retryCount) {
        AdEventLogger.logRetry(adId, retryCount);
    }
}
