package com.dorsatro.gameengine;

/**
 * Posted to the UI thread, where the rewarded video is created and its first load starts.
 */
class RewardedVideoCreateRunnable implements Runnable {
    final AdManager2.RewardedVideoAd2 holder;
    final AdManager2 owner;

    RewardedVideoCreateRunnable(AdManager2.RewardedVideoAd2 holder, AdManager2 owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void run() {
        holder.createAd();
    }
}
