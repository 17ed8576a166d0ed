package ads.manager;

import ads.manager.listener.AdLoadListener;
import com.glossomads.sdk.AdErrorType;

/**
 * Delivers each load result to the listener registered for that spot. Spots with no listener are
 * ignored.
 */
class LoadCallbackDispatcher implements AdLoadListener {
    final AdSdkCore controller;

    LoadCallbackDispatcher(AdSdkCore controller) {
        this.controller = controller;
    }

    @Override
    public void onGlossomAdsLoadFail(String adSpotId, AdErrorType.VideoErrorCode errorCode) {
        if (controller.loadCallbacks.containsKey(adSpotId)) {
            controller.loadCallbacks.get(adSpotId).onGlossomAdsLoadFail(adSpotId, errorCode);
            // Removal follows the call, so each registration gets at most one result. A listener
            // that re-registers the same spot inside its callback is removed too.
            controller.loadCallbacks.remove(adSpotId);
        }
    }

    @Override
    public void onGlossomAdsLoadSuccess(String adSpotId) {
        if (controller.loadCallbacks.containsKey(adSpotId)) {
            controller.loadCallbacks.get(adSpotId).onGlossomAdsLoadSuccess(adSpotId);
            controller.loadCallbacks.remove(adSpotId);
        }
    }
}
