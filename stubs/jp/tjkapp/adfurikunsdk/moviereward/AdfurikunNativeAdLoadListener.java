package jp.tjkapp.adfurikunsdk.moviereward;

/**
 * Stand-in for the movie ad SDK's (an ad service) listener of a native ad's load; each answer
 * names the unit id.
 */
public interface AdfurikunNativeAdLoadListener {
    void onNativeAdLoadFinish(AdfurikunNativeAdInfo info, String appId);

    void onNativeAdLoadError(AdfurikunMovieError error, String appId);
}
