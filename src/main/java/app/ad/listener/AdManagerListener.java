package app.ad.listener;

import com.glossomads.sdk.b_2;

/**
 * The app's ads listener, set on the SDK core: it hears the reward of a rewarded ad.
 */
public interface AdManagerListener {
    void onGlossomAdsAdReward(b_2 rewardInfo);
}
