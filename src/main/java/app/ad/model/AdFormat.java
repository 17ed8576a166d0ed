package app.ad.model;

/**
 * The kinds of ad: full-screen reward and interstitial, the native feed slot and the billboard.
 */
public enum AdFormat {
    REWARD,
    INTERSTITIAL,
    FEED,
    BILL_BOARD
}
