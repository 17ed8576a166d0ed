/*
 * Forwards the manager's shutdown to the ad view as a back press.
 */
package app.ad.player;

import ads.manager.AdManager;

class SugarManagerAdapter implements AdManager.ShutdownListener {

    final SugarAdView view;

    SugarManagerAdapter(SugarAdView view) {
        this.view = view;
    }

    @Override
    public void onShutdown() {
        view.handleBackPress();
    }
}
