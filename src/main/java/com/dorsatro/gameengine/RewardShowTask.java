package com.dorsatro.gameengine;

/**
 * Posted only after show found a ready reward video and took the session lock.
 */
class RewardShowTask implements Runnable {
    final MintegralAdManager.RewardVideoAd holder;

    RewardShowTask(MintegralAdManager.RewardVideoAd holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.rewardHandler.show();
    }
}
