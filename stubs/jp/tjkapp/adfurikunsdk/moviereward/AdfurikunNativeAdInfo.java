package jp.tjkapp.adfurikunsdk.moviereward;

/**
 * Stand-in for the movie ad SDK's (an ad service) description of a loaded native ad, handed to
 * the load listener. The callers read nothing from it.
 */
public class AdfurikunNativeAdInfo {
}
