package com.dorsatro.gameengine;

/**
 * Posted by requestLoad(), which has already set loading: loads the next rewarded video.
 */
class RewardedVideoLoadRunnable implements Runnable {
    final AdManager2.RewardedVideoAd2 holder;

    RewardedVideoLoadRunnable(AdManager2.RewardedVideoAd2 holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.rewardedAd.a();
    }
}
