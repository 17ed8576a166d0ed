package ads.manager.listener;

import com.glossomads.sdk.AdErrorType;

/**
 * Hears how the load of an ad spot ended.
 */
public interface AdLoadListener {
    void onGlossomAdsLoadSuccess(String adSpotId);
    void onGlossomAdsLoadFail(String adSpotId, AdErrorType.VideoErrorCode errorCode);
}
