package com.glossomads.sdk;

/**
 * The reward of a rewarded ad, handed to the app's ads listener when the ad ends: whether it was
 * earned, and for which ad id.
 */
public class AdRewardInfo {
    private final boolean rewarded;
    private final String adId;

    public AdRewardInfo(boolean rewarded, String adId) {
        this.rewarded = rewarded;
        this.adId = adId;
    }

    @Override
    public String toString() {
        return "reward(adId=" + adId + ", rewarded=" + rewarded + ")";
    }
}
