package jp.tjkapp.adfurikunsdk.moviereward;

/**
 * Stand-in for the movie ad SDK's (an ad service) listener of a movie ad, the part that rewarded
 * and interstitial movies share: how a load ended, then the play's start, finish or failure, and
 * the close, each play event with the movie's record D.
 */
interface MovieAdListener<D> {
    void onPrepareSuccess();

    void onPrepareFailure(AdfurikunMovieError error);

    void onStartPlaying(D data);

    void onFinishedPlaying(D data);

    void onFailedPlaying(D data);

    void onAdClose(D data);
}
