package app.ad.callback;

import com.glossomads.sdk.AdErrorType;

/**
 * The app's callback for a full-screen ad's video events, each with the ad id.
 */
public interface AdVideoCallback {
    void onGlossomAdsVideoStart(String adId);
    void onGlossomAdsVideoPause(String adId);
    void onGlossomAdsVideoResume(String adId);
    void onGlossomAdsVideoSkip(String adId);
    void onGlossomAdsVideoClick(String adId);
    void onGlossomAdsVideoFinish(String adId, boolean isFinished);
    void onGlossomAdsVideoClose(String adId);
    void onGlossomAdsVideoPlayError(String adId, AdErrorType.VideoErrorCode errorCode);
}
