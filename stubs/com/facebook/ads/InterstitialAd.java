package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the 6016 ad network SDK's interstitial ad (an ad SDK): a show displays, logs the
 * impression and is dismissed.
 */
public class InterstitialAd extends FullScreenAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    void onShow() {
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
        listener.onInterstitialDismissed(this);
    }
}
