package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the 6016 ad network SDK's rewarded video ad (an ad SDK): a show logs the
 * impression, plays to the end and closes.
 */
public class RewardedVideoAd extends FullScreenAd {
    private S2SRewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(S2SRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    AdListener listener() {
        return listener;
    }

    @Override
    void onShow() {
        listener.onLoggingImpression(this);
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
    }
}
