package jp.tjkapp.adfurikunsdk.moviereward;

/**
 * Stand-in for the movie ad SDK's (an ad service) listener of a rewarded movie: how a load ended,
 * then the play's start, finish or failure, and the close.
 */
public interface AdfurikunMovieRewardListener {
    void onPrepareSuccess();

    void onPrepareFailure(AdfurikunMovieError error);

    void onStartPlaying(MovieRewardData data);

    void onFinishedPlaying(MovieRewardData data);

    void onFailedPlaying(MovieRewardData data);

    void onAdClose(MovieRewardData data);
}
