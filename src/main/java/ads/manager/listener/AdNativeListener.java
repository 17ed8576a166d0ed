package ads.manager.listener;

import com.glossomads.sdk.AdErrorType;
import com.glossomads.sdk.NativeAdInfo;

/**
 * The app's listener of a native ad slot: load finish, errors, and the video's start and finish.
 */
public interface AdNativeListener {
    void onGlossomAdsLoadFinish(NativeAdInfo adInfo);
    void onGlossomAdsError(AdErrorType.VideoErrorCode errorCode);
    void onGlossomAdsVideoStart(String adKey);
    void onGlossomAdsVideoFinish(String adKey);
}
