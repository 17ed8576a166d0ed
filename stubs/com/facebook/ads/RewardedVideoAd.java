package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the 6016 ad network SDK's rewarded video ad (an ad SDK): a show logs the
 * impression, plays to the end and closes.
 */
public class RewardedVideoAd extends FullScreenAd<S2SRewardedVideoAdListener> {
    public RewardedVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    void onShow() {
        listener.onLoggingImpression(this);
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
    }
}
