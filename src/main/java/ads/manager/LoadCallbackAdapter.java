/*
 * Applies load results to one AdController, but only when the spot id matches its own. On success
 * it runs loadAd: adReady follows that outcome, and the listener gets either the load-finish call
 * or NO_AD. On failure it clears adReady and passes on the core's error code.
 */
package ads.manager;

import ads.manager.listener.AdLoadListener;
import com.glossomads.sdk.AdErrorType;

class LoadCallbackAdapter  implements AdLoadListener {
    final AdController owner;

    LoadCallbackAdapter(AdController owner) {
        this.owner = owner;
    }

    @Override
    public void onGlossomAdsLoadFail(String adSpotId, AdErrorType.VideoErrorCode errorCode) {
        // If the controller has no spot id, every result is dropped.
        if ((owner.adSpotId == null)
                || (!owner.adSpotId.equals(adSpotId))) {
            return;
        }

        owner.adReady = false;
        owner.notifyAdError(errorCode);
    }

    @Override
    public void onGlossomAdsLoadSuccess(String adSpotId) {
        if ((owner.adSpotId == null)
                || (!owner.adSpotId.equals(adSpotId))) {
            return;
        }
        if (owner.loadAd()) {
            owner.adReady = true;
            owner.notifyLoadFinish();
        } else {
            owner.adReady = false;
            owner.notifyAdError(AdErrorType.VideoErrorCode.NO_AD);
        }
    }
}
