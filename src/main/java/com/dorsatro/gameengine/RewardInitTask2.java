package com.dorsatro.gameengine;

/**
 * Posted to the UI thread, where the rewarded unit's SDK object is created and loaded.
 */
class RewardInitTask2 implements Runnable {
    final AdManager3.RewardedAd holder;
    final AdManager3 owner;

    RewardInitTask2(AdManager3.RewardedAd holder, AdManager3 owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void run() {
        holder.loadAd();
    }
}
