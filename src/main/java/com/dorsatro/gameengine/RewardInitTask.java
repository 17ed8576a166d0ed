package com.dorsatro.gameengine;

/**
 * Posted to the UI thread so the reward video's SDK handler is created there.
 */
class RewardInitTask implements Runnable {
    final MintegralAdManager.RewardVideoAd holder;
    final MintegralAdManager owner;

    RewardInitTask(MintegralAdManager.RewardVideoAd holder, MintegralAdManager owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void run() {
        holder.loadAd();
    }
}
