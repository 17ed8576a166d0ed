package com.dorsatro.gameengine;

/**
 * Posted by reloadIfIdle once the reward video is idle: loads the next video with a new handler.
 */
class RewardRetryTask implements Runnable {
    final MintegralAdManager.RewardVideoAd holder;

    RewardRetryTask(MintegralAdManager.RewardVideoAd holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.loadAd();
    }
}
