/*
 * The stub handler never calls onVideoAdClicked or onEndcardShow, unlike the SDK.
 */
package com.mintegral.msdk.out;

/**
 * Stand-in for the mobile ad SDK's reward video listener.
 */
public interface RewardVideoListener {
    void onVideoLoadSuccess(String adSourceId);

    void onLoadSuccess(String adSourceId);

    void onVideoLoadFail(String errorMsg);

    void onAdShow();

    void onShowFail(String errorMsg);

    void onAdClose(boolean user, String rewardName, float rewardAmount);

    void onVideoAdClicked(String adSourceId);

    void onVideoComplete(String adSourceId);

    void onEndcardShow(String adSourceId);
}
