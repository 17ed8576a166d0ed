package com.facebook.ads;

/**
 * Stand-in for the 6016 ad network SDK's rewarded video listener with server side reward
 * (an ad SDK).
 */
public interface S2SRewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();

    void onRewardServerFailed();

    void onRewardServerSuccess();
}
