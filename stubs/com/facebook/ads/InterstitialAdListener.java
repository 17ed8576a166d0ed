package com.facebook.ads;

/**
 * Stand-in for the 6016 ad network SDK's interstitial listener (an ad SDK).
 */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
