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
            // Removal comes before the call, so each registration gets at most one result and a
            // listener that re-registers the same spot inside its callback stays registered.
            controller.loadCallbacks.remove(adSpotId).onGlossomAdsLoadFail(adSpotId, errorCode);
        }
    }

    @Override
    public void onGlossomAdsLoadSuccess(String adSpotId) {
        if (controller.loadCallbacks.containsKey(adSpotId)) {
            controller.loadCallbacks.remove(adSpotId).onGlossomAdsLoadSuccess(adSpotId);
        }
    }
}
