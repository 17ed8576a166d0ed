package jp.tjkapp.adfurikunsdk.moviereward;

/**
 * Stand-in for the movie ad SDK's (an ad service) record of a rewarded movie, handed to the
 * listener with each play event. The callers read nothing from it.
 */
public class MovieRewardData {
}
