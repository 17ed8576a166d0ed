package jp.tjkapp.adfurikunsdk.moviereward;

/**
 * Stand-in for the movie ad SDK's (an ad service) listener of a rewarded movie: how a load
 * ended, then the play's start, finish or failure, and the close. The methods are
 * MovieAdListener's.
 */
public interface AdfurikunMovieRewardListener extends MovieAdListener<MovieRewardData> {
}
