package jp.tjkapp.adfurikunsdk.moviereward;

/**
 * Stand-in for the movie ad SDK's error (an ad service): the kind of error that ended a load or
 * a play.
 */
public class AdfurikunMovieError {
    public enum MovieErrorType {
        NO_AD,
        PLAYER_ITEM_LOAD_FAILURE,
        PLAYER_ITEM_PLAY_FAILURE
    }

    private final MovieErrorType errorType;

    public AdfurikunMovieError(MovieErrorType errorType) {
        this.errorType = errorType;
    }
}
