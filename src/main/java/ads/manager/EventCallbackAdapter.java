/*
 * Forwards TrackingSender's request events, namely start, finish with a sent flag, and retry with
 * its count, to AdEventLogger.
 */
package ads.manager;

import ads.common.net.TrackingSender;

class EventCallbackAdapter implements TrackingSender.EventListener {
    final AdSdkCore controller;

    EventCallbackAdapter(AdSdkCore controller) {
        this.controller = controller;
    }

    @Override
    public void onStartEvent(String url) {
        AdEventLogger.logStart(url);
    }

    @Override
    public void onFinishEvent(String url, boolean sent) {
        AdEventLogger.logFinish(url, sent);
    }

    @Override
    public void onRetryEvent(String url, int retryCount) {
        AdEventLogger.logRetry(url, retryCount);
    }
}
