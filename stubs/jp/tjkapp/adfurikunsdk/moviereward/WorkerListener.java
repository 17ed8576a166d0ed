package jp.tjkapp.adfurikunsdk.moviereward;

/**
 * Stand-in for the mediation SDK core's side (an ad service) that hears what a worker reports.
 * The workers' base classes forward every notice here, under the worker's network key.
 */
public interface WorkerListener {
    /** adInfo: null for a movie ad, else the banner or native ad info. */
    void onLoadSuccess(String adNetworkKey, Object adInfo);

    void onLoadFail(String adNetworkKey, int errorCode);

    void onStart(String adNetworkKey);

    void onImpression(String adNetworkKey);

    void onFinish(String adNetworkKey, boolean completed);

    void onClick(String adNetworkKey);

    void onClose(String adNetworkKey);

    /** error: null when the network gave a code and message instead. */
    void onError(String adNetworkKey, int errorCode, String message, AdfurikunMovieError error);
}
