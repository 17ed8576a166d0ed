package com.facebook.ads;

/**
 * Stand-in for the 6016 ad network SDK's ad listener (an ad SDK): the calls every ad makes.
 */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
