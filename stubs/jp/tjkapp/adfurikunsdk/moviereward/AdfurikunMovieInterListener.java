package jp.tjkapp.adfurikunsdk.moviereward;

/**
 * Stand-in for the movie ad SDK's (an ad service) listener of an interstitial movie: how a load
 * ended, then the play's start, finish or failure, and the close.
 */
public interface AdfurikunMovieInterListener {
    void onPrepareSuccess();

    void onPrepareFailure(AdfurikunMovieError error);

    void onStartPlaying(MovieInterData data);

    void onFinishedPlaying(MovieInterData data);

    void onFailedPlaying(MovieInterData data);

    void onAdClose(MovieInterData data);
}
