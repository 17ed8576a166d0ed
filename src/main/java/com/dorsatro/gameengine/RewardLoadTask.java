package com.dorsatro.gameengine;

/**
 * Posted by reloadIfNeeded when the rewarded unit is idle; loads the next ad into the same SDK
 * object. isLoading is already set.
 */
class RewardLoadTask implements Runnable {
    final AdManager3.RewardedAd holder;

    RewardLoadTask(AdManager3.RewardedAd holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.rewardAd.load();
    }
}
