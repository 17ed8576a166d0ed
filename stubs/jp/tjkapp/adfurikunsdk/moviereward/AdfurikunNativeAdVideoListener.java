package jp.tjkapp.adfurikunsdk.moviereward;

/**
 * Stand-in for the movie ad SDK's (an ad service) listener of a native ad's movie. The callers
 * implement it but register it nowhere, so the stand-in never calls it.
 */
public interface AdfurikunNativeAdVideoListener {
    void onNativeAdViewClicked(String appId);

    void onNativeAdViewPlayStart(String appId);

    void onNativeAdViewPlayFinish(String appId, Boolean completed);

    void onNativeAdViewPlayFail(String appId, AdfurikunMovieError error);
}
