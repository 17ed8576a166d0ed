package app.ad.listener;

import com.glossomads.sdk.AdRewardInfo;

/**
 * The app's ads listener, set on the SDK core: it hears the reward of a rewarded ad.
 */
public interface AdManagerListener {
    void onGlossomAdsAdReward(AdRewardInfo rewardInfo);
}
